/*
 * Injects a CreateSnap3PickAlbumFragment with what it needs from the parent
 * DaggerSupportAppComponent. inject forwards to injectCreateSnap3PickAlbumFragment, which fills
 * the fragment's fields in three steps: a fragment-level dispatching injector, the EventBus from
 * the parent's provider, and a new CreateSnap3PresenterImpl built from the parent's AuthLogic and
 * UpdateLogic providers. Every dependency is read from the parent component at injection time, and
 * the subcomponent keeps no state beyond its reference to that component.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreateSnap3PresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment;
import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$CreateSnap3PickAlbumFragmentSubcomponentImpl implements AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent {
  DaggerSupportAppComponent$CreateSnap3PickAlbumFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$CreateSnap3PickAlbumFragmentSubcomponentBuilder builder)  {
    this.component = component;

  }

  final DaggerSupportAppComponent component;

  @Override
  public void inject(CreateSnap3PickAlbumFragment fragment) {
    injectCreateSnap3PickAlbumFragment(fragment);
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Builds a new injector on each call from the parent's map of class-to-factory providers, with
    // the other three maps empty.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private CreateSnap3PresenterImpl getCreateSnap3PresenterImpl() {
    // A new presenter is constructed for each injection; the casts narrow the values returned by
    // the parent's providers.
    return new CreateSnap3PresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(), (UpdateLogic) component.provideUpdateLogicProvider.get());
  }

  private CreateSnap3PickAlbumFragment injectCreateSnap3PickAlbumFragment(CreateSnap3PickAlbumFragment instance) {
    DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
    CreateSnap3PickAlbumFragment_MembersInjector.injectPresenter(instance, getCreateSnap3PresenterImpl());
    return instance;
  }
}
