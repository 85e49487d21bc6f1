/*
 * Declares the injector binding for CarOfTheDayWidget, handing the nested subcomponent Factory out
 * as a plain AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CarOfTheDayWidget {

	/**
	 * Abstract and private together, so the class never gets an instance.
	 */
	private AndroidModule_CarOfTheDayWidget() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			CarOfTheDayWidgetSubcomponent.Factory factory);

	public interface CarOfTheDayWidgetSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
