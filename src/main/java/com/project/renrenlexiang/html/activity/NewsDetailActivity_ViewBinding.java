/*
 * Connects the views in NewsDetailActivity's layout to its fields and routes the back and share
 * clicks to onViewClicked. The constructor looks up every view by id and throws if one is missing.
 * unbind clears those fields and detaches both listeners, and it may run only once.
 */
package com.project.renrenlexiang.html.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.renrenlexiang.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewTitleBack;

  private View viewNewsDetailShare;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Uses the activity's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.view_title_back, "field 'mViewTitleBack' and method 'onViewClicked'");
    target.mViewTitleBack = Utils.castView(view, R.id.view_title_back, "field 'mViewTitleBack'", ImageView.class);
    viewTitleBack = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after the previous click, so a quick double tap makes a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewTitleText = Utils.findRequiredViewAsType(source, R.id.view_title_text, "field 'mViewTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_news_detail_share, "field 'mActivityNewsDetailShare' and method 'onViewClicked'");
    target.mActivityNewsDetailShare = Utils.castView(view, R.id.activity_news_detail_share, "field 'mActivityNewsDetailShare'", ImageView.class);
    viewNewsDetailShare = view;
    // Calls the same method as the back button and passes it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActivityNewsDetailWebview = Utils.findRequiredViewAsType(source, R.id.activity_news_detail_webview, "field 'mActivityNewsDetailWebview'", WebView.class);
    target.mActivityNewsDetailProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_news_detail_progressBar, "field 'mActivityNewsDetailProgressBar'", ProgressBar.class);
    target.mActivityNewsDetail = Utils.findRequiredViewAsType(source, R.id.activity_news_detail, "field 'mActivityNewsDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws here instead of failing on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding no longer holds the activity.
    this.target = null;

    target.mViewTitleBack = null;
    target.mViewTitleText = null;
    target.mActivityNewsDetailShare = null;
    target.mActivityNewsDetailWebview = null;
    target.mActivityNewsDetailProgressBar = null;
    target.mActivityNewsDetail = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewNewsDetailShare.setOnClickListener(null);
    viewNewsDetailShare = null;
  }
}
