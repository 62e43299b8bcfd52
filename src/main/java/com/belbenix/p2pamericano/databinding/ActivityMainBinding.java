/*
 * Ties the views of the activity_main layout to typed fields so callers reach each one without
 * searching by id again. Both inflate methods build the layout from R.layout.activity_main, may
 * add it to a parent, and then pass the root to bind. bind looks up every required id inside that
 * root in a fixed order and hands the found views to the private constructor. If any lookup fails,
 * no binding is created and a NullPointerException names the first missing resource, so a binding
 * that does exist always has every field filled.
 */
package com.belbenix.p2pamericano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belbenix.p2pamericano.R;

/**
 * Each field is final and set once in the constructor, so a binding keeps pointing at the same
 * view objects for as long as it is held. Implementing ViewBinding lets code that only knows that
 * interface reach the layout root through getRoot.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. It is the object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not null because bind returns a binding only after every lookup has succeeded. The same holds
   * for every public view field below.
   */
  @NonNull
  public final MaterialButton btnFavorite;

  @NonNull
  public final LinearLayout btnLogoutCard;

  @NonNull
  public final MaterialButton btnWatch;

  @NonNull
  public final ConstraintLayout clProfileSection;

  /**
   * Typed as LinearLayout. The generic lookup in bind casts to the declared type, so if the layout
   * puts a different view class under this id, bind throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout clSeriesSeasons;

  @NonNull
  public final ConstraintLayout clSubNav;

  @NonNull
  public final CardView cvPoster;

  @NonNull
  public final LinearLayout dashboardLists;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBackdrop;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final LinearLayout llCategoriesSidebar;

  @NonNull
  public final LinearLayout llEpgSidebar;

  @NonNull
  public final LinearLayout llFeaturedActionsContainer;

  @NonNull
  public final LinearLayout llMetadata;

  /**
   * Declared as a ConstraintLayout, so the view under ll_movie_info_container must be one or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final ConstraintLayout llMovieInfoContainer;

  @NonNull
  public final LinearLayout llSearchBar;

  /**
   * Held as a NestedScrollView, so scroll calls on it use that class's API rather than the plain
   * ScrollView one.
   */
  @NonNull
  public final NestedScrollView mainContentScroll;

  @NonNull
  public final ImageView navDashboard;

  @NonNull
  public final ImageView navMovies;

  @NonNull
  public final ImageView navProfile;

  @NonNull
  public final ImageView navSeries;

  @NonNull
  public final ImageView navTv;

  /**
   * A plain ProgressBar reference. Nothing here sets its visibility; it starts in whatever state
   * the layout gives it.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final RecyclerView rvEpgSidebar;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final RecyclerView rvMovies;

  @NonNull
  public final RecyclerView rvSeasons;

  @NonNull
  public final RecyclerView rvSeries;

  @NonNull
  public final LinearLayout sideNav;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvEpgChannelName;

  @NonNull
  public final TextView tvEpgCurrentTitle;

  @NonNull
  public final TextView tvFeaturedDescription;

  @NonNull
  public final TextView tvFeaturedTitle;

  @NonNull
  public final TextView tvGenre;

  @NonNull
  public final TextView tvProfileExpiryCard;

  @NonNull
  public final TextView tvProfileUsernameCard;

  @NonNull
  public final TextView tvRating;

  /**
   * Private, so bind is the only way to build a binding. bind passes arguments by position, and
   * many neighbouring parameters share a type; for example, swapping two TextView arguments still
   * compiles but wires each field to the other's view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFavorite, @NonNull LinearLayout btnLogoutCard,
      @NonNull MaterialButton btnWatch, @NonNull ConstraintLayout clProfileSection,
      @NonNull LinearLayout clSeriesSeasons, @NonNull ConstraintLayout clSubNav,
      @NonNull CardView cvPoster, @NonNull LinearLayout dashboardLists, @NonNull EditText etSearch,
      @NonNull ImageView ivBackdrop, @NonNull ImageView ivPoster, @NonNull ImageView ivProfileBg,
      @NonNull LinearLayout llCategoriesSidebar, @NonNull LinearLayout llEpgSidebar,
      @NonNull LinearLayout llFeaturedActionsContainer, @NonNull LinearLayout llMetadata,
      @NonNull ConstraintLayout llMovieInfoContainer, @NonNull LinearLayout llSearchBar,
      @NonNull NestedScrollView mainContentScroll, @NonNull ImageView navDashboard,
      @NonNull ImageView navMovies, @NonNull ImageView navProfile, @NonNull ImageView navSeries,
      @NonNull ImageView navTv, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvCategories,
      @NonNull RecyclerView rvContentList, @NonNull RecyclerView rvEpgSidebar,
      @NonNull RecyclerView rvEpisodes, @NonNull RecyclerView rvMovies,
      @NonNull RecyclerView rvSeasons, @NonNull RecyclerView rvSeries, @NonNull LinearLayout sideNav,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvEpgChannelName,
      @NonNull TextView tvEpgCurrentTitle, @NonNull TextView tvFeaturedDescription,
      @NonNull TextView tvFeaturedTitle, @NonNull TextView tvGenre,
      @NonNull TextView tvProfileExpiryCard, @NonNull TextView tvProfileUsernameCard,
      @NonNull TextView tvRating) {
    // The root is stored apart from the child views because it is the bind argument itself, not
    // the result of a lookup.
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnLogoutCard = btnLogoutCard;
    this.btnWatch = btnWatch;
    this.clProfileSection = clProfileSection;
    this.clSeriesSeasons = clSeriesSeasons;
    this.clSubNav = clSubNav;
    this.cvPoster = cvPoster;
    this.dashboardLists = dashboardLists;
    this.etSearch = etSearch;
    this.ivBackdrop = ivBackdrop;
    this.ivPoster = ivPoster;
    this.ivProfileBg = ivProfileBg;
    this.llCategoriesSidebar = llCategoriesSidebar;
    this.llEpgSidebar = llEpgSidebar;
    this.llFeaturedActionsContainer = llFeaturedActionsContainer;
    this.llMetadata = llMetadata;
    this.llMovieInfoContainer = llMovieInfoContainer;
    this.llSearchBar = llSearchBar;
    this.mainContentScroll = mainContentScroll;
    this.navDashboard = navDashboard;
    this.navMovies = navMovies;
    this.navProfile = navProfile;
    this.navSeries = navSeries;
    this.navTv = navTv;
    this.pbLoading = pbLoading;
    this.rvCategories = rvCategories;
    this.rvContentList = rvContentList;
    this.rvEpgSidebar = rvEpgSidebar;
    this.rvEpisodes = rvEpisodes;
    this.rvMovies = rvMovies;
    this.rvSeasons = rvSeasons;
    this.rvSeries = rvSeries;
    this.sideNav = sideNav;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvEpgChannelName = tvEpgChannelName;
    this.tvEpgCurrentTitle = tvEpgCurrentTitle;
    this.tvFeaturedDescription = tvFeaturedDescription;
    this.tvFeaturedTitle = tvFeaturedTitle;
    this.tvGenre = tvGenre;
    this.tvProfileExpiryCard = tvProfileExpiryCard;
    this.tvProfileUsernameCard = tvProfileUsernameCard;
    this.tvRating = tvRating;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container to build LayoutParams from, so the
    // root element's layout_ attributes are not turned into params. The caller must supply them
    // when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false even when attachToParent is true. The parent is still
    // passed so the inflater can build matching LayoutParams, and attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws before bind
      // runs. With false, parent may be null, as in the one-argument overload.
      parent.addView(root);
    }
    // Binding happens after any attaching, so a failed lookup throws while the view may already
    // sit in the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains every required id. Otherwise this method
   * throws, either the NullPointerException below or a ClassCastException when the binding is
   * built.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    // Only the first absent id is reported. For example, if both btn_watch and tv_rating are
    // missing, the lookups stop at btn_watch, id still holds R.id.btn_watch, and the message names
    // it alone.
    missingId: {
      id = R.id.btn_favorite;
      // ViewBindings.findChildViewById searches inside rootView's children, so an id placed on the
      // root view itself would not be matched here.
      MaterialButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      // Each step first writes the id it is about to look for, so after a break the variable
      // always names the failed lookup, not the last one that succeeded.
      id = R.id.btn_logout_card;
      LinearLayout btnLogoutCard = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutCard == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      MaterialButton btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.cl_profile_section;
      ConstraintLayout clProfileSection = ViewBindings.findChildViewById(rootView, id);
      if (clProfileSection == null) {
        break missingId;
      }

      id = R.id.cl_series_seasons;
      LinearLayout clSeriesSeasons = ViewBindings.findChildViewById(rootView, id);
      if (clSeriesSeasons == null) {
        break missingId;
      }

      id = R.id.cl_sub_nav;
      ConstraintLayout clSubNav = ViewBindings.findChildViewById(rootView, id);
      if (clSubNav == null) {
        break missingId;
      }

      id = R.id.cv_poster;
      CardView cvPoster = ViewBindings.findChildViewById(rootView, id);
      if (cvPoster == null) {
        break missingId;
      }

      id = R.id.dashboard_lists;
      LinearLayout dashboardLists = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLists == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // Lookups only read the hierarchy. A failure partway through leaves no half-built binding,
      // since the views found so far live only in locals.
      id = R.id.iv_backdrop;
      ImageView ivBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackdrop == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_profile_bg;
      ImageView ivProfileBg = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileBg == null) {
        break missingId;
      }

      id = R.id.ll_categories_sidebar;
      LinearLayout llCategoriesSidebar = ViewBindings.findChildViewById(rootView, id);
      if (llCategoriesSidebar == null) {
        break missingId;
      }

      id = R.id.ll_epg_sidebar;
      LinearLayout llEpgSidebar = ViewBindings.findChildViewById(rootView, id);
      if (llEpgSidebar == null) {
        break missingId;
      }

      id = R.id.ll_featured_actions_container;
      LinearLayout llFeaturedActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeaturedActionsContainer == null) {
        break missingId;
      }

      id = R.id.llMetadata;
      LinearLayout llMetadata = ViewBindings.findChildViewById(rootView, id);
      if (llMetadata == null) {
        break missingId;
      }

      // Declared type differs from the LinearLayout used by most ll_ entries. The cast inserted by
      // the generic lookup checks it here at the assignment.
      id = R.id.ll_movie_info_container;
      ConstraintLayout llMovieInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMovieInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.main_content_scroll;
      NestedScrollView mainContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainContentScroll == null) {
        break missingId;
      }

      id = R.id.nav_dashboard;
      ImageView navDashboard = ViewBindings.findChildViewById(rootView, id);
      if (navDashboard == null) {
        break missingId;
      }

      id = R.id.nav_movies;
      ImageView navMovies = ViewBindings.findChildViewById(rootView, id);
      if (navMovies == null) {
        break missingId;
      }

      id = R.id.nav_profile;
      ImageView navProfile = ViewBindings.findChildViewById(rootView, id);
      if (navProfile == null) {
        break missingId;
      }

      id = R.id.nav_series;
      ImageView navSeries = ViewBindings.findChildViewById(rootView, id);
      if (navSeries == null) {
        break missingId;
      }

      id = R.id.nav_tv;
      ImageView navTv = ViewBindings.findChildViewById(rootView, id);
      if (navTv == null) {
        break missingId;
      }

      // The order of lookups sets which id is reported first, not which views must exist; every
      // one of them is still required.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_content_list;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.rv_epg_sidebar;
      RecyclerView rvEpgSidebar = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgSidebar == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.rv_movies;
      RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
      if (rvMovies == null) {
        break missingId;
      }

      id = R.id.rv_seasons;
      RecyclerView rvSeasons = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasons == null) {
        break missingId;
      }

      id = R.id.rv_series;
      RecyclerView rvSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvSeries == null) {
        break missingId;
      }

      // sideNav is a LinearLayout, while the nav_ entries looked up earlier are ImageViews, so
      // their types are checked one by one.
      id = R.id.side_nav;
      LinearLayout sideNav = ViewBindings.findChildViewById(rootView, id);
      if (sideNav == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_epg_channel_name;
      TextView tvEpgChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgChannelName == null) {
        break missingId;
      }

      id = R.id.tv_epg_current_title;
      TextView tvEpgCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tv_featured_description;
      TextView tvFeaturedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedDescription == null) {
        break missingId;
      }

      id = R.id.tv_featured_title;
      TextView tvFeaturedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedTitle == null) {
        break missingId;
      }

      id = R.id.tv_genre;
      TextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tv_profile_expiry_card;
      TextView tvProfileExpiryCard = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileExpiryCard == null) {
        break missingId;
      }

      id = R.id.tv_profile_username_card;
      TextView tvProfileUsernameCard = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUsernameCard == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every earlier find returned a view.
      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // The cast of rootView is the only check that the root really is a ConstraintLayout, and it
      // runs only after all children were found. A wrong root type with all children present fails
      // here.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnFavorite, btnLogoutCard,
          btnWatch, clProfileSection, clSeriesSeasons, clSubNav, cvPoster, dashboardLists, etSearch,
          ivBackdrop, ivPoster, ivProfileBg, llCategoriesSidebar, llEpgSidebar,
          llFeaturedActionsContainer, llMetadata, llMovieInfoContainer, llSearchBar,
          mainContentScroll, navDashboard, navMovies, navProfile, navSeries, navTv, pbLoading,
          rvCategories, rvContentList, rvEpgSidebar, rvEpisodes, rvMovies, rvSeasons, rvSeries,
          sideNav, tvCategoryTitle, tvEpgChannelName, tvEpgCurrentTitle, tvFeaturedDescription,
          tvFeaturedTitle, tvGenre, tvProfileExpiryCard, tvProfileUsernameCard, tvRating);
    }
    // Reached only by a break. getResourceName gives the package:type/entry form of the id, which
    // is more readable in the error than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown, not returned as null, so callers of bind and inflate always
    // get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
