/*
 * A selection button that carries an OutreachRecordControlData entity and shows that entity's
 * title as its label.
 */
package org.alvedex.oikosoutreach.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import org.alvedex.oikosoutreach.db.entities.OutreachRecordControlData;

public class OutreachRecordControlDataButton extends OikosSelectionButton {

    private OutreachRecordControlData outreachRecordControlData;

    public OutreachRecordControlDataButton(Context context) {
        super(context);
    }

    public OutreachRecordControlDataButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutreachRecordControlDataButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OutreachRecordControlData getOutreachRecordControlData() {
        return outreachRecordControlData;
    }

    public void setOutreachRecordControlData(OutreachRecordControlData outreachRecordControlData) {
        // The field is assigned before getTitle is called, so a null argument stores null and then
        // throws NullPointerException.
        this.outreachRecordControlData = outreachRecordControlData;
        setText(outreachRecordControlData.getTitle());
    }
}
