/*
 * Builds the widget's subcomponent, checking the instance type and binding a new
 * CarOfTheDayWidgetSubcomponentImpl to the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_CarOfTheDayWidget;
import com.cysaria.widget.CarOfTheDayWidget;

import dagger.android.AndroidInjector;

public final class CarOfTheDayWidgetFactory implements AndroidModule_CarOfTheDayWidget.CarOfTheDayWidgetSubcomponent.Factory {
  public final AppComponent component;

  public CarOfTheDayWidgetFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((CarOfTheDayWidget) instance).getClass();
    // A wrong type throws ClassCastException and null throws NullPointerException at the cast
    // above, and the instance itself is not kept.
    return new CarOfTheDayWidgetSubcomponentImpl(component);
  }
}
