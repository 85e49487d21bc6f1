/*
 * AndroidInjector typed to LogJobService; inject populates that service's injected members.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.LogJobService;

import dagger.android.AndroidInjector;

public interface Android5Module_LogJobService$LogJobServiceSubcomponent extends AndroidInjector<LogJobService> {

}
