/*
 * Turns drawable resources into bitmaps, mainly for map marker icons. getMarkerBitmapDescriptor
 * gets a bitmap from getBitmapOfResourceImage, which looks at the drawable's type. A
 * BitmapDrawable hands over its own bitmap. Any other drawable is drawn onto a new 40dp square
 * ARGB canvas. The marker bitmap is then scaled down and wrapped in a BitmapDescriptor for Google
 * Maps.
 */
package org.alvedex.oikosoutreach.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * This class contains utility methods to handle various kinds of task involving images like
 * retrieving Bitmap objects from drawable resources.
 */
public final class ImageUtil {

    private static final String LOG_TAG = ImageUtil.class.getName();

    private ImageUtil() {

    }

    /**
     * The image is scaled to 80 percent without filtering, and the integer cast truncates. For
     * example, a 100x50 pixel bitmap becomes 80x40, and a width of 99 gives 79.
     */
    public static BitmapDescriptor getMarkerBitmapDescriptor(Context context, Integer resId, boolean isSelected) {
        Bitmap bitmapOfResourceImage = getBitmapOfResourceImage(context, resId);

        // Dividing by 100.0 keeps the arithmetic in floating point; an integer division 80 / 100
        // would give 0.
        final int scale = 80;
        final int scaledImageWidth = (int) (bitmapOfResourceImage.getWidth() * (scale / 100.0));
        final int scaledImageHeight = (int) (bitmapOfResourceImage.getHeight() * (scale / 100.0));

        return BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmapOfResourceImage, scaledImageWidth, scaledImageHeight, false /* filter boolean */));
    }

    /**
     * Retrieve a Bitmap for a given resource image.
     *
     * @param context
     * @param resId
     * @return
     */
    private static Bitmap getBitmapOfResourceImage(Context context, int resId) {
        // This drawable is loaded only to choose a branch; each branch loads the resource again by
        // id.
        Drawable drawable = ContextCompat.getDrawable(context, resId);

        if (drawable instanceof BitmapDrawable) {
            return getBitmapResourceImage(context, resId);
        } else {
            return getBitmapOfVectorResourceImage(context, resId);
        }
    }

    /**
     * Get Bitmap for bitmap drawable resources.
     *
     * @param context
     * @param drawableResourceId
     * @return
     */
    private static Bitmap getBitmapResourceImage(Context context, int drawableResourceId) {
        return ((BitmapDrawable) ContextCompat.getDrawable(context,
                drawableResourceId)).getBitmap();
    }

    /**
     * Get Bitmap for other drawable resources by drawing them onto a canvas.
     *
     * @param context
     * @param drawableResourceId
     * @return
     */
    private static Bitmap getBitmapOfVectorResourceImage(Context context,
                                                         int drawableResourceId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResourceId);

        // Before Lollipop the drawable is wrapped by DrawableCompat and mutated, so it has its own
        // state apart from other drawables loaded from the same resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        // Non-bitmap drawables such as vectors get a fixed 40dp square, for example 120x120 pixels
        // at a density of 3.0.
        Bitmap bitmap = Bitmap.createBitmap(convertDpToPixels(context, 40),
                convertDpToPixels(context, 40),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start out empty, so without setBounds the draw call would leave the
        // bitmap blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * applyDimension multiplies dp by the display density, and the cast truncates: 40dp at density
     * 2.625 gives 105.
     */
    private static Integer convertDpToPixels(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
