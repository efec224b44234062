/*
 * Binds the item_catalog layout, whose root is a CardView holding a TextView with ID name. inflate
 * builds the view, and bind returns a binding holding both views or throws when name is absent.
 */
package com.QuaveVex.SoundFX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.QuaveVex.SoundFX.R;

public final class ItemCatalogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView: bind takes it from the root itself rather than searching
   * by ID.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView name;

  private ItemCatalogBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView root itself comes back for bind. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root, so it is cast instead of looked up. This happens before id is set,
      // and a root that is not a CardView throws ClassCastException rather than the missing-view
      // error.
      CardView cardView = (CardView) rootView;

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ItemCatalogBinding((CardView) rootView, cardView, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
