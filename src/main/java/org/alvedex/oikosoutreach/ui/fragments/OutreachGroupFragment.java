/*
 * Shows the details of the outreach the user has selected: a title built from a remote-config
 * template, the detailed description, and website, email and social-media buttons that appear only
 * when the outreach has a non-empty value for them. A UserWithOutreaches LiveData observed from
 * onCreate puts the selected outreach into mUserSelectedOutreach, and refreshOutreachInfoViews and
 * setupButtons rebuild the views from that field. onCreateView runs both as well, so a view
 * created after a selection has already arrived is filled from the cached outreach. Button clicks
 * hand the stored link or address to IntentLaunchUtil.
 */
package org.alvedex.oikosoutreach.ui.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.viewmodels.UserWithOutreachesViewModel;
import org.alvedex.oikosoutreach.util.IntentLaunchUtil;

public class OutreachGroupFragment extends OikosFragment {
    private static String LOG_TAG = "org.alvedex.oikosoutreach.ui.fragments.OutreachGroupFragment";

    /**
     * Latest selected outreach from the observed user data; null until the first non-null update,
     * and read again by the click listeners each time they fire.
     */
    private Outreach mUserSelectedOutreach;

    private TextView mOutreachContentTextView;
    private TextView mAboutOutreachTitleTextView;

    private TextView mWebsiteButton;
    private TextView mEmailButton;

    private ImageView mFacebookButton;
    private ImageView mInstagramButton;
    private ImageView mTwitterButton;

    /**
     * Social buttons are hidden through these containers rather than the icons, so a hidden
     * network takes its whole container out of the layout.
     */
    private View mFacebookButtonContainer;
    private View mInstagramButtonContainer;
    private View mTwitterButtonContainer;

    private ArrayAdapter<OutreachPartner> mOutreachPartnerArrayAdapter;

    public OutreachGroupFragment()
    {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observing here registers the observer once per fragment instance; LiveData delivers to a
        // fragment owner only once it is started, which comes after onCreateView, so the view
        // fields are set by the time updates arrive.
        initViewModels();
    }

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_outreach_group, container, false);

        //Stop nested scrolling for the outreach group ScrollView
        ScrollView scrollView = fragmentView.findViewById(R.id.outreach_group_scroll_view);
        scrollView.stopNestedScroll();

        mAboutOutreachTitleTextView = fragmentView.findViewById(R.id.outreach_group_title);

        mOutreachContentTextView = fragmentView.findViewById(R.id.outreach_group_about_content);

        mWebsiteButton = fragmentView.findViewById(R.id.outreach_group_website_button);
        mEmailButton = fragmentView.findViewById(R.id.outreach_group_email_button);

        mFacebookButtonContainer = fragmentView.findViewById(R.id.outreach_group_facebook_button_container);
        mFacebookButton = fragmentView.findViewById(R.id.outreach_group_facebook_button);
        mInstagramButtonContainer = fragmentView.findViewById(R.id.outreach_group_instagram_button_container);
        mInstagramButton = fragmentView.findViewById(R.id.outreach_group_instagram_button);
        mTwitterButtonContainer = fragmentView.findViewById(R.id.outreach_group_twitter_button_container);
        mTwitterButton = fragmentView.findViewById(R.id.outreach_group_twitter_button);

        setupButtons();

        // With no selection yet this does nothing, and both calls leave the layout's default text
        // and visibility in place.
        refreshOutreachInfoViews();

        return fragmentView;
    }

    /**
     * Null updates are ignored, so the last selection and the views built from it stay as they
     * are.
     */
    private void handleUserWithOutreachesUpdated(UserWithOutreaches userWithOutreaches) {
        if(userWithOutreaches != null) {
            mUserSelectedOutreach = userWithOutreaches.getUserSelectedOutreach();
            refreshOutreachInfoViews();
        }
    }

    private void refreshOutreachInfoViews() {
        if(mUserSelectedOutreach != null) {
            if(mUserSelectedOutreach.getTitle() != null) {
                String aboutOutreachBaseString = mOikosRemoteConfig.getOutreachGroupStrings().getHeaderTitle();
                // String.replace swaps every occurrence of the delimiter for the title; e.g. a
                // template "About #" with delimiter "#" and title "Food Bank" gives "About Food
                // Bank". A template without the delimiter is shown unchanged.
                mAboutOutreachTitleTextView.setText(aboutOutreachBaseString.replace(mOikosRemoteConfig.getReplaceDelimiter(), mUserSelectedOutreach.getTitle()));
            }
            else {
                // Clears any title left from a previously selected outreach.
                mAboutOutreachTitleTextView.setText("");
            }

            mOutreachContentTextView.setText(mUserSelectedOutreach.getDetailedDescription());

            // Rerun so button visibility and listeners match the new outreach.
            setupButtons();
        }
    }

    /**
     * Each link is shown only if its string is non-null and non-empty; otherwise its view is set
     * to GONE so it takes no space in the layout.
     */
    private void setupButtons() {
        OikosRemoteConfig.OutreachGroup outreachGroup = mOikosRemoteConfig.getOutreachGroupStrings();

        if(mUserSelectedOutreach != null) {
            if(mUserSelectedOutreach.getWebsite() != null && mUserSelectedOutreach.getWebsite().length() > 0) {
                SpannableString buttonText = new SpannableString(outreachGroup.getWebsiteButton());
                // Underlines the whole label, from index 0 to its length, with no span flags.
                buttonText.setSpan(new UnderlineSpan(), 0, buttonText.length(), 0);
                mWebsiteButton.setText(buttonText);

                mWebsiteButton.setVisibility(View.VISIBLE);
                mWebsiteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads mUserSelectedOutreach when clicked, so it follows the
                        // latest selection rather than the one current when it was set.
                        IntentLaunchUtil.launchWebIntent(getActivity(), mUserSelectedOutreach.getWebsite());
                    }
                });
            }
            else {
                mWebsiteButton.setVisibility(View.GONE);
            }

            if(mUserSelectedOutreach.getEmail() != null && mUserSelectedOutreach.getEmail().length() > 0) {
                SpannableString buttonText = new SpannableString(outreachGroup.getEmailButton());
                buttonText.setSpan(new UnderlineSpan(), 0, buttonText.length(), 0);
                mEmailButton.setText(buttonText);

                mEmailButton.setVisibility(View.VISIBLE);
                mEmailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the address along with the send-email string, which is read from
                        // remote config at click time.
                        IntentLaunchUtil.launchEmailIntent(getActivity(), mUserSelectedOutreach.getEmail(), mOikosRemoteConfig.getOutreachGroupStrings().getSendEmail());

                    }
                });
            }
            else {
                mEmailButton.setVisibility(View.GONE);
            }

            // Only a listener is set on the icon; unlike the website and email buttons, it gets no
            // label from remote config.
            if(mUserSelectedOutreach.getFacebook() != null && mUserSelectedOutreach.getFacebook().length() > 0) {
                mFacebookButtonContainer.setVisibility(View.VISIBLE);
                mFacebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentLaunchUtil.launchWebIntent(getActivity(), mUserSelectedOutreach.getFacebook());
                    }
                });
            }
            else {
                mFacebookButtonContainer.setVisibility(View.GONE);
            }

            if(mUserSelectedOutreach.getInstagram() != null && mUserSelectedOutreach.getInstagram().length() > 0) {
                mInstagramButtonContainer.setVisibility(View.VISIBLE);
                mInstagramButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentLaunchUtil.launchWebIntent(getActivity(), mUserSelectedOutreach.getInstagram());
                    }
                });
            }
            else {
                mInstagramButtonContainer.setVisibility(View.GONE);
            }

            if(mUserSelectedOutreach.getTwitter() != null && mUserSelectedOutreach.getTwitter().length() > 0) {
                mTwitterButtonContainer.setVisibility(View.VISIBLE);
                mTwitterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentLaunchUtil.launchWebIntent(getActivity(), mUserSelectedOutreach.getTwitter());
                    }
                });
            }
            else {
                mTwitterButtonContainer.setVisibility(View.GONE);
            }
        }
    }

    private void initViewModels() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes but is not shared with other fragments.
        UserWithOutreachesViewModel userWithOutreachesViewModel = new ViewModelProvider(this).get(UserWithOutreachesViewModel.class);
        userWithOutreachesViewModel.getUserWithOutreaches().observe(this, new Observer<UserWithOutreaches>() {
            @Override
            public void onChanged(UserWithOutreaches userWithOutreaches) {
                handleUserWithOutreachesUpdated(userWithOutreaches);
            }
        });
    }
}
