package app.di;

import android.content.Context;

import analytics.Analytics;
import api.PublicApi;

import com.cysaria.dagger.AndroidModule_CarOfTheDayWidget;
import com.cysaria.domain.prefs.impl.UpdatePrefsImpl;
import com.cysaria.widget.CarOfTheDayUseCase;
import com.cysaria.widget.CarOfTheDayWidget;

/**
 * Injects the widget. A new CarOfTheDayUseCase is built on every inject() call.
 */
public final class CarOfTheDayWidgetSubcomponentImpl implements AndroidModule_CarOfTheDayWidget.CarOfTheDayWidgetSubcomponent {
  public final AppComponent component;

  public CarOfTheDayWidgetSubcomponentImpl(AppComponent component) {
    this.component = component;
  }

  @Override
  public final void inject(Object instance) {
    CarOfTheDayWidget widget = (CarOfTheDayWidget) instance;
    widget.analytics = component.getAnalyticsService();
    Context context = (Context) component.contextProvider.get();
    PublicApi publicApi = (PublicApi) component.publicApi.get();
    UpdatePrefsImpl updatePrefs = component.getUpdatePrefs();
    // The use case needs the application context, the public API and the update prefs, all read
    // at injection time.
    widget.carOfTheDayUseCase = new CarOfTheDayUseCase(context, publicApi, updatePrefs);
  }
}
