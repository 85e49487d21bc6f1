/*
 * One provider class builds one of four objects from two supplied providers, choosing by the id
 * fixed at construction. Each get() creates a new instance, and nothing is cached.
 */
package app.di;

import android.content.Context;
import android.webkit.CookieManager;

import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory;
import com.cysaria.dagger.LogicModule_ProvideUpdateLogicFactory;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.prefs.AppPrefs;
import com.cysaria.tab.more.MenuViewModel;
import com.cysaria.v3.auth.domain.IsAuthorized;
import com.cysaria.v3.ui.snap.comment.SnapAddCommentViewModel;
import com.cysaria.web.domain.SetSessionCookie;

import app.cookies.AppCookieManager;
import app.network.ApiSourceAdapter;
import app.wiring.ServiceFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MultiSwitchingProvider implements Factory<Object> {
  public final Provider<?> firstProvider;

  public final Provider<?> secondProvider;

  public final int id;

  public MultiSwitchingProvider(Provider<?> firstProvider, Provider<?> secondProvider, int id) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.id = id;
  }

  @Override
  public final Object get() {
    // Cases 0 to 2 cast the providers to concrete types, so a caller must pair each id with
    // matching providers. For example, id 2 expects the update-logic factory first and the
    // publish-logic factory second, the order the snap comment subcomponent uses. A mismatch
    // throws ClassCastException inside get().
    switch (id) {
      case 0: return new UiModeController((Context) firstProvider.get(), (AppPrefs) ((ServiceFactory) secondProvider).get());

      case 1: return new MenuViewModel((IsAuthorized) ((ServiceFactory) firstProvider).get(), (ApiSourceAdapter) ((ServiceFactory) secondProvider).get());

      case 2: return new SnapAddCommentViewModel((UpdateLogic) ((LogicModule_ProvideUpdateLogicFactory) firstProvider).get(), (PublishLogic) ((LogicModule_ProvidePublishLogicFactory) secondProvider).get());

      // Any unrecognised id lands here, so the providers must yield a CookieManager and the app's
      // cookie manager.
      default: return new SetSessionCookie((CookieManager) firstProvider.get(), (AppCookieManager) secondProvider.get());
    }
  }
}
