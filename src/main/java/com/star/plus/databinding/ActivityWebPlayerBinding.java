/*
 * Gives the web player screen typed access to the seven child views of the activity_web_player
 * layout, plus its RelativeLayout root. inflate builds the tree and hands it to bind. bind finds
 * each child by id and either passes them all to the private constructor or throws an error naming
 * the first one absent. getRoot returns the root for display, and the fields stay fixed to the
 * views found at bind time.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

public final class ActivityWebPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPlayNow;

  @NonNull
  public final ImageView btnWebBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView txtWebStatus;

  @NonNull
  public final TextView txtWebTitle;

  @NonNull
  public final WebView webView;

  private ActivityWebPlayerBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnPlayNow,
      @NonNull ImageView btnWebBack, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout topBar, @NonNull TextView txtWebStatus,
      @NonNull TextView txtWebTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnPlayNow = btnPlayNow;
    this.btnWebBack = btnWebBack;
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.txtWebStatus = txtWebStatus;
    this.txtWebTitle = txtWebTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation. Attaching is a separate
   * addView, which throws NullPointerException if attachToParent is true but parent is null.
   */
  @NonNull
  public static ActivityWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in the order written and reports only the first missing one. The root is cast to
   * RelativeLayout only at the return, after all seven lookups succeed.
   */
  @NonNull
  public static ActivityWebPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnPlayNow;
      TextView btnPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayNow == null) {
        break missingId;
      }

      id = R.id.btnWebBack;
      ImageView btnWebBack = ViewBindings.findChildViewById(rootView, id);
      if (btnWebBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.txtWebStatus;
      TextView txtWebStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtWebStatus == null) {
        break missingId;
      }

      id = R.id.txtWebTitle;
      TextView txtWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWebTitle == null) {
        break missingId;
      }

      // Searched last, so a layout missing both topBar and webView reports topBar.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so all fields are non-null. A root that is
      // not a RelativeLayout fails here with ClassCastException rather than the missing-view
      // error.
      return new ActivityWebPlayerBinding((RelativeLayout) rootView, btnPlayNow, btnWebBack,
          progressBar, topBar, txtWebStatus, txtWebTitle, webView);
    }
    // Converts the id left by the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
