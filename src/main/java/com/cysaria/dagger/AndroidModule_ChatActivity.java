/*
 * Supplies the ChatActivity injector binding, mapping the nested subcomponent Factory onto
 * AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_ChatActivity {

	private AndroidModule_ChatActivity() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			ChatActivitySubcomponent.Factory factory);

	public interface ChatActivitySubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			/**
			 * Takes an Object, so this signature does not reject an argument of another type.
			 */
			@Override
			AndroidInjector create(Object instance);
		}
	}
}
