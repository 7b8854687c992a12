/*
 * Gives the player screen typed, non-null references to every view it needs from the
 * activity_player layout, so callers do not repeat id lookups. inflate builds the view tree and
 * passes it to bind. bind finds each required child by id in a fixed order, stops at the first one
 * that is absent, and otherwise hands every view to the private constructor. The finished binding
 * is immutable, and getRoot returns the RelativeLayout at the top of the tree so the caller can
 * display it. All fields are ready as soon as inflate or bind returns; there is no later setup
 * step.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

/**
 * Instances are made only by bind, and bind reaches the constructor only after every lookup has
 * succeeded, so no field of a returned binding is null. Every field is final, so each keeps
 * pointing at the same view for the binding's life.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns. The same object is stored again in
   * playerRoot, because bind builds both from the one rootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomPlayerBar;

  @NonNull
  public final ImageButton btnAudioTracks;

  @NonNull
  public final ImageButton btnCast;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnHeadphone;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnPlayerBack;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final ImageButton btnQuality;

  @NonNull
  public final ImageButton btnRecordVideo;

  @NonNull
  public final ImageButton btnResize;

  @NonNull
  public final ImageButton btnRotate;

  @NonNull
  public final ImageButton btnScreenshot;

  @NonNull
  public final ImageButton btnSpeed;

  @NonNull
  public final ImageButton btnUnlockScreen;

  @NonNull
  public final CardView cardGestureIndicator;

  @NonNull
  public final LinearLayout centerControls;

  @NonNull
  public final LinearLayout containerServersPills;

  @NonNull
  public final RelativeLayout controlsOverlay;

  @NonNull
  public final View dotRecording;

  @NonNull
  public final ImageView imgGestureIcon;

  @NonNull
  public final LinearLayout layoutRecordingBadge;

  @NonNull
  public final ProgressBar playerProgressBar;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and rootView are one
   * view, and layout changes made through it affect the whole screen.
   */
  @NonNull
  public final RelativeLayout playerRoot;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressGesture;

  @NonNull
  public final HorizontalScrollView scrollServersBar;

  @NonNull
  public final SeekBar seekBarPlayer;

  @NonNull
  public final LinearLayout topActionButtons;

  @NonNull
  public final RelativeLayout topPlayerBar;

  @NonNull
  public final TextView txtCurrentTime;

  @NonNull
  public final TextView txtGestureValue;

  @NonNull
  public final TextView txtPlayerTitle;

  @NonNull
  public final TextView txtRecordingTimer;

  @NonNull
  public final TextView txtTotalTime;

  /**
   * Stores the references as given, with no checks, and relies on bind to pass only views it has
   * found. The parameter order must match bind's call exactly, so adding a view means changing
   * this list and that call together.
   */
  private ActivityPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomPlayerBar, @NonNull ImageButton btnAudioTracks,
      @NonNull ImageButton btnCast, @NonNull ImageButton btnFullscreen,
      @NonNull ImageButton btnHeadphone, @NonNull ImageButton btnNext,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnPlayerBack,
      @NonNull ImageButton btnPrev, @NonNull ImageButton btnQuality,
      @NonNull ImageButton btnRecordVideo, @NonNull ImageButton btnResize,
      @NonNull ImageButton btnRotate, @NonNull ImageButton btnScreenshot,
      @NonNull ImageButton btnSpeed, @NonNull ImageButton btnUnlockScreen,
      @NonNull CardView cardGestureIndicator, @NonNull LinearLayout centerControls,
      @NonNull LinearLayout containerServersPills, @NonNull RelativeLayout controlsOverlay,
      @NonNull View dotRecording, @NonNull ImageView imgGestureIcon,
      @NonNull LinearLayout layoutRecordingBadge, @NonNull ProgressBar playerProgressBar,
      @NonNull RelativeLayout playerRoot, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressGesture, @NonNull HorizontalScrollView scrollServersBar,
      @NonNull SeekBar seekBarPlayer, @NonNull LinearLayout topActionButtons,
      @NonNull RelativeLayout topPlayerBar, @NonNull TextView txtCurrentTime,
      @NonNull TextView txtGestureValue, @NonNull TextView txtPlayerTitle,
      @NonNull TextView txtRecordingTimer, @NonNull TextView txtTotalTime) {
    this.rootView = rootView;
    this.bottomPlayerBar = bottomPlayerBar;
    this.btnAudioTracks = btnAudioTracks;
    this.btnCast = btnCast;
    this.btnFullscreen = btnFullscreen;
    this.btnHeadphone = btnHeadphone;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPlayerBack = btnPlayerBack;
    this.btnPrev = btnPrev;
    this.btnQuality = btnQuality;
    this.btnRecordVideo = btnRecordVideo;
    this.btnResize = btnResize;
    this.btnRotate = btnRotate;
    this.btnScreenshot = btnScreenshot;
    this.btnSpeed = btnSpeed;
    this.btnUnlockScreen = btnUnlockScreen;
    this.cardGestureIndicator = cardGestureIndicator;
    this.centerControls = centerControls;
    this.containerServersPills = containerServersPills;
    this.controlsOverlay = controlsOverlay;
    this.dotRecording = dotRecording;
    this.imgGestureIcon = imgGestureIcon;
    this.layoutRecordingBadge = layoutRecordingBadge;
    this.playerProgressBar = playerProgressBar;
    this.playerRoot = playerRoot;
    this.playerView = playerView;
    this.progressGesture = progressGesture;
    this.scrollServersBar = scrollServersBar;
    this.seekBarPlayer = seekBarPlayer;
    this.topActionButtons = topActionButtons;
    this.topPlayerBar = topPlayerBar;
    this.txtCurrentTime = txtCurrentTime;
    this.txtGestureValue = txtGestureValue;
    this.txtPlayerTitle = txtPlayerTitle;
    this.txtRecordingTimer = txtRecordingTimer;
    this.txtTotalTime = txtTotalTime;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the tree is built without layout params from any container
   * and is left unattached.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so a given parent only supplies layout params for
   * the root; attaching, when asked for, is a separate addView afterwards. If attachToParent is
   * true and parent is null, addView throws NullPointerException.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws for a missing view, the parent
      // already holds the tree that failed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in the order written and stops at the first one not found; ids after
   * it are never searched. For example, with both btnCast and btnNext absent, the message names
   * btnCast. The root must be a RelativeLayout for the casts below to succeed.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomPlayerBar;
      // findChildViewById searches beneath rootView and returns a view typed to the local
      // variable. A view with the right id but the wrong class therefore throws ClassCastException
      // here instead of breaking out, and null is the only result that leads to the missing-view
      // error.
      LinearLayout bottomPlayerBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlayerBar == null) {
        break missingId;
      }

      id = R.id.btnAudioTracks;
      ImageButton btnAudioTracks = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioTracks == null) {
        break missingId;
      }

      id = R.id.btnCast;
      ImageButton btnCast = ViewBindings.findChildViewById(rootView, id);
      if (btnCast == null) {
        break missingId;
      }

      id = R.id.btnFullscreen;
      ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btnHeadphone;
      ImageButton btnHeadphone = ViewBindings.findChildViewById(rootView, id);
      if (btnHeadphone == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnPlayerBack;
      ImageButton btnPlayerBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerBack == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btnQuality;
      ImageButton btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.btnRecordVideo;
      ImageButton btnRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordVideo == null) {
        break missingId;
      }

      id = R.id.btnResize;
      ImageButton btnResize = ViewBindings.findChildViewById(rootView, id);
      if (btnResize == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      ImageButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnScreenshot;
      ImageButton btnScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenshot == null) {
        break missingId;
      }

      id = R.id.btnSpeed;
      ImageButton btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btnUnlockScreen;
      ImageButton btnUnlockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockScreen == null) {
        break missingId;
      }

      id = R.id.cardGestureIndicator;
      CardView cardGestureIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardGestureIndicator == null) {
        break missingId;
      }

      id = R.id.centerControls;
      LinearLayout centerControls = ViewBindings.findChildViewById(rootView, id);
      if (centerControls == null) {
        break missingId;
      }

      id = R.id.containerServersPills;
      LinearLayout containerServersPills = ViewBindings.findChildViewById(rootView, id);
      if (containerServersPills == null) {
        break missingId;
      }

      id = R.id.controlsOverlay;
      RelativeLayout controlsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (controlsOverlay == null) {
        break missingId;
      }

      id = R.id.dotRecording;
      View dotRecording = ViewBindings.findChildViewById(rootView, id);
      if (dotRecording == null) {
        break missingId;
      }

      id = R.id.imgGestureIcon;
      ImageView imgGestureIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGestureIcon == null) {
        break missingId;
      }

      id = R.id.layoutRecordingBadge;
      LinearLayout layoutRecordingBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordingBadge == null) {
        break missingId;
      }

      id = R.id.playerProgressBar;
      ProgressBar playerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playerProgressBar == null) {
        break missingId;
      }

      // The root cannot be found by a search of its children, so it is taken by casting rootView.
      // This cast runs after the first 24 lookups, so a root that is some other ViewGroup can pass
      // all of them and then fail here with ClassCastException.
      RelativeLayout playerRoot = (RelativeLayout) rootView;

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressGesture;
      ProgressBar progressGesture = ViewBindings.findChildViewById(rootView, id);
      if (progressGesture == null) {
        break missingId;
      }

      id = R.id.scrollServersBar;
      HorizontalScrollView scrollServersBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollServersBar == null) {
        break missingId;
      }

      id = R.id.seekBarPlayer;
      SeekBar seekBarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayer == null) {
        break missingId;
      }

      id = R.id.topActionButtons;
      LinearLayout topActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (topActionButtons == null) {
        break missingId;
      }

      id = R.id.topPlayerBar;
      RelativeLayout topPlayerBar = ViewBindings.findChildViewById(rootView, id);
      if (topPlayerBar == null) {
        break missingId;
      }

      id = R.id.txtCurrentTime;
      TextView txtCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentTime == null) {
        break missingId;
      }

      id = R.id.txtGestureValue;
      TextView txtGestureValue = ViewBindings.findChildViewById(rootView, id);
      if (txtGestureValue == null) {
        break missingId;
      }

      id = R.id.txtPlayerTitle;
      TextView txtPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayerTitle == null) {
        break missingId;
      }

      id = R.id.txtRecordingTimer;
      TextView txtRecordingTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordingTimer == null) {
        break missingId;
      }

      id = R.id.txtTotalTime;
      TextView txtTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTime == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The fifteen ImageButtons
      // share a type, so swapping two of them would still compile but would bind each button field
      // to the other view.
      return new ActivityPlayerBinding((RelativeLayout) rootView, bottomPlayerBar, btnAudioTracks,
          btnCast, btnFullscreen, btnHeadphone, btnNext, btnPlayPause, btnPlayerBack, btnPrev,
          btnQuality, btnRecordVideo, btnResize, btnRotate, btnScreenshot, btnSpeed,
          btnUnlockScreen, cardGestureIndicator, centerControls, containerServersPills,
          controlsOverlay, dotRecording, imgGestureIcon, layoutRecordingBadge, playerProgressBar,
          playerRoot, playerView, progressGesture, scrollServersBar, seekBarPlayer,
          topActionButtons, topPlayerBar, txtCurrentTime, txtGestureValue, txtPlayerTitle,
          txtRecordingTimer, txtTotalTime);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the error names the missing view as written in the layout, not
    // as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException and never returns, so code that wants to
    // handle a layout lacking a view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
