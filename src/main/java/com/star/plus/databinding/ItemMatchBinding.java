/*
 * Binds the match card layout, rooted at a CardView, to typed fields for two logos, two team
 * names, league, time and status text views, an inner LinearLayout and a RecyclerView. inflate
 * builds the tree from the layout resource and hands the root to bind. bind resolves nine children
 * in a fixed order and either constructs the binding or throws with the first id it could not
 * find. The binding only holds references and sets no text, images or list content.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

/**
 * Instances come only from bind through the private constructor, so each public field refers to a
 * view found under the root at bind time and never changes afterwards.
 */
public final class ItemMatchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAwayLogo;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final LinearLayout mainMatchLayout;

  @NonNull
  public final RecyclerView rvServersMatch;

  @NonNull
  public final TextView tvAwayName;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvLeague;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final TextView tvStatus;

  private ItemMatchBinding(@NonNull CardView rootView, @NonNull ImageView ivAwayLogo,
      @NonNull ImageView ivHomeLogo, @NonNull LinearLayout mainMatchLayout,
      @NonNull RecyclerView rvServersMatch, @NonNull TextView tvAwayName,
      @NonNull TextView tvHomeName, @NonNull TextView tvLeague, @NonNull TextView tvMatchTime,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivAwayLogo = ivAwayLogo;
    this.ivHomeLogo = ivHomeLogo;
    this.mainMatchLayout = mainMatchLayout;
    this.rvServersMatch = rvServersMatch;
    this.tvAwayName = tvAwayName;
    this.tvHomeName = tvHomeName;
    this.tvLeague = tvLeague;
    this.tvMatchTime = tvMatchTime;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the card is inflated without layout params from any container and
    // is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forwarded as false and handled below, so the view is added at most once; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Lookups run top to bottom and stop at the first null, so with both tvLeague and tvStatus
    // absent only tvLeague is reported, because its check comes first.
    missingId: {
      id = R.id.ivAwayLogo;
      ImageView ivAwayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAwayLogo == null) {
        break missingId;
      }

      id = R.id.ivHomeLogo;
      ImageView ivHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.mainMatchLayout;
      LinearLayout mainMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMatchLayout == null) {
        break missingId;
      }

      id = R.id.rvServersMatch;
      // The RecyclerView is captured as found; nothing in this binding gives it an adapter or
      // items.
      RecyclerView rvServersMatch = ViewBindings.findChildViewById(rootView, id);
      if (rvServersMatch == null) {
        break missingId;
      }

      id = R.id.tvAwayName;
      TextView tvAwayName = ViewBindings.findChildViewById(rootView, id);
      if (tvAwayName == null) {
        break missingId;
      }

      id = R.id.tvHomeName;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tvLeague;
      TextView tvLeague = ViewBindings.findChildViewById(rootView, id);
      if (tvLeague == null) {
        break missingId;
      }

      id = R.id.tvMatchTime;
      TextView tvMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ItemMatchBinding((CardView) rootView, ivAwayLogo, ivHomeLogo, mainMatchLayout,
          rvServersMatch, tvAwayName, tvHomeName, tvLeague, tvMatchTime, tvStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
