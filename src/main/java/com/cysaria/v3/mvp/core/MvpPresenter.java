/*
 * Presenter lifecycle contract: view attach/detach, login check, and state saved into a Bundle.
 */
package com.cysaria.v3.mvp.core;

import android.os.Bundle;

public interface MvpPresenter {
    void attach(Object view);

    void detach();

    boolean isLoggedIn();

    Bundle saveState();
}
