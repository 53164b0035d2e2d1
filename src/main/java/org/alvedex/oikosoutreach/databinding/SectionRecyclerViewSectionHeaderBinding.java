/*
 * Holds the inflated header of a sectioned list and exposes its single title view. Both inflate
 * overloads go through bind, which rejects a layout lacking the title by throwing with that id's
 * resource name, so the constructor only ever receives a present view.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class SectionRecyclerViewSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OikosTextView sectionHeaderTitle;

  private SectionRecyclerViewSectionHeaderBinding(@NonNull final LinearLayout rootView,
      @NonNull final OikosTextView sectionHeaderTitle) {
    this.rootView = rootView;
    this.sectionHeaderTitle = sectionHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionRecyclerViewSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionRecyclerViewSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent only supplies layout params; when
    // attachToParent is true it is added explicitly, and a null parent then throws.
    View root = inflater.inflate(R.layout.section_recycler_view_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionRecyclerViewSectionHeaderBinding bind(@NonNull View rootView) {
    OikosTextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.section_header_title);
    if (sectionHeaderTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.section_header_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, so a layout whose root is another type throws
    // ClassCastException here.
    return new SectionRecyclerViewSectionHeaderBinding((LinearLayout) rootView, sectionHeaderTitle);
  }
}
