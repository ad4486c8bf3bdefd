/*
 * Login screen. It checks that phone and password are filled and runs LoginProtocol on a pool
 * thread, then posts the result back to the main thread. On success it stores the credentials,
 * starts the profile refresh and opens MainActivity. The password link opens ModifyPswActivity
 * instead.
 */
package com.project.renrenlexiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.project.renrenlexiang.MainActivity;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.base.MyApplication;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.bean.LoginResult;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.LoginProtocol;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;

/**
 * 登录界面: 手机号(用户名)和密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mNameEdit;
    private EditText mPswEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mNameEdit = findViewById(R.id.activity_login_name);
        mPswEdit = findViewById(R.id.activity_login_psw);
        // Prefills the name saved by the last successful login in loginResult.
        mNameEdit.setText(SPUtils.getString(this, Constants.KEY_USER_NAME));
        findViewById(R.id.activity_login_submit).setOnClickListener(this);
        findViewById(R.id.activity_login_modify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the modify link is treated as submit.
        if (v.getId() == R.id.activity_login_modify) {
            startActivity(new Intent(this, ModifyPswActivity.class).setAction(ModifyPswActivity.ACTION_LOGIN_PSW));
            return;
        }
        // Both inputs are trimmed, so entries of only whitespace count as empty.
        final String name = mNameEdit.getText().toString().trim();
        final String psw = mPswEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            showToast("请输入密码");
            return;
        }
        // The request runs off the main thread; name and psw are final, so the runnable sends
        // exactly the values checked above.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                LoginProtocol protocol = new LoginProtocol();
                protocol.setReqParmas(name, psw);
                LoginResult result = null;
                try {
                    result = protocol.loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final LoginResult finalResult = result;
                // Toasts and starting activities happen on the main thread, so the result is
                // handed over through the main handler.
                UIUtils.getHandle().post(new Runnable() {
                    @Override
                    public void run() {
                        loginResult(finalResult, name, psw);
                    }
                });
            }
        });
    }

    private void loginResult(LoginResult result, String name, String psw) {
        if (result == null) {
            showToast("登录失败,请检查网络");
            return;
        }
        // A reply without a token is a server rejection, and its errmsg is shown as is.
        if (TextUtils.isEmpty(result.token)) {
            showToast(result.errmsg);
            return;
        }
        // The token must be saved before MainActivity starts, because MainActivity sends the user
        // back here when the token is empty.
        SPUtils.putString(UIUtils.getContext(), Constants.KEY_USER_TOKEN, result.token);
        SPUtils.putString(UIUtils.getContext(), Constants.KEY_USER_NAME, name);
        SPUtils.putString(UIUtils.getContext(), Constants.KEY_USER_PSW, psw);
        MyApplication.refreshMeData();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
