/*
 * Binds the activity_outreach_group_list_recycler_view layout: a LinearLayout root holding a
 * RecyclerView, a show-more text view and the RelativeLayout that contains it. inflate always
 * finishes in bind, which resolves the three children in order and either returns the binding or
 * throws NullPointerException naming the first absent id. Callers reach the three children through
 * public final fields set once in the constructor.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class ActivityOutreachGroupListRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView outreachGroupListRecyclerView;

  @NonNull
  public final OikosTextView outreachGroupListShowMoreButton;

  @NonNull
  public final RelativeLayout outreachGroupListShowMoreButtonContainer;

  private ActivityOutreachGroupListRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView outreachGroupListRecyclerView,
      @NonNull OikosTextView outreachGroupListShowMoreButton,
      @NonNull RelativeLayout outreachGroupListShowMoreButtonContainer) {
    this.rootView = rootView;
    this.outreachGroupListRecyclerView = outreachGroupListRecyclerView;
    this.outreachGroupListShowMoreButton = outreachGroupListShowMoreButton;
    this.outreachGroupListShowMoreButtonContainer = outreachGroupListShowMoreButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutreachGroupListRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutreachGroupListRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so root is the layout's own top view; attaching afterwards
    // requires a non-null parent, since parent.addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_outreach_group_list_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutreachGroupListRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that breaking out leaves id on the failed view; if
    // the button and its container are both missing, only outreach_group_list_show_more_button is
    // reported because it is checked first.
    missingId: {
      id = R.id.outreach_group_list_recycler_view;
      RecyclerView outreachGroupListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupListRecyclerView == null) {
        break missingId;
      }

      id = R.id.outreach_group_list_show_more_button;
      OikosTextView outreachGroupListShowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupListShowMoreButton == null) {
        break missingId;
      }

      id = R.id.outreach_group_list_show_more_button_container;
      // The container is looked up on its own rather than through the button it holds, so the
      // binding succeeds as long as both ids exist somewhere under the root.
      RelativeLayout outreachGroupListShowMoreButtonContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupListShowMoreButtonContainer == null) {
        break missingId;
      }

      return new ActivityOutreachGroupListRecyclerViewBinding((LinearLayout) rootView,
          outreachGroupListRecyclerView, outreachGroupListShowMoreButton,
          outreachGroupListShowMoreButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
