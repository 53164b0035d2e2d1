/*
 * Builds and reads a form for logging an outreach activity, with its labels and default amount
 * taken from remote config strings. Evangelism and prayer are independent toggles, and the save
 * button is enabled while at least one of them is selected. Selecting evangelism shows a sub-form
 * with a Homes/Public location pair, a people-reached count and Bible and literature counts. The
 * two control-data setters supply the lists that bind codes such as HOME, PUBLIC, PRAYER, BIBLE
 * and LITERATURE to buttons and material entries, and getOutreachRecordFromInput turns the current
 * selections and inputs into an OutreachRecord. setIsOnline, setSelectedCoordinates and
 * showActivitySaved drive an offline section that shows the coordinates and a temporary saved
 * message.
 */
package org.alvedex.oikosoutreach.ui.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.support.OutreachActivityInfo;
import org.alvedex.oikosoutreach.support.OutreachRecord;
import org.alvedex.oikosoutreach.util.NetworkUtil;

/**
 * AddActivityFormView class.
 *
 */
public class AddActivityFormView extends LinearLayout {
    private static final String LOG_TAG = AddActivityFormView.class.getName();
    /**
     * Activity control data. It starts empty, so the binding loop that initLocationButtons runs
     * from initView binds nothing until setActivityOutreachRecordControlData replaces the list and
     * rebinds.
     */
    private List<OutreachRecordControlData> mActivityOutreachRecordControlData = new ArrayList<>();
    /**
     * Material control data, searched by getOutreachRecordFromInput for the BIBLE and LITERATURE
     * codes. An empty list means no material entries are produced, even for positive counts.
     */
    private List<OutreachRecordControlData> mMaterialOutreachRecordControlData = new ArrayList<>();

    private View mOfflineSection;
    private View mEvangelismForm;

    private TextView mOfflineCoordinatesTextView;
    private TextView mOfflineActivitySavedTextView;
    private TextView mQuantityReachedLabel;

    private OutreachRecordControlDataButton mActivityEvangelismButton;
    private OutreachRecordControlDataButton mActivityPrayerButton;

    private OutreachRecordControlDataButton mActivityHomesButton;
    private OutreachRecordControlDataButton mActivityPublicButton;

    private EditText mQuantityReachedCount;

    private EditText mBiblesDistributedCount;
    private EditText mLiteratureDistributedCount;

    private Button mSaveButton;

    /**
     * Location attached to every record built by getOutreachRecordFromInput. It stays null until
     * setSelectedCoordinates is called.
     */
    private LatLng selectedCoordinates;

    /**
     * Oikos Remote Config.
     */
    private final OikosRemoteConfig mOikosRemoteConfig = new OikosRemoteConfig(getContext());

    /**
     * Holds the add activity strings from the remote config.
     */
    private OikosRemoteConfig.AddActivity addActivityStrings;

    public AddActivityFormView(Context context) {
        super(context);
        // Every constructor funnels into initView, so views are looked up and listeners wired
        // however the view is created.
        initView();
    }

    public AddActivityFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddActivityFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AddActivityFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Resets AddActivityFormView to default values.
     */
    public void resetForm() {
        // Clearing both toggles and hiding the sub-form returns the view to the state initView
        // leaves it in. The save button is disabled directly, which matches what
        // updateSaveButtonState would compute with both toggles off.
        mActivityEvangelismButton.setSelected(false);
        mActivityPrayerButton.setSelected(false);
        mEvangelismForm.setVisibility(View.GONE);

        // Reselects Homes, with its quantity label, and rebinds the location buttons to the
        // current activity control data.
        initLocationButtons(mActivityHomesButton, mActivityPublicButton);

        // Restores the same remote config default amount that initView sets.
        mQuantityReachedCount.setText(addActivityStrings.getPeopleReachedStrings().getDefaultAmount());

        mBiblesDistributedCount.setText("");
        mLiteratureDistributedCount.setText("");

        mSaveButton.setEnabled(false);
    }

    /**
     * Gets an outreach record object from the input fields of the form.
     *
     * @return outreachRecord
     */
    public OutreachRecord getOutreachRecordFromInput() {
        // Builds the record from the current UI state without checking it. Prayer adds one entry
        // with quantity 1; evangelism adds one location entry plus material entries. With neither
        // toggle selected, the activity list is empty.
        OutreachRecord outreachRecord = new OutreachRecord();

        outreachRecord.setLocation(selectedCoordinates);

        List<OutreachActivityInfo> outreachActivityInfoList = new ArrayList<>();

        if (mActivityPrayerButton.isSelected()) {
            OutreachActivityInfo activityPrayerInfo = new OutreachActivityInfo(mActivityPrayerButton.getOutreachRecordControlData(), 1);
            outreachActivityInfoList.add(activityPrayerInfo);

        }

        String quantityInputValueString = mQuantityReachedCount.getText().toString().trim();

        // Evangelism is recorded only when the people-reached text is non-blank after trimming. A
        // blank field skips both the evangelism entry and the materials list, even when the toggle
        // is on.
        if (mActivityEvangelismButton.isSelected() && quantityInputValueString.length() > 0) {
            OutreachRecordControlDataButton selectedActivityLocationButton;

            if (mActivityHomesButton.isSelected()) {
                selectedActivityLocationButton = mActivityHomesButton;
            } else if (mActivityPublicButton.isSelected()) {
                selectedActivityLocationButton = mActivityPublicButton;
            } else {
                // Falls back to Homes if neither location button reports selected.
                selectedActivityLocationButton = mActivityHomesButton;
            }

            OutreachRecordControlData outreachRecordControlData = selectedActivityLocationButton.getOutreachRecordControlData();

            // Text that is not a whole number, such as "12.5" or "abc", leaves the quantity at 0,
            // while "12" gives 12. Either way the entry is still added.
            int quantityInputValueInt = 0;

            /* If we cannot convert the number to an integer then we just leave it as it was defaulted to. */
            try {
                quantityInputValueInt = Integer.parseInt(quantityInputValueString);
            } catch (NumberFormatException e) {
                // Do nothing.
            }

            OutreachActivityInfo activityEvangelismRecord = new OutreachActivityInfo(outreachRecordControlData, quantityInputValueInt);
            outreachActivityInfoList.add(activityEvangelismRecord);

            List<OutreachActivityInfo> outreachMaterialInfoList = new ArrayList<>();

            /* If we cannot convert the number to an integer then we just leave it as it was defaulted to. */
            int biblesDistributedCountInt = 0;
            String biblesDistributedCountValueString = mBiblesDistributedCount.getText().toString().trim();
            try {
                biblesDistributedCountInt = Integer.parseInt(biblesDistributedCountValueString);
            } catch (NumberFormatException e) {
                // Do nothing.
            }

            /* If we cannot convert the number to an integer then we just leave it as it was defaulted to. */
            int literatureDistributedCountInt = 0;
            String literatureDistributedCountValueString = mLiteratureDistributedCount.getText().toString().trim();
            try {
                literatureDistributedCountInt = Integer.parseInt(literatureDistributedCountValueString);
            } catch (NumberFormatException e) {
                // Do nothing.
            }

            // Only positive counts produce a material entry, so blank, unparsable, zero or
            // negative input is dropped. The loop stops at the first BIBLE code, so later
            // duplicates are ignored.
            if (biblesDistributedCountInt > 0) {
                for (OutreachRecordControlData data : mMaterialOutreachRecordControlData) {
                    if (data.getCodeForType().equals("BIBLE")) {
                        OutreachActivityInfo bibleMaterialInfo = new OutreachActivityInfo(data, biblesDistributedCountInt);
                        outreachMaterialInfoList.add(bibleMaterialInfo);
                        break;
                    }
                }
            }

            // The same rule applies to literature, matched on the LITERATURE code. With no
            // matching code, the count is silently dropped.
            if (literatureDistributedCountInt > 0) {
                for (OutreachRecordControlData data : mMaterialOutreachRecordControlData) {
                    if (data.getCodeForType().equals("LITERATURE")) {
                        OutreachActivityInfo literatureMaterialInfo = new OutreachActivityInfo(data, literatureDistributedCountInt);
                        outreachMaterialInfoList.add(literatureMaterialInfo);
                        break;
                    }
                }
            }

            // The material list is set only inside the evangelism branch, so a prayer-only record
            // never has setOutreachMaterialInfoList called on it.
            outreachRecord.setOutreachMaterialInfoList(outreachMaterialInfoList);
        }

        outreachRecord.setOutreachActivityInfoList(outreachActivityInfoList);

        return outreachRecord;
    }

    /**
     * Displays a message that the activity has been saved.
     */
    public void showActivitySaved() {
        // Shows the message and posts a main-thread task that hides it after 3000 ms; INVISIBLE
        // keeps the message's layout space. Each call posts its own task, so after two quick calls
        // the first task hides the message less than 3 seconds after the second call.
        mOfflineActivitySavedTextView.setVisibility(View.VISIBLE);

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                mOfflineActivitySavedTextView.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    /**
     * Sets the activity outreach record control data list.
     *
     * @param outreachRecordControlDataList - outreachRecordControlDataList RecordControl data list.
     */
    public void setActivityOutreachRecordControlData(List<OutreachRecordControlData> outreachRecordControlDataList) {
        // Keeps the caller's list itself and reruns initLocationButtons to bind HOME, PUBLIC and
        // PRAYER data. As a side effect, the location resets to Homes and the label to the home
        // label.
        mActivityOutreachRecordControlData = outreachRecordControlDataList;
        initLocationButtons(mActivityHomesButton, mActivityPublicButton);
    }

    /**
     * Sets the material outreach record control data list.
     *
     * @param outreachRecordControlDataList - outreachRecordControlDataList RecordControl data list.
     */
    public void setMaterialOutreachRecordControlData(List<OutreachRecordControlData> outreachRecordControlDataList) {
        // Stored as given. It is read only when a record is built, so it can be set at any time
        // before getOutreachRecordFromInput.
        mMaterialOutreachRecordControlData = outreachRecordControlDataList;
    }

    /**
     * Sets the IsOnline.
     *
     * @param isOnline - whether or not this is online.
     */
    public void setIsOnline(boolean isOnline) {
        // Replaces the visibility that initView chose from the connectivity check.
        if (isOnline) {
            mOfflineSection.setVisibility(View.GONE);
        } else {
            mOfflineSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the selected coordinates.
     *
     * @param selectedCoordinates - the selected coordinates for the outreach record.
     */
    public void setSelectedCoordinates(LatLng selectedCoordinates) {
        // The field is updated even for null, but in that case the text view keeps its previous
        // text.
        this.selectedCoordinates = selectedCoordinates;

        if (mOfflineCoordinatesTextView != null && selectedCoordinates != null) {
            // Each coordinate is rounded to five decimals; for example, 12.3456789 and -45.6789012
            // show as "12.34568, -45.67890". String.format uses the default locale, so the decimal
            // separator can differ.
            mOfflineCoordinatesTextView.setText(String.format("%.5f", selectedCoordinates.latitude) + ", " + String.format("%.5f", selectedCoordinates.longitude));
        }
    }

    /**
     * Performs initializations of the view.
     */
    private void initView() {
        /* Initializes the remote config strings */
        addActivityStrings = mOikosRemoteConfig.getAddActivityStrings();

        // The remote config strings are read first because the header, label and default amount
        // below use them. inflate must precede every findViewById, which searches the inflated
        // children.
        inflate(getContext(), R.layout.add_activity_form_view, this);

        initDialogHeader(addActivityStrings.getDialogTitle());

        mOfflineSection = findViewById(R.id.add_activity_offline_section);

        // Initial visibility comes from a live connectivity check; setIsOnline can change it
        // later.
        if (NetworkUtil.hasInternetConnection(getContext())) {
            mOfflineSection.setVisibility(View.GONE);
        } else {
            mOfflineSection.setVisibility(View.VISIBLE);
        }

        mOfflineCoordinatesTextView = findViewById(R.id.add_activity_offline_coordinates_textview);
        mOfflineActivitySavedTextView = findViewById(R.id.add_activity_offline_activity_saved_textview);

        /* Initializes the quantity reached label */
        mQuantityReachedLabel = findViewById(R.id.add_activity_quantity_reached_label);

        /* Initializes the evangelism form that appears if the evangelism button is selected. */
        mEvangelismForm = findViewById(R.id.add_activity_evangelism_form);

        mActivityEvangelismButton = findViewById(R.id.add_activity_type_evangelism_button);
        mActivityPrayerButton = findViewById(R.id.add_activity_type_prayer_button);

        // Both toggles start unselected, which updateSaveButtonState at the end turns into a
        // disabled save button.
        mActivityEvangelismButton.setSelected(false);
        mActivityPrayerButton.setSelected(false);

        mActivityEvangelismButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Flips evangelism, shows or hides the sub-form to match, then recomputes the save
                // state. Sub-form inputs keep their values while hidden.
                mActivityEvangelismButton.setSelected(!mActivityEvangelismButton.isSelected());

                if (mActivityEvangelismButton.isSelected()) {
                    mEvangelismForm.setVisibility(View.VISIBLE);
                } else {
                    mEvangelismForm.setVisibility(View.GONE);
                }

                updateSaveButtonState();
            }
        });

        mActivityPrayerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Prayer has no sub-form, so only the toggle and the save state change.
                mActivityPrayerButton.setSelected(!mActivityPrayerButton.isSelected());

                updateSaveButtonState();
            }
        });

        mActivityHomesButton = findViewById(R.id.add_activity_location_option1);
        mActivityPublicButton = findViewById(R.id.add_activity_location_option2);

        // Must run after mQuantityReachedLabel is found, because initLocationButtons writes the
        // home label into it.
        initLocationButtons(mActivityHomesButton, mActivityPublicButton);

        /* Initializes the people reached amount. */
        mQuantityReachedCount = findViewById(R.id.add_activity_quantity_reached_input);
        mQuantityReachedCount.setText(addActivityStrings.getPeopleReachedStrings().getDefaultAmount());

        /* Initializes the materials distributed amounts. */
        mBiblesDistributedCount = findViewById(R.id.add_activity_bible_quantity_input);
        mLiteratureDistributedCount = findViewById(R.id.add_activity_literature_quantity_input);

        mSaveButton = findViewById(R.id.add_activity_save_button);

        updateSaveButtonState();
    }

    /**
     * Updates the save button to either the active state or inactive state depending on if the user has made a selection.
     */
    private void updateSaveButtonState() {
        // Enabled for prayer only, evangelism only, or both; disabled only when both are off.
        if (mActivityPrayerButton.isSelected() || mActivityEvangelismButton.isSelected()) {
            mSaveButton.setEnabled(true);
        } else {
            mSaveButton.setEnabled(false);
        }
    }

    /**
     * Initializes the dialog header (title).
     *
     * @param title - The title of the dialog box.
     */
    private void initDialogHeader(String title) {
        TextView dialogTitle = findViewById(R.id.dialog_title);

        // A null or empty title yields an empty header.
        if (title != null && title.length() > 0) {
            dialogTitle.setText(title);
        } else {
            dialogTitle.setText("");
        }
    }

    /**
     * Initializes the location buttons.
     *
     * @param activityHomesButton  - Selection Button for Activity Location option 1.
     * @param activityPublicButton - Selection Button for Activity Location option 2.
     */
    private void initLocationButtons(final OutreachRecordControlDataButton activityHomesButton, final OutreachRecordControlDataButton activityPublicButton) {
        // Selects Homes, deselects Public and sets the home label every time it runs, which is how
        // resetForm and the activity setter reset the location. If either button is missing,
        // everything is skipped.
        if (activityHomesButton != null && activityPublicButton != null) {
            activityHomesButton.setSelected(true);
            activityPublicButton.setSelected(false);
            mQuantityReachedLabel.setText(addActivityStrings.getPeopleReachedStrings().getHomeLabel());

            // Each handler acts only when its own button is unselected, so tapping the selected
            // option does nothing and exactly one option stays selected. Running this again
            // replaces the listeners rather than adding more.
            activityHomesButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!activityHomesButton.isSelected()) {
                        switchLocationButtonStatus(activityHomesButton, activityPublicButton);
                    }
                }
            });

            activityPublicButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!activityPublicButton.isSelected()) {
                        switchLocationButtonStatus(activityHomesButton, activityPublicButton);
                    }
                }
            });

            // Binds control data by code. An unmatched code is ignored, and a repeated code leaves
            // the last match bound. The prayer button is bound here too, so its data also comes
            // from the activity list.
            for (OutreachRecordControlData data : mActivityOutreachRecordControlData) {
                if (data.getCodeForType().equals("HOME")) {
                    activityHomesButton.setOutreachRecordControlData(data);
                } else if (data.getCodeForType().equals("PUBLIC")) {
                    activityPublicButton.setOutreachRecordControlData(data);
                } else if (data.getCodeForType().equals("PRAYER")) {
                    mActivityPrayerButton.setOutreachRecordControlData(data);
                }
            }
        }
    }

    /**
     * Switches location button status.
     *
     * @param activityHomesButton  - Selection Button for Activity Location option 1.
     * @param activityPublicButton - Selection Button for Activity Location option 2.
     */
    private void switchLocationButtonStatus(OikosSelectionButton activityHomesButton, OikosSelectionButton activityPublicButton) {
        // Flipping both keeps them opposite, because this is called only from the unselected one
        // while the other is selected. The label then follows whichever ended up selected.
        activityHomesButton.setSelected(!activityHomesButton.isSelected());
        activityPublicButton.setSelected(!activityPublicButton.isSelected());

        if (activityHomesButton.isSelected()) {
            mQuantityReachedLabel.setText(addActivityStrings.getPeopleReachedStrings().getHomeLabel());
        } else {
            mQuantityReachedLabel.setText(addActivityStrings.getPeopleReachedStrings().getPublicLabel());
        }
    }
}
