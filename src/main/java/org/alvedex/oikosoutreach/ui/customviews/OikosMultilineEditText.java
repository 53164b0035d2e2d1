package org.alvedex.oikosoutreach.ui.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.activities.AuthenticationActivity;
import org.alvedex.oikosoutreach.ui.activities.OikosNavigationDrawerActivity;
import org.alvedex.oikosoutreach.util.FontUtil;
import org.alvedex.oikosoutreach.util.UiHelperUtil;

/** Multi-line counterpart of OikosTextInputEditText, with the same font and colour.
 * The hint is read from remote config using the key given in the xml.
 */
public class OikosMultilineEditText extends TextInputEditText {

    private OikosRemoteConfig remoteConfig;

    public OikosMultilineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initRemoteConfig must run before initView, because initView reads remoteConfig to
        // resolve the hint.
        initRemoteConfig();
        initView(attrs, 0);
    }

    public OikosMultilineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRemoteConfig();
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Shares the OikosTextInputEditText styleable. Index 1 is the hint; the action label at
        // index 0 is not used, since the return key starts a new line here.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OikosTextInputEditText, defStyle, 0);

        if (typedArray.hasValue(1)) {
            int hintRcTextId = typedArray.getResourceId(1,
                    R.string.remote_config_fail);
            String hint = (hintRcTextId != R.string.remote_config_fail)
                            ? remoteConfig.getString(getContext().getString(hintRcTextId))
                            : "";
            setHint(hint);
        }

        typedArray.recycle();

        setTypeface(FontUtil.getTypeface(getContext(), 0));
        setTextColor(ContextCompat.getColor(getContext(), R.color.oikosGrey));
        // Unlike OikosTextInputEditText, no single-line limit is set; the line count and input
        // type come from the xml.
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
