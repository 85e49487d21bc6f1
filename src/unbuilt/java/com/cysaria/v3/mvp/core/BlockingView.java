/*
 * Declares no methods of its own, so anything typed as it must still implement every MvpView
 * method.
 */
package com.cysaria.v3.mvp.core;

public interface BlockingView extends MvpView {
}
