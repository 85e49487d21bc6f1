/*
 * Names a font and gives the asset path used to load it.
 */
package com.cysaria.v3.widgets.textstyling;

public interface TextStyle {
    String getFontPath();
    String getName();
}
