package org.alvedex.oikosoutreach.ui.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.activities.AuthenticationActivity;
import org.alvedex.oikosoutreach.ui.activities.OikosNavigationDrawerActivity;
import org.alvedex.oikosoutreach.util.FontUtil;
import org.alvedex.oikosoutreach.util.UiHelperUtil;

/** Custom extension of the TextView that provides custom font.
 * Custom retrieval of font based on the font in the xml.
 */
public class OikosTextView extends AppCompatTextView {

    private OikosRemoteConfig remoteConfig;
    private int mTextStyle;

    public OikosTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Regular style is the fallback when neither the custom attribute nor android:textStyle is
        // present.
        mTextStyle = getContext().getResources().getInteger(R.integer.font_style_regular);
        initRemoteConfig();
        setupTextView(attrs, 0);
    }

    public OikosTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextStyle = getContext().getResources().getInteger(R.integer.font_style_regular);
        initRemoteConfig();
        setupTextView(attrs, defStyle);
    }

    private void setupTextView(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OikosTextView, defStyle, 0);

        // textStyleOverride takes precedence over android:textStyle. getAttributeIntValue
        // reads only the raw tag attribute, so a textStyle coming from a style or theme is not
        // seen.
        if (typedArray.hasValue(R.styleable.OikosTextView_textStyleOverride)) {
            mTextStyle = typedArray.getInt(R.styleable.OikosTextView_textStyleOverride, mTextStyle);
        } else {
            mTextStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", mTextStyle);
        }

        // Must run before recycle, because it reads the same TypedArray.
        handleRemoteConfigValue(typedArray);

        typedArray.recycle();

        setTypeface(FontUtil.getTypeface(getContext(), mTextStyle));
    }

    /**
     * remoteConfigKey references a string whose value is a remote config key. remote_config_fail is the
     * default id and yields empty text.
     */
    private void handleRemoteConfigValue(TypedArray typedArray) {
        if (typedArray.hasValue(R.styleable.OikosTextView_remoteConfigKey)) {
            int remoteConfigTextId = typedArray.getResourceId(R.styleable.OikosTextView_remoteConfigKey, R.string.remote_config_fail);
            setText(remoteConfigTextId != R.string.remote_config_fail ? getRemoteConfigText(remoteConfigTextId) : "");
        }
    }

    private String getRemoteConfigText(int stringId) {
        return remoteConfig.getString(getContext().getString(stringId));
    }

    /**
     * Same lookup as OikosTextInputEditText. Falls back to a new OikosRemoteConfig when no host
     * config is available.
     */
    private void initRemoteConfig() {
        Activity activity = UiHelperUtil.getActivity(getContext());
        if (activity instanceof AuthenticationActivity) {
            remoteConfig = ((AuthenticationActivity) activity).getOikosRemoteConfig();
        } else if (activity instanceof OikosNavigationDrawerActivity) {
            remoteConfig = ((OikosNavigationDrawerActivity) activity).getOikosRemoteConfig();
        }
        if (remoteConfig == null) {
            remoteConfig = new OikosRemoteConfig(getContext());
        }
    }

}
