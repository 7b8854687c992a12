/*
 * Binds the dialog_server_select layout to typed references for its options container and its
 * title and subtitle text views. The inflate overloads build the view tree and pass it to bind.
 * bind finds the three children beneath the root and constructs the binding, or throws with the
 * resource name of the first one missing.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

public final class DialogServerSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutOptionsContainer;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogServerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutOptionsContainer, @NonNull TextView tvDialogSubtitle,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.layoutOptionsContainer = layoutOptionsContainer;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here so the inflater returns the layout's own root rather
    // than the parent. Attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_server_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.layoutOptionsContainer;
      LinearLayout layoutOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionsContainer == null) {
        break missingId;
      }

      id = R.id.tvDialogSubtitle;
      TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new DialogServerSelectBinding((LinearLayout) rootView, layoutOptionsContainer,
          tvDialogSubtitle, tvDialogTitle);
    }
    // Only reached via break. getResourceName turns the int ID into its full resource name, so a
    // missing tvDialogTitle is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
