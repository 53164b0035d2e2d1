/*
 * Lists the user's adoption areas in a RecyclerView fed by the UserAdoptionAreaViewModel LiveData.
 * It also opens MainActivity's title dialog when a local broadcast asks to edit an area. onCreate
 * attaches the observer, registers the receiver and starts a fetch through ApiIntentService. Each
 * list update replaces the stored list and installs a new adapter. The receiver lives from
 * onCreate to onDestroy, so it outlives the view while the fragment sits on the back stack.
 */
package org.alvedex.oikosoutreach.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.ui.adapters.UserAdoptionAreaRecyclerViewAdapter;
import org.alvedex.oikosoutreach.ui.viewmodels.UserAdoptionAreaViewModel;

/**
 * A fragment representing the list of the user's adoption areas.
 */
public class AdoptionManagementFragment extends OikosFragment {

    private static final String LOG_TAG = AdoptionManagementFragment.class.getName();

    private RecyclerView mUserAdoptionListRecyclerView;
    /**
     * Starts empty, so the first adapter shows nothing until the observer delivers a list.
     */
    private List<UserAdoptionArea> mUserAdoptionAreaList = new ArrayList<>();

    public AdoptionManagementFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModels();
        registerForBroadcasts();
        ApiIntentService.startActionGetUserAdoptionAreas(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adoption_management_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            mUserAdoptionListRecyclerView = (RecyclerView) view;
            mUserAdoptionListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mUserAdoptionListRecyclerView.setAdapter(new UserAdoptionAreaRecyclerViewAdapter(getContext(),
                                                        mUserAdoptionAreaList));
        }
        return view;
    }

    /**
     * Swaps in a whole new adapter instead of notifying the old one, so the adapter always
     * reflects the current field reference.
     */
    private void refreshViews() {
        if (mUserAdoptionAreaList != null) {
            UserAdoptionAreaRecyclerViewAdapter adapter =
                    new UserAdoptionAreaRecyclerViewAdapter(getContext(), mUserAdoptionAreaList);
            mUserAdoptionListRecyclerView.setAdapter(adapter);
        }
    }

    private void handleUserAdoptionAreasUpdated(List<UserAdoptionArea> updatedUserAdoptionAreas) {
        // If a null list is ever delivered, the field becomes null, and this guard then drops
        // every later update.
        if (mUserAdoptionAreaList != null) {
            mUserAdoptionAreaList = updatedUserAdoptionAreas;
            refreshViews();
        }
    }

    private final BroadcastReceiver editUserAdoptionAreaBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which then matches only an area whose id equals 0. The
            // value is boxed so it can be compared with equals below.
            Long userAdoptionAreaId = intent.getLongExtra("key_user_adoption_area_id", 0L);
            // Only the list on screen answers; a copy kept on the back stack stays registered.
            if (isResumed()) {
                showEditUserAdoptionAreaDialog(userAdoptionAreaId);
            }
        }
    };

    /**
     * Linear search for the first area with that id; nothing is shown when no area matches or when
     * the host is not MainActivity.
     */
    private void showEditUserAdoptionAreaDialog(Long userAdoptionAreaId) {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            UserAdoptionArea userAdoptionAreaToEdit = null;
            for (UserAdoptionArea userAdoptionArea : mUserAdoptionAreaList) {
                if (userAdoptionArea.getUserAdoptionAreaId().equals(userAdoptionAreaId)) {
                    userAdoptionAreaToEdit = userAdoptionArea;
                    break;
                }
            }
            if (userAdoptionAreaToEdit != null) {
                mainActivity.showAdoptionTitleDialog(userAdoptionAreaToEdit);
            }
        }
    }

    private void initViewModels() {
        UserAdoptionAreaViewModel userAdoptionAreaViewModel =
                new ViewModelProvider(this).get(UserAdoptionAreaViewModel.class);
        // The observer is tied to the fragment's lifecycle rather than the view's, so it persists
        // across view recreation.
        userAdoptionAreaViewModel.getUserAdoptionAreaList().observe(this, new Observer<List<UserAdoptionArea>>() {
            @Override
            public void onChanged(List<UserAdoptionArea> userAdoptionAreaList) {
                handleUserAdoptionAreasUpdated(userAdoptionAreaList);
            }
        });
    }

    private void registerForBroadcasts() {
        // Called from onCreate, where the fragment is attached and getActivity is available for
        // the LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(editUserAdoptionAreaBroadcastReceiver,
                new IntentFilter("action_user_adoption_area_edit"));
    }

    private void unregisterForBroadcasts() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(editUserAdoptionAreaBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the manager keeps a reference to
        // this receiver after the fragment is gone.
        unregisterForBroadcasts();
        super.onDestroy();
    }
}
