/*
 * Binds a maintenance page rooted at a RelativeLayout with a logo, title and message text views,
 * and exit and support buttons. Either inflate overload builds the page from the layout resource
 * and passes it to bind. bind looks up the five children in a fixed order, returning a binding
 * when all exist and otherwise throwing a NullPointerException that names the first missing id.
 * The binding wires no listeners and sets no content.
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
 * All public fields are final and set once by the private constructor, which only bind calls after
 * every lookup has succeeded.
 */
public final class PageMaintenanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMaintenanceExit;

  @NonNull
  public final Button btnMaintenanceSupport;

  @NonNull
  public final ImageView imgMaintenanceLogo;

  @NonNull
  public final TextView tvMaintenanceMessage;

  @NonNull
  public final TextView tvMaintenanceTitle;

  private PageMaintenanceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnMaintenanceExit, @NonNull Button btnMaintenanceSupport,
      @NonNull ImageView imgMaintenanceLogo, @NonNull TextView tvMaintenanceMessage,
      @NonNull TextView tvMaintenanceTitle) {
    this.rootView = rootView;
    this.btnMaintenanceExit = btnMaintenanceExit;
    this.btnMaintenanceSupport = btnMaintenanceSupport;
    this.imgMaintenanceLogo = imgMaintenanceLogo;
    this.tvMaintenanceMessage = tvMaintenanceMessage;
    this.tvMaintenanceTitle = tvMaintenanceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root layout params from that container; passing false defers
    // attachment to the explicit addView, so a null parent is only valid when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.page_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMaintenanceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Each step stores its id before looking it up, so after a break id identifies the failed
    // view; for example, with both buttons found and img_maintenance_logo absent, the error names
    // the logo's resource.
    missingId: {
      id = R.id.btn_maintenance_exit;
      Button btnMaintenanceExit = ViewBindings.findChildViewById(rootView, id);
      if (btnMaintenanceExit == null) {
        break missingId;
      }

      id = R.id.btn_maintenance_support;
      Button btnMaintenanceSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnMaintenanceSupport == null) {
        break missingId;
      }

      id = R.id.img_maintenance_logo;
      ImageView imgMaintenanceLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgMaintenanceLogo == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_message;
      TextView tvMaintenanceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceMessage == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_title;
      TextView tvMaintenanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException at this
      // cast, after every child was already found.
      return new PageMaintenanceBinding((RelativeLayout) rootView, btnMaintenanceExit,
          btnMaintenanceSupport, imgMaintenanceLogo, tvMaintenanceMessage, tvMaintenanceTitle);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
