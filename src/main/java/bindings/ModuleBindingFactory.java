package bindings;

import android.content.Context;
import android.webkit.CookieManager;

import app.cookies.AppCookieManager;
import app.cookies2.CookieStore;
import auth.cookies.WebCookieStore;
import contextmodule.ContextModule;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The cookie provisions of ContextModule, picked by kind: 0 the web cookie store (context, WebView
 * cookies), any other value the app's cookie manager (cookie store, web cookie store). Each get
 * builds a new instance; the component caches it.
 */
public final class ModuleBindingFactory implements Factory<Object> {
    public final ContextModule module;
    public final Provider<?> firstProvider;
    public final Provider<?> secondProvider;
    // Selects which binding get() builds.
    public final int kind;

    public ModuleBindingFactory(ContextModule module, Provider<?> firstProvider, Provider<?> secondProvider, int kind) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // The order of the providers matters: the context comes first and the
                // CookieManager second. Swapped providers fail with ClassCastException.
                return new WebCookieStore((Context) firstProvider.get(), (CookieManager) secondProvider.get());
            default:
                // The second provider must yield a WebCookieStore, because its CookieManager is
                // taken instead of being supplied directly.
                return new AppCookieManager((CookieStore) firstProvider.get(), ((WebCookieStore) secondProvider.get()).cookieManager);
        }
    }
}
