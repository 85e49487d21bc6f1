/*
 * Declares the view callback that receives whether a login attempt succeeded.
 */
package com.cysaria.v3.mvp.view.impl;

import com.cysaria.v3.mvp.core.MvpView;

public interface AuthView extends MvpView{

	void onLoginResult(boolean success);

}
