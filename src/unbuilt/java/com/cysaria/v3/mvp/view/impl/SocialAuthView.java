/*
 * Auth view extended with redirect-URL and login-success callbacks for the VK and Facebook sign-in
 * flows.
 */
package com.cysaria.v3.mvp.view.impl;

public interface SocialAuthView extends AuthView{

	void onFacebookRedirect(String url);

	void onVkRedirect(String url);

	void onVkLoginSuccess();

	void onFacebookLoginSuccess();

}
