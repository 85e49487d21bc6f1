/*
 * Declares the injector binding for NotificationsTabFragment: its subcomponent Factory is returned
 * as a general AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_NotificationsTabFragment {

	private AndroidModule_NotificationsTabFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			NotificationsTabFragmentSubcomponent.Factory factory);

	public interface NotificationsTabFragmentSubcomponent extends
			AndroidInjector {

		/**
		 * Accepts any Object, so passing something other than NotificationsTabFragment is not
		 * caught by this signature.
		 */
		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
