/*
 * Gives typed access to the views of an outreach-record info window: a header, a close button, a
 * title, and label and value text views for location, materials, prayer and quantity reached.
 * inflate builds the view tree from the layout and passes it to bind. bind looks up each required
 * child by ID and throws at the first one absent; otherwise it hands all of them, with the root
 * LinearLayout, to the private constructor. The fields are public and final and set once, so a
 * binding either holds every view or is never created.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class MapInfoWindowOutreachRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentHeader;

  @NonNull
  public final AppCompatImageView infoWindowCloseButton;

  @NonNull
  public final OikosTextView mapInfoWindowLocationValue;

  @NonNull
  public final OikosTextView mapInfoWindowMaterialsDistributedValue;

  @NonNull
  public final OikosTextView mapInfoWindowPrayerValue;

  @NonNull
  public final OikosTextView mapInfoWindowQuantityReachedLabel;

  @NonNull
  public final OikosTextView mapInfoWindowQuantityReachedValue;

  @NonNull
  public final OikosTextView mapInfoWindowTitle;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private MapInfoWindowOutreachRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout fragmentHeader, @NonNull AppCompatImageView infoWindowCloseButton,
      @NonNull OikosTextView mapInfoWindowLocationValue,
      @NonNull OikosTextView mapInfoWindowMaterialsDistributedValue,
      @NonNull OikosTextView mapInfoWindowPrayerValue,
      @NonNull OikosTextView mapInfoWindowQuantityReachedLabel,
      @NonNull OikosTextView mapInfoWindowQuantityReachedValue,
      @NonNull OikosTextView mapInfoWindowTitle) {
    this.rootView = rootView;
    this.fragmentHeader = fragmentHeader;
    this.infoWindowCloseButton = infoWindowCloseButton;
    this.mapInfoWindowLocationValue = mapInfoWindowLocationValue;
    this.mapInfoWindowMaterialsDistributedValue = mapInfoWindowMaterialsDistributedValue;
    this.mapInfoWindowPrayerValue = mapInfoWindowPrayerValue;
    this.mapInfoWindowQuantityReachedLabel = mapInfoWindowQuantityReachedLabel;
    this.mapInfoWindowQuantityReachedValue = mapInfoWindowQuantityReachedValue;
    this.mapInfoWindowTitle = mapInfoWindowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapInfoWindowOutreachRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInfoWindowOutreachRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater read layout parameters from the
    // parent without adding the view; addView below does the attaching when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.map_info_window_outreach_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so when several views are missing only the earliest in that
   * order is reported; for example, if both the close button and the title are absent, the error
   * names info_window_close_button.
   */
  @NonNull
  public static MapInfoWindowOutreachRecordBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the first view that was not found.
    int id;
    // Labelled block: break missingId skips the return and falls through to the throw, so no flag
    // or nested ifs are needed.
    missingId: {
      id = R.id.fragment_header;
      ConstraintLayout fragmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHeader == null) {
        break missingId;
      }

      id = R.id.info_window_close_button;
      AppCompatImageView infoWindowCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowCloseButton == null) {
        break missingId;
      }

      id = R.id.map_info_window_location_value;
      OikosTextView mapInfoWindowLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (mapInfoWindowLocationValue == null) {
        break missingId;
      }

      id = R.id.map_info_window_materials_distributed_value;
      OikosTextView mapInfoWindowMaterialsDistributedValue = ViewBindings.findChildViewById(rootView, id);
      if (mapInfoWindowMaterialsDistributedValue == null) {
        break missingId;
      }

      id = R.id.map_info_window_prayer_value;
      OikosTextView mapInfoWindowPrayerValue = ViewBindings.findChildViewById(rootView, id);
      if (mapInfoWindowPrayerValue == null) {
        break missingId;
      }

      id = R.id.map_info_window_quantity_reached_label;
      OikosTextView mapInfoWindowQuantityReachedLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapInfoWindowQuantityReachedLabel == null) {
        break missingId;
      }

      id = R.id.map_info_window_quantity_reached_value;
      OikosTextView mapInfoWindowQuantityReachedValue = ViewBindings.findChildViewById(rootView, id);
      if (mapInfoWindowQuantityReachedValue == null) {
        break missingId;
      }

      id = R.id.map_info_window_title;
      OikosTextView mapInfoWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapInfoWindowTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MapInfoWindowOutreachRecordBinding((LinearLayout) rootView, fragmentHeader,
          infoWindowCloseButton, mapInfoWindowLocationValue, mapInfoWindowMaterialsDistributedValue,
          mapInfoWindowPrayerValue, mapInfoWindowQuantityReachedLabel,
          mapInfoWindowQuantityReachedValue, mapInfoWindowTitle);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null was dereferenced, so a missing required
    // view fails here instead of yielding a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
