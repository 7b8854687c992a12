/*
 * Gives typed access to a selection row whose root is a LinearLayout holding a check icon and a
 * title text view. Either inflate overload builds the view tree from the layout resource and
 * passes its root to bind. bind looks up each child by id and either returns a binding or throws
 * naming the first id it could not find.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

/**
 * The constructor is private and bind is its only caller, so every field of an instance points at
 * a view that existed when bind ran.
 */
public final class ItemIos27SelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemCheck;

  @NonNull
  public final LinearLayout rootItemContainer;

  @NonNull
  public final TextView tvItemTitle;

  private ItemIos27SelectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemCheck,
      @NonNull LinearLayout rootItemContainer, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.ivItemCheck = ivItemCheck;
    this.rootItemContainer = rootItemContainer;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIos27SelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIos27SelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent, while
    // false leaves the root detached so adding it stays under the caller's flag; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ios27_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIos27SelectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.ivItemCheck;
      ImageView ivItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCheck == null) {
        break missingId;
      }

      // The container is the root view itself, so rootItemContainer and getRoot() are the same
      // object; a root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      LinearLayout rootItemContainer = (LinearLayout) rootView;

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      return new ItemIos27SelectionBinding((LinearLayout) rootView, ivItemCheck,
          rootItemContainer, tvItemTitle);
    }
    // id still holds the last id tried: if ivItemCheck was found but tvItemTitle was not, the
    // message names the title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
