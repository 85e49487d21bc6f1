/*
 * Supplies the user-agent string produced by NetModule.provideUserAgentString for a Context. get
 * goes through provideInstance, which reads the context provider once, and then through
 * proxyProvideUserAgentString, which calls the module. A null result is rejected.
 */
package com.cysaria.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideUserAgentStringFactory implements Factory<String> {
  private final Provider<Context> contextProvider;
  private final NetModule module;

  public NetModule_ProvideUserAgentStringFactory(NetModule module, Provider<Context> contextProvider) {
    super();
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return NetModule_ProvideUserAgentStringFactory.provideInstance(this.module, this.contextProvider);
  }

  /**
   * Reads one Context from the provider per call and computes the string again each time.
   */
  public static String provideInstance(NetModule module, Provider<Context> contextProvider) {
    return NetModule_ProvideUserAgentStringFactory.proxyProvideUserAgentString(module, contextProvider.get());
  }

  public static NetModule_ProvideUserAgentStringFactory create(NetModule module, Provider<Context> contextProvider) {
    return new NetModule_ProvideUserAgentStringFactory(module, contextProvider);
  }

  /**
   * If the module returns null, checkNotNull throws with this message instead of passing null on.
   */
  public static String proxyProvideUserAgentString(NetModule module, Context context) {
    return Preconditions.checkNotNull(module.provideUserAgentString(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
