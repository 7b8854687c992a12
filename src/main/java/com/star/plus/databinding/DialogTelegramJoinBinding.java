/*
 * Binds the dialog_telegram_join layout to typed references for its two buttons and the
 * do-not-show-again checkbox. Whether created through inflate or by passing an existing tree to
 * bind, the instance exists only after bind has found all three children. Otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.star.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.star.plus.R;

public final class DialogTelegramJoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogJoinTelegram;

  @NonNull
  public final Button btnDialogLater;

  @NonNull
  public final CheckBox cbDoNotShowAgain;

  private DialogTelegramJoinBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDialogJoinTelegram, @NonNull Button btnDialogLater,
      @NonNull CheckBox cbDoNotShowAgain) {
    this.rootView = rootView;
    this.btnDialogJoinTelegram = btnDialogJoinTelegram;
    this.btnDialogLater = btnDialogLater;
    this.cbDoNotShowAgain = cbDoNotShowAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTelegramJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTelegramJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_telegram_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTelegramJoinBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order. If both btnDialogLater and cbDoNotShowAgain are absent, only
    // btnDialogLater is reported, because the break happens at the first null.
    missingId: {
      id = R.id.btnDialogJoinTelegram;
      Button btnDialogJoinTelegram = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogJoinTelegram == null) {
        break missingId;
      }

      id = R.id.btnDialogLater;
      Button btnDialogLater = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLater == null) {
        break missingId;
      }

      id = R.id.cbDoNotShowAgain;
      CheckBox cbDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDoNotShowAgain == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new DialogTelegramJoinBinding((RelativeLayout) rootView, btnDialogJoinTelegram,
          btnDialogLater, cbDoNotShowAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
