package com.cysaria.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;

public class ColorHelper {

    public static int parseColor(String colorString, int defaultValue) {
        if (!TextUtils.isEmpty(colorString)) {
            int result = defaultValue;
            String fullColorString = colorString;
            // A four-character string is taken as the "#rgb" short form, so each digit is doubled:
            // "#f0a" becomes "#ff00aa".
            if (colorString.length() == 4) {
                // #rgb expand to #rrggbb
                StringBuilder newHex = new StringBuilder();
                newHex.append("#");
                for (int i = 1; i < 4; i++) {
                    newHex.append(colorString.charAt(i)).append(colorString.charAt(i));
                }
                fullColorString = newHex.toString();
            }
            // Malformed input only logs and leaves the default value, so callers never see an
            // exception.
            try {
                result = Color.parseColor(fullColorString);
            } catch (Exception e) {
                DPLog.e("Cannot parse color [%s]", colorString);
            }
            return result;
        }
        return defaultValue;
    }

    public static int parseAuthorColor(Resources r, String colorString) {
        return parseColor(colorString, r.getColor(R.color.author_default));
    }

    /**
     * Calculate contrast color for the specified background color. Uses ITU BT 601 weights to compute the brightness of
     * the color.
     * @param c background base color
     * @return Either black or white color depending on background color brightness.
     */
    public static int getContrastTextColor(int c) {
        // Integer division runs before the widening to double, so brightness is truncated: white
        // (255,255,255) gives 255 and pure red gives 76.
        double brightness = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
        // A brightness of 128 or above counts as light and gets black text.
        return (brightness >= 128) ? Color.BLACK : Color.WHITE;
    }
}
