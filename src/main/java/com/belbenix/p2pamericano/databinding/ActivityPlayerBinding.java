/*
 * Holds typed references to the views of the player screen layout. Either inflate overload builds
 * the tree from R.layout.activity_player and passes its root to bind. bind looks up each required
 * child by id, in a fixed order, and then either builds a binding or throws at the first view it
 * cannot find. A caller gets the root through getRoot and reaches the buttons, seek bar, progress
 * and status texts, PlayerView and epg list through the public final fields.
 */
package com.belbenix.p2pamericano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbenix.p2pamericano.R;

/**
 * Every field is final and set once by the private constructor, so an instance always points at
 * the one view tree it was bound to. A new tree needs a new inflate or bind call.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageButton btnForward;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRewind;

  @NonNull
  public final ConstraintLayout controllerLayout;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final LinearLayout llPlayerEpgContainer;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbBuffering;

  /**
   * Found like any other child; nothing here sets a player on it, so it starts with whatever the
   * layout gives it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvPlayerEpgList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvBufferingPercent;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvLiveBufferPercent;

  @NonNull
  public final TextView tvNetworkSpeed;

  @NonNull
  public final TextView tvP2pBadge;

  @NonNull
  public final TextView tvPlayerEpgTime;

  @NonNull
  public final TextView tvPlayerEpgTitle;

  @NonNull
  public final TextView tvPlayerTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor itself does no null checks.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ImageButton btnForward,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnRewind,
      @NonNull ConstraintLayout controllerLayout, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llPlayerEpgContainer, @NonNull LinearLayout llProgress,
      @NonNull ProgressBar pbBuffering, @NonNull PlayerView playerView,
      @NonNull RecyclerView rvPlayerEpgList, @NonNull SeekBar seekBar,
      @NonNull TextView tvBufferingPercent, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvLiveBufferPercent, @NonNull TextView tvNetworkSpeed,
      @NonNull TextView tvP2pBadge, @NonNull TextView tvPlayerEpgTime,
      @NonNull TextView tvPlayerEpgTitle, @NonNull TextView tvPlayerTitle,
      @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnForward = btnForward;
    this.btnPlayPause = btnPlayPause;
    this.btnRewind = btnRewind;
    this.controllerLayout = controllerLayout;
    this.llControls = llControls;
    this.llPlayerEpgContainer = llPlayerEpgContainer;
    this.llProgress = llProgress;
    this.pbBuffering = pbBuffering;
    this.playerView = playerView;
    this.rvPlayerEpgList = rvPlayerEpgList;
    this.seekBar = seekBar;
    this.tvBufferingPercent = tvBufferingPercent;
    this.tvCurrentTime = tvCurrentTime;
    this.tvLiveBufferPercent = tvLiveBufferPercent;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.tvP2pBadge = tvP2pBadge;
    this.tvPlayerEpgTime = tvPlayerEpgTime;
    this.tvPlayerEpgTitle = tvPlayerEpgTitle;
    this.tvPlayerTitle = tvPlayerTitle;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the XML root's layout_ attributes have no parent to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only supplies matching layout
    // params. Attaching is done separately so that the returned root is the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching. A missing view therefore throws only after the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives one exit for every missing view. Each step stores its id before
    // searching, so after a break, id still names the view that was not found. Checks run top to
    // bottom and stop at the first miss: if both btn_forward and seek_bar were absent, only
    // btn_forward is reported.
    missingId: {
      id = R.id.bottom_container;
      // findChildViewById searches below rootView and returns null when no view carries the id. A
      // view with the id but of another class fails with ClassCastException at this assignment
      // rather than taking the null path.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      ImageButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageButton btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.controller_layout;
      ConstraintLayout controllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayout == null) {
        break missingId;
      }

      id = R.id.ll_controls;
      LinearLayout llControls = ViewBindings.findChildViewById(rootView, id);
      if (llControls == null) {
        break missingId;
      }

      id = R.id.ll_player_epg_container;
      LinearLayout llPlayerEpgContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerEpgContainer == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pb_buffering;
      ProgressBar pbBuffering = ViewBindings.findChildViewById(rootView, id);
      if (pbBuffering == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rv_player_epg_list;
      RecyclerView rvPlayerEpgList = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayerEpgList == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_buffering_percent;
      TextView tvBufferingPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvBufferingPercent == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_live_buffer_percent;
      TextView tvLiveBufferPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBufferPercent == null) {
        break missingId;
      }

      id = R.id.tv_network_speed;
      TextView tvNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      id = R.id.tv_p2p_badge;
      TextView tvP2pBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvP2pBadge == null) {
        break missingId;
      }

      id = R.id.tv_player_epg_time;
      TextView tvPlayerEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerEpgTime == null) {
        break missingId;
      }

      id = R.id.tv_player_epg_title;
      TextView tvPlayerEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerEpgTitle == null) {
        break missingId;
      }

      id = R.id.tv_player_title;
      TextView tvPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root itself is cast here, so a tree whose root is not a ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, bottomContainer, btnForward,
          btnPlayPause, btnRewind, controllerLayout, llControls, llPlayerEpgContainer, llProgress,
          pbBuffering, playerView, rvPlayerEpgList, seekBar, tvBufferingPercent, tvCurrentTime,
          tvLiveBufferPercent, tvNetworkSpeed, tvP2pBadge, tvPlayerEpgTime, tvPlayerEpgTitle,
          tvPlayerTitle, tvTotalTime);
    }
    // Turns the numeric id into its package:type/entry name, such as <package>:id/seek_bar, so the
    // error names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block. The message is the fixed
    // prefix joined to that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
