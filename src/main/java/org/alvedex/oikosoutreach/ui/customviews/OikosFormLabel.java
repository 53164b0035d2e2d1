/*
 * Styles a text view as a form label: after the OikosTextView constructor runs, it sets a typeface
 * that FontUtil picks from the XML attributes, turns on all caps and sets light grey text.
 */
package org.alvedex.oikosoutreach.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.util.FontUtil;

/**
 * OikosFormLabel class.
 *
 */
public class OikosFormLabel extends OikosTextView {

    public OikosFormLabel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initTextSettings(attrs);
    }

    public OikosFormLabel(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextSettings(attrs);
    }

    /**
     * Inits the custom text view settings.
     *
     * @param attrs - The attribute set.
     */
    private void initTextSettings(final AttributeSet attrs) {
        // Runs after the superclass constructor, so these three settings replace whatever
        // typeface, caps and color it applied.
        setTypeface(FontUtil.getTypeface(getContext(), attrs));
        setAllCaps(true);
        setTextColor(ContextCompat.getColor(getContext(), R.color.oikosLightGrey));
    }
}
