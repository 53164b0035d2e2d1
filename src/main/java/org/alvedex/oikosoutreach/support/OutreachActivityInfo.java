package org.alvedex.oikosoutreach.support;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;

/**
 * POJO to represent one activity or material of an outreach record: the control data that names
 * its type, and how many of it there were.
 */
public class OutreachActivityInfo {

    private OutreachRecordControlData outreachRecordControlData;
    private int quantity;

    public OutreachActivityInfo(OutreachRecordControlData outreachRecordControlData, int quantity) {
        this.outreachRecordControlData = outreachRecordControlData;
        this.quantity = quantity;
    }

    @NonNull
    @Override
    public String toString() {
        return "OutreachActivityInfo{" +
                "typeCode=" + (outreachRecordControlData == null ? null : outreachRecordControlData.getCodeForType()) +
                ", quantity=" + quantity +
                '}';
    }

    /*
    Returns the JSON form, which new Gson().fromJson(json, OutreachActivityInfo.class) reads back.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public OutreachRecordControlData getOutreachRecordControlData() {
        return outreachRecordControlData;
    }

    public int getQuantity() {
        return quantity;
    }

    /*
    Returns the code of the activity or material type, e.g. HOME, PUBLIC or PRAYER.
     */
    public String getTypeCode() {
        return outreachRecordControlData.getCodeForType();
    }
}
