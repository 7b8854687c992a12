/*
 * Binds a certificate warning page rooted at a RelativeLayout, exposing an icon, title, message
 * and steps text views, and two buttons, one for opening settings and one for rechecking. inflate
 * creates the page from its layout resource and delegates to bind, which looks up the six children
 * in a fixed order. A complete set yields a binding; the first absent child stops the lookups and
 * becomes a NullPointerException naming its resource id. Click handlers and text are left to
 * whoever holds the binding.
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
 * Holds only final view references; the private constructor is reached only from bind, so no field
 * is ever null in a built instance.
 */
public final class PageCertWarningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCertOpenSettings;

  @NonNull
  public final Button btnCertRecheck;

  @NonNull
  public final ImageView imgCertIcon;

  @NonNull
  public final TextView tvCertMessage;

  @NonNull
  public final TextView tvCertSteps;

  @NonNull
  public final TextView tvCertTitle;

  private PageCertWarningBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCertOpenSettings, @NonNull Button btnCertRecheck,
      @NonNull ImageView imgCertIcon, @NonNull TextView tvCertMessage,
      @NonNull TextView tvCertSteps, @NonNull TextView tvCertTitle) {
    this.rootView = rootView;
    this.btnCertOpenSettings = btnCertOpenSettings;
    this.btnCertRecheck = btnCertRecheck;
    this.imgCertIcon = imgCertIcon;
    this.tvCertMessage = tvCertMessage;
    this.tvCertSteps = tvCertSteps;
    this.tvCertTitle = tvCertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageCertWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with a null parent, so the page is detached and lacks
    // container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageCertWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens below under the caller's flag,
    // which must not be true with a null parent.
    View root = inflater.inflate(R.layout.page_cert_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageCertWarningBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Buttons are checked before the icon and texts, so a layout missing both btn_cert_recheck and
    // tv_cert_title reports btn_cert_recheck.
    missingId: {
      id = R.id.btn_cert_open_settings;
      Button btnCertOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnCertOpenSettings == null) {
        break missingId;
      }

      id = R.id.btn_cert_recheck;
      Button btnCertRecheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCertRecheck == null) {
        break missingId;
      }

      id = R.id.img_cert_icon;
      ImageView imgCertIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCertIcon == null) {
        break missingId;
      }

      id = R.id.tv_cert_message;
      TextView tvCertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCertMessage == null) {
        break missingId;
      }

      id = R.id.tv_cert_steps;
      TextView tvCertSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvCertSteps == null) {
        break missingId;
      }

      id = R.id.tv_cert_title;
      TextView tvCertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCertTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new PageCertWarningBinding((RelativeLayout) rootView, btnCertOpenSettings,
          btnCertRecheck, imgCertIcon, tvCertMessage, tvCertSteps, tvCertTitle);
    }
    // Runs only after a break, with id holding the lookup that returned null; getResourceName
    // turns that id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
