package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the chat activity. The private constructor means this class is
 * never instantiated.
 */
public abstract class AndroidModule_ChatActivity {

	private AndroidModule_ChatActivity() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			ChatActivitySubcomponent.Factory factory);

	public interface ChatActivitySubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
