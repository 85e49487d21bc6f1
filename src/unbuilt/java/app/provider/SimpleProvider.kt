/*
 * Holds one nullable string and returns it from get(). Two instances are equal and hash alike when
 * their strings are equal, including when both are null.
 */
package app.provider

import app.supplier.Provider2

public class SimpleProvider(private val value: String?) : Provider2 {

    public override fun get(): String? {
        return value
    }

    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        return this === other || other is SimpleProvider && value == other.value
    }

    public override fun hashCode(): kotlin.Int {
        return value?.hashCode() ?: 0
    }

    public override fun toString(): kotlin.String {
        return "SimpleProvider(value=$value)"
    }

}
