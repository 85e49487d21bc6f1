package listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import com.cysaria.v3.ui.post.info.adapter.MileageUnitsArrayAdapter
import com.cysaria.v3.ui.post.info.widget.PostInfoHeaderView

/**
 * Keeps the typed number of the post info header: kind 0 the mileage, any other the price. Text
 * that is not a number clears it.
 */
internal class PostInfoTextWatcher(private val view: PostInfoHeaderView, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Empty text, text that isn't a number, or a number beyond Int range stores null, e.g.
        // "12a" or "99999999999".
        view.fragment.infoViewModel.savedState[if (kind == 0) "savedState_mileage" else "savedState_price"] =
            s?.toString()?.toIntOrNull()
    }
}

/**
 * Keeps the chosen unit of the post info header: kind 0 the mileage unit, any other the currency.
 */
internal class SpinnerSelectionListener(private val kind: Int, private val view: PostInfoHeaderView) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, selected: View?, position: Int, id: Long) {
        val savedState = view.fragment.infoViewModel.savedState
        if (kind == 0) {
            // The position indexes MileageUnit.entries, which follow the adapter's order. The code
            // is stored, e.g. MI for MILE.
            savedState["savedState_mileageUnit"] = MileageUnitsArrayAdapter.MileageUnit.entries[position].code
        } else {
            // A position with no currency unit stores null.
            savedState["savedState_priceUnit"] = view.currencyUnits.getOrNull(position)?.code
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

/**
 * The keyboard's done action on the last field hides the keyboard.
 */
internal class EditorActionListener : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.clearFocus()
            // When the service is null, the keyboard is left as it is.
            view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // false leaves the action unconsumed, so its default handling still runs.
        return false
    }
}
