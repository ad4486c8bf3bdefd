/*
 * Binds OutsideUrlActivity's WebView and ProgressBar fields to views looked up by id, and clears
 * them again in unbind.
 */
package com.project.renrenlexiang.html.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.renrenlexiang.R;

public class OutsideUrlActivity_ViewBinding implements Unbinder {
  private OutsideUrlActivity target;

  @UiThread
  public OutsideUrlActivity_ViewBinding(OutsideUrlActivity target) {
    // Searches the activity's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutsideUrlActivity_ViewBinding(OutsideUrlActivity target, View source) {
    this.target = target;

    // The quoted field name labels the failure raised when the id is missing or the view has a
    // different type.
    target.mActivityOutsideurlWebview = Utils.findRequiredViewAsType(source, R.id.activity_outsideurl_webview, "field 'mActivityOutsideurlWebview'", WebView.class);
    target.mActivityOutsideurlProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_outsideurl_progressBar, "field 'mActivityOutsideurlProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutsideUrlActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityOutsideurlWebview = null;
    target.mActivityOutsideurlProgressBar = null;
  }
}
