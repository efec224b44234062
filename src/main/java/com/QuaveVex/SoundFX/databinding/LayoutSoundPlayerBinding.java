/*
 * Binds the sound player layout: a LinearLayout root with ten required child views, namely four
 * image buttons, a seek-bar row, a progress indicator, the seek bar and three text views. inflate
 * builds the tree from the layout resource and hands it to bind. bind finds each child by id in a
 * fixed order and fails on the first one that is absent. The resulting object holds only final
 * references, so it stays tied to that one inflated view tree.
 */
package com.QuaveVex.SoundFX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.QuaveVex.SoundFX.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class LayoutSoundPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnStopReplay;

  @NonNull
  public final LinearLayout layoutSeekbar;

  @NonNull
  public final LinearProgressIndicator progressHorizontal;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView soundName;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeTotal;

  private LayoutSoundPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageButton btnDownload, @NonNull ImageButton btnPlayPause,
      @NonNull ImageButton btnStopReplay, @NonNull LinearLayout layoutSeekbar,
      @NonNull LinearProgressIndicator progressHorizontal, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView soundName, @NonNull TextView timeCurrent, @NonNull TextView timeTotal) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.btnPlayPause = btnPlayPause;
    this.btnStopReplay = btnStopReplay;
    this.layoutSeekbar = layoutSeekbar;
    this.progressHorizontal = progressHorizontal;
    this.seekBar = seekBar;
    this.soundName = soundName;
    this.timeCurrent = timeCurrent;
    this.timeTotal = timeTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoundPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoundPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params for the root while the call still returns
    // the root itself. The explicit addView does the attaching, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_sound_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoundPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to the failed
    // lookup. For example, if btn_close is present but btn_download is absent, the exception names
    // btn_download.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageButton btnPlayPause = rootView.findViewById(id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_stop_replay;
      ImageButton btnStopReplay = rootView.findViewById(id);
      if (btnStopReplay == null) {
        break missingId;
      }

      id = R.id.layout_seekbar;
      LinearLayout layoutSeekbar = rootView.findViewById(id);
      if (layoutSeekbar == null) {
        break missingId;
      }

      // This id comes from the appcompat library's R class rather than the app's own, so the
      // indicator in the layout must carry that library-defined id.
      id = androidx.appcompat.R.id.progress_horizontal;
      LinearProgressIndicator progressHorizontal = rootView.findViewById(id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sound_name;
      TextView soundName = rootView.findViewById(id);
      if (soundName == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = rootView.findViewById(id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.time_total;
      TextView timeTotal = rootView.findViewById(id);
      if (timeTotal == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind throws ClassCastException when handed a
      // view that is not a LinearLayout, even if every child was found.
      return new LayoutSoundPlayerBinding((LinearLayout) rootView, btnClose, btnDownload,
          btnPlayPause, btnStopReplay, layoutSeekbar, progressHorizontal, seekBar, soundName,
          timeCurrent, timeTotal);
    }
    // getResourceName turns the numeric id into its package:type/name form so that the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
