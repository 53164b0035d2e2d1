/*
 * Wraps one inflated outreach-group row so callers reach its checkbox image and title text without
 * repeated view lookups. Both inflate overloads funnel into bind, which resolves the two children
 * by id and only then calls the private constructor, so a built instance holds non-null views. A
 * row layout missing either child fails at bind time, with the child's resource name in the
 * message.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class RecyclerViewItemOutreachGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView outreachGroupCheckbox;

  @NonNull
  public final OikosTextView outreachGroupTitle;

  private RecyclerViewItemOutreachGroupBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatImageView outreachGroupCheckbox,
      @NonNull final OikosTextView outreachGroupTitle) {
    this.rootView = rootView;
    this.outreachGroupCheckbox = outreachGroupCheckbox;
    this.outreachGroupTitle = outreachGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemOutreachGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemOutreachGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the view detached while still letting the parent supply layout params;
    // the addView below does the attaching, so a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.recycler_view_item_outreach_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemOutreachGroupBinding bind(@NonNull View rootView) {
    // Tracks the id of the child being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break from either check lands on the throw
    // below and names the child that was absent.
    missingId: {
      id = R.id.outreach_group_checkbox;
      AppCompatImageView outreachGroupCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupCheckbox == null) {
        break missingId;
      }

      id = R.id.outreach_group_title;
      OikosTextView outreachGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RecyclerViewItemOutreachGroupBinding((LinearLayout) rootView, outreachGroupCheckbox,
          outreachGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
