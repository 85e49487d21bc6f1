/*
 * View contract: it can hide a loading state, or show a list of challenge items together with an
 * int and an Action.
 */
package com.vk.id.captcha.contract;

import functions.Action;

import com.vk.id.captcha.contract.model.ChallengeItem;

import java.util.List;

public interface CaptchaChallengeView {
	void hideLoading();

	void showChallenge(
		final List<? extends ChallengeItem> p1,
		final int p2,
		final Action p3
	);
}
