/*
 * Wraps the login screen's inflated layout, exposing the login button, username field, two images
 * and progress bar as typed fields. The inflate methods build the view tree and pass its root to
 * bind. bind looks up the five children in a fixed order and either returns a binding or throws
 * with the name of the first one absent.
 */
package com.belbenix.p2pamericano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belbenix.p2pamericano.R;

/**
 * A view binding class for the layout R.layout.activity_login.
 *
 * @see android.view.LayoutInflater
 * @see android.view.ViewGroup
 * @see androidx.viewbinding.ViewBinding
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class ActivityLoginBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivLoginBg;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final ProgressBar pbLogin;

  // Only bind calls this, after all five lookups have succeeded, so none of the fields holds null.
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull EditText etUsername,
      @NonNull ImageView ivLoginBg, @NonNull ImageView ivLoginLogo, @NonNull ProgressBar pbLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etUsername = etUsername;
    this.ivLoginBg = ivLoginBg;
    this.ivLoginLogo = ivLoginLogo;
    this.pbLogin = pbLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add getRoot() to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated layout instead of the parent, which
    // is what bind must receive; a given parent still supplies layout params before the manual
    // addView. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and the first null stops the chain, so later views are not
      // searched.
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_login_bg;
      ImageView ivLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBg == null) {
        break missingId;
      }

      id = R.id.iv_login_logo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.pb_login;
      ProgressBar pbLogin = ViewBindings.findChildViewById(rootView, id);
      if (pbLogin == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, etUsername, ivLoginBg,
          ivLoginLogo, pbLogin);
    }
    // id names the failed lookup, e.g. a missing username field leaves R.id.et_username here;
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
