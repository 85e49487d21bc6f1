/*
 * Two icon styles for menu list items: primary and secondary.
 */
package com.cysaria.tab.more.adapter;

public enum MenuListItem$MenuItemIconStyle {
    Primary,
    Secondary
}
