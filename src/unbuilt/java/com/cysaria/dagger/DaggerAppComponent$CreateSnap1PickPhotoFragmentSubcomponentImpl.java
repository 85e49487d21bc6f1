/*
 * Fills a CreateSnap1PickPhotoFragment's injected members from the parent DaggerAppComponent.
 * inject sets four members in order. First comes a child-fragment injector built from the parent's
 * factory map, then the parent's event bus. The last two, a new image-selector presenter and
 * prefs, are set through the image-selector members injector rather than one named for this
 * fragment. The presenter draws on auth and Drive2 logic. Each injection builds its own injector
 * and presenter, since only the parent reference is stored.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.images.selector.ImageSelectorFragment_MembersInjector;
import com.cysaria.images.selector.ImageSelectorPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreateSnap1PickPhotoFragmentSubcomponentImpl implements AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent {
  DaggerAppComponent$CreateSnap1PickPhotoFragmentSubcomponentImpl(DaggerAppComponent component,
      DaggerAppComponent$CreateSnap1PickPhotoFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  /**
   * Parent component supplying providers and the fragment factory map.
   */
  final DaggerAppComponent component;

  /**
   * Combines the parent's class-to-factory map with three empty maps into a new injector per call.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * New presenter per call; AuthLogic is passed first and Drive2Logic second, each taken from a
   * parent provider.
   */
  private ImageSelectorPresenterImpl getImageSelectorPresenterImpl() {
    return new ImageSelectorPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (Drive2Logic) component.provideDrive2LogicProvider.get());
  }

  @Override
  public void inject(CreateSnap1PickPhotoFragment fragment) {
    injectCreateSnap1PickPhotoFragment(fragment);
  }

  /**
   * Child-fragment injector, event bus, presenter, then prefs; the presenter is assigned before
   * prefs and the same fragment is returned.
   */
  private CreateSnap1PickPhotoFragment injectCreateSnap1PickPhotoFragment(CreateSnap1PickPhotoFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    ImageSelectorFragment_MembersInjector.injectMvpPresenter(instance, getImageSelectorPresenterImpl());
    ImageSelectorFragment_MembersInjector.injectPrefs(instance, (Prefs) component.providePrefsProvider.get());
    return instance;
  }
}
