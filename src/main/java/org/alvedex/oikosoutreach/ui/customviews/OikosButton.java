/*
 * Styles a borderless AppCompat button from XML attributes: optional text looked up through a
 * remote config key, background and text colors, text size, typeface from android:textStyle, no
 * text transformation and 16dp side padding. Every constructor runs initCustomButtonSettings,
 * which reads the attributes into the protected color and drawable fields. It then calls the
 * overridable setButtonBackgroundColor and setButtonTextColor, so subclasses decide how those
 * fields are applied. setEnabled also dims the button when disabled.
 */
package org.alvedex.oikosoutreach.ui.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.activities.AuthenticationActivity;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;
import org.alvedex.oikosoutreach.util.FontUtil;
import org.alvedex.oikosoutreach.util.UiHelperUtil;

/**
 * OikosButton class.
 *
 */
public class OikosButton extends AppCompatButton {
    private static final String LOG_TAG = OikosButton.class.getName();
    /**
     * Field initializers run before the constructor body calls initCustomButtonSettings, so these
     * defaults are in place when it reads the attributes.
     */
    protected Drawable mBackgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.button);
    protected int mBackgroundColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
    protected int mTextColor = ContextCompat.getColor(getContext(), android.R.color.white);
    /**
     * Default size in sp, used when no size attribute is present.
     */
    private float mTextSize = 13.0f;
    /**
     * Typeface style from android:textStyle; 0 when absent.
     */
    private int mTextStyle = 0;

    public OikosButton(final Context context) {
        super(context, null, R.attr.borderlessButtonStyle);
        initCustomButtonSettings(null, R.attr.borderlessButtonStyle);
    }

    public OikosButton(final Context context, final AttributeSet attrs) {
        super(context, attrs, R.attr.borderlessButtonStyle);
        initCustomButtonSettings(attrs, R.attr.borderlessButtonStyle);
    }

    public OikosButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, R.attr.borderlessButtonStyle);
        initCustomButtonSettings(attrs, R.attr.borderlessButtonStyle);
    }

    /**
     * Inits the custom button settings.
     *
     * @param attrs    - The attribute set.
     * @param defStyle - The default style identifier in R.
     */
    protected void initCustomButtonSettings(final AttributeSet attrs, final int defStyle) {
        if (attrs != null) {
            // Reads android:textStyle as its raw int flag value, for example 1 for bold, and later
            // passes it to FontUtil.
            mTextStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", mTextStyle);
        }

        // Reads the OikosButton styleable values, falling back to the theme style named by
        // defStyle. The array is recycled after the last read below.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OikosButton, defStyle, 0);

        // remoteConfigKey names a string resource whose value is used as a remote config key.
        if (a.hasValue(R.styleable.OikosButton_remoteConfigKey)) {
            final int buttonTextResource = a.getResourceId(R.styleable.OikosButton_remoteConfigKey, R.string.remote_config_fail);
            String buttonText = "";

            // A key resource equal to the fallback string means there is no usable key, so the
            // text stays empty.
            if (buttonTextResource != R.string.remote_config_fail) {
                /* Use the hosting activity's remote config, or a new one if there is none */
                OikosRemoteConfig oikosRemoteConfig = null;

                Activity activity = UiHelperUtil.getActivity(getContext());

                // Reuses the hosting activity's instance when the activity is one of the two types
                // that expose one.
                if (activity instanceof AuthenticationActivity) {
                    oikosRemoteConfig = ((AuthenticationActivity) activity).getOikosRemoteConfig();
                } else if (activity instanceof MainActivity) {
                    oikosRemoteConfig = ((MainActivity) activity).getOikosRemoteConfig();
                }

                if (oikosRemoteConfig == null) {
                    oikosRemoteConfig = new OikosRemoteConfig(getContext());
                }

                // The key resource's string is the lookup key, and its remote config value becomes
                // the label.
                buttonText = oikosRemoteConfig.getString(getContext().getString(buttonTextResource));
            }

            // Set even when empty, so a remote config key overrides any android:text.
            setText(buttonText);
        }

        // Each color falls back to the default above when its attribute is absent.
        mBackgroundColor = a.getColor(R.styleable.OikosButton_oikosBackgroundColor, mBackgroundColor);
        mTextColor = a.getColor(R.styleable.OikosButton_oikosTextColor, mTextColor);

        if (a.hasValue(R.styleable.OikosButton_oikosTextSize)) {
            // Size precedence is the styleable float, then android:textSize as TextView already
            // applied it, converted back to sp, then the default 13.0 truncated to 13.
            mTextSize = a.getFloat(R.styleable.OikosButton_oikosTextSize, mTextSize);
        } else if (attrs != null && attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize") != null) {
            // For example, with scaledDensity 3.0, a 39px size that TextView applied from
            // android:textSize gives 13 sp, so the later setTextSize call in sp keeps the same
            // size.
            mTextSize = getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        } else {
            mTextSize = (int) mTextSize;
        }

        a.recycle();

        setButtonBackgroundColor();
        setButtonTextColor();
        setTextSize(mTextSize);
        setTypeface(FontUtil.getTypeface(getContext(), mTextStyle));
        // A null transformation shows the label exactly as set, without the all-caps a button
        // style can apply.
        setTransformationMethod(null);

        // Converts 16dp to pixels for the left and right padding; vertical padding is zero.
        int horizontalPadding = UiHelperUtil.convertDpToPixels(getContext(), 16.0f);
        int verticalPadding = UiHelperUtil.convertDpToPixels(getContext(), 0.0f);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Set button's background color.
     */
    protected void setButtonBackgroundColor() {
        // On Q and later, the drawable keeps its shape and SRC_IN recolors its opaque pixels with
        // mBackgroundColor. Earlier versions, or a missing drawable, get a flat color background
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mBackgroundDrawable != null) {
                mBackgroundDrawable.setColorFilter(new BlendModeColorFilter(mBackgroundColor, BlendMode.SRC_IN));
                setBackground(mBackgroundDrawable);
            } else {
                setBackgroundColor(mBackgroundColor);
            }
        } else {
            setBackgroundColor(mBackgroundColor);
        }
    }

    /**
     * Set button's text color.
     */
    protected void setButtonTextColor() {
        setTextColor(mTextColor);
    }

    /**
     * Sets button enabled state.
     *
     * @param enabled - "true" means that button is enabled and "false" otherwise.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        // Alpha is 1.0 when enabled and 0.5 when disabled, so the state shows whatever the
        // background is.
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
    }
}
