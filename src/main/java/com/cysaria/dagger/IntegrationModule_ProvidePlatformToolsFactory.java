/*
 * Assembles PlatformTools from a PushAvailability and an InAppReview via
 * IntegrationModule.providePlatformTools. The get method queries both providers on every call,
 * push availability first, then passes the two values to the static providePlatformTools, which
 * null-checks the module's result.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import platform.InAppReview;
import platform.PlatformTools;
import platform.PushAvailability;

import javax.inject.Provider;

public final class IntegrationModule_ProvidePlatformToolsFactory implements Factory<PlatformTools> {
  private final IntegrationModule module;

  /**
   * Read on each get call and never cached, so its own scoping decides whether repeated calls
   * share one PushAvailability.
   */
  private final Provider<PushAvailability> pushAvailabilityProvider;

  private final Provider<InAppReview> inAppReviewProvider;

  public IntegrationModule_ProvidePlatformToolsFactory(IntegrationModule module,
      Provider<PushAvailability> pushAvailabilityProvider,
      Provider<InAppReview> inAppReviewProvider) {
    this.module = module;
    this.pushAvailabilityProvider = pushAvailabilityProvider;
    this.inAppReviewProvider = inAppReviewProvider;
  }

  /**
   * Static creation path equivalent to the constructor, taking the same three arguments in the
   * same order.
   */
  public static IntegrationModule_ProvidePlatformToolsFactory create(IntegrationModule module,
      Provider<PushAvailability> pushAvailabilityProvider,
      Provider<InAppReview> inAppReviewProvider) {
    return new IntegrationModule_ProvidePlatformToolsFactory(module, pushAvailabilityProvider, inAppReviewProvider);
  }

  /**
   * Both parameters go to the module unchanged; the module alone decides how they combine.
   */
  public static PlatformTools providePlatformTools(IntegrationModule module,
      PushAvailability pushAvailability, InAppReview inAppReview) {
    PlatformTools instance = module.providePlatformTools(pushAvailability, inAppReview);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public PlatformTools get() {
    return providePlatformTools(module, pushAvailabilityProvider.get(), inAppReviewProvider.get());
  }
}
