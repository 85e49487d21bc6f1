/*
 * Drives ConfirmDialogFragment inside a Robolectric activity. It checks that each button reports
 * back to the target fragment through DialogResultListener and that the dialog is then removed.
 * Target records every answer as text, and show builds one dialog from its arguments. The test
 * presses the positive button of one dialog and the negative button of a second.
 */
package app.pickers

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cysaria.v3.settings.ThemeSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogFragmentTest {

    /**
     * Answers are kept in call order, so the assertion checks both the kind and the order of the
     * callbacks.
     */
    class Target : Fragment(), DialogResultListener {
        val answers = mutableListOf<String>()
        override fun onPositive(requestCode: Int, params: Bundle) {
            answers += "positive $requestCode ${params.getString("id")}"
        }

        override fun onNegative(requestCode: Int) {
            answers += "negative $requestCode"
        }
    }

    @Suppress("DEPRECATION")
    private fun show(target: Target): ConfirmDialogFragment {
        val dialog = ConfirmDialogFragment()
        // The request code and the params bundle given here are what the target must get back: 5
        // and the id 42.
        dialog.arguments = bundleOf(
            "PARAM_TITLE" to "Title",
            "PARAM_POSITIVE_BUTTON_TEXT" to "Yes",
            "PARAM_NEGATIVE_BUTTON_TEXT" to "No",
            "PARAM_REQUEST_CODE" to 5,
            "PARAM_PARAMS" to bundleOf("id" to "42"),
        )
        dialog.setTargetFragment(target, 5)
        dialog.show(target.parentFragmentManager, "confirm")
        // Runs the show transaction now, so the dialog and its buttons exist when the test clicks
        // them.
        target.parentFragmentManager.executePendingTransactions()
        return dialog
    }

    @Test
    fun buttonsAnswerTheTargetFragmentAndCloseTheDialog() {
        val activity = Robolectric.buildActivity(ThemeSettingsActivity::class.java).setup().get()
        val target = Target()
        activity.supportFragmentManager.beginTransaction().add(target, "target").commitNow()

        val yes = show(target)
        (yes.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the click posted to the main looper before the next dialog is shown.
        ShadowLooper.idleMainLooper()
        val no = show(target)
        (no.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("positive 5 42", "negative 5"), target.answers)
        assertFalse(yes.isAdded || no.isAdded)
    }
}
