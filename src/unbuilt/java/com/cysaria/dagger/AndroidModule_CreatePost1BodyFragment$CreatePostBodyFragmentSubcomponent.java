/*
 * AndroidInjector typed to CreatePostBodyFragment; its inject method fills the injected members of
 * a given fragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent extends AndroidInjector<CreatePostBodyFragment> {

}
