/*
 * Extends TabView without adding any members.
 */
package com.cysaria.v3.ui.fragment.maintabs;

public interface TabViewContract extends TabView {}
