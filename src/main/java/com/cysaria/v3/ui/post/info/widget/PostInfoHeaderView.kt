/*
 * Header form for a post's info: mileage and price inputs with unit spinners, a record type field
 * and a publish date field. It inflates its layout into itself and attaches text, selection and
 * editor listeners. Record type and date clicks are forwarded to the fragment. The fragment pushes
 * state back through the restore and show methods.
 */
package com.cysaria.v3.ui.post.info.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.cysaria.R
import com.cysaria.databinding.LayoutPostInfoHeaderBinding
import com.cysaria.v3.model.CurrencyUnit
import com.cysaria.v3.ui.post.info.PostInfoFragment
import com.cysaria.v3.ui.post.info.adapter.MileageUnitsArrayAdapter
import listeners.EditorActionListener
import listeners.PostInfoTextWatcher
import listeners.SpinnerSelectionListener

internal class PostInfoHeaderView(
    context: Context, attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {

    /**
     * Must be assigned before the record type or date is clicked; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: PostInfoFragment

    private val binding: LayoutPostInfoHeaderBinding

    private val unitAdapter = MileageUnitsArrayAdapter(context)

    /**
     * The currencies of the price spinner, in its order.
     */
    var currencyUnits: List<CurrencyUnit> = emptyList()
        private set

    private val priceUnitAdapter = ArrayAdapter<String>(
        context,
        R.layout.item_post_info_record_type_current
    )

    /**
     * Inflates the header into this view and binds its child views.
     */
    init {
        // Inflating with this as root attaches the layout to the header itself. Each findRequired
        // fails fast, naming the missing view, before binding is made.
        val view = inflate(context, R.layout.layout_post_info_header, this)
        val mileage = view.findRequired<TextView>(R.id.text_header_mileage)
        val mileageInput = view.findRequired<EditText>(R.id.edittext_header_mileage)
        val mileageUnit = view.findRequired<Spinner>(R.id.spinner_header_mileage_unit)
        val price = view.findRequired<TextView>(R.id.text_header_price)
        val priceInput = view.findRequired<EditText>(R.id.edittext_header_price)
        val priceUnit = view.findRequired<Spinner>(R.id.spinner_header_price_unit)
        val recordType = view.findRequired<TextView>(R.id.text_header_record_type)
        binding = LayoutPostInfoHeaderBinding.bind(view)
        with(mileageInput) {
            // Mileage and price each get their own text watcher and selection listener, tagged 0
            // and 1 respectively.
            addTextChangedListener(PostInfoTextWatcher(this@PostInfoHeaderView, 0))
        }
        with(mileageUnit) {
            adapter = unitAdapter
            onItemSelectedListener = SpinnerSelectionListener(0, this@PostInfoHeaderView)
        }
        with(priceInput) {
            addTextChangedListener(PostInfoTextWatcher(this@PostInfoHeaderView, 1))
            setOnEditorActionListener(EditorActionListener())
        }
        with(priceUnit) {
            adapter = priceUnitAdapter
            onItemSelectedListener = SpinnerSelectionListener(1, this@PostInfoHeaderView)
        }
        with(recordType) {
            this.setOnClickListener {
                fragment.openRecordTypeSelector()
            }
        }
        binding.textHeaderDate.setOnClickListener { fragment.onPublishDateClick() }
    }

    fun setCreationDateTime(text: String) {
        binding.textHeaderDate.text = text
    }

    /**
     * A null text clears the error.
     */
    fun showMileageError(text: String?) {
        binding.edittextHeaderMileage.error = text
    }

    fun showPriceError(text: String?) {
        binding.edittextHeaderPrice.error = text
    }

    fun restoreMileageState(text: String?, unitPosition: Int) {
        // setText fires the text watcher added in init, so restored text takes the same path as
        // typed text.
        binding.edittextHeaderMileage.setText(text)
        binding.spinnerHeaderMileageUnit.setSelection(unitPosition)
    }

    fun restorePriceState(text: String?, unitPosition: Int, units: List<CurrencyUnit>) {
        // Units, adapter labels and spinner positions share one order, so a selected position
        // indexes currencyUnits. The adapter is refilled before setSelection so the position
        // exists.
        currencyUnits = units
        priceUnitAdapter.clear()
        priceUnitAdapter.addAll(units.map { it.label })
        binding.edittextHeaderPrice.setText(text)
        binding.spinnerHeaderPriceUnit.setSelection(unitPosition)
    }

    private fun <T : View> View.findRequired(id: Int): T {
        // findChildViewById searches this view's hierarchy; the message gives the id's resource
        // name.
        return ViewBindings.findChildViewById(this, id) ?: throw NullPointerException(
            "Missing required view with ID: ${resources.getResourceName(id)}"
        )
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
