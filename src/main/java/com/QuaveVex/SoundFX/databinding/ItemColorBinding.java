/*
 * Binds the item_color layout: a LinearLayout root with an ImageView of ID btn. inflate creates
 * the view, and bind returns the binding or throws, naming btn, if that view is missing.
 */
package com.QuaveVex.SoundFX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.QuaveVex.SoundFX.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btn;

  /**
   * This field refers to the root LinearLayout itself, so cardView and getRoot return the same
   * view.
   */
  @NonNull
  public final LinearLayout cardView;

  private ItemColorBinding(@NonNull LinearLayout rootView, @NonNull ImageView btn,
      @NonNull LinearLayout cardView) {
    this.rootView = rootView;
    this.btn = btn;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root for bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      ImageView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // The root is cast only after btn is found, so a missing btn is reported before the root
      // type is checked. A root that is not a LinearLayout then throws ClassCastException.
      LinearLayout cardView = (LinearLayout) rootView;

      return new ItemColorBinding((LinearLayout) rootView, btn, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
