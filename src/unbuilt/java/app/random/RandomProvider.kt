/*
 * Serves getRandom from its own ObjectPool, casting each pooled object to Random.
 */
package app.random

import java.util.Random
import pool.ObjectPool

class RandomProvider : RandomSource() {

    private val randomPool = ObjectPool(6)

    override fun getRandom(): Random {
        return randomPool.get() as Random
    }
}
