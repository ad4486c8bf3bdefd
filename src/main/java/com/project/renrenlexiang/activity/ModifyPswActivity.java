/*
 * Password change screen. It validates three trimmed inputs and sends them with ModifyPswProtocol
 * on a pool thread. Back on the main thread it shows the server's message; when errcode is 0 it
 * also saves the new password and closes.
 */
package com.project.renrenlexiang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.base.BaseBean;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.ModifyPswProtocol;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

/**
 * 修改登录密码: 手机号, 原密码, 新密码
 */
public class ModifyPswActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Action value that LoginActivity sets when it opens this screen.
     */
    public static final String ACTION_LOGIN_PSW = "action_login_psw";
    private EditText mNameEdit;
    private EditText mOldEdit;
    private EditText mNewEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psw);
        mNameEdit = findViewById(R.id.activity_modify_psw_name);
        mOldEdit = findViewById(R.id.activity_modify_psw_old);
        mNewEdit = findViewById(R.id.activity_modify_psw_new);
        // The phone field starts with the name saved by the last successful login.
        mNameEdit.setText(SPUtils.getString(this, Constants.KEY_USER_NAME));
        findViewById(R.id.activity_modify_psw_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String name = mNameEdit.getText().toString().trim();
        final String oldPsw = mOldEdit.getText().toString().trim();
        final String newPsw = mNewEdit.getText().toString().trim();
        // All three fields are required; one blank field rejects the whole form before any request
        // is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw)) {
            showToast("请填写完整");
            return;
        }
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                ModifyPswProtocol protocol = new ModifyPswProtocol();
                protocol.setReqParmas(name, oldPsw, newPsw);
                BaseBean result = null;
                try {
                    // A thrown exception leaves result null, which is reported below as a network
                    // failure.
                    result = protocol.loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseBean finalResult = result;
                // The reply is handled on the main thread because it shows toasts and may finish
                // the activity.
                UIUtils.getHandle().post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult == null) {
                            showToast("修改失败,请检查网络");
                            return;
                        }
                        // The server message is shown for both success and failure.
                        showToast(finalResult.errmsg);
                        // Only errcode 0 counts as success. Then the saved password is replaced
                        // with the new one and the screen closes; any other code keeps the form
                        // open for another try.
                        if (finalResult.errcode == 0) {
                            SPUtils.putString(UIUtils.getContext(), Constants.KEY_USER_PSW, newPsw);
                            finish();
                        }
                    }
                });
            }
        });
    }
}
