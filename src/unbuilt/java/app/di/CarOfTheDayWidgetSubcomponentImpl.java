package app.di;

import android.content.Context;

import api.PublicApi;

import com.cysaria.dagger.AndroidModule_CarOfTheDayWidget;
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl;
import com.cysaria.widget.CarOfTheDayWidget;
import com.cysaria.widget.WidgetDataSource;

/**
 * Injects the widget. A new WidgetDataSource is built on every inject() call.
 */
public final class CarOfTheDayWidgetSubcomponentImpl implements AndroidModule_CarOfTheDayWidget.CarOfTheDayWidgetSubcomponent {
  public final AppComponent component;

  public CarOfTheDayWidgetSubcomponentImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    CarOfTheDayWidget widget = (CarOfTheDayWidget) instance;
    widget.analyticsManager = component.getAnalyticsManager();
    Context context = (Context) component.applicationContext.get();
    PublicApi publicApi = (PublicApi) component.publicApi.get();
    UpdatePrefsImpl updatePrefs = component.getUpdatePrefs();
    // The data source needs the application context, the public API and the update prefs, all read
    // at injection time.
    widget.widgetDataSource = new WidgetDataSource(context, publicApi, updatePrefs);
  }
}
