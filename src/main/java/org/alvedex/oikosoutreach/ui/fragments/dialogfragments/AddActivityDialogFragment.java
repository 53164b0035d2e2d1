/*
 * Collects one outreach entry for a map point and hands it to ApiIntentService as an
 * OutreachRecord. onCreate registers LiveData observers that fill shared fields: the activity and
 * material control data lists and the current user. onCreateDialog wires the buttons, and the save
 * handler later reads those fields. So the user must have been delivered before a save, and the
 * control data must be bound before its type codes can match. Prayer is recorded with a fixed
 * quantity, and evangelism is recorded with a location choice and optional Bible and literature
 * counts. A broadcast tells listeners whether the dialog closed through a save (true) or the close
 * button (false).
 */
package org.alvedex.oikosoutreach.ui.fragments.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.api.services.ApiIntentService;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.db.entities.User;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.support.OutreachActivityInfo;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.alvedex.oikosoutreach.ui.customviews.OikosSelectionButton;
import org.alvedex.oikosoutreach.ui.customviews.OutreachRecordControlDataButton;
import org.alvedex.oikosoutreach.ui.viewmodels.OutreachRecordControlDataViewModel;
import org.alvedex.oikosoutreach.ui.viewmodels.UserViewModel;
import org.alvedex.oikosoutreach.util.BroadcastUtil;

public class AddActivityDialogFragment extends OikosDialogFragment {
    private static final String LOG_TAG = AddActivityDialogFragment.class.getName();
    /**
     * Bundle keys under which newInstance stores the marker position as two doubles, read back in
     * onCreate so a recreated fragment keeps its point.
     */
    private static final String ARG_LATITUDE = "arg_lat";
    private static final String ARG_LONGITUDE = "arg_lng";
    /**
     * Filled from remote config in onCreate. It must be set before onCreateDialog, which uses it
     * for the title and the people-reached labels.
     */
    private OikosRemoteConfig.AddActivity addActivityStrings;

    /**
     * Its text follows the location choice: the home label while Homes is selected, the public
     * label otherwise.
     */
    private TextView mQuantityReachedLabel;
    private OutreachRecordControlDataButton mActivityEvangelismButton;
    private OutreachRecordControlDataButton mActivityHomesButton;
    private OutreachRecordControlDataButton mActivityPublicButton;
    private OutreachRecordControlDataButton mActivityPrayerButton;

    /**
     * Stays null when the fragment has no arguments, and the saved record then gets a null
     * location.
     */
    private LatLng mLatLng;
    private User mCurrentUser;
    /**
     * Both lists start empty, so the type-code loops in initLocationButtons and the save handler
     * match nothing until the observers replace them.
     */
    private List<OutreachRecordControlData> mActivityOutreachRecordControlData = new ArrayList<>();
    private List<OutreachRecordControlData> mMaterialOutreachRecordControlData = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of AddActivityDialogFragment.
     *
     * @param latLng A map marker LatLng position
     * @return Returns the newly created AddActivityDialogFragment instance
     */
    public static AddActivityDialogFragment newInstance(LatLng latLng) {
        AddActivityDialogFragment fragment = new AddActivityDialogFragment();

        // LatLng is split into primitives because the Bundle stores doubles.
        Bundle args = new Bundle();
        args.putDouble(ARG_LATITUDE, latLng.latitude);
        args.putDouble(ARG_LONGITUDE, latLng.longitude);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observers are registered with the fragment as lifecycle owner before the dialog
        // exists, so their fields can be filled early.
        initViewModels();

        addActivityStrings = mRemoteConfig.getAddActivityStrings();

        // set LatLng param
        if (getArguments() != null) {
            // Bundle.getDouble returns 0.0 for a missing key, so a bundle without these keys
            // yields the point (0, 0).
            double latitude = getArguments().getDouble(ARG_LATITUDE);
            double longitude = getArguments().getDouble(ARG_LONGITUDE);
            mLatLng = new LatLng(latitude, longitude);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with a null root because AlertDialog.Builder.setView attaches it
        // later.
        View alertView = getActivity().getLayoutInflater().inflate(R.layout.add_activity_form_view, null);

        initDialogHeader(alertView, addActivityStrings.getDialogTitle());

        mQuantityReachedLabel = alertView.findViewById(R.id.add_activity_quantity_reached_label);

        // Set up listeners for the activity evangelism form
        final View evangelismForm = alertView.findViewById(R.id.add_activity_evangelism_form);
        mActivityEvangelismButton = alertView.findViewById(R.id.add_activity_type_evangelism_button);
        mActivityPrayerButton = alertView.findViewById(R.id.add_activity_type_prayer_button);

        // Both start deselected. The evangelism form's first visibility comes from the layout, and
        // the click listener changes it only after a tap.
        mActivityEvangelismButton.setSelected(false);
        mActivityPrayerButton.setSelected(false);

        mActivityEvangelismButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The selection is toggled first, and the form is then shown only while the button
                // is selected. Hiding the form does not clear its inputs.
                mActivityEvangelismButton.setSelected(!mActivityEvangelismButton.isSelected());
                if (mActivityEvangelismButton.isSelected()) {
                    evangelismForm.setVisibility(View.VISIBLE);
                } else {
                    evangelismForm.setVisibility(View.GONE);
                }
            }
        });

        mActivityPrayerButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Only the selection changes; the save handler reads it.
                mActivityPrayerButton.setSelected(!mActivityPrayerButton.isSelected());
            }
        });

        // Set up listers for Home and Public buttons
        mActivityHomesButton = alertView.findViewById(R.id.add_activity_location_option1);
        mActivityPublicButton = alertView.findViewById(R.id.add_activity_location_option2);
        // Must come after mQuantityReachedLabel and mActivityPrayerButton are assigned, because
        // initLocationButtons sets the label and binds prayer control data.
        initLocationButtons(mActivityHomesButton, mActivityPublicButton);

        // Set up listener for save button
        final EditText quantityReachedCount = alertView.findViewById(R.id.add_activity_quantity_reached_input);
        // The input is prefilled from remote config, so evangelism is recorded without typing
        // unless the field is cleared.
        quantityReachedCount.setText(mRemoteConfig.getAddActivityStrings().getPeopleReachedStrings().getDefaultAmount());
        final EditText biblesDistributedCount = alertView.findViewById(R.id.add_activity_bible_quantity_input);
        final EditText literatureDistributedCount = alertView.findViewById(R.id.add_activity_literature_quantity_input);

        View saveButton = alertView.findViewById(R.id.add_activity_save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutreachRecord outreachRecord = new OutreachRecord();
                List<OutreachActivityInfo> outreachActivityInfoList = new ArrayList<>();

                // Create outreach record
                outreachRecord.setTimeCreated(new Date());
                // Reads the user delivered by the UserViewModel observer.
                outreachRecord.setOutreachId(mCurrentUser.getSelectedOutreachId());
                outreachRecord.setLocation(mLatLng);

                // Prayer activity
                if (mActivityPrayerButton.isSelected()) {
                    // Prayer always counts as quantity 1, whatever the inputs hold.
                    OutreachActivityInfo prayerActivity = new OutreachActivityInfo(mActivityPrayerButton.getOutreachRecordControlData(), 1);
                    outreachActivityInfoList.add(prayerActivity);
                }

                // Evangelism activity
                String quantityReachedStr = quantityReachedCount.getText().toString().trim();
                // Evangelism needs both the button selected and a non-blank trimmed count.
                // Otherwise no evangelism entry is added and no material list is set on the
                // record.
                if (mActivityEvangelismButton.isSelected() && quantityReachedStr.length() > 0) {
                    // Homes is the fallback. Homes selected gives Homes, Public selected gives
                    // Public, and neither selected still gives Homes.
                    OutreachRecordControlDataButton locationOption = mActivityHomesButton;
                    if (mActivityHomesButton.isSelected()) {
                        locationOption = mActivityHomesButton;
                    } else if(mActivityPublicButton.isSelected()) {
                        locationOption = mActivityPublicButton;
                    }
                    // Uses whatever control data initLocationButtons last bound to that button
                    // from the HOME or PUBLIC entry.
                    OutreachRecordControlData activityData = locationOption.getOutreachRecordControlData();

                    int quantityReachedInt = 0;
                    try {
                        // Input such as "12a" or "99999999999" (past int range) throws, leaving 0,
                        // and the evangelism entry is still added with quantity 0.
                        quantityReachedInt = Integer.parseInt(quantityReachedStr);
                    } catch (NumberFormatException ignored) { }

                    OutreachActivityInfo evangelismActivity = new OutreachActivityInfo(activityData, quantityReachedInt);
                    outreachActivityInfoList.add(evangelismActivity);

                    // Bibles and literature
                    List<OutreachActivityInfo> outreachMaterialInfoList = new ArrayList<>();

                    // Bibles
                    String biblesCountStr = biblesDistributedCount.getText().toString().trim();

                    int biblesCountInt = 0;
                    try {
                        // An empty field throws here, so the count stays 0 and adds no Bible
                        // entry.
                        biblesCountInt = Integer.parseInt(biblesCountStr);
                    } catch (NumberFormatException ignored) { }

                    // Literatures
                    String literatureCountStr = literatureDistributedCount.getText().toString().trim();

                    int literatureCountInt = 0;
                    try {
                        literatureCountInt = Integer.parseInt(literatureCountStr);
                    } catch (NumberFormatException ignored) { }

                    // Add to material list
                    if (biblesCountInt > 0) {
                        for (OutreachRecordControlData material : mMaterialOutreachRecordControlData) {
                            // Takes the first material whose code is exactly "BIBLE". With no such
                            // entry in the observed list, no Bible entry is added.
                            if (material.getCodeForType().equals("BIBLE")) {
                                OutreachActivityInfo biblesMaterialActivity = new OutreachActivityInfo(material, biblesCountInt);
                                outreachMaterialInfoList.add(biblesMaterialActivity);
                                break;
                            }
                        }
                    }
                    if (literatureCountInt > 0) {
                        for (OutreachRecordControlData material : mMaterialOutreachRecordControlData) {
                            // Same lookup as for Bibles, using the first material coded
                            // "LITERATURE".
                            if (material.getCodeForType().equals("LITERATURE")) {
                                OutreachActivityInfo literatureMaterialActivity = new OutreachActivityInfo(material, literatureCountInt);
                                outreachMaterialInfoList.add(literatureMaterialActivity);
                                break;
                            }
                        }
                    }

                    // Add materials to record
                    outreachRecord.setOutreachMaterialInfoList(outreachMaterialInfoList);
                }

                // Add list of activities
                outreachRecord.setOutreachActivityInfoList(outreachActivityInfoList);

                // Save outreach record
                ApiIntentService.startActionAddOutreachRecord(getContext(), outreachRecord);
                // true marks a save. handleCloseDialogButtonTapped sends false for the close
                // button.
                BroadcastUtil.sendAddActivityDialogClosedBroadcast(getContext(), true);
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(alertView);
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Prevent the dialog from closing on outside touch
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    /**
     * Each emission replaces the list and reruns initLocationButtons. That rebinds control data,
     * resets the choice to Homes and restores the home label.
     */
    private void handleOutreachControlDataActivityOptionsUpdated(List<OutreachRecordControlData> outreachActivityTypeOptions) {
        mActivityOutreachRecordControlData = outreachActivityTypeOptions;
        initLocationButtons(mActivityHomesButton, mActivityPublicButton);
    }

    /**
     * The save handler reads this list only when tapped, so the latest emission is the one used.
     */
    private void handleOutreachControlDataMaterialOptionsUpdated(List<OutreachRecordControlData> outreachMaterialTypeOptions) {
        mMaterialOutreachRecordControlData = outreachMaterialTypeOptions;
    }

    private void handleUserUpdated(User user) {
        mCurrentUser = user;
    }

    /**
     * Selects Homes with its quantity label, wires the two location buttons as an exclusive pair,
     * and binds control data by type code.
     */
    private void initLocationButtons(
            final OutreachRecordControlDataButton activityHomesButton,
            final OutreachRecordControlDataButton activityPublicButton) {
        // Exactly one of the pair starts selected. switchLocationButtonStatus depends on this,
        // since it flips both buttons.
        activityHomesButton.setSelected(true);
        activityPublicButton.setSelected(false);
        mQuantityReachedLabel.setText(addActivityStrings.getPeopleReachedStrings().getHomeLabel());

        activityHomesButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A tap on the already-selected button does nothing, so one button stays selected
                // at all times.
                if (!activityHomesButton.isSelected()) {
                    switchLocationButtonStatus(activityHomesButton, activityPublicButton);
                }
            }
        });

        activityPublicButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (!activityPublicButton.isSelected()) {
                    switchLocationButtonStatus(activityHomesButton, activityPublicButton);
                }
            }
        });

        // Set outreach record control data for the 'Activity' buttons
        for (OutreachRecordControlData activity : mActivityOutreachRecordControlData) {
            // Matching is by exact type code. A later entry with the same code overwrites an
            // earlier one, and other codes are ignored.
            if (activity.getCodeForType().equals("HOME")) {
                activityHomesButton.setOutreachRecordControlData(activity);
            } else if (activity.getCodeForType().equals("PUBLIC")) {
                activityPublicButton.setOutreachRecordControlData(activity);
            } else if (activity.getCodeForType().equals("PRAYER")) {
                mActivityPrayerButton.setOutreachRecordControlData(activity);
            }
        }
    }

    /* Helper function for handling location types button clicks */
    private void switchLocationButtonStatus(OikosSelectionButton activityHomesButton, OikosSelectionButton activityPublicButton) {
        // Flipping both keeps the pair complementary. Homes true and Public false become false and
        // true, and the label switches to the public label.
        activityHomesButton.setSelected(!activityHomesButton.isSelected());
        activityPublicButton.setSelected(!activityPublicButton.isSelected());

        if (activityHomesButton.isSelected()) {
            mQuantityReachedLabel.setText(addActivityStrings.getPeopleReachedStrings().getHomeLabel());
        } else {
            mQuantityReachedLabel.setText(addActivityStrings.getPeopleReachedStrings().getPublicLabel());
        }
    }

    /**
     * Initializes any ViewModels required to make any operations within this Fragment
     */
    private void initViewModels() {
        // ViewModelProvider(this) scopes the ViewModel to this fragment, not to the host activity.
        OutreachRecordControlDataViewModel outreachRecordControlDataViewModel = new ViewModelProvider(this).get(OutreachRecordControlDataViewModel.class);
        outreachRecordControlDataViewModel.getOutreachActivityOptions().observe(this, new Observer<List<OutreachRecordControlData>>() {
            @Override
            public void onChanged(List<OutreachRecordControlData> outreachActivityTypeOptions) {
                handleOutreachControlDataActivityOptionsUpdated(outreachActivityTypeOptions);
            }
        });

        outreachRecordControlDataViewModel.getOutreachMaterialOptions().observe(this, new Observer<List<OutreachRecordControlData>>() {
            @Override
            public void onChanged(List<OutreachRecordControlData> outreachMaterialTypeOptions) {
                handleOutreachControlDataMaterialOptionsUpdated(outreachMaterialTypeOptions);
            }
        });

        UserViewModel currentUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        currentUserViewModel.getCurrentUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                handleUserUpdated(user);
            }
        });
    }


    @Override
    protected void handleCloseDialogButtonTapped() {
        // Sends false before the base class handles the close.
        BroadcastUtil.sendAddActivityDialogClosedBroadcast(getContext(), false);
        super.handleCloseDialogButtonTapped();
    }

    /** Check if number is parsable */
    private boolean isNumeric(String number) {
        // Returns true only when parseInt accepts the whole string. For example "-5" gives true,
        // while "5.0", "" and "99999999999" give false.
        try {
            Integer.parseInt(number);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

}
