/*
 * Binds the real-name authentication screen's views into AuthActivity's fields and clears them
 * again. Construct it after the layout is set, and call unbind once when the screen is torn down.
 */
package com.project.renrenlexiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.view.EditItemView;
import com.project.renrenlexiang.view.TitleView;

public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is null after unbinding, which marks the
   * binding as spent.
   */
  private AuthActivity target;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // Searches the whole window, so the activity's layout must already be set or every lookup
    // below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type; the quoted field name appears in that error.
    target.mActivityRealNameTitle = Utils.findRequiredViewAsType(source, R.id.activity_real_name_title, "field 'mActivityRealNameTitle'", TitleView.class);
    target.mActivityMainStatusbar = Utils.findRequiredView(source, R.id.activity_main_statusbar, "field 'mActivityMainStatusbar'");
    target.mActivityRealNameName = Utils.findRequiredViewAsType(source, R.id.activity_real_name_name, "field 'mActivityRealNameName'", EditItemView.class);
    target.mActivityRealNameIDCard = Utils.findRequiredViewAsType(source, R.id.activity_real_name_IDCard, "field 'mActivityRealNameIDCard'", EditItemView.class);
    target.mActivityAuthUploadDes = Utils.findRequiredViewAsType(source, R.id.activity_auth_upload_des, "field 'mActivityAuthUploadDes'", TextView.class);
    target.mActivityRealNameChoosePhoto = Utils.findRequiredViewAsType(source, R.id.activity_real_name_choose_photo, "field 'mActivityRealNameChoosePhoto'", RelativeLayout.class);
    target.mActivityRealNameSubmit = Utils.findRequiredViewAsType(source, R.id.activity_real_name_submit, "field 'mActivityRealNameSubmit'", Button.class);
    target.mActivityAuthExplain = Utils.findRequiredViewAsType(source, R.id.activity_auth_explain, "field 'mActivityAuthExplain'", TextView.class);
    target.mActivityAuthDes = Utils.findRequiredViewAsType(source, R.id.activity_auth_des, "field 'mActivityAuthDes'", TextView.class);
    target.mActivityRealNameContainer = Utils.findRequiredViewAsType(source, R.id.activity_real_name_container, "field 'mActivityRealNameContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected even if the activity object is kept
    // after its layout is gone.
    target.mActivityRealNameTitle = null;
    target.mActivityMainStatusbar = null;
    target.mActivityRealNameName = null;
    target.mActivityRealNameIDCard = null;
    target.mActivityAuthUploadDes = null;
    target.mActivityRealNameChoosePhoto = null;
    target.mActivityRealNameSubmit = null;
    target.mActivityAuthExplain = null;
    target.mActivityAuthDes = null;
    target.mActivityRealNameContainer = null;
  }
}
