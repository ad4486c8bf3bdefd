/*
 * Binds RechargeBalanceActivity's annotated view fields with ButterKnife's Utils. The one-argument
 * constructor uses the window's decor view as root; the two-argument one looks up each id under
 * that root and casts it to the field's type; unbind sets every field back to null.
 */
package com.project.renrenlexiang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.views.widget.StretchContainer;

public class RechargeBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks bindings that have been cleared.
   */
  private RechargeBalanceActivity target;

  @UiThread
  public RechargeBalanceActivity_ViewBinding(RechargeBalanceActivity target) {
    // The decor view is the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeBalanceActivity_ViewBinding(RechargeBalanceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an id is missing or has another
    // view type.
    target.mRecord = Utils.findRequiredViewAsType(source, R.id.recharge_record, "field 'mRecord'", TextView.class);
    target.viewTitleText = Utils.findRequiredViewAsType(source, R.id.view_title_text, "field 'viewTitleText'", TextView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", StretchContainer.class);
    target.mineCzMoney = Utils.findRequiredViewAsType(source, R.id.mine_cz_money, "field 'mineCzMoney'", TextView.class);
    target.rechargeEt = Utils.findRequiredViewAsType(source, R.id.recharge_et, "field 'rechargeEt'", EditText.class);
    target.mineCzTxt = Utils.findRequiredViewAsType(source, R.id.mine_cz_txt, "field 'mineCzTxt'", TextView.class);
    target.mineCzUser = Utils.findRequiredViewAsType(source, R.id.mine_cz_user, "field 'mineCzUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after the member is nulled.
    RechargeBalanceActivity target = this.target;
    // A second unbind call throws here instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecord = null;
    target.viewTitleText = null;
    target.recyList = null;
    target.refreshLayout = null;
    target.mineCzMoney = null;
    target.rechargeEt = null;
    target.mineCzTxt = null;
    target.mineCzUser = null;
  }
}
