/*
 * Binds the dialog_ios27_selection layout to typed references for its close button, icon frame and
 * image, item container, title and subtitle. Both inflate overloads end in bind, and an already
 * inflated tree can also be passed to bind directly. bind resolves each child by ID and builds the
 * instance only when all six are found. The references are final and set once in the private
 * constructor, so a binding stays tied to one view tree.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

public final class DialogIos27SelectionBinding implements ViewBinding {
  /**
   * Top-level view of the layout and the value of getRoot. bind casts the given root to
   * LinearLayout, so a tree with another root class throws ClassCastException once every child has
   * been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSheetClose;

  @NonNull
  public final FrameLayout containerSheetIcon;

  @NonNull
  public final ImageView ivSheetIcon;

  @NonNull
  public final LinearLayout layoutSheetItems;

  @NonNull
  public final TextView tvSheetSubtitle;

  @NonNull
  public final TextView tvSheetTitle;

  private DialogIos27SelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSheetClose, @NonNull FrameLayout containerSheetIcon,
      @NonNull ImageView ivSheetIcon, @NonNull LinearLayout layoutSheetItems,
      @NonNull TextView tvSheetSubtitle, @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.btnSheetClose = btnSheetClose;
    this.containerSheetIcon = containerSheetIcon;
    this.ivSheetIcon = ivSheetIcon;
    this.layoutSheetItems = layoutSheetItems;
    this.tvSheetSubtitle = tvSheetSubtitle;
    this.tvSheetTitle = tvSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no layout params are generated for the root from its XML layout_
   * attributes.
   */
  @NonNull
  public static DialogIos27SelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params for the root.
   * When attachToParent is true the root is added afterwards with addView, so parent must then be
   * non-null.
   */
  @NonNull
  public static DialogIos27SelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ios27_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIos27SelectionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // absent view. If ivSheetIcon is missing, the later item, subtitle and title lookups never
    // run.
    missingId: {
      id = R.id.btnSheetClose;
      ImageButton btnSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSheetClose == null) {
        break missingId;
      }

      id = R.id.containerSheetIcon;
      FrameLayout containerSheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerSheetIcon == null) {
        break missingId;
      }

      id = R.id.ivSheetIcon;
      ImageView ivSheetIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSheetIcon == null) {
        break missingId;
      }

      id = R.id.layoutSheetItems;
      LinearLayout layoutSheetItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutSheetItems == null) {
        break missingId;
      }

      id = R.id.tvSheetSubtitle;
      TextView tvSheetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      return new DialogIos27SelectionBinding((LinearLayout) rootView, btnSheetClose,
          containerSheetIcon, ivSheetIcon, layoutSheetItems, tvSheetSubtitle, tvSheetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
