/*
 * Each invoke constructs a fresh c_2 from the one-argument create function given at construction.
 */
package com.cysaria.v3.arch.injection

import t1.c_2

class SavedStateFactoryProducerAlt(
    private val create: (Any?) -> Any?
) : () -> c_2 {

    override fun invoke(): c_2 {
        return c_2(create)
    }
}
