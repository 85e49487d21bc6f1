/*
 * Declares the injector binding for CreateSnapActivity: the subcomponent Factory builds an
 * injector from the activity, and inject then works on that instance.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnapActivity {

	/**
	 * Private, and the class is abstract, so it is never instantiated.
	 */
	private AndroidModule_CreateSnapActivity() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			CreateSnapActivitySubcomponent.Factory factory);

	public interface CreateSnapActivitySubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
