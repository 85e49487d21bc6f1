/*
 * Empty common supertype for image selector states; no members.
 */
package com.cysaria.v3.ui.image;

public abstract class ImageSelectorState {
}
