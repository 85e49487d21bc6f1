/*
 * Holds a list of currency units, empty by default.
 */
package com.cysaria.v3.model

data class CurrencyInfo(val items: List<CurrencyUnit> = emptyList())
