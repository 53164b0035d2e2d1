/*
 * Binds the fragment_map layout: a RelativeLayout root holding a map fragment container, an
 * add-activity dialog and form, adoption save, undo and cancel controls, a group of navigation
 * buttons, a refresh progress bar and a zoom-in message. inflate creates the tree from the layout
 * and hands its root to bind. bind finds all fourteen children by id before it calls the private
 * constructor, so a binding never holds a null view. When a lookup fails, bind stops at once and
 * throws with that view's resource name; the later ids are not checked.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.AddActivityFormView;
import org.alvedex.oikosoutreach.ui.customviews.OikosButton;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as FragmentContainerView, a container for a fragment; the binding holds the container
   * only, not any fragment inside it.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final RelativeLayout mapAddActivityDialog;

  @NonNull
  public final AddActivityFormView mapAddActivityForm;

  @NonNull
  public final LinearLayout mapAdoptionButtonsContainer;

  /**
   * Typed OikosTextView, unlike the save and undo controls, which are OikosButton; the lookup in
   * bind casts to whatever type is declared here.
   */
  @NonNull
  public final OikosTextView mapAdoptionCancelButton;

  @NonNull
  public final OikosButton mapAdoptionSaveButton;

  @NonNull
  public final OikosButton mapAdoptionUndoButton;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout mapNavContainer;

  /**
   * The three navigation controls are FrameLayouts rather than button types, so listeners attach
   * to these layouts.
   */
  @NonNull
  public final FrameLayout mapNavLocationButton;

  @NonNull
  public final FrameLayout mapNavRefreshButton;

  @NonNull
  public final FrameLayout mapNavSearchButton;

  /**
   * A plain ProgressBar, unlike the OikosProgressBar used by the fullscreen progress layout.
   */
  @NonNull
  public final ProgressBar mapRefreshProgressBar;

  @NonNull
  public final LinearLayout mapZoomInMessage;

  /**
   * Stores views that bind has already found; no argument is checked again here.
   */
  private FragmentMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView map, @NonNull RelativeLayout mapAddActivityDialog,
      @NonNull AddActivityFormView mapAddActivityForm,
      @NonNull LinearLayout mapAdoptionButtonsContainer,
      @NonNull OikosTextView mapAdoptionCancelButton, @NonNull OikosButton mapAdoptionSaveButton,
      @NonNull OikosButton mapAdoptionUndoButton, @NonNull FrameLayout mapContainer,
      @NonNull LinearLayout mapNavContainer, @NonNull FrameLayout mapNavLocationButton,
      @NonNull FrameLayout mapNavRefreshButton, @NonNull FrameLayout mapNavSearchButton,
      @NonNull ProgressBar mapRefreshProgressBar, @NonNull LinearLayout mapZoomInMessage) {
    this.rootView = rootView;
    this.map = map;
    this.mapAddActivityDialog = mapAddActivityDialog;
    this.mapAddActivityForm = mapAddActivityForm;
    this.mapAdoptionButtonsContainer = mapAdoptionButtonsContainer;
    this.mapAdoptionCancelButton = mapAdoptionCancelButton;
    this.mapAdoptionSaveButton = mapAdoptionSaveButton;
    this.mapAdoptionUndoButton = mapAdoptionUndoButton;
    this.mapContainer = mapContainer;
    this.mapNavContainer = mapNavContainer;
    this.mapNavLocationButton = mapNavLocationButton;
    this.mapNavRefreshButton = mapNavRefreshButton;
    this.mapNavSearchButton = mapNavSearchButton;
    this.mapRefreshProgressBar = mapRefreshProgressBar;
    this.mapZoomInMessage = mapZoomInMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, inside which every other view field was found.
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent; attachToParent then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id' for the error message.
    int id;
    missingId: {
      // Checks run in alphabetical order of id name, with map first and map_zoom_in_message
      // fourteenth. If map_container and map_zoom_in_message are both absent, the eighth check
      // breaks out first and the message names map_container.
      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_add_activity_dialog;
      RelativeLayout mapAddActivityDialog = ViewBindings.findChildViewById(rootView, id);
      if (mapAddActivityDialog == null) {
        break missingId;
      }

      id = R.id.map_add_activity_form;
      // findChildViewById's result is cast to the declared type on assignment, so a view of
      // another class under this id throws ClassCastException instead of returning null.
      AddActivityFormView mapAddActivityForm = ViewBindings.findChildViewById(rootView, id);
      if (mapAddActivityForm == null) {
        break missingId;
      }

      id = R.id.map_adoption_buttons_container;
      LinearLayout mapAdoptionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapAdoptionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.map_adoption_cancel_button;
      OikosTextView mapAdoptionCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mapAdoptionCancelButton == null) {
        break missingId;
      }

      id = R.id.map_adoption_save_button;
      OikosButton mapAdoptionSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (mapAdoptionSaveButton == null) {
        break missingId;
      }

      id = R.id.map_adoption_undo_button;
      OikosButton mapAdoptionUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (mapAdoptionUndoButton == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_nav_container;
      LinearLayout mapNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapNavContainer == null) {
        break missingId;
      }

      id = R.id.map_nav_location_button;
      FrameLayout mapNavLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (mapNavLocationButton == null) {
        break missingId;
      }

      id = R.id.map_nav_refresh_button;
      FrameLayout mapNavRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (mapNavRefreshButton == null) {
        break missingId;
      }

      id = R.id.map_nav_search_button;
      FrameLayout mapNavSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (mapNavSearchButton == null) {
        break missingId;
      }

      id = R.id.map_refresh_progress_bar;
      ProgressBar mapRefreshProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mapRefreshProgressBar == null) {
        break missingId;
      }

      id = R.id.map_zoom_in_message;
      LinearLayout mapZoomInMessage = ViewBindings.findChildViewById(rootView, id);
      if (mapZoomInMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; the same object becomes
      // rootView.
      return new FragmentMapBinding((RelativeLayout) rootView, map, mapAddActivityDialog,
          mapAddActivityForm, mapAdoptionButtonsContainer, mapAdoptionCancelButton,
          mapAdoptionSaveButton, mapAdoptionUndoButton, mapContainer, mapNavContainer,
          mapNavLocationButton, mapNavRefreshButton, mapNavSearchButton, mapRefreshProgressBar,
          mapZoomInMessage);
    }
    // Reached only by a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
