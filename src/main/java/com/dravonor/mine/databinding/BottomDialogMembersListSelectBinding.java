/*
 * Binds the members-list bottom dialog layout: inflate builds the view tree, and bind looks up the
 * list, title and cancel text, throwing a NullPointerException naming the first required id not
 * found.
 */
package com.dravonor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravonor.iot.test.R;

public final class BottomDialogMembersListSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cancelText;

  private BottomDialogMembersListSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentList, @NonNull TextView title, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.title = title;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogMembersListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogMembersListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and only then added, so bind runs the same way either
    // way; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_dialog_members_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogMembersListSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // A break leaves the block before the constructor, so control reaches the error below only
    // when a lookup failed, with id still set to that view.
    missingId: {
      id = R.id.contentList;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Lookup order sets which id is reported: if title and tv_cancel are both absent, the
      // message names title.
      id = R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new BottomDialogMembersListSelectBinding((LinearLayout) rootView, contentList, title,
          cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
