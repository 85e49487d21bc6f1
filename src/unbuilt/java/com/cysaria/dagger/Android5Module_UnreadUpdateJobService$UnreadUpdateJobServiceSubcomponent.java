/*
 * AndroidInjector typed to UnreadUpdateJobService; inject fills that service's logic and prefs
 * members.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.UnreadUpdateJobService;

import dagger.android.AndroidInjector;

public interface Android5Module_UnreadUpdateJobService$UnreadUpdateJobServiceSubcomponent extends AndroidInjector<UnreadUpdateJobService> {

}
