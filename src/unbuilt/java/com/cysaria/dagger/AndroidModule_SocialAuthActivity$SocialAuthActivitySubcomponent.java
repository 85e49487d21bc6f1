/*
 * A subcomponent type whose inject method fills the dependencies of a SocialAuthActivity.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.SocialAuthActivity;

import dagger.android.AndroidInjector;

public interface AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent extends AndroidInjector<SocialAuthActivity> {
}
