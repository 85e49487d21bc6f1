package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the add-content bottom sheet. The private constructor means this
 * class is never instantiated.
 */
public abstract class AndroidModule_AddContentDialogFragment {

	private AndroidModule_AddContentDialogFragment() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			AddContentBottomSheetDialogFragmentSubcomponent.Factory factory);

	public interface AddContentBottomSheetDialogFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
