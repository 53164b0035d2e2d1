/*
 * Fills the About page from the remote config's About strings: a version line with the app version
 * substituted in, five bulleted feature lines, and a privacy policy button that opens a URL
 * through a web intent. onCreate makes sure a config instance exists and caches the About strings,
 * and onCreateView then builds the page from that cache.
 */
package org.alvedex.oikosoutreach.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.util.DeviceUtil;
import org.alvedex.oikosoutreach.util.IntentLaunchUtil;

public class AboutFragment extends OikosFragment {

    private OikosRemoteConfig.About mAboutStrings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards getAboutStrings below against a null holder even though the base onCreate has
        // already run loadRemoteConfig.
        if (mOikosRemoteConfig == null) {
            mOikosRemoteConfig = new OikosRemoteConfig(getContext());
        }
        // Cached here because initPage reads mAboutStrings later, from onCreateView.
        mAboutStrings = mOikosRemoteConfig.getAboutStrings();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        initPage(rootView);
        return rootView;
    }

    /**
     * The version template has the config's replace delimiter swapped for the installed app
     * version. For example, a template "Version #" with delimiter "#" and app version "2.3" gives
     * "Version 2.3".
     */
    private void initPage(View rootView) {

        ((TextView) rootView.findViewById(R.id.about_version_number)).setText(mAboutStrings.getVersion()
                .replace(mOikosRemoteConfig.getReplaceDelimiter(), DeviceUtil.getAppVersion(getContext())));
        ((TextView) rootView.findViewById(R.id.about_app_feature1)).setText(formatAppFeatureString(mAboutStrings.getAppFeature1()));
        ((TextView) rootView.findViewById(R.id.about_app_feature2)).setText(formatAppFeatureString(mAboutStrings.getAppFeature2()));
        ((TextView) rootView.findViewById(R.id.about_app_feature3)).setText(formatAppFeatureString(mAboutStrings.getAppFeature3()));
        ((TextView) rootView.findViewById(R.id.about_app_feature4)).setText(formatAppFeatureString(mAboutStrings.getAppFeature4()));
        ((TextView) rootView.findViewById(R.id.about_app_feature5)).setText(formatAppFeatureString(mAboutStrings.getAppFeature5()));
        rootView.findViewById(R.id.about_privacy_policy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from config at tap time, not when the page is built.
                IntentLaunchUtil.launchWebIntent(getActivity(), mOikosRemoteConfig.getUrls().getPrivacyPolicy());
            }
        });
    }

    private String formatAppFeatureString(String stringFeature) {
        // Prefixes a bullet and a no-break space, so "Offline mode" becomes "• Offline mode" and
        // the bullet cannot wrap apart from the text.
        return "\u2022\u00A0" + stringFeature;
    }
}
