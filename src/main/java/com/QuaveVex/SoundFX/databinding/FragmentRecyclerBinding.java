/*
 * Binds the fragment_recycler layout: an app bar, a list, a shimmer container and an information
 * area with an icon, a title, a message and an action button. inflate builds the views from the
 * layout and passes the root to bind. bind checks eight IDs one after another and returns a
 * binding with every field set, or throws a NullPointerException naming the first ID it did not
 * find.
 */
package com.QuaveVex.SoundFX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.QuaveVex.SoundFX.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentRecyclerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final ImageView imageIcon;

  /**
   * tvTitle, tvMessage, imageIcon and btnAction are each found from the root by their own IDs, not
   * searched for inside this container.
   */
  @NonNull
  public final LinearLayout layoutInformationAlert;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private FragmentRecyclerBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton btnAction, @NonNull ImageView imageIcon,
      @NonNull LinearLayout layoutInformationAlert, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAction = btnAction;
    this.imageIcon = imageIcon;
    this.layoutInformationAlert = layoutInformationAlert;
    this.recyclerView = recyclerView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's RelativeLayout root, which bind
    // needs. When attachToParent is true the view is added by hand, and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block through break skips the constructor and falls to the error path
    // below. For example, if app_bar and btn_action exist but image_icon does not, id is left on
    // image_icon and the message names it.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_action;
      AppCompatButton btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layout_information_alert;
      LinearLayout layoutInformationAlert = rootView.findViewById(id);
      if (layoutInformationAlert == null) {
        break missingId;
      }

      // The ID is recyclerView, as in the layout and the fragments; renaming the ID in the
      // layout requires matching this lookup.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = rootView.findViewById(id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new FragmentRecyclerBinding((RelativeLayout) rootView, appBar, btnAction, imageIcon,
          layoutInformationAlert, recyclerView, shimmerViewContainer, tvMessage, tvTitle);
    }
    // Only one ID is reported, because the block is left at the first null. Adding that view may
    // expose another missing one on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
