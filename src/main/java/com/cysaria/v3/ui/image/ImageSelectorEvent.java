/*
 * Common supertype for image selector events such as PartAccess.
 */
package com.cysaria.v3.ui.image;

public abstract class ImageSelectorEvent {
}
