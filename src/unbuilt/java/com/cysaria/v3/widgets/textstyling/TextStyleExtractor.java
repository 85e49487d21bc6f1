/*
 * Subclasses supply a set of styles, and findStyleByName returns the first one whose name equals
 * the argument exactly (case-sensitive), or null if none does.
 */
package com.cysaria.v3.widgets.textstyling;

public abstract class TextStyleExtractor {

    public abstract TextStyle[] getStyles();

    public TextStyle findStyleByName(String name) {
        for (TextStyle textStyle : getStyles()) {
            if (textStyle.getName().equals(name)) {
                return textStyle;
            }
        }
        return null;
    }
}
