package org.alvedex.oikosoutreach.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.util.DateConversionUtil;

/*
    Info window that is being displayed on the screen after marker is clicked.
    It provides information related to the specific marker chosen.
 */

public class OutreachRecordInfoWindow implements GoogleMap.InfoWindowAdapter {
    private static final String LOG_TAG = OutreachRecordInfoWindow.class.getName();
    private Context context;
    private OikosRemoteConfig.Map.PinPopup mMapPinPopupStrings;

    /*
    Setup the context and it gets the remote config appearance for this.
     */
    public OutreachRecordInfoWindow(Context context) {
        // The context must be an Activity, because getInfoContents casts it to get a layout
        // inflater.
        this.context = context;
        // Remote config strings are read once here, so later config changes do not reach this
        // adapter instance.
        loadRemoteConfig(context);
    }

    // We need to override getInfoContents and optionally getInfoWindow
    @Override
    public View getInfoContents(Marker marker) {
        // 1. Get tag
        OutreachRecord outreachRecord;

        // Get or create a valid outreachRecord object for the marker
        if (marker.getTag() instanceof OutreachRecord) {
            outreachRecord = (OutreachRecord) marker.getTag();
        } else {
            // Markers without an OutreachRecord tag get an empty record, so the popup shows no
            // activities and zero materials.
            outreachRecord = new OutreachRecord();
        }

        // 2. Inflate view
        View popupView = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.map_info_window_outreach_record, null);

        // 3. Set popupView window title
        TextView tvTitle = popupView.findViewById(R.id.map_info_window_title);

        // Return information about when the outreach record was made
        tvTitle.setText(DateConversionUtil.convertDateToDateString(outreachRecord.getTimeCreated()));

        // Update the TextViews with data from outreachRecord
        if (outreachRecord.getOutreachActivityInfoList() != null) {
            TextView tvPrayer = popupView.findViewById(R.id.map_info_window_prayer_value);
            TextView tvLocation = popupView.findViewById(R.id.map_info_window_location_value);
            TextView tvQuantity = popupView.findViewById(R.id.map_info_window_quantity_reached_value);

            boolean prayerEncounter = false;
            // A PRAYER entry only sets the flag. Every other entry overwrites location and
            // quantity, so the last non-prayer entry wins. An entry without control data clears
            // quantity but leaves location alone.
            for (OutreachActivityInfo activityInfo : outreachRecord.getOutreachActivityInfoList()) {

                if (activityInfo.getOutreachRecordControlData() != null) {
                    OutreachRecordControlData control =
                            activityInfo.getOutreachRecordControlData();

                    if (control.getCodeForType().equals("PRAYER")) {
                        prayerEncounter = true;
                    } else {
                        tvLocation.setText(control.getTitle());
                        tvQuantity.setText(String.valueOf(activityInfo.getQuantity()));
                    }
                } else {
                    tvQuantity.setText("");
                }
            }
            // Without pin popup strings from remote config, the prayer field is left blank instead
            // of showing yes or no.
            if (mMapPinPopupStrings != null) {
                if (prayerEncounter) {
                    tvPrayer.setText(mMapPinPopupStrings.getPrayerYes());
                } else {
                    tvPrayer.setText(mMapPinPopupStrings.getPrayerNo());
                }
            } else {
                tvPrayer.setText("");
            }

        }
        TextView tvMaterialsDistributed = popupView.findViewById(R.id.map_info_window_materials_distributed_value);
        // Example: material quantities 3 and 5 show "8". An empty material list shows "0".
        int materialsDistributed = 0;
        for (OutreachActivityInfo activityInfo : outreachRecord.getOutreachMaterialInfoList()) {
            materialsDistributed += activityInfo.getQuantity();
        }
        tvMaterialsDistributed.setText(String.valueOf(materialsDistributed));


        // 4. Return viewPopup
        return popupView;
    }

    /*
      Loads the pin popup strings from the remote configuration
    */
    private void loadRemoteConfig(Context context) {
        OikosRemoteConfig oikosRemoteConfig = new OikosRemoteConfig(context);
        OikosRemoteConfig.Map mapValues = oikosRemoteConfig.getMapValues();
        mMapPinPopupStrings = mapValues.getPinPopupStrings();
    }

    // Own Info window is not required.
    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here makes the map use its default window frame and take the contents
        // from getInfoContents.
        return null;
    }

}
