/*
 * An abstract builder through which Dagger's Android injection creates the injector for
 * SocialAuthActivity.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.SocialAuthActivity;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent$Builder extends AndroidInjector.Builder<SocialAuthActivity> {
}
