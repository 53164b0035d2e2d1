/*
 * Builds a single-line text input whose IME action label and hint are remote config values, looked
 * up through keys stored as string resources named in the layout attributes. Each constructor
 * first resolves the remote config holder, then reads the attributes and applies font, text color
 * and the one-line limit. The holder is reused from the hosting activity when that activity is an
 * AuthenticationActivity or OikosNavigationDrawerActivity, and created fresh otherwise.
 */
package org.alvedex.oikosoutreach.ui.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.activities.AuthenticationActivity;
import org.alvedex.oikosoutreach.ui.activities.OikosNavigationDrawerActivity;
import org.alvedex.oikosoutreach.util.FontUtil;
import org.alvedex.oikosoutreach.util.UiHelperUtil;

/** Custom extension of the TextInputEditText that provides custom font.
 * Action label and hint are read from remote config using the keys given in the xml.
 */
public class OikosTextInputEditText extends TextInputEditText {

    private OikosRemoteConfig remoteConfig;

    public OikosTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, which calls remoteConfig.getString whenever a key attribute is
        // present and would throw NullPointerException on a null holder.
        initRemoteConfig();
        initView(attrs, 0);
    }

    public OikosTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRemoteConfig();
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OikosTextInputEditText, defStyle, 0);

        // remoteConfigActionLabelKey is the action label and remoteConfigHintKey is the hint.
        if (typedArray.hasValue(R.styleable.OikosTextInputEditText_remoteConfigActionLabelKey)) {
            // The lookup goes resource id, then that string resource's text used as the key, then
            // the remote config value. remote_config_fail is the fallback id when the attribute is
            // not a resource reference, and it yields an empty label instead of a lookup.
            int actionLabelRcTextId = typedArray.getResourceId(R.styleable.OikosTextInputEditText_remoteConfigActionLabelKey,
                    R.string.remote_config_fail);
            String actionLabel = (actionLabelRcTextId != R.string.remote_config_fail)
                                    ? remoteConfig.getString(getContext().getString(actionLabelRcTextId))
                                    : "";
            // The label is bound to IME_ACTION_DONE, so it shows on the keyboard's done key.
            setImeActionLabel(actionLabel, EditorInfo.IME_ACTION_DONE);
        }

        if (typedArray.hasValue(R.styleable.OikosTextInputEditText_remoteConfigHintKey)) {
            int hintRcTextId = typedArray.getResourceId(R.styleable.OikosTextInputEditText_remoteConfigHintKey,
                    R.string.remote_config_fail);
            String hint = (hintRcTextId != R.string.remote_config_fail)
                            ? remoteConfig.getString(getContext().getString(hintRcTextId))
                            : "";
            setHint(hint);
        }

        // Recycled only after both attributes are read; the TypedArray must not be touched
        // afterwards.
        typedArray.recycle();

        setTypeface(FontUtil.getTypeface(getContext(), 0));
        setTextColor(ContextCompat.getColor(getContext(), R.color.oikosGrey));
        setMaxLines(1);
    }

    private void initRemoteConfig() {
        Activity activity = UiHelperUtil.getActivity(getContext());
        if (activity instanceof AuthenticationActivity) {
            remoteConfig = ((AuthenticationActivity) activity).getOikosRemoteConfig();
        } else if (activity instanceof OikosNavigationDrawerActivity) {
            remoteConfig = ((OikosNavigationDrawerActivity) activity).getOikosRemoteConfig();
        }
        // Covers an unrecognized or null host activity, and a host whose getter returned null, so
        // remoteConfig is never left null.
        if (remoteConfig == null) {
            remoteConfig = new OikosRemoteConfig(getContext());
        }
    }
}
