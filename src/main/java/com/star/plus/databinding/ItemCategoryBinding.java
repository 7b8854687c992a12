/*
 * Binds the item_category layout, rooted at a CardView, to typed references for its logo image,
 * inner container and name text. Inflation and direct binding both go through bind, which requires
 * all three children. If any is missing, bind throws with the resource name of the first missing
 * ID. getRoot returns the CardView, a narrower type than the View declared by the ViewBinding
 * interface.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCatLogo;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView tvCatName;

  private ItemCategoryBinding(@NonNull CardView rootView, @NonNull ImageView ivCatLogo,
      @NonNull LinearLayout layoutContainer, @NonNull TextView tvCatName) {
    this.rootView = rootView;
    this.ivCatLogo = ivCatLogo;
    this.layoutContainer = layoutContainer;
    this.tvCatName = tvCatName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching lets the root take layout params from parent. Passing
    // attachToParent true adds the root at once and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // If ivCatLogo is missing, the block breaks at the first step with id holding R.id.ivCatLogo,
    // and layoutContainer and tvCatName are never searched.
    missingId: {
      id = R.id.ivCatLogo;
      ImageView ivCatLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCatLogo == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      TextView tvCatName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatName == null) {
        break missingId;
      }

      return new ItemCategoryBinding((CardView) rootView, ivCatLogo, layoutContainer, tvCatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
