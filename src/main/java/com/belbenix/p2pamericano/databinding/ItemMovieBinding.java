/*
 * Wraps the item_movie layout so callers reach its poster, title and rating views as typed fields.
 * Both inflate overloads pass the new view tree to bind. bind looks up each child by id and throws
 * if one is absent, so a binding it returns holds all its views. The card root also serves as
 * cvItemRoot.
 */
package com.belbenix.p2pamericano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belbenix.p2pamericano.R;

/**
 * Binding for a poster card whose root MaterialCardView (cv_item_root) holds the poster, the title
 * and the rating.
 */
public final class ItemMovieBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvItemRoot;

  @NonNull
  public final ImageView ivItemPoster;

  @NonNull
  public final TextView tvItemRating;

  @NonNull
  public final TextView tvItemTitle;

  private ItemMovieBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cvItemRoot,
      @NonNull ImageView ivItemPoster, @NonNull TextView tvItemRating,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.cvItemRoot = cvItemRoot;
    this.ivItemPoster = ivItemPoster;
    this.tvItemRating = tvItemRating;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so it gets the parent's layout params, but it is not
    // attached here; it is attached below only on request.
    View root = inflater.inflate(R.layout.item_movie, parent, false);
    // attachToParent needs a non-null parent, because parent is dereferenced on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the view it was
    // looking for, so the single throw at the end can name that view.
    missingId: {
      // The root is the card itself; if the layout's root were another type, this cast would throw
      // ClassCastException.
      MaterialCardView cvItemRoot = (MaterialCardView) rootView;

      id = R.id.ivItemPoster;
      ImageView ivItemPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPoster == null) {
        break missingId;
      }

      id = R.id.tvItemRating;
      TextView tvItemRating = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRating == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      return new ItemMovieBinding((MaterialCardView) rootView, cvItemRoot, ivItemPoster,
          tvItemRating, tvItemTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
