/*
 * Shows a date picker in an alert dialog and, when OK is pressed, posts the chosen date as the
 * date_pick fragment result. The earliest selectable date is midnight 30 days before today. An
 * optional argument date presets the picker. onCreateDialog must run before onClick, because it
 * assigns datePicker and registers this fragment as the listener for both buttons.
 */
package app.pickers

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.cysaria.R
import org.joda.time.DateTime

class DatePickerDialogFragment : DialogFragment(), DialogInterface.OnClickListener {

    lateinit var datePicker: DatePicker

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                // Starting from the current moment keeps today's time of day. The picker's
                // zero-based month gets 1 added, so picker month 2 becomes Joda month 3.
                val time = DateTime()
                    .withYear(datePicker.year)
                    .withMonthOfYear(datePicker.month + 1)
                    .withDayOfMonth(datePicker.dayOfMonth)
                setFragmentResult("date_pick", bundleOf("result_date" to time))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_date_picker, null)
        datePicker = view.findViewById(R.id.date_picker)

        datePicker.minDate = DateTime().let {
            it.withTime(0, 0, 0, 0).minusDays(30).millis
        }

        (arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ExtrasReader.getArgDate(it) as DateTime?
            else
                it.getSerializable("arg_date") as? DateTime
        })?.let {
            // Joda months count from 1 but the picker counts from 0, hence the minus 1.
            datePicker.updateDate(it.year, it.monthOfYear - 1, it.dayOfMonth)
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)
        builder.setPositiveButton(R.string.button_ok, this)
        builder.setNeutralButton(R.string.button_cancel, this)
        return builder.create()
    }
}
