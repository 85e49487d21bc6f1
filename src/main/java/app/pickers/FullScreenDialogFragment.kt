/*
 * Shows a dialog fragment without a title whose whole content is the full-screen layout, inflated
 * without attaching it to the container.
 */
package app.pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysaria.R
import androidx.fragment.app.DialogFragment

class FullScreenDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        // Back presses and touches outside do not close this dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_fullscreen, container, false)
        return view
    }
}
