/*
 * Base fragment that resolves an OikosRemoteConfig in onCreate, reusing MainActivity's instance
 * when hosted there and creating one otherwise. It also offers typed access to a MainActivity
 * host. Subclasses can read mOikosRemoteConfig after calling super.onCreate.
 */
package org.alvedex.oikosoutreach.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;

public abstract class OikosFragment extends Fragment {
    protected OikosRemoteConfig mOikosRemoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRemoteConfig();
    }

    protected MainActivity getMainActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            return (MainActivity) activity;
        }
        // Null when the host is some other activity or the fragment is detached, so callers must
        // check before use.
        return null;
    }

    protected void loadRemoteConfig() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            mOikosRemoteConfig = ((MainActivity) activity).getOikosRemoteConfig();
            // Falls back when MainActivity has no instance to share, so every path leaves the
            // field set.
            if (mOikosRemoteConfig == null) {
                mOikosRemoteConfig = new OikosRemoteConfig(getContext());
            }
        } else {
            mOikosRemoteConfig = new OikosRemoteConfig(getContext());
        }
    }
}
