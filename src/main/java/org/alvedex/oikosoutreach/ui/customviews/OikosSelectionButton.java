/*
 * Turns OikosButton into a two-state toggle that keeps its own selected flag. setSelected swaps
 * the drawable and colors: grey with white text when selected, white with grey text otherwise. Its
 * setButtonBackgroundColor override applies the drawable without OikosButton's tint, and
 * OikosButton's initialization also calls this override.
 */
package org.alvedex.oikosoutreach.ui.customviews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import org.alvedex.oikosoutreach.R;

/**
 * OikosSelectionButton class.
 *
 */
public class OikosSelectionButton extends OikosButton {
    private static final String LOG_TAG = OikosSelectionButton.class.getName();
    /**
     * Read and written only by the overrides below, which do not call the superclass, so the
     * View's own selected state is left unchanged.
     */
    private boolean isSelected = false;

    public OikosSelectionButton(Context context) {
        super(context);
    }

    public OikosSelectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OikosSelectionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Updates button's color scheme dependent on its status.
     */
    private void updateButtonColors() {
        // Picks the selected or unselected drawable and colors, then reapplies them. Until
        // setSelected first runs, the button keeps the styling from OikosButton's initialization.
        if (isSelected) {
            mBackgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.selected_button);
            mBackgroundColor = ContextCompat.getColor(getContext(), R.color.oikosButtonGrey);
            mTextColor = ContextCompat.getColor(getContext(), android.R.color.white);
        } else {
            mBackgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.unselected_button);
            mBackgroundColor = ContextCompat.getColor(getContext(), android.R.color.white);
            mTextColor = ContextCompat.getColor(getContext(), R.color.oikosButtonGrey);
        }

        setButtonBackgroundColor();
        setButtonTextColor();
    }

    /**
     * Set button's background color.
     */
    @Override
    protected void setButtonBackgroundColor() {
        // On Lollipop and later, the drawable is used as is with no color filter, so its own
        // colors show. mBackgroundColor applies only when the drawable is missing or on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mBackgroundDrawable != null) {
                setBackground(mBackgroundDrawable);
            } else {
                setBackgroundColor(mBackgroundColor);
            }
        } else {
            setBackgroundColor(mBackgroundColor);
        }
    }

    /**
     * Is the Button selected.
     *
     * @return boolean
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets button selected state.
     * "True" means that button is checked and "false" otherwise.
     *
     * @param selected - boolean
     */
    @Override
    public void setSelected(boolean selected) {
        // Every call fetches the drawables again and reapplies the colors, even when the state is
        // unchanged.
        isSelected = selected;
        updateButtonColors();
    }
}
