/*
 * Empty holder class; it declares no members.
 */
package com.cysaria.v3.ui.image.sort;

public final class SortDefaults {
}
