/*
 * Sets custom fonts on TextViews. The view's fontFamily attribute is matched by name against each
 * registered TextStyleExtractor, and the font file of the first match is loaded from the app
 * assets and applied. The single shared instance holds the extractor set and a typeface cache
 * keyed by style, so each font file is created once. Register extractors before
 * applyFromAttributes runs, or nothing matches and the view keeps its typeface.
 */
package com.cysaria.v3.widgets.textstyling;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;

public class TypefaceManager {
    private static final TypefaceManager INSTANCE = new TypefaceManager();

    private final HashMap<TextStyle, Typeface> typefaceCache = new HashMap<>();
    /**
     * HashSet order is unspecified, so when two extractors share a style name, either one may win.
     */
    private final HashSet<TextStyleExtractor> extractors = new HashSet<>();

    private TypefaceManager() { }

    public static TypefaceManager getInstance() {
        return INSTANCE;
    }

    public static void registerExtractor(TextStyleExtractor extractor) {
        INSTANCE.extractors.add(extractor);
    }

    public void applyFromAttributes(TextView view, Context context, AttributeSet attrs) {
        String textStyle = readFontFamily(context, attrs);
        // A missing or empty attribute leaves the view unchanged; for example, "medium" with a
        // RobotoTextStyleExtractor registered resolves to fonts/Roboto-Medium.ttf.
        if (!TextUtils.isEmpty(textStyle)) {
            for (TextStyleExtractor extractor : extractors) {
                TextStyle style = extractor.findStyleByName(textStyle);
                if (style != null) {
                    applyTextStyle(view, style);
                    return;
                }
            }
        }
    }

    private String readFontFamily(Context context, AttributeSet attrs) {
        // Index 0 is fontFamily, the only attribute requested, and it reads as null when unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.fontFamily});
        String fontFamily = typedArray.getString(0);
        typedArray.recycle();
        return fontFamily;
    }

    public void applyTextStyle(TextView textView, TextStyle textStyle) {
        Typeface typeface = loadTypeface(textView.getContext(), textStyle);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    private Typeface loadTypeface(Context context, TextStyle textStyle) {
        if (textStyle == null) {
            throw new IllegalArgumentException("Param 'textStyle' can't be null.");
        }
        Typeface typeface;
        if (typefaceCache.containsKey(textStyle)) {
            return typefaceCache.get(textStyle);
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), textStyle.getFontPath());
            // Failures are not cached, so a later call for the same style retries.
            if (typeface != null) {
                typefaceCache.put(textStyle, typeface);
            } else {
                throw new RuntimeException("Can't create Typeface for font '" + textStyle.getFontPath() + "'");
            }
        }
        return typeface;
    }
}
