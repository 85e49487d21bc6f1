/*
 * Declares the injector binding for PostFeedbackFragment, the type
 * AndroidModule.postFeedbackFragment() returns.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_PostFeedbackFragment {

	private AndroidModule_PostFeedbackFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			PostFeedbackFragmentSubcomponent.Factory factory);

	public interface PostFeedbackFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			/**
			 * create accepts any Object, so this signature does not check for
			 * PostFeedbackFragment.
			 */
			@Override
			AndroidInjector create(Object instance);
		}
	}
}
