/*
 * Connects VideoPlayActivity's six view fields to views found by id in the given root view, and
 * implements Unbinder to release them. The constructor fills every field, and unbind clears them
 * all once.
 */
package com.valmetix.code.foodtalent.features.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.widget.MovieView;
import com.valmetix.code.foodtalent.widget.VideoController;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  public VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or has another class;
    // for example, mv_content must be a MovieView and vc_play a VideoController.
    target.mvContent = Utils.findRequiredViewAsType(source, R.id.mv_content, "field 'mvContent'", MovieView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.vcPlay = Utils.findRequiredViewAsType(source, R.id.vc_play, "field 'vcPlay'", VideoController.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because target is already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are, so any later unbind fails at the check above.
    this.target = null;

    // Nulls each view reference so the activity no longer holds its views after unbind.
    target.mvContent = null;
    target.pbLoading = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.vcPlay = null;
  }
}
