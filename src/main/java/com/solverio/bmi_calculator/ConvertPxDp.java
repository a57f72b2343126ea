/*
 * Two stateless conversions that read the system display density on every call.
 */
package com.solverio.bmi_calculator;

import android.content.res.Resources;

/**
 * Converts between pixels and density-independent pixels with the display's density.
 */
public class ConvertPxDp {

    public int pxToDp(int px) {
        // At density 2.0, 45 px gives 22.5, which Math.round turns into 23 dp.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
