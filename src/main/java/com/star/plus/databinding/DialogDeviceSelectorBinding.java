/*
 * Gives the device selector dialog typed references to the five child views of the
 * dialog_device_selector layout, plus its RelativeLayout root. inflate builds the tree and passes
 * it to bind. bind resolves each view by id and then calls the private constructor, or throws
 * naming the first view it could not find. getRoot returns the root, ready to be placed in a
 * dialog.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

public final class DialogDeviceSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardDeviceMobile;

  @NonNull
  public final LinearLayout cardDeviceTv;

  @NonNull
  public final CheckBox cbRememberDeviceChoice;

  @NonNull
  public final ImageView imgCheckMobile;

  @NonNull
  public final ImageView imgCheckTv;

  private DialogDeviceSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardDeviceMobile, @NonNull LinearLayout cardDeviceTv,
      @NonNull CheckBox cbRememberDeviceChoice, @NonNull ImageView imgCheckMobile,
      @NonNull ImageView imgCheckTv) {
    this.rootView = rootView;
    this.cardDeviceMobile = cardDeviceMobile;
    this.cardDeviceTv = cardDeviceTv;
    this.cbRememberDeviceChoice = cbRememberDeviceChoice;
    this.imgCheckMobile = imgCheckMobile;
    this.imgCheckTv = imgCheckTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses the parent only for layout params. Attaching happens afterwards with addView,
   * and attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogDeviceSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_device_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the five ids in the order written. For example, if both cardDeviceTv and imgCheckTv are
   * absent, the search stops at cardDeviceTv, so only that name appears in the error.
   */
  @NonNull
  public static DialogDeviceSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cardDeviceMobile;
      LinearLayout cardDeviceMobile = ViewBindings.findChildViewById(rootView, id);
      if (cardDeviceMobile == null) {
        break missingId;
      }

      id = R.id.cardDeviceTv;
      LinearLayout cardDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (cardDeviceTv == null) {
        break missingId;
      }

      id = R.id.cbRememberDeviceChoice;
      CheckBox cbRememberDeviceChoice = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberDeviceChoice == null) {
        break missingId;
      }

      id = R.id.imgCheckMobile;
      ImageView imgCheckMobile = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckMobile == null) {
        break missingId;
      }

      id = R.id.imgCheckTv;
      ImageView imgCheckTv = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckTv == null) {
        break missingId;
      }

      // Both casts of rootView happen only here, after all five lookups, so a root of the wrong
      // class surfaces as ClassCastException, not as a missing view.
      return new DialogDeviceSelectorBinding((RelativeLayout) rootView, cardDeviceMobile,
          cardDeviceTv, cbRememberDeviceChoice, imgCheckMobile, imgCheckTv);
    }
    // The id variable still holds the lookup that failed; getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
