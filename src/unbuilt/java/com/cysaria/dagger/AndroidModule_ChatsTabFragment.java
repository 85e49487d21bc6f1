package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the chats tab fragment. The private constructor means this class
 * is never instantiated.
 */
public abstract class AndroidModule_ChatsTabFragment {

	private AndroidModule_ChatsTabFragment() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			ChatsTabFragmentSubcomponent.Factory factory);

	public interface ChatsTabFragmentSubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
