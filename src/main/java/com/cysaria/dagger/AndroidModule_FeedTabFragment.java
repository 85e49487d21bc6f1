/*
 * Binds the injector used for ScrollToTopWebFragment, which AndroidModule.feedTabFragment()
 * returns; the class and subcomponent names follow that method, not the fragment type.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_FeedTabFragment {

	private AndroidModule_FeedTabFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			FeedTabFragmentSubcomponent.Factory factory);

	public interface FeedTabFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
