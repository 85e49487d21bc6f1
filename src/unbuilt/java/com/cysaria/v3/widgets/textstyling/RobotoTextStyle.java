/*
 * Four Roboto weights, each pairing the lowercase name matched exactly against a fontFamily
 * attribute with the path of its font file in the app's assets.
 */
package com.cysaria.v3.widgets.textstyling;

public enum RobotoTextStyle implements TextStyle {
    NORMAL("normal", "fonts/Roboto-Regular.ttf"),
    MEDIUM("medium", "fonts/Roboto-Medium.ttf"),
    LIGHT("light", "fonts/Roboto-Light.ttf"),
    BOLD("bold", "fonts/Roboto-Bold.ttf");

    private String mName;
    private String mFontPath;

    private RobotoTextStyle(String name, String fontPath) {
        this.mName = name;
        this.mFontPath = fontPath;
    }

    @Override
    public String getFontPath() {
        return mFontPath;
    }

    @Override
    public String getName() {
        return mName;
    }
}
