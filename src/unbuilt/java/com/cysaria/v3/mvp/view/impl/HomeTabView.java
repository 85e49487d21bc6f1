/*
 * Marker contract for the home tab that adds nothing beyond the tab view.
 */
package com.cysaria.v3.mvp.view.impl;

import com.cysaria.v3.ui.fragment.maintabs.TabView;

public interface HomeTabView extends TabView{

}
