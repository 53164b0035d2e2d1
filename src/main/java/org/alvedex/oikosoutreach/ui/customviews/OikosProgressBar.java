/*
 * Tints the progress bar's indeterminate drawable light grey in every constructor. It uses a
 * BlendModeColorFilter on Android Q and later, and the older PorterDuff overload before that.
 */
package org.alvedex.oikosoutreach.ui.customviews;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import org.alvedex.oikosoutreach.R;

/**
 * OikosProgressBar class.
 *
 */
public class OikosProgressBar extends ProgressBar {

    public OikosProgressBar(final Context context) {
        super(context);
        initProgressBarSettings();
    }

    public OikosProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initProgressBarSettings();
    }

    public OikosProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressBarSettings();
    }

    /**
     * Init custom progress bar settings.
     */
    private void initProgressBarSettings() {
        // Only the indeterminate drawable is tinted; a determinate progress drawable keeps its
        // default colors.
        Drawable progressDrawable = getIndeterminateDrawable();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // SRC_IN keeps the drawable's alpha and replaces its color, so the spinner's shape is
            // unchanged.
            progressDrawable.setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(getContext(), R.color.oikosLightGrey), BlendMode.SRC_IN));
        } else {
            progressDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.oikosLightGrey), PorterDuff.Mode.SRC_IN);
        }
    }
}
