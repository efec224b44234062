/*
 * Holds typed references to the views of the information alert layout, whose root is a
 * RelativeLayout. Either inflate overload builds the view tree and hands it to bind, which finds
 * each child by id and builds the object. bind can also be called directly on a root that is
 * already inflated. Once built, the fields never change, so callers read the button, images and
 * texts straight from them.
 */
package com.QuaveVex.SoundFX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.QuaveVex.SoundFX.R;

public final class LayoutInformationAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnActionOnAlert;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so this field and
   * getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private LayoutInformationAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnActionOnAlert, @NonNull ImageView imageBackground,
      @NonNull ImageView imageIcon, @NonNull RelativeLayout layoutNoInternet,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActionOnAlert = btnActionOnAlert;
    this.imageBackground = imageBackground;
    this.imageIcon = imageIcon;
    this.layoutNoInternet = layoutNoInternet;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInformationAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInformationAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // call still returns the new root rather than the parent. addView then attaches it, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_information_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInformationAlertBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this block on the first
    // null leaves the missing view's id for the error message below.
    missingId: {
      id = R.id.btn_action_on_alert;
      AppCompatButton btnActionOnAlert = rootView.findViewById(id);
      if (btnActionOnAlert == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = rootView.findViewById(id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      RelativeLayout layoutNoInternet = (RelativeLayout) rootView;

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

      return new LayoutInformationAlertBinding((RelativeLayout) rootView, btnActionOnAlert,
          imageBackground, imageIcon, layoutNoInternet, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
