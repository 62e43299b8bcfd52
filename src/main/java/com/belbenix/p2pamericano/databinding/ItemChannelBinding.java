/*
 * Binds a channel list item: a MaterialCardView root holding a ConstraintLayout with a logo image,
 * a progress bar and three texts, all from item_channel. inflate creates the card and passes it to
 * bind. bind fetches the six children by id in declaration order, then builds the binding or
 * throws naming the first id not found.
 */
package com.belbenix.p2pamericano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belbenix.p2pamericano.R;

/**
 * The six children plus the root are stored in final fields. A binding is therefore fixed to one
 * inflated card and can be kept alongside it for reuse.
 */
public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The inner ConstraintLayout is a separate field from the root, so callers can reach the card
   * and its content container independently.
   */
  @NonNull
  public final ConstraintLayout clItemChannel;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final ProgressBar pbProgramProgress;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvChannelNumber;

  @NonNull
  public final TextView tvCurrentProgram;

  private ItemChannelBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clItemChannel, @NonNull ImageView ivChannelLogo,
      @NonNull ProgressBar pbProgramProgress, @NonNull TextView tvChannelName,
      @NonNull TextView tvChannelNumber, @NonNull TextView tvCurrentProgram) {
    this.rootView = rootView;
    this.clItemChannel = clItemChannel;
    this.ivChannelLogo = ivChannelLogo;
    this.pbProgramProgress = pbProgramProgress;
    this.tvChannelName = tvChannelName;
    this.tvChannelNumber = tvChannelNumber;
    this.tvCurrentProgram = tvCurrentProgram;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the card. attaching, if asked for,
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each search, so on a break it holds the failing id. Lookup stops at
    // the first miss: if cl_item_channel is absent, none of the later five are searched.
    missingId: {
      id = R.id.cl_item_channel;
      ConstraintLayout clItemChannel = ViewBindings.findChildViewById(rootView, id);
      if (clItemChannel == null) {
        break missingId;
      }

      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.pb_program_progress;
      ProgressBar pbProgramProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgramProgress == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_channel_number;
      TextView tvChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNumber == null) {
        break missingId;
      }

      id = R.id.tv_current_program;
      TextView tvCurrentProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProgram == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView, else ClassCastException is thrown.
      // Only this path returns; every other path reaches the throw below.
      return new ItemChannelBinding((MaterialCardView) rootView, clItemChannel, ivChannelLogo,
          pbProgramProgress, tvChannelName, tvChannelNumber, tvCurrentProgram);
    }
    // Looks up the name of the missing id, in the form <package>:id/tv_channel_name, so the
    // failure identifies the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
