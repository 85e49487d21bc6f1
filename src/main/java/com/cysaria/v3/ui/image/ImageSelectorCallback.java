/*
 * Lets the selector hand its chosen image strings to its host.
 */
package com.cysaria.v3.ui.image;

import java.util.ArrayList;

public interface ImageSelectorCallback {

    void onImagesSelected(ArrayList<String> arrayList);
}
