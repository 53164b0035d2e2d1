/*
 * Binds the cell_adoption_management layout, a LinearLayout with title and date texts and edit and
 * delete controls, to typed fields. A caller inflates it either unattached or into a parent, and
 * both paths pass the new root to bind. bind finds all four children by ID before it builds the
 * instance. The root is cast to LinearLayout, so bind accepts only roots of that type.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class CellAdoptionManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OikosTextView userAdoptionAreaCellDateText;

  @NonNull
  public final FrameLayout userAdoptionAreaCellDeleteButton;

  @NonNull
  public final FrameLayout userAdoptionAreaCellEditButton;

  @NonNull
  public final OikosTextView userAdoptionAreaCellTitleText;

  /**
   * Private; only bind calls it, after confirming that every view is present.
   */
  private CellAdoptionManagementBinding(@NonNull LinearLayout rootView,
      @NonNull OikosTextView userAdoptionAreaCellDateText,
      @NonNull FrameLayout userAdoptionAreaCellDeleteButton,
      @NonNull FrameLayout userAdoptionAreaCellEditButton,
      @NonNull OikosTextView userAdoptionAreaCellTitleText) {
    this.rootView = rootView;
    this.userAdoptionAreaCellDateText = userAdoptionAreaCellDateText;
    this.userAdoptionAreaCellDeleteButton = userAdoptionAreaCellDeleteButton;
    this.userAdoptionAreaCellEditButton = userAdoptionAreaCellEditButton;
    this.userAdoptionAreaCellTitleText = userAdoptionAreaCellTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the returned root is not attached and the caller must add it to a
   * container.
   */
  @NonNull
  public static CellAdoptionManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching, so the parent only supplies layout params, then attaches by
   * addView when attachToParent is true; a true flag with a null parent fails at that call.
   */
  @NonNull
  public static CellAdoptionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_adoption_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAdoptionManagementBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The lookup order is date text, delete, edit, then title; with several views missing, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.user_adoption_area_cell_date_text;
      OikosTextView userAdoptionAreaCellDateText = ViewBindings.findChildViewById(rootView, id);
      if (userAdoptionAreaCellDateText == null) {
        break missingId;
      }

      id = R.id.user_adoption_area_cell_delete_button;
      FrameLayout userAdoptionAreaCellDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (userAdoptionAreaCellDeleteButton == null) {
        break missingId;
      }

      id = R.id.user_adoption_area_cell_edit_button;
      FrameLayout userAdoptionAreaCellEditButton = ViewBindings.findChildViewById(rootView, id);
      if (userAdoptionAreaCellEditButton == null) {
        break missingId;
      }

      id = R.id.user_adoption_area_cell_title_text;
      OikosTextView userAdoptionAreaCellTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userAdoptionAreaCellTitleText == null) {
        break missingId;
      }

      // A ClassCastException here means the root passed to bind was not a LinearLayout.
      return new CellAdoptionManagementBinding((LinearLayout) rootView,
          userAdoptionAreaCellDateText, userAdoptionAreaCellDeleteButton,
          userAdoptionAreaCellEditButton, userAdoptionAreaCellTitleText);
    }
    // Runs only after a break, while id is still set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
