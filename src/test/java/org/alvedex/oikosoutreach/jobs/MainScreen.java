package org.alvedex.oikosoutreach.jobs;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.host.AppHost;

/** Test support: the main screen's drawer and the screen it shows. */
final class MainScreen {

    private MainScreen() {
    }

    /** Picks a drawer item as a tap on it does, and lets the app settle. */
    static void choose(Activity main, int itemId) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        AppHost.settle();
    }

    /** The screen shown in the main screen's content area. */
    static Fragment shown(Activity main) {
        return ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.app_content_fragment_container);
    }
}
