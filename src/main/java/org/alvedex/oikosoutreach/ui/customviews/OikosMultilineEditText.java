package org.alvedex.oikosoutreach.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

/** Multi-line counterpart of OikosTextInputEditText, with the same font, colour and remote
 * config hint, but without its single-line limit.
 */
public class OikosMultilineEditText extends OikosTextInputEditText {

    public OikosMultilineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(Integer.MAX_VALUE);
    }
}
