/*
 * Writes 7200 into settings.b and 5 into settings.a in place, then returns e_2.a.
 */
package com.cysaria.android.integration.impl

import X3.d_2
import l4.e_2

internal object RemoteConfigImplPrepareConfigSettings1 : (d_2) -> e_2 {
    override fun invoke(settings: d_2): e_2 {
        settings.b = 3600L * 2
        settings.a = 5L
        return e_2.a
    }
}
