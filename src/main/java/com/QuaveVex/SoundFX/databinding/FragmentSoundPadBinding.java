/*
 * Binds the fragment_sound_pad layout: an app bar, sixteen pad buttons fx1 to fx16, save and
 * cancel buttons, two tool layouts, and the text views btsSongName, titleSoundboard and
 * tvSoundReset. inflate creates the view tree, and bind looks up all twenty-four child views by ID
 * before building the binding in one constructor call, so a caller never sees a partly filled
 * binding. If any ID is absent, bind throws a NullPointerException carrying that ID's resource
 * name. getRoot returns the RelativeLayout to attach.
 */
package com.QuaveVex.SoundFX.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.QuaveVex.SoundFX.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentSoundPadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextView btsSongName;

  /**
   * The pad buttons are separate fields, not an array, so code that loops over them must list fx1
   * to fx16 itself.
   */
  @NonNull
  public final AppCompatButton fx1;

  @NonNull
  public final AppCompatButton fx10;

  @NonNull
  public final AppCompatButton fx11;

  @NonNull
  public final AppCompatButton fx12;

  @NonNull
  public final AppCompatButton fx13;

  @NonNull
  public final AppCompatButton fx14;

  @NonNull
  public final AppCompatButton fx15;

  @NonNull
  public final AppCompatButton fx16;

  @NonNull
  public final AppCompatButton fx2;

  @NonNull
  public final AppCompatButton fx3;

  @NonNull
  public final AppCompatButton fx4;

  @NonNull
  public final AppCompatButton fx5;

  @NonNull
  public final AppCompatButton fx6;

  @NonNull
  public final AppCompatButton fx7;

  @NonNull
  public final AppCompatButton fx8;

  @NonNull
  public final AppCompatButton fx9;

  /**
   * infoTools and layoutTools are each found from the root by their own IDs; neither lookup
   * assumes one sits inside the other.
   */
  @NonNull
  public final RelativeLayout infoTools;

  @NonNull
  public final LinearLayout layoutTools;

  @NonNull
  public final TextView titleSoundboard;

  @NonNull
  public final TextView tvSoundReset;

  /**
   * Parameters follow the order of the lookups in bind, with the pads in text order: fx1, then
   * fx10 to fx16, then fx2 to fx9. All pads share one type, so the compiler cannot catch a
   * reordering; changing one list without the other would put buttons into the wrong fields.
   */
  private FragmentSoundPadBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave,
      @NonNull TextView btsSongName, @NonNull AppCompatButton fx1, @NonNull AppCompatButton fx10,
      @NonNull AppCompatButton fx11, @NonNull AppCompatButton fx12, @NonNull AppCompatButton fx13,
      @NonNull AppCompatButton fx14, @NonNull AppCompatButton fx15, @NonNull AppCompatButton fx16,
      @NonNull AppCompatButton fx2, @NonNull AppCompatButton fx3, @NonNull AppCompatButton fx4,
      @NonNull AppCompatButton fx5, @NonNull AppCompatButton fx6, @NonNull AppCompatButton fx7,
      @NonNull AppCompatButton fx8, @NonNull AppCompatButton fx9,
      @NonNull RelativeLayout infoTools, @NonNull LinearLayout layoutTools,
      @NonNull TextView titleSoundboard, @NonNull TextView tvSoundReset) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.btsSongName = btsSongName;
    this.fx1 = fx1;
    this.fx10 = fx10;
    this.fx11 = fx11;
    this.fx12 = fx12;
    this.fx13 = fx13;
    this.fx14 = fx14;
    this.fx15 = fx15;
    this.fx16 = fx16;
    this.fx2 = fx2;
    this.fx3 = fx3;
    this.fx4 = fx4;
    this.fx5 = fx5;
    this.fx6 = fx6;
    this.fx7 = fx7;
    this.fx8 = fx8;
    this.fx9 = fx9;
    this.infoTools = infoTools;
    this.layoutTools = layoutTools;
    this.titleSoundboard = titleSoundboard;
    this.tvSoundReset = tvSoundReset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind casts to
    // RelativeLayout. When attachToParent is true the root is added by hand, and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_sound_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundPadBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so when a null breaks out of this block, id names the view that
    // was missing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.bts_song_name;
      TextView btsSongName = rootView.findViewById(id);
      if (btsSongName == null) {
        break missingId;
      }

      // Pads are checked in text order, and that order decides which missing pad is reported. If
      // both fx2 and fx11 are absent, fx11 is checked first, so fx11 is named in the exception.
      id = R.id.fx1;
      AppCompatButton fx1 = rootView.findViewById(id);
      if (fx1 == null) {
        break missingId;
      }

      id = R.id.fx10;
      AppCompatButton fx10 = rootView.findViewById(id);
      if (fx10 == null) {
        break missingId;
      }

      id = R.id.fx11;
      AppCompatButton fx11 = rootView.findViewById(id);
      if (fx11 == null) {
        break missingId;
      }

      id = R.id.fx12;
      AppCompatButton fx12 = rootView.findViewById(id);
      if (fx12 == null) {
        break missingId;
      }

      id = R.id.fx13;
      AppCompatButton fx13 = rootView.findViewById(id);
      if (fx13 == null) {
        break missingId;
      }

      id = R.id.fx14;
      AppCompatButton fx14 = rootView.findViewById(id);
      if (fx14 == null) {
        break missingId;
      }

      id = R.id.fx15;
      AppCompatButton fx15 = rootView.findViewById(id);
      if (fx15 == null) {
        break missingId;
      }

      id = R.id.fx16;
      AppCompatButton fx16 = rootView.findViewById(id);
      if (fx16 == null) {
        break missingId;
      }

      id = R.id.fx2;
      AppCompatButton fx2 = rootView.findViewById(id);
      if (fx2 == null) {
        break missingId;
      }

      id = R.id.fx3;
      AppCompatButton fx3 = rootView.findViewById(id);
      if (fx3 == null) {
        break missingId;
      }

      id = R.id.fx4;
      AppCompatButton fx4 = rootView.findViewById(id);
      if (fx4 == null) {
        break missingId;
      }

      id = R.id.fx5;
      AppCompatButton fx5 = rootView.findViewById(id);
      if (fx5 == null) {
        break missingId;
      }

      id = R.id.fx6;
      AppCompatButton fx6 = rootView.findViewById(id);
      if (fx6 == null) {
        break missingId;
      }

      id = R.id.fx7;
      AppCompatButton fx7 = rootView.findViewById(id);
      if (fx7 == null) {
        break missingId;
      }

      id = R.id.fx8;
      AppCompatButton fx8 = rootView.findViewById(id);
      if (fx8 == null) {
        break missingId;
      }

      id = R.id.fx9;
      AppCompatButton fx9 = rootView.findViewById(id);
      if (fx9 == null) {
        break missingId;
      }

      // The tool and text views are checked after all sixteen pads, so a missing pad is reported
      // before any of these.
      id = R.id.info_tools;
      RelativeLayout infoTools = rootView.findViewById(id);
      if (infoTools == null) {
        break missingId;
      }

      id = R.id.layout_tools;
      LinearLayout layoutTools = rootView.findViewById(id);
      if (layoutTools == null) {
        break missingId;
      }

      id = R.id.title_soundboard;
      TextView titleSoundboard = rootView.findViewById(id);
      if (titleSoundboard == null) {
        break missingId;
      }

      id = R.id.tv_sound_reset;
      TextView tvSoundReset = rootView.findViewById(id);
      if (tvSoundReset == null) {
        break missingId;
      }

      // This is reached only when all twenty-four lookups succeed. The cast requires the layout
      // root to be a RelativeLayout; otherwise it throws ClassCastException.
      return new FragmentSoundPadBinding((RelativeLayout) rootView, appBar, btnCancel, btnSave,
          btsSongName, fx1, fx10, fx11, fx12, fx13, fx14, fx15, fx16, fx2, fx3, fx4, fx5, fx6, fx7,
          fx8, fx9, infoTools, layoutTools, titleSoundboard, tvSoundReset);
    }
    // getResourceName gives the full package:type/entry name for the stored id, so the exception
    // names the layout ID rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
