/*
 * AndroidInjector typed to ChatJobService; its inject method fills the service's injected members.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.ChatJobService;

import dagger.android.AndroidInjector;

public interface Android5Module_ChatJobService$ChatJobServiceSubcomponent extends AndroidInjector<ChatJobService> {

}
