/*
 * Five swipe outcomes: none detected, or one of four directions.
 */
package com.cysaria.gallery.gesture;

public enum SwipeDirection {
    NOT_DETECTED,
    UP,
    DOWN,
    LEFT,
    RIGHT
}
