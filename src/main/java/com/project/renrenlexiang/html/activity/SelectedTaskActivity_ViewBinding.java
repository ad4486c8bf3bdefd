/*
 * Binds SelectedTaskActivity's views. The constructor finds each id in the given root view (the
 * window's decor view by default), checks its type and assigns it to the matching field, failing
 * if a view is missing or of the wrong type. unbind clears the target and every bound field, and
 * it may run only once.
 */
package com.project.renrenlexiang.html.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.renrenlexiang.R;
import com.project.renrenlexiang.view.LoadingView;

public class SelectedTaskActivity_ViewBinding implements Unbinder {
  private SelectedTaskActivity target;

  @UiThread
  public SelectedTaskActivity_ViewBinding(SelectedTaskActivity target) {
    // Uses the whole window as the search root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedTaskActivity_ViewBinding(SelectedTaskActivity target, View source) {
    this.target = target;

    target.taskDetailBack = Utils.findRequiredViewAsType(source, R.id.task_detail_back, "field 'taskDetailBack'", ImageView.class);
    target.viewTitleText = Utils.findRequiredViewAsType(source, R.id.view_title_text, "field 'viewTitleText'", TextView.class);
    target.taskTitlebar = Utils.findRequiredViewAsType(source, R.id.task_titlebar, "field 'taskTitlebar'", RelativeLayout.class);
    target.activityBaseShareProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_base_share_progressBar, "field 'activityBaseShareProgressBar'", ProgressBar.class);
    target.activityBaseShareWebview = Utils.findRequiredViewAsType(source, R.id.activity_base_share_webview, "field 'activityBaseShareWebview'", WebView.class);
    target.activityBaseShareLoadview = Utils.findRequiredViewAsType(source, R.id.activity_base_share_loadview, "field 'activityBaseShareLoadview'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedTaskActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's null checks, such as the WebView checks in initView and
    // disposeBack, see the views as gone.
    target.taskDetailBack = null;
    target.viewTitleText = null;
    target.taskTitlebar = null;
    target.activityBaseShareProgressBar = null;
    target.activityBaseShareWebview = null;
    target.activityBaseShareLoadview = null;
  }
}
