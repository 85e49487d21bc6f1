/*
 * Each call builds a new c_2 around the stored zero-argument create function.
 */
package com.cysaria.v3.arch.injection

import t1.c_2

class FactoryViewModelFactoryProducer(
    private val create: () -> Any?
) : () -> c_2 {

    override fun invoke(): c_2 {
        return c_2(create)
    }
}
