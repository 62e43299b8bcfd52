/*
 * Holds typed references to the splash screen's views: two images, a loading container, a progress
 * bar and five texts. inflate builds the tree from R.layout.activity_splash and hands the root to
 * bind. bind resolves every required child by id and either returns a binding or throws naming the
 * first id it could not find.
 */
package com.belbenix.p2pamericano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbenix.p2pamericano.R;

/**
 * All references are final and fixed at construction. A binding stays tied to the tree it was made
 * from, and binding a new tree needs another call to bind.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSplashBg;

  @NonNull
  public final LinearLayout llLoadingInfo;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvCountChannels;

  @NonNull
  public final TextView tvCountMovies;

  @NonNull
  public final TextView tvCountSeries;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvStatus;

  /**
   * Reachable only from bind, which passes views it has already found. The constructor only stores
   * them.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSplashBg, @NonNull LinearLayout llLoadingInfo,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvCountChannels,
      @NonNull TextView tvCountMovies, @NonNull TextView tvCountSeries,
      @NonNull TextView tvProgressPercent, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSplashBg = ivSplashBg;
    this.llLoadingInfo = llLoadingInfo;
    this.pbLoading = pbLoading;
    this.tvCountChannels = tvCountChannels;
    this.tvCountMovies = tvCountMovies;
    this.tvCountSeries = tvCountSeries;
    this.tvProgressPercent = tvProgressPercent;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. attachToRoot stays false so the returned root is this
    // layout's ConstraintLayout, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so a break leaves id holding the id of the
    // missing view. The order decides which id is reported: with iv_logo and tv_status both
    // absent, only iv_logo appears in the error.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_splash_bg;
      ImageView ivSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashBg == null) {
        break missingId;
      }

      id = R.id.ll_loading_info;
      LinearLayout llLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingInfo == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_count_channels;
      TextView tvCountChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvCountChannels == null) {
        break missingId;
      }

      id = R.id.tv_count_movies;
      TextView tvCountMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvCountMovies == null) {
        break missingId;
      }

      id = R.id.tv_count_series;
      TextView tvCountSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSeries == null) {
        break missingId;
      }

      id = R.id.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a tree with any other root type fails with
      // ClassCastException, even after all nine children are found.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivLogo, ivSplashBg,
          llLoadingInfo, pbLoading, tvCountChannels, tvCountMovies, tvCountSeries,
          tvProgressPercent, tvStatus);
    }
    // getResourceName yields a package:type/entry string, such as <package>:id/tv_status, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
