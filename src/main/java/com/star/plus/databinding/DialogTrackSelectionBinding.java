/*
 * Binds the dialog_track_selection layout to typed references for its cancel and OK text views,
 * the audio and video tab containers with their labels and indicators, and the radio group of
 * tracks. inflate builds the tree and hands it to bind. bind looks up the nine children in a fixed
 * order and constructs the binding only when none is missing. The two indicators are typed as
 * plain View, so any view class under those IDs satisfies the lookup.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

public final class DialogTrackSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDialogCancel;

  @NonNull
  public final TextView btnDialogOk;

  @NonNull
  public final View indicatorAudio;

  @NonNull
  public final View indicatorVideo;

  @NonNull
  public final RadioGroup radioGroupTracks;

  @NonNull
  public final LinearLayout tabAudio;

  @NonNull
  public final LinearLayout tabVideo;

  @NonNull
  public final TextView txtTabAudio;

  @NonNull
  public final TextView txtTabVideo;

  private DialogTrackSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDialogCancel, @NonNull TextView btnDialogOk,
      @NonNull View indicatorAudio, @NonNull View indicatorVideo,
      @NonNull RadioGroup radioGroupTracks, @NonNull LinearLayout tabAudio,
      @NonNull LinearLayout tabVideo, @NonNull TextView txtTabAudio, @NonNull TextView txtTabVideo) {
    this.rootView = rootView;
    this.btnDialogCancel = btnDialogCancel;
    this.btnDialogOk = btnDialogOk;
    this.indicatorAudio = indicatorAudio;
    this.indicatorVideo = indicatorVideo;
    this.radioGroupTracks = radioGroupTracks;
    this.tabAudio = tabAudio;
    this.tabVideo = tabVideo;
    this.txtTabAudio = txtTabAudio;
    this.txtTabVideo = txtTabVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned value is the layout's own root. When
    // attachToParent is true it is added to parent afterwards, and parent then must not be null.
    View root = inflater.inflate(R.layout.dialog_track_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // id is overwritten before every lookup and left unchanged by a break, so after the block it
    // identifies the failing view. For example, if only txtTabVideo is missing, all eight earlier
    // lookups succeed and the message names txtTabVideo.
    missingId: {
      id = R.id.btnDialogCancel;
      TextView btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btnDialogOk;
      TextView btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.indicatorAudio;
      View indicatorAudio = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAudio == null) {
        break missingId;
      }

      id = R.id.indicatorVideo;
      View indicatorVideo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorVideo == null) {
        break missingId;
      }

      id = R.id.radioGroupTracks;
      RadioGroup radioGroupTracks = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTracks == null) {
        break missingId;
      }

      id = R.id.tabAudio;
      LinearLayout tabAudio = ViewBindings.findChildViewById(rootView, id);
      if (tabAudio == null) {
        break missingId;
      }

      id = R.id.tabVideo;
      LinearLayout tabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabVideo == null) {
        break missingId;
      }

      id = R.id.txtTabAudio;
      TextView txtTabAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtTabAudio == null) {
        break missingId;
      }

      id = R.id.txtTabVideo;
      TextView txtTabVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtTabVideo == null) {
        break missingId;
      }

      // All nine children were found; the root must be a LinearLayout for the cast to succeed.
      return new DialogTrackSelectionBinding((LinearLayout) rootView, btnDialogCancel, btnDialogOk,
          indicatorAudio, indicatorVideo, radioGroupTracks, tabAudio, tabVideo, txtTabAudio,
          txtTabVideo);
    }
    // The resource name includes package, type and entry, so the message shows the ID's XML name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
