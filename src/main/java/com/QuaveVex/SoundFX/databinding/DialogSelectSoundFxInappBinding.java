/*
 * Connects the dialog_select_sound_fx_inapp layout to typed fields. inflate builds the view tree
 * from the layout and hands its root to bind. bind looks up each required child by ID and either
 * returns a binding holding all four or throws, naming the first one it could not find. Callers
 * use the public fields for the button, message text, list and top area, and use getRoot to get
 * the RelativeLayout to display.
 */
package com.QuaveVex.SoundFX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.QuaveVex.SoundFX.R;

public final class DialogSelectSoundFxInappBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView recyclerViewSoundFX;

  @NonNull
  public final LinearLayout topLayout;

  private DialogSelectSoundFxInappBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClose, @NonNull TextView message,
      @NonNull RecyclerView recyclerViewSoundFX, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.message = message;
    this.recyclerViewSoundFX = recyclerViewSoundFX;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSoundFxInappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSoundFxInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root, which bind
    // casts; with true it would return the parent instead. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_select_sound_fx_inapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSoundFxInappBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when a lookup finds nothing and breaks out, id still
    // holds that view's ID for the error text.
    missingId: {
      // The Button field is filled from the view with ID imgClose, and message below uses the
      // Material library's message ID, so the layout must carry exactly those IDs.
      id = R.id.imgClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.google.android.material.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.recyclerViewSoundFX;
      RecyclerView recyclerViewSoundFX = rootView.findViewById(id);
      if (recyclerViewSoundFX == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      return new DialogSelectSoundFxInappBinding((RelativeLayout) rootView, btnClose, message,
          recyclerViewSoundFX, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
