/*
 * Shows a time picker in an alert dialog that follows the device's 12/24-hour setting and is
 * preset from an optional ARG_DATE argument. On OK it posts that date, with the picked hour and
 * minute, as the time_pick result. onCreateDialog must run first, because it assigns timePicker.
 */
package app.pickers

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.cysaria.R
import org.joda.time.DateTime

class TimePickerDialogFragment : DialogFragment(), DialogInterface.OnClickListener {

    lateinit var timePicker: TimePicker

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // The base is the argument's date, or now when there is none. Only hour and minute
                // are replaced, so seconds and milliseconds come from that base.
                val time =
                    arguments?.run { getSerializable("ARG_DATE") as DateTime? } ?: DateTime()
                setFragmentResult(
                    "time_pick",
                    bundleOf(
                        "result_date" to time
                            .withHourOfDay(timePicker.currentHour)
                            .withMinuteOfHour(timePicker.currentMinute)
                    )
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_time_picker, null)
        timePicker = view.findViewById(R.id.time_picker)
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(activity))


        (arguments?.getSerializable("ARG_DATE") as DateTime?)?.let {
            timePicker.currentHour = it.hourOfDay
            timePicker.currentMinute = it.minuteOfHour
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)
        builder.setPositiveButton(R.string.button_ok, this)
        // Cancel also calls onClick, but only BUTTON_POSITIVE posts a result.
        builder.setNeutralButton(R.string.button_cancel, this)
        return builder.create()
    }
}
