/*
 * Checks that saving platform info on a device without genuine Play services schedules no
 * push-token work. The test's WorkManager is started with a worker factory that fails on any
 * worker it is asked to build, and no work may exist under the push-token name.
 */
package platform

import android.app.Activity
import androidx.work.WorkManager
import com.cysaria.android.startWorkManager
import com.cysaria.android.stopWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlatformToolsTest {

    @After
    fun tearDown() = stopWorkManager()

    @Test
    fun withoutPlayServicesNoTokenIsRegistered() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        startWorkManager(activity.application) { _, _ -> error("no work expected") }

        // Robolectric's device has no genuine Play services, and that has no fix to offer.
        PlatformTools(PlatformFactories.secondary.get()).savePlatformInfo(activity, activity)

        assertEquals(0, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("push_token_work").get().size)
    }
}
