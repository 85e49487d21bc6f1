/*
 * Returns the prefs' webAddressMap from an UpdatePrefsHolder when providerType is 0. For any other
 * type, returns the WebFragment's WebViewModel.
 */
package com.cysaria.web

class ProviderFunction(
  val providerType: Int,
  val arg: Any?
) : Function0<Any?> {
  override fun invoke(): Any? {
    return when (providerType) {
      0 -> {
        val model = arg as UpdatePrefsHolder;
        val result = model.prefs.webAddressMap;
        result
      }
      else -> {
        val fragment = arg as WebFragment<*, *>;
        val model = fragment.viewModelProvider.get() as WebViewModel;
        model;
      }
    }
  }
}
