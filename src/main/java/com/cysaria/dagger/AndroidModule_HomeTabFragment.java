/*
 * Binds the injector for ListTabFragment, which AndroidModule.homeTabFragment() returns; the class
 * and subcomponent names follow the method rather than the fragment type.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_HomeTabFragment {

	private AndroidModule_HomeTabFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			HomeTabFragmentSubcomponent.Factory factory);

	public interface HomeTabFragmentSubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
