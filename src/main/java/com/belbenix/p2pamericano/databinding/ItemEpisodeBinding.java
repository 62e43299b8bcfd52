/*
 * Binds an episode list item from item_episode: a MaterialCardView root with info, number and
 * title texts. inflate creates the card and passes it to bind. bind resolves the three texts by
 * id, then returns a binding holding them with the card, or throws naming the first id that was
 * not found.
 */
package com.belbenix.p2pamericano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belbenix.p2pamericano.R;

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvEpisodeInfo;

  @NonNull
  public final TextView tvEpisodeNumber;

  @NonNull
  public final TextView tvEpisodeTitle;

  private ItemEpisodeBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvEpisodeInfo,
      @NonNull TextView tvEpisodeNumber, @NonNull TextView tvEpisodeTitle) {
    this.rootView = rootView;
    this.tvEpisodeInfo = tvEpisodeInfo;
    this.tvEpisodeNumber = tvEpisodeNumber;
    this.tvEpisodeTitle = tvEpisodeTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card, not the parent, is returned and bound. Attaching is a
    // separate optional step that fails with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break carries the missing id out of the block.
    // Order matters for reporting: with tv_episode_info and tv_episode_title both absent, the
    // error names only tv_episode_info.
    missingId: {
      id = R.id.tv_episode_info;
      TextView tvEpisodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeInfo == null) {
        break missingId;
      }

      id = R.id.tv_episode_number;
      TextView tvEpisodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeNumber == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so a tree with another root type throws
      // ClassCastException even when all three texts exist.
      return new ItemEpisodeBinding((MaterialCardView) rootView, tvEpisodeInfo, tvEpisodeNumber,
          tvEpisodeTitle);
    }
    // getResourceName gives the package:id/entry form of the missing id, and that name is joined
    // to the fixed prefix in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
