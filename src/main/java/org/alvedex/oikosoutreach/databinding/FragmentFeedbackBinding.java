/*
 * Binds the fragment_feedback layout: a FrameLayout root holding a title bar, a header title, a
 * multiline text field and a submit button. inflate creates the views and passes the root to bind.
 * bind looks up the four children by id and builds the binding only when all are found. If one is
 * missing, bind throws a NullPointerException naming that id, so dropping or renaming an id in the
 * layout fails at bind time rather than when a field is used later.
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
import org.alvedex.oikosoutreach.ui.customviews.OikosButton;
import org.alvedex.oikosoutreach.ui.customviews.OikosMultilineEditText;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OikosMultilineEditText feedbackContentEditText;

  @NonNull
  public final OikosTextView feedbackHeaderTitle;

  @NonNull
  public final OikosButton feedbackSubmitButton;

  @NonNull
  public final LinearLayout feedbackTitleBar;

  private FragmentFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull OikosMultilineEditText feedbackContentEditText,
      @NonNull OikosTextView feedbackHeaderTitle, @NonNull OikosButton feedbackSubmitButton,
      @NonNull LinearLayout feedbackTitleBar) {
    this.rootView = rootView;
    this.feedbackContentEditText = feedbackContentEditText;
    this.feedbackHeaderTitle = feedbackHeaderTitle;
    this.feedbackSubmitButton = feedbackSubmitButton;
    this.feedbackTitleBar = feedbackTitleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.feedback_content_edit_text;
      // Lookups run in alphabetical order of id name, so if several views are missing only the
      // first in that order is reported.
      OikosMultilineEditText feedbackContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContentEditText == null) {
        break missingId;
      }

      id = R.id.feedback_header_title;
      OikosTextView feedbackHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHeaderTitle == null) {
        break missingId;
      }

      id = R.id.feedback_submit_button;
      OikosButton feedbackSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmitButton == null) {
        break missingId;
      }

      id = R.id.feedback_title_bar;
      LinearLayout feedbackTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitleBar == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the cast throws ClassCastException if the layout root is
      // not a FrameLayout.
      return new FragmentFeedbackBinding((FrameLayout) rootView, feedbackContentEditText,
          feedbackHeaderTitle, feedbackSubmitButton, feedbackTitleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
