package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * SDK images, read by name from assets/gtasdkimages/NAME.png. The files are drawn for an
 * xxhdpi (480 dpi) screen and scaled to the device density.
 */
public final class DrawableUtils {

    private static final String IMAGE_DIR = "gtasdkimages/";

    private DrawableUtils() {
    }

    /**
     * The named image at the device density, or null (logged) when it is missing.
     */
    public static Drawable getDrawable(Context context, String name) {
        try {
            Bitmap bitmap = decode(context, name);
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            GtaLog.e("image not found: " + name);
            return null;
        }
    }

    /**
     * The named image scaled to exactly width x height pixels.
     */
    public static Drawable getDrawable(Context context, String name, int width, int height)
            throws IOException {
        Bitmap bitmap = Bitmap.createScaledBitmap(decode(context, name), width, height, true);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A check-box button: the checked image when checked, the unchecked one otherwise, both
     * width x height pixels.
     */
    public static Drawable newCheckDrawable(Context context, String checkedName,
                                            String uncheckedName, int width, int height)
            throws IOException {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked},
                getDrawable(context, checkedName, width, height));
        drawable.addState(new int[]{}, getDrawable(context, uncheckedName, width, height));
        return drawable;
    }

    /**
     * pressed while pressed, normal otherwise.
     */
    public static Drawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * pressed and focused apply while enabled, disabled while not enabled, normal otherwise. A
     * null state drawable is left out.
     */
    public static Drawable newSelector(Drawable normal, Drawable pressed, Drawable focused,
                                       Drawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed,
                    android.R.attr.state_enabled}, pressed);
        }
        if (focused != null) {
            drawable.addState(new int[]{android.R.attr.state_focused,
                    android.R.attr.state_enabled}, focused);
        }
        if (normal != null) {
            drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        }
        if (disabled != null) {
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        }
        if (normal != null) {
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }

    private static Bitmap decode(Context context, String name) throws IOException {
        if (name == null) {
            throw new IOException("no image name");
        }
        InputStream in = context.getAssets().open(IMAGE_DIR + name + ".png");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = DisplayMetrics.DENSITY_XXHIGH;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inScaled = true;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("cannot decode image " + name);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
