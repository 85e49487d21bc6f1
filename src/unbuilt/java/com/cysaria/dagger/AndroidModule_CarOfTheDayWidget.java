package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the car-of-the-day widget. The private constructor means this
 * class is never instantiated.
 */
public abstract class AndroidModule_CarOfTheDayWidget {

	private AndroidModule_CarOfTheDayWidget() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			CarOfTheDayWidgetSubcomponent.Factory factory);

	public interface CarOfTheDayWidgetSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
