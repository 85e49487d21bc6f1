/*
 * Binds the injector factory for AddContentBottomSheetDialogFragment, the type returned by
 * AndroidModule.addContentDialogFragment(); inject and create accept any Object, so these
 * signatures check no type.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_AddContentDialogFragment {

	private AndroidModule_AddContentDialogFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			AddContentBottomSheetDialogFragmentSubcomponent.Factory factory);

	public interface AddContentBottomSheetDialogFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
