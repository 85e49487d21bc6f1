/*
 * Fills an image selector fragment's fields from the parent component. inject calls
 * injectImageSelectorFragment, which sets a fragment injector, the event bus, a new presenter and
 * the Prefs instance. Unlike the tab fragments, the presenter goes in through injectMvpPresenter,
 * and Prefs is set after it.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.images.selector.ImageSelectorFragment;
import com.cysaria.images.selector.ImageSelectorFragment_MembersInjector;
import com.cysaria.images.selector.ImageSelectorPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$ImageSelectorFragmentSubcomponentImpl
    implements AndroidModule_ImageSelectorFragment$ImageSelectorFragmentSubcomponent
{
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ImageSelectorFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$ImageSelectorFragmentSubcomponentBuilder builder)
  {
    this.component = component;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    // Built from the parent's class-to-factory provider map and three empty maps. Nothing is
    // cached, so each injection calls the factory anew.
    return DispatchingAndroidInjector_Factory.a(this.component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  private ImageSelectorPresenterImpl getImageSelectorPresenterImpl()
  {
    // Same constructor as the image selector activity uses, taking auth and Drive2 logic; a
    // separate instance is created for every injection.
    return new ImageSelectorPresenterImpl((AuthLogic)this.component.provideAuthLogicProvider.get(), (Drive2Logic)this.component.provideDrive2LogicProvider.get());
  }
  
  private ImageSelectorFragment injectImageSelectorFragment(ImageSelectorFragment fragment)
  {
    DaggerFragment_MembersInjector.a(fragment, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(fragment, (EventBus)this.component.provideEventBusProvider.get());
    ImageSelectorFragment_MembersInjector.injectMvpPresenter(fragment, getImageSelectorPresenterImpl());
    // Prefs is read from the parent's provider at injection time, after the presenter has already
    // been constructed and set.
    ImageSelectorFragment_MembersInjector.injectPrefs(fragment, (Prefs)this.component.providePrefsProvider.get());
    return fragment;
  }
  
  @Override
  public void inject(ImageSelectorFragment fragment)
  {
    injectImageSelectorFragment(fragment);
  }
}
