/*
 * Injects the additional-info post creation fragment: inject runs
 * injectCreatePostAdditionalInfoFragment, which sets the child fragment injector, the event bus
 * and a new presenter, in that order. The presenter draws auth, publish and update logic from the
 * app component. The injector is assembled over the app component's factory map. Nothing beyond
 * the app component reference is kept between calls.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostAdditionalPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreatePostAdditionalInfoFragmentSubcomponentImpl
  implements AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$CreatePostAdditionalInfoFragmentSubcomponentImpl(DaggerAppComponent component, DaggerAppComponent$CreatePostAdditionalInfoFragmentSubcomponentBuilder builder)
  {
    this.component = component;
  }
  
  /**
   * Creates a new presenter per injection from three logic providers on the app component;
   * argument order follows the presenter constructor: auth, then publish, then update.
   */
  private CreatePostAdditionalPresenterImpl getCreatePostAdditionalPresenterImpl()
  {
    return new CreatePostAdditionalPresenterImpl((AuthLogic)component.provideAuthLogicProvider.get(), (PublishLogic)component.providePublishLogicProvider.get(), (UpdateLogic)component.provideUpdateLogicProvider.get());
  }
  
  /**
   * Assembled fresh per injection over the app component's factory map, with the other three map
   * arguments empty.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  /**
   * Sets the child injector first, then the event bus, then a freshly created presenter, and
   * returns the same fragment it was given.
   */
  private CreatePostAdditionalInfoFragment injectCreatePostAdditionalInfoFragment(CreatePostAdditionalInfoFragment fragment)
  {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(fragment, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(fragment, (EventBus)component.provideEventBusProvider.get());
    CreatePostAdditionalInfoFragment_MembersInjector.injectPresenter(fragment, getCreatePostAdditionalPresenterImpl());
    return fragment;
  }
  
  @Override
  public void inject(CreatePostAdditionalInfoFragment fragment)
  {
    injectCreatePostAdditionalInfoFragment(fragment);
  }
}
