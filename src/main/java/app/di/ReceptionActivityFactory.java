/*
 * Supplies reception activity subcomponents. Each create() call type-checks the instance by
 * casting and builds a new ReceptionActivitySubcomponentImpl, so the splash factory graph is
 * rebuilt per call.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_ReceptionActivity;
import com.cysaria.v3.reception.ReceptionActivity;

import dagger.android.AndroidInjector;

public final class ReceptionActivityFactory implements AndroidModule_ReceptionActivity.ReceptionActivitySubcomponent.Factory {
  public final AppComponent component;

  public ReceptionActivityFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((ReceptionActivity) instance).getClass();
    return new ReceptionActivitySubcomponentImpl(component);
  }
}
