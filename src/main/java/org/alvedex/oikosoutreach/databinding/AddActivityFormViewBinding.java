/*
 * Binds the add_activity_form_view layout to typed references, so callers can reach its thirteen
 * named child views without repeated lookups. The static inflate methods build the view tree from
 * the layout and hand its root to bind. bind finds every child by resource ID in a fixed order and
 * calls the private constructor only after all thirteen are found, so a binding never holds a
 * missing view. The root must be a LinearLayout, since bind casts it, and an instance holds
 * nothing but these references.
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
import org.alvedex.oikosoutreach.ui.customviews.OikosButton;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextInputEditText;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;
import org.alvedex.oikosoutreach.ui.customviews.OutreachRecordControlDataButton;

public final class AddActivityFormViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the interface's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OikosTextInputEditText addActivityBibleQuantityInput;

  @NonNull
  public final LinearLayout addActivityEvangelismForm;

  @NonNull
  public final OikosTextInputEditText addActivityLiteratureQuantityInput;

  /**
   * The two location options share one custom button class with the two type buttons further down,
   * so only the field name tells these four apart.
   */
  @NonNull
  public final OutreachRecordControlDataButton addActivityLocationOption1;

  @NonNull
  public final OutreachRecordControlDataButton addActivityLocationOption2;

  @NonNull
  public final OikosTextView addActivityOfflineActivitySavedTextview;

  @NonNull
  public final OikosTextView addActivityOfflineCoordinatesTextview;

  @NonNull
  public final LinearLayout addActivityOfflineSection;

  @NonNull
  public final OikosTextInputEditText addActivityQuantityReachedInput;

  @NonNull
  public final OikosTextView addActivityQuantityReachedLabel;

  @NonNull
  public final OikosButton addActivitySaveButton;

  @NonNull
  public final OutreachRecordControlDataButton addActivityTypeEvangelismButton;

  @NonNull
  public final OutreachRecordControlDataButton addActivityTypePrayerButton;

  private AddActivityFormViewBinding(@NonNull LinearLayout rootView,
      @NonNull OikosTextInputEditText addActivityBibleQuantityInput,
      @NonNull LinearLayout addActivityEvangelismForm,
      @NonNull OikosTextInputEditText addActivityLiteratureQuantityInput,
      @NonNull OutreachRecordControlDataButton addActivityLocationOption1,
      @NonNull OutreachRecordControlDataButton addActivityLocationOption2,
      @NonNull OikosTextView addActivityOfflineActivitySavedTextview,
      @NonNull OikosTextView addActivityOfflineCoordinatesTextview,
      @NonNull LinearLayout addActivityOfflineSection,
      @NonNull OikosTextInputEditText addActivityQuantityReachedInput,
      @NonNull OikosTextView addActivityQuantityReachedLabel,
      @NonNull OikosButton addActivitySaveButton,
      @NonNull OutreachRecordControlDataButton addActivityTypeEvangelismButton,
      @NonNull OutreachRecordControlDataButton addActivityTypePrayerButton) {
    this.rootView = rootView;
    this.addActivityBibleQuantityInput = addActivityBibleQuantityInput;
    this.addActivityEvangelismForm = addActivityEvangelismForm;
    this.addActivityLiteratureQuantityInput = addActivityLiteratureQuantityInput;
    this.addActivityLocationOption1 = addActivityLocationOption1;
    this.addActivityLocationOption2 = addActivityLocationOption2;
    this.addActivityOfflineActivitySavedTextview = addActivityOfflineActivitySavedTextview;
    this.addActivityOfflineCoordinatesTextview = addActivityOfflineCoordinatesTextview;
    this.addActivityOfflineSection = addActivityOfflineSection;
    this.addActivityQuantityReachedInput = addActivityQuantityReachedInput;
    this.addActivityQuantityReachedLabel = addActivityQuantityReachedLabel;
    this.addActivitySaveButton = addActivitySaveButton;
    this.addActivityTypeEvangelismButton = addActivityTypeEvangelismButton;
    this.addActivityTypePrayerButton = addActivityTypePrayerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is not attached to anything and the
   * caller must add it to a container itself.
   */
  @NonNull
  public static AddActivityFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so the parent only supplies layout params, then
   * attaches with addView when asked; attachToParent true therefore needs a non-null parent,
   * because addView is called on it.
   */
  @NonNull
  public static AddActivityFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_activity_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is given the inflated root itself, not the parent, so the lookups search only this
    // layout's views.
    return bind(root);
  }

  @NonNull
  public static AddActivityFormViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labelled block replaces nested ifs: its return is reached only when all thirteen lookups
    // succeed, and any break skips straight to the error path after the block.
    missingId: {
      id = R.id.add_activity_bible_quantity_input;
      OikosTextInputEditText addActivityBibleQuantityInput = ViewBindings.findChildViewById(rootView, id);
      if (addActivityBibleQuantityInput == null) {
        break missingId;
      }

      id = R.id.add_activity_evangelism_form;
      LinearLayout addActivityEvangelismForm = ViewBindings.findChildViewById(rootView, id);
      if (addActivityEvangelismForm == null) {
        break missingId;
      }

      id = R.id.add_activity_literature_quantity_input;
      OikosTextInputEditText addActivityLiteratureQuantityInput = ViewBindings.findChildViewById(rootView, id);
      if (addActivityLiteratureQuantityInput == null) {
        break missingId;
      }

      id = R.id.add_activity_location_option1;
      OutreachRecordControlDataButton addActivityLocationOption1 = ViewBindings.findChildViewById(rootView, id);
      if (addActivityLocationOption1 == null) {
        break missingId;
      }

      id = R.id.add_activity_location_option2;
      OutreachRecordControlDataButton addActivityLocationOption2 = ViewBindings.findChildViewById(rootView, id);
      if (addActivityLocationOption2 == null) {
        break missingId;
      }

      id = R.id.add_activity_offline_activity_saved_textview;
      OikosTextView addActivityOfflineActivitySavedTextview = ViewBindings.findChildViewById(rootView, id);
      if (addActivityOfflineActivitySavedTextview == null) {
        break missingId;
      }

      id = R.id.add_activity_offline_coordinates_textview;
      OikosTextView addActivityOfflineCoordinatesTextview = ViewBindings.findChildViewById(rootView, id);
      if (addActivityOfflineCoordinatesTextview == null) {
        break missingId;
      }

      id = R.id.add_activity_offline_section;
      LinearLayout addActivityOfflineSection = ViewBindings.findChildViewById(rootView, id);
      if (addActivityOfflineSection == null) {
        break missingId;
      }

      id = R.id.add_activity_quantity_reached_input;
      OikosTextInputEditText addActivityQuantityReachedInput = ViewBindings.findChildViewById(rootView, id);
      if (addActivityQuantityReachedInput == null) {
        break missingId;
      }

      id = R.id.add_activity_quantity_reached_label;
      OikosTextView addActivityQuantityReachedLabel = ViewBindings.findChildViewById(rootView, id);
      if (addActivityQuantityReachedLabel == null) {
        break missingId;
      }

      id = R.id.add_activity_save_button;
      OikosButton addActivitySaveButton = ViewBindings.findChildViewById(rootView, id);
      if (addActivitySaveButton == null) {
        break missingId;
      }

      id = R.id.add_activity_type_evangelism_button;
      OutreachRecordControlDataButton addActivityTypeEvangelismButton = ViewBindings.findChildViewById(rootView, id);
      if (addActivityTypeEvangelismButton == null) {
        break missingId;
      }

      // Last lookup; if several views are missing, the error names whichever comes earliest in
      // this sequence, not this one.
      id = R.id.add_activity_type_prayer_button;
      OutreachRecordControlDataButton addActivityTypePrayerButton = ViewBindings.findChildViewById(rootView, id);
      if (addActivityTypePrayerButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a root that is not a LinearLayout,
      // such as the root of a different layout.
      return new AddActivityFormViewBinding((LinearLayout) rootView, addActivityBibleQuantityInput,
          addActivityEvangelismForm, addActivityLiteratureQuantityInput,
          addActivityLocationOption1, addActivityLocationOption2,
          addActivityOfflineActivitySavedTextview, addActivityOfflineCoordinatesTextview,
          addActivityOfflineSection, addActivityQuantityReachedInput,
          addActivityQuantityReachedLabel, addActivitySaveButton, addActivityTypeEvangelismButton,
          addActivityTypePrayerButton);
    }
    // Reached only after a break, while id still holds the ID whose lookup returned null; e.g. a
    // missing add_activity_offline_section leaves id at that value, and getResourceName turns it
    // into its "package:id/add_activity_offline_section" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller gets either a complete binding or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
