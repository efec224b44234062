/*
 * Wraps the fragment_home layout. inflate creates the view tree, and bind walks it by ID to build
 * a binding whose fields point at two buttons, two section layouts, a list, its shimmer container
 * and two nested bindings for included layouts. Lookups run in a fixed order and stop at the first
 * view not found, which is then reported by resource name in a NullPointerException. Once built,
 * the binding only holds references to the views, and getRoot returns the CoordinatorLayout to
 * attach.
 */
package com.QuaveVex.SoundFX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.QuaveVex.SoundFX.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnExplorerSound;

  @NonNull
  public final AppCompatButton btnPlaySoundPad;

  /**
   * Holds a nested binding for the included alert layout rather than the bare view, so its own
   * fields reach that layout's children.
   */
  @NonNull
  public final LayoutInformationAlertBinding informationAlert;

  @NonNull
  public final RelativeLayout layoutSoundFx;

  @NonNull
  public final RelativeLayout layoutSoundPad;

  @NonNull
  public final LinearLayout layoutTopweek;

  @NonNull
  public final RecyclerView recyclerTopWeek;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Holds a nested binding for the included toolbar, built the same way as informationAlert.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnExplorerSound, @NonNull AppCompatButton btnPlaySoundPad,
      @NonNull LayoutInformationAlertBinding informationAlert,
      @NonNull RelativeLayout layoutSoundFx, @NonNull RelativeLayout layoutSoundPad,
      @NonNull LinearLayout layoutTopweek, @NonNull RecyclerView recyclerTopWeek,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnExplorerSound = btnExplorerSound;
    this.btnPlaySoundPad = btnPlaySoundPad;
    this.informationAlert = informationAlert;
    this.layoutSoundFx = layoutSoundFx;
    this.layoutSoundPad = layoutSoundPad;
    this.layoutTopweek = layoutTopweek;
    this.recyclerTopWeek = recyclerTopWeek;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the CoordinatorLayout root that bind casts.
    // Attaching is done by hand afterwards, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id on the missing view. For
    // example, if btn_explorer_sound is present but btn_play_sound_pad is absent, the exception
    // names btn_play_sound_pad and no later view is searched.
    missingId: {
      id = R.id.btn_explorer_sound;
      AppCompatButton btnExplorerSound = rootView.findViewById(id);
      if (btnExplorerSound == null) {
        break missingId;
      }

      id = R.id.btn_play_sound_pad;
      AppCompatButton btnPlaySoundPad = rootView.findViewById(id);
      if (btnPlaySoundPad == null) {
        break missingId;
      }

      id = R.id.information_alert;
      View informationAlert = rootView.findViewById(id);
      if (informationAlert == null) {
        break missingId;
      }
      // The included view is converted right after it is found, so the constructor receives a
      // LayoutInformationAlertBinding instead of a plain View.
      LayoutInformationAlertBinding binding_informationAlert = LayoutInformationAlertBinding.bind(informationAlert);

      id = R.id.layout_sound_fx;
      RelativeLayout layoutSoundFx = rootView.findViewById(id);
      if (layoutSoundFx == null) {
        break missingId;
      }

      id = R.id.layout_sound_pad;
      RelativeLayout layoutSoundPad = rootView.findViewById(id);
      if (layoutSoundPad == null) {
        break missingId;
      }

      id = R.id.layout_topweek;
      LinearLayout layoutTopweek = rootView.findViewById(id);
      if (layoutTopweek == null) {
        break missingId;
      }

      id = R.id.recycler_top_week;
      RecyclerView recyclerTopWeek = rootView.findViewById(id);
      if (recyclerTopWeek == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = rootView.findViewById(id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar include is converted the same way, after its null check, so bind never passes
      // a null view to LayoutToolbarBinding.bind.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // This is reached only when all eight lookups succeed. The cast requires the layout root to
      // be a CoordinatorLayout; any other root type fails here with ClassCastException, not the
      // missing-view exception.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, btnExplorerSound, btnPlaySoundPad,
          binding_informationAlert, layoutSoundFx, layoutSoundPad, layoutTopweek, recyclerTopWeek,
          shimmerViewContainer, binding_toolbarLayout);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message shows
    // the layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
