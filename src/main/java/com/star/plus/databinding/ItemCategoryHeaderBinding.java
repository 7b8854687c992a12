/*
 * Binds the item_category_header layout to typed references for its count and title text views.
 * bind is the single place that resolves children, and both inflate overloads delegate to it. It
 * returns a binding only when both IDs are found beneath the LinearLayout root.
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

public final class ItemCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderCount;

  @NonNull
  public final TextView tvHeaderTitle;

  private ItemCategoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeaderCount, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderCount = tvHeaderCount;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so this method always gets the layout's root back. It is
    // attached afterwards only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // tvHeaderCount is looked up before tvHeaderTitle, so when both are missing the exception
    // names tvHeaderCount; id keeps the last value assigned before the break.
    missingId: {
      id = R.id.tvHeaderCount;
      TextView tvHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCount == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new ItemCategoryHeaderBinding((LinearLayout) rootView, tvHeaderCount, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
