/*
 * Wraps the CDN screen's inflated layout so callers reach its two buttons and background image
 * through typed fields. Both inflate methods build the view tree and pass its root to bind. bind
 * finds each required child and returns a binding, or throws with the name of the first child it
 * could not find.
 */
package com.belbenix.p2pamericano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belbenix.p2pamericano.R;

/**
 * A view binding class for the layout R.layout.activity_cdn.
 *
 * @see android.view.LayoutInflater
 * @see android.view.ViewGroup
 * @see androidx.viewbinding.ViewBinding
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class ActivityCdnBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAcceptCdn;

  @NonNull
  public final MaterialButton btnDeclineCdn;

  @NonNull
  public final ImageView ivCdnBg;

  // Private, so a binding exists only after bind has found every required view.
  private ActivityCdnBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAcceptCdn, @NonNull MaterialButton btnDeclineCdn,
      @NonNull ImageView ivCdnBg) {
    this.rootView = rootView;
    this.btnAcceptCdn = btnAcceptCdn;
    this.btnDeclineCdn = btnDeclineCdn;
    this.ivCdnBg = ivCdnBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Inflates with no parent, so the root gets no layout params from a container.
  @NonNull
  public static ActivityCdnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCdnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the inflated layout rather than the parent,
    // and bind needs that root; a non-null parent still supplies layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_cdn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCdnBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_accept_cdn;
      MaterialButton btnAcceptCdn = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptCdn == null) {
        break missingId;
      }

      id = R.id.btn_decline_cdn;
      MaterialButton btnDeclineCdn = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclineCdn == null) {
        break missingId;
      }

      id = R.id.iv_cdn_bg;
      ImageView ivCdnBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCdnBg == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityCdnBinding((ConstraintLayout) rootView, btnAcceptCdn, btnDeclineCdn,
          ivCdnBg);
    }
    // id still holds the lookup that failed: a missing decline button reports btn_decline_cdn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
