/*
 * Binds the fragment_outreach_group layout: a FrameLayout root with a title bar, a scroll view,
 * about text, email and website text views, and a social media bar. In that bar each network has
 * an image view plus a RelativeLayout container. inflate builds the tree and passes its root to
 * bind, which looks up all fourteen children in alphabetical order of id name. The first failed
 * lookup ends the search and throws a NullPointerException naming that id. bind calls the
 * constructor only when every view is found.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class FragmentOutreachGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OikosTextView outreachGroupAboutContent;

  /**
   * The email and website controls are typed OikosTextView even though their names end in Button.
   */
  @NonNull
  public final OikosTextView outreachGroupEmailButton;

  /**
   * Each social network has two fields: this image view and a RelativeLayout whose id adds
   * _container. bind requires both.
   */
  @NonNull
  public final AppCompatImageView outreachGroupFacebookButton;

  @NonNull
  public final RelativeLayout outreachGroupFacebookButtonContainer;

  @NonNull
  public final AppCompatImageView outreachGroupInstagramButton;

  @NonNull
  public final RelativeLayout outreachGroupInstagramButtonContainer;

  @NonNull
  public final ScrollView outreachGroupScrollView;

  @NonNull
  public final LinearLayout outreachGroupSocialMediaBar;

  @NonNull
  public final OikosTextView outreachGroupSocialMediaTitle;

  @NonNull
  public final OikosTextView outreachGroupTitle;

  @NonNull
  public final LinearLayout outreachGroupTitleBar;

  @NonNull
  public final AppCompatImageView outreachGroupTwitterButton;

  @NonNull
  public final RelativeLayout outreachGroupTwitterButtonContainer;

  @NonNull
  public final OikosTextView outreachGroupWebsiteButton;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind. A swapped pair of
   * same-typed arguments, such as two OikosTextViews, would compile and bind the wrong view.
   */
  private FragmentOutreachGroupBinding(@NonNull FrameLayout rootView,
      @NonNull OikosTextView outreachGroupAboutContent,
      @NonNull OikosTextView outreachGroupEmailButton,
      @NonNull AppCompatImageView outreachGroupFacebookButton,
      @NonNull RelativeLayout outreachGroupFacebookButtonContainer,
      @NonNull AppCompatImageView outreachGroupInstagramButton,
      @NonNull RelativeLayout outreachGroupInstagramButtonContainer,
      @NonNull ScrollView outreachGroupScrollView,
      @NonNull LinearLayout outreachGroupSocialMediaBar,
      @NonNull OikosTextView outreachGroupSocialMediaTitle,
      @NonNull OikosTextView outreachGroupTitle, @NonNull LinearLayout outreachGroupTitleBar,
      @NonNull AppCompatImageView outreachGroupTwitterButton,
      @NonNull RelativeLayout outreachGroupTwitterButtonContainer,
      @NonNull OikosTextView outreachGroupWebsiteButton) {
    this.rootView = rootView;
    this.outreachGroupAboutContent = outreachGroupAboutContent;
    this.outreachGroupEmailButton = outreachGroupEmailButton;
    this.outreachGroupFacebookButton = outreachGroupFacebookButton;
    this.outreachGroupFacebookButtonContainer = outreachGroupFacebookButtonContainer;
    this.outreachGroupInstagramButton = outreachGroupInstagramButton;
    this.outreachGroupInstagramButtonContainer = outreachGroupInstagramButtonContainer;
    this.outreachGroupScrollView = outreachGroupScrollView;
    this.outreachGroupSocialMediaBar = outreachGroupSocialMediaBar;
    this.outreachGroupSocialMediaTitle = outreachGroupSocialMediaTitle;
    this.outreachGroupTitle = outreachGroupTitle;
    this.outreachGroupTitleBar = outreachGroupTitleBar;
    this.outreachGroupTwitterButton = outreachGroupTwitterButton;
    this.outreachGroupTwitterButtonContainer = outreachGroupTwitterButtonContainer;
    this.outreachGroupWebsiteButton = outreachGroupWebsiteButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind, within which every child field was found.
    return rootView;
  }

  @NonNull
  public static FragmentOutreachGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutreachGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent; attaching it by hand
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_outreach_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on any view already inflated from this layout, or on one with the same
   * ids and types below.
   */
  @NonNull
  public static FragmentOutreachGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id' for the error message.
    int id;
    missingId: {
      // Example: if the facebook image view is present but
      // outreach_group_facebook_button_container is missing, checks one to three pass, the fourth
      // breaks out, and the message names the container id.
      id = R.id.outreach_group_about_content;
      OikosTextView outreachGroupAboutContent = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupAboutContent == null) {
        break missingId;
      }

      id = R.id.outreach_group_email_button;
      OikosTextView outreachGroupEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupEmailButton == null) {
        break missingId;
      }

      id = R.id.outreach_group_facebook_button;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException rather than reaching the null check.
      AppCompatImageView outreachGroupFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupFacebookButton == null) {
        break missingId;
      }

      id = R.id.outreach_group_facebook_button_container;
      RelativeLayout outreachGroupFacebookButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupFacebookButtonContainer == null) {
        break missingId;
      }

      id = R.id.outreach_group_instagram_button;
      AppCompatImageView outreachGroupInstagramButton = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupInstagramButton == null) {
        break missingId;
      }

      id = R.id.outreach_group_instagram_button_container;
      RelativeLayout outreachGroupInstagramButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupInstagramButtonContainer == null) {
        break missingId;
      }

      id = R.id.outreach_group_scroll_view;
      ScrollView outreachGroupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupScrollView == null) {
        break missingId;
      }

      id = R.id.outreach_group_social_media_bar;
      LinearLayout outreachGroupSocialMediaBar = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupSocialMediaBar == null) {
        break missingId;
      }

      id = R.id.outreach_group_social_media_title;
      OikosTextView outreachGroupSocialMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupSocialMediaTitle == null) {
        break missingId;
      }

      id = R.id.outreach_group_title;
      OikosTextView outreachGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupTitle == null) {
        break missingId;
      }

      id = R.id.outreach_group_title_bar;
      // outreach_group_title sorts before outreach_group_title_bar, so a layout missing both
      // reports the title.
      LinearLayout outreachGroupTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupTitleBar == null) {
        break missingId;
      }

      id = R.id.outreach_group_twitter_button;
      AppCompatImageView outreachGroupTwitterButton = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupTwitterButton == null) {
        break missingId;
      }

      id = R.id.outreach_group_twitter_button_container;
      RelativeLayout outreachGroupTwitterButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupTwitterButtonContainer == null) {
        break missingId;
      }

      id = R.id.outreach_group_website_button;
      OikosTextView outreachGroupWebsiteButton = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupWebsiteButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout layout root; the same object is stored as rootView.
      return new FragmentOutreachGroupBinding((FrameLayout) rootView, outreachGroupAboutContent,
          outreachGroupEmailButton, outreachGroupFacebookButton,
          outreachGroupFacebookButtonContainer, outreachGroupInstagramButton,
          outreachGroupInstagramButtonContainer, outreachGroupScrollView, outreachGroupSocialMediaBar,
          outreachGroupSocialMediaTitle, outreachGroupTitle, outreachGroupTitleBar,
          outreachGroupTwitterButton, outreachGroupTwitterButtonContainer, outreachGroupWebsiteButton);
    }
    // Reached only by a break, so id holds the failed lookup; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
