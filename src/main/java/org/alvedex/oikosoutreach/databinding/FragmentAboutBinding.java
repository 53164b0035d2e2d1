/*
 * Binds the fragment_about layout, a FrameLayout root with eleven required children: five feature
 * texts, a features title, a content text, a privacy-policy button, a title, a title bar and a
 * version number. Both inflate overloads end in bind. bind looks up the children one after another
 * and throws on the first absent one, naming it by resource name. Only when all eleven are found
 * does the private constructor store them, so every public field of a returned binding is
 * non-null. The fields are final, so callers read them directly and cannot reassign them.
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
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final OikosTextView aboutAppFeature1;

    @NonNull
    public final OikosTextView aboutAppFeature2;

    @NonNull
    public final OikosTextView aboutAppFeature3;

    @NonNull
    public final OikosTextView aboutAppFeature4;

    @NonNull
    public final OikosTextView aboutAppFeature5;

    @NonNull
    public final OikosTextView aboutAppFeaturesTitle;

    @NonNull
    public final OikosTextView aboutContent;

    @NonNull
    public final OikosButton aboutPrivacyPolicyButton;

    @NonNull
    public final OikosTextView aboutTitle;

    /**
     * The only bound child that is a layout rather than a text view or button.
     */
    @NonNull
    public final LinearLayout aboutTitleBar;

    @NonNull
    public final OikosTextView aboutVersionNumber;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Argument order must match the call at the end of bind. Most arguments share the
     * OikosTextView type, so a swapped pair would still compile.
     */
    private FragmentAboutBinding(@NonNull FrameLayout rootView,
                                 @NonNull OikosTextView aboutAppFeature1,
                                 @NonNull OikosTextView aboutAppFeature2,
                                 @NonNull OikosTextView aboutAppFeature3,
                                 @NonNull OikosTextView aboutAppFeature4,
                                 @NonNull OikosTextView aboutAppFeature5,
                                 @NonNull OikosTextView aboutAppFeaturesTitle,
                                 @NonNull OikosTextView aboutContent,
                                 @NonNull OikosButton aboutPrivacyPolicyButton,
                                 @NonNull OikosTextView aboutTitle,
                                 @NonNull LinearLayout aboutTitleBar,
                                 @NonNull OikosTextView aboutVersionNumber) {
        this.rootView = rootView;
        this.aboutAppFeature1 = aboutAppFeature1;
        this.aboutAppFeature2 = aboutAppFeature2;
        this.aboutAppFeature3 = aboutAppFeature3;
        this.aboutAppFeature4 = aboutAppFeature4;
        this.aboutAppFeature5 = aboutAppFeature5;
        this.aboutAppFeaturesTitle = aboutAppFeaturesTitle;
        this.aboutContent = aboutContent;
        this.aboutPrivacyPolicyButton = aboutPrivacyPolicyButton;
        this.aboutTitle = aboutTitle;
        this.aboutTitleBar = aboutTitleBar;
        this.aboutVersionNumber = aboutVersionNumber;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives no parent, so the FrameLayout root gets no container layout parameters and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is always the FrameLayout, and bind can cast it.
        // Attaching is done by hand only when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, which is reported if it is missing.
        int id;
        missingId: {
            // Lookups run in field declaration order: the five features, then the features title,
            // content, privacy button, title, title bar and version number. For example, if
            // about_app_feature3 is missing, feature 4 and later are never searched and the error
            // names about_app_feature3.
            id = R.id.about_app_feature1;
            OikosTextView aboutAppFeature1 = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppFeature1 == null) {
                break missingId;
            }

            id = R.id.about_app_feature2;
            OikosTextView aboutAppFeature2 = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppFeature2 == null) {
                break missingId;
            }

            id = R.id.about_app_feature3;
            OikosTextView aboutAppFeature3 = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppFeature3 == null) {
                break missingId;
            }

            id = R.id.about_app_feature4;
            OikosTextView aboutAppFeature4 = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppFeature4 == null) {
                break missingId;
            }

            id = R.id.about_app_feature5;
            OikosTextView aboutAppFeature5 = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppFeature5 == null) {
                break missingId;
            }

            id = R.id.about_app_features_title;
            OikosTextView aboutAppFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
            if (aboutAppFeaturesTitle == null) {
                break missingId;
            }

            id = R.id.about_content;
            OikosTextView aboutContent = ViewBindings.findChildViewById(rootView, id);
            if (aboutContent == null) {
                break missingId;
            }

            id = R.id.about_privacy_policy_button;
            OikosButton aboutPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
            if (aboutPrivacyPolicyButton == null) {
                break missingId;
            }

            id = R.id.about_title;
            OikosTextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
            if (aboutTitle == null) {
                break missingId;
            }

            id = R.id.about_title_bar;
            // The expected type comes from the assignment target. A view with this id that is not
            // a LinearLayout throws ClassCastException instead of reaching the missing-id path.
            LinearLayout aboutTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (aboutTitleBar == null) {
                break missingId;
            }

            id = R.id.about_version_number;
            OikosTextView aboutVersionNumber = ViewBindings.findChildViewById(rootView, id);
            if (aboutVersionNumber == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of another type fails here even when all
            // eleven children exist.
            return new FragmentAboutBinding((FrameLayout) rootView, aboutAppFeature1, aboutAppFeature2,
                    aboutAppFeature3, aboutAppFeature4, aboutAppFeature5, aboutAppFeaturesTitle, aboutContent,
                    aboutPrivacyPolicyButton, aboutTitle, aboutTitleBar, aboutVersionNumber);
        }
        // Runs only after a break. getResourceName gives a name of the form package:type/entry,
        // e.g. ending in id/about_version_number when only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
