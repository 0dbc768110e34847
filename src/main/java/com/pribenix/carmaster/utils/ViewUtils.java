/*
 * Small view helpers: converting dp to pixels with the system display density, and underlining a
 * TextView's text.
 */
package com.pribenix.carmaster.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.widget.TextView;

public class ViewUtils {

    public static float dp2Px(int dp) {
        // Uses the system Resources, so no Context is needed: 16 dp at density 2.0 gives 32.0 px,
        // returned unrounded.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void tvUnderLine(TextView textView) {
        // OR-ing keeps the existing paint flags, and calling this twice changes nothing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
