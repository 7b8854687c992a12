/*
 * Binds an update prompt page rooted at a RelativeLayout, exposing a logo, title, message and
 * version text views, and action and later buttons. inflate creates the page from its layout
 * resource and calls bind, which resolves the six children in a fixed order. When all are present
 * it returns a binding holding them with the root; when one is absent it stops there and throws a
 * NullPointerException naming that resource id. Filling in text and reacting to the buttons happen
 * outside this class.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

/**
 * The private constructor is called only from bind after all six lookups have succeeded, so each
 * public field refers to a view found under the root.
 */
public final class PageUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpdateAction;

  @NonNull
  public final Button btnUpdateLater;

  @NonNull
  public final ImageView imgUpdateLogo;

  @NonNull
  public final TextView tvUpdateMessage;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvUpdateVersion;

  private PageUpdateBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpdateAction,
      @NonNull Button btnUpdateLater, @NonNull ImageView imgUpdateLogo,
      @NonNull TextView tvUpdateMessage, @NonNull TextView tvUpdateTitle,
      @NonNull TextView tvUpdateVersion) {
    this.rootView = rootView;
    this.btnUpdateAction = btnUpdateAction;
    this.btnUpdateLater = btnUpdateLater;
    this.imgUpdateLogo = imgUpdateLogo;
    this.tvUpdateMessage = tvUpdateMessage;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvUpdateVersion = tvUpdateVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach mean the page is inflated stand-alone with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params; addView below then
    // attaches exactly once, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.page_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // The version text is looked up last, so it is reported only when all five earlier views were
    // found; a missing btn_update_later is reported before any missing text view.
    missingId: {
      id = R.id.btn_update_action;
      Button btnUpdateAction = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateAction == null) {
        break missingId;
      }

      id = R.id.btn_update_later;
      Button btnUpdateLater = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateLater == null) {
        break missingId;
      }

      id = R.id.img_update_logo;
      ImageView imgUpdateLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgUpdateLogo == null) {
        break missingId;
      }

      id = R.id.tv_update_message;
      TextView tvUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateMessage == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      return new PageUpdateBinding((RelativeLayout) rootView, btnUpdateAction, btnUpdateLater,
          imgUpdateLogo, tvUpdateMessage, tvUpdateTitle, tvUpdateVersion);
    }
    // id keeps the last value assigned, which is always the lookup that returned null when control
    // arrives here by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
