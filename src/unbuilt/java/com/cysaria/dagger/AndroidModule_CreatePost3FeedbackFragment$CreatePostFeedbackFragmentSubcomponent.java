/*
 * AndroidInjector typed to CreatePostFeedbackFragment; its inject method fills the injected
 * members of a given fragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent extends AndroidInjector<CreatePostFeedbackFragment> {

}
