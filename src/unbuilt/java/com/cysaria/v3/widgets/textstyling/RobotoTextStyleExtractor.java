/*
 * Exposes every RobotoTextStyle constant, in declaration order, as the set searched by name
 * lookup.
 */
package com.cysaria.v3.widgets.textstyling;

public class RobotoTextStyleExtractor extends TextStyleExtractor {
    private static final RobotoTextStyleExtractor INSTANCE = new RobotoTextStyleExtractor();

    @Override
    public TextStyle[] getStyles() {
        return RobotoTextStyle.values();
    }
}
