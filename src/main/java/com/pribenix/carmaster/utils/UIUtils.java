/*
 * Static helpers for the UI. They get the application, strings, colours and the version, convert
 * pixels to dips, load images by URL with Picasso, set a blurred background and show toasts. A
 * single Handler on the main looper serves both postDelayed and the toast calls made from
 * background threads.
 */
package com.pribenix.carmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribenix.carmaster.common.base.BaseApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class UIUtils {
    /**
     * Created when the class loads and bound to the main looper, so posted work always runs on the
     * UI thread, whichever thread posts it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static BaseApplication getApplication() {
        return BaseApplication.getInstance();
    }

    public static String getVersion(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before truncation rounds to the nearest dip: 45 px at density 2.0 gives 22.5
        // + 0.5, which becomes 23.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setImageUrl(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }

    public static void setImageUrl(Context context, String url, Target target) {
        Picasso.with(context).load(url).into(target);
    }

    /**
     * Sets a blurred copy of the bitmap shown in imageView as textView's background: the bitmap is
     * scaled down to a sixteenth and stretched back with filtering.
     */
    public static void ninePatchDrawable(Context context, ImageView imageView, TextView textView) {
        // The image view must hold a BitmapDrawable; any other drawable makes this cast throw.
        Bitmap src = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // The image file may be gone (decodeFile gave null): the background stays as it is.
        if (src == null) return;
        // Math.max(1, …) keeps both sides at least one pixel for images under 16 px, and filtering
        // averages the pixels. When the view stretches this small bitmap, the result looks
        // blurred.
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / 16), Math.max(1, src.getHeight() / 16), true);
        textView.setBackgroundDrawable(new BitmapDrawable(textView.getResources(), small));
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Shows the toast on the main thread, from any thread. */
    public static void showToastSafe(final Context context, final String text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main-looper handler.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else handler.post(show);
    }

    public static void showToastSafe(Context context, int resId) {
        showToastSafe(context, getString(context, resId));
    }
}
