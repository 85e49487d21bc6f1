/*
 * Controller contract, typed by a CaptchaModel: show loading, show an error by int, and register
 * one result Action.
 */
package com.vk.id.captcha.contract;

import functions.Action;

import com.vk.id.captcha.contract.model.CaptchaModel;

public interface CaptchaController<T extends CaptchaModel> {
	void showLoading();

	void showError(final int p1);

	void setResultListener(final Action p1);
}
