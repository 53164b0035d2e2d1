package org.alvedex.oikosoutreach.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains utility methods to get a Typeface given a set of font parameters like size
 * and weight.
 */
public final class FontUtil {

    private static final String KEY_REGULAR_TYPEFACE = "regular";
    private static final String KEY_BOLD_TYPEFACE = "bold";
    private static final String KEY_BOLD_ITALIC_TYPEFACE = "bold-italic";
    private static final String KEY_ITALIC_TYPEFACE = "italic";
    private static final String KEY_LIGHT_ITALIC_TYPEFACE = "light-italic";
    private static final String KEY_LIGHT_TYPEFACE = "light";

    private static final String TYPEFACE_NAME_REGULAR = "Lato-Regular.ttf";
    private static final String TYPEFACE_NAME_BOLD = "Lato-Bold.ttf";
    private static final String TYPEFACE_NAME_BOLD_ITALIC = "Lato-BoldItalic.ttf";
    private static final String TYPEFACE_NAME_ITALIC = "Lato-Italic.ttf";
    private static final String TYPEFACE_NAME_LIGHT_ITALIC = "Lato-LightItalic.ttf";
    private static final String TYPEFACE_NAME_LIGHT = "Lato-Light.ttf";
    private static final String TYPEFACE_FONT_AWESOME_REGULAR = "fa-regular-400.ttf";
    private static final String TYPEFACE_FONT_AWESOME_SOLID = "fa-solid-900.ttf";
    private static final String TYPEFACE_FONT_AWESOME_LIGHT = "fa-light-300.ttf";

    private static final String LOG_TAG = FontUtil.class.getName();

    public static final String ANDROID_SCHEMA =
            "http://schemas.android.com/apk/res/android";
    public static final String PARAM_TEXT_SIZE = "textSize";
    public static final String PARAM_TEXT_STYLE = "textStyle";

    /**
     * Typefaces are loaded from assets once per process and reused, keyed by style key.
     */
    private static Map<String, Typeface> fontCache = new HashMap<>();

    private FontUtil() {

    }

    /**
     * These variants are not cached. Each call reads the asset again.
     */
    public static Typeface getFontAwesomeTypeface(Context context, int typefaceValue) {
        return selectFontAwesomeTypeface(context, typefaceValue);
    }

    /**
     * Get Typeface based on textStyle param.
     *
     * @param context
     * @param typefaceValue
     * @return
     */
    public static Typeface getTypeface(Context context, int typefaceValue) {
        return selectTypeface(context, typefaceValue);
    }

    /**
     * Get Typeface based on param found in attributes.
     *
     * @param context
     * @param attrs
     * @return
     */
    public static Typeface getTypeface(Context context, AttributeSet attrs) {
        // textStyle is read from the android namespace. When it is absent, 0 (Typeface.NORMAL)
        // selects the regular face.
        final int typefaceValue =
                attrs.getAttributeIntValue(ANDROID_SCHEMA, PARAM_TEXT_STYLE, 0);

        return selectTypeface(context, typefaceValue);
    }

    /**
     * This method looks at the type of font desired and returns a text style that matches those qualities.
     *
     * @param context
     * @param typefaceValue
     * @return
     */
    private static Typeface selectFontAwesomeTypeface(Context context, int typefaceValue) {

        // Any value other than 13 or 10 gives the regular variant.
        switch (typefaceValue) {
            case 13:
                return Typeface.createFromAsset(context.getAssets(),
                        TYPEFACE_FONT_AWESOME_SOLID);
            case 10:
                return Typeface.createFromAsset(context.getAssets(),
                        TYPEFACE_FONT_AWESOME_LIGHT);
            default:
                return Typeface.createFromAsset(context.getAssets(),
                        TYPEFACE_FONT_AWESOME_REGULAR);
        }
    }

    /**
     * This method looks at the type of font desired and returns a text style that matches those qualities.
     *
     * @param context
     * @param typefaceValue
     * @return
     */
    private static Typeface selectTypeface(Context context, int typefaceValue) {
        // 10 and 11 are app-specific values for the light variants.
        switch (typefaceValue) {
            // Typeface style values: BOLD is 1, ITALIC is 2, BOLD_ITALIC is 3. Anything not listed
            // falls back to regular.
            case Typeface.BOLD:
                return getTypeface(context, KEY_BOLD_TYPEFACE, TYPEFACE_NAME_BOLD);
            case Typeface.ITALIC:
                return getTypeface(context, KEY_ITALIC_TYPEFACE, TYPEFACE_NAME_ITALIC);
            case Typeface.BOLD_ITALIC:
                return getTypeface(context,
                        KEY_BOLD_ITALIC_TYPEFACE,
                        TYPEFACE_NAME_BOLD_ITALIC);
            case 10:
                return getTypeface(context, KEY_LIGHT_TYPEFACE, TYPEFACE_NAME_LIGHT);
            case 11:
                return getTypeface(context,
                        KEY_LIGHT_ITALIC_TYPEFACE,
                        TYPEFACE_NAME_LIGHT_ITALIC);
            default:
                return getTypeface(context, KEY_REGULAR_TYPEFACE, TYPEFACE_NAME_REGULAR);
        }
    }

    /**
     * This method stores these different text style types in a map by style.
     *
     * @param context
     * @param typefaceType
     * @param typefaceName
     * @return
     */
    private static Typeface getTypeface(Context context, String typefaceType, String typefaceName) {
        // The cache is keyed by style key, not file name. Each key must map to exactly one asset,
        // or the first one loaded wins.
        Typeface typeface = fontCache.get(typefaceType);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
            fontCache.put(typefaceType, typeface);
        }

        return typeface;
    }
}
