/*
 * Tab view contract that exposes a base URL and a state bundle to its caller.
 */
package com.cysaria.v3.mvp.view.impl;

import android.os.Bundle;

import com.cysaria.v3.ui.fragment.maintabs.TabView;

public interface CustomUrlView extends TabView{
    String getBaseUrl();

    Bundle getState();
}
