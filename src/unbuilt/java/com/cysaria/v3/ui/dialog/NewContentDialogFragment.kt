package com.cysaria.v3.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter

import com.cysaria.BuildConfig
import com.cysaria.R
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.v3.model.NewContentItem

class NewContentDialogFragment : BaseDialogFragment<NewContentDialogFragment.NewContentDialogListener>() {

    class NewContentDialogBuilder(context: Context) : BaseDialogBuilder<NewContentDialogBuilder>(context) {

        //собираем DF
        fun buildFragment(): NewContentDialogFragment {
            return build(NewContentDialogFragment::class.java) as NewContentDialogFragment
        }
    }

    /**
     * Must be assigned before the dialog is created, otherwise onCreateDialog throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logic: UpdateLogic
    //список значений для создания DF и его вывода на экран
    lateinit var items: List<NewContentItem>

    //создаем DF
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        //создаем массив с пунктами для добавления записи
        val itemTemp = mutableListOf<NewContentItem>()

        //добавляем фото если снапы включены
        if (BuildConfig.SNAP_ENABLED) itemTemp.add(NewContentItem("snap", getString(R.string.common_new_post_photo_share)))
        //добавляем пость
        itemTemp.add(NewContentItem("blog", getString(R.string.common_new_post_personal_blog)))

        //если бортжурналы включены
        if (BuildConfig.LOGBOOK_ENABLED) {
            //получаем список активных машин
            val carList = logic.getActiveCarsIdNamePair()
            // first is the car id and second is its name, which the list row shows.
            val carItemList = carList.map { NewContentItem("logbook", it.second, it.first) }
            //если количество машин не равно нулю то добавляем их в массив
            if (carItemList.isNotEmpty())
                // Cars go after the blog entry and before the market entry, and that order sets
                // the stored car position.
                itemTemp.addAll(carItemList)
                //если количество машин равно нулю то добавляем кнопку "Добавить машину"
            else
                itemTemp.add(NewContentItem("newCar", getString(R.string.add_car_action)))
        }

        //добавляем объявление на маркете если флаг выключен
        if (!BuildConfig.MARKET_OFFER_DISABLED) itemTemp.add(NewContentItem("link", getString(R.string.common_new_post_market_offer)))

        //сохраняем массив в переменную
        items = itemTemp

        //создаем AlertDialog
        val builder = buildDialog()

        //context is null if the dialog isn't anymore related to an Activity,
        //in which case we just fall back to the default dialog
        val context = context ?: return super.onCreateDialog(savedInstanceState)

        return builder
                .setAdapter(ArrayAdapter<NewContentItem>(context,
                        android.R.layout.simple_list_item_1, items)
                ) { dialog, which -> onItemSelected(which) }
                .create()
    }

    //определяем что было нажато
    internal fun onItemSelected(which: Int) {
        // This bundle is the one handed to the listener, so the car position added below travels
        // with it.
        val params = params

        // which is the adapter index, and the adapter was built from this same items list, so the
        // two indexes match.
        val item = items[which]
        //определяем  логбук был выбран или нет
        if ("logbook" == item.type) {
            //получаем позицию выбранной машины
            val position = items.indexOfFirst { it.type == "logbook" && it.id != null && it.id == item.id}
            //сохраняем позицию машины в params
            params.putInt(EXTRA_CAR_POSITION, position)
        }
        //передаем выбранный пункт слушателю
        listener?.onOptionSelected(requestCode, params, item)
    }

    override fun getListenerClass(): Class<NewContentDialogListener> {
        return NewContentDialogFragment.NewContentDialogListener::class.java
    }

    interface NewContentDialogListener {
        //обработчик кликов по кнопкам нового контента
        fun onOptionSelected(requestCode: Int, params: Bundle, item: NewContentItem)
    }

    companion object {
        /**
         * Key shared by onItemSelected and getCarPosition; keep both in step.
         */
        private const val EXTRA_CAR_POSITION = "car_position"

        fun getCarPosition(params: Bundle): Int {
            // Returns -1 when no car position was stored, i.e. when the selected item was not a
            // logbook entry.
            return params.getInt(EXTRA_CAR_POSITION, -1)
        }
    }
}
