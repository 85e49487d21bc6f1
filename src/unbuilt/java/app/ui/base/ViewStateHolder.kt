package app.ui.base

import B1.h_2
import D1.u_2
import G2.i
import K1.A_2
import P1.b_2
import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ProgressBar
import androidx.appcompat.app.AlertController
import androidx.core.view.S_2
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.v3.ui.image.ImagePickerRequest
import com.cysaria.web.FileChooserListener
import com.cysaria.web.WebFragment
import com.google.android.gms.internal.measurement.v1_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import h.g_2
import java.io.ByteArrayOutputStream
import java.util.Arrays
import java.util.Collections
import o.c0_2
import t0.o_2

/**
 * One holder type serves many unrelated roles; type, index and payload mean different things per
 * constructor, and each method casts payload to the shape it expects.
 */
class ViewStateHolder : b_2, FileChooserListener, o_2 {
    var index: Int
    var type: Int
    var payload: Any?

    constructor(index: Int, payload: Any?, type: Int) {
        this.index = index
        this.payload = payload
        this.type = type
    }
    constructor(type: Int, payload: Any?) : this(0, payload, type)
    constructor(type: Int, unused: Boolean) : this(0, null, type)
    constructor(payload: Any?, index: Int, type: Int) : this(index, payload, type)

    /**
     * State views are keyed 0 to 3; index starts at 0, so switchState(1) really switches and shows
     * only the progress bar.
     */
    constructor(recyclerView: RecyclerView?, progressBar: ProgressBar, view: View?, view2: View?) : this(
        2,
        mapOf(
            Pair(0, recyclerView),
            Pair(1, progressBar),
            Pair(2, view),
            Pair(3, view2),
        ),
    ) {
        switchState(1)
    }
    constructor(context: Context) : this(context, g_2.g(context, 0))
    constructor(context: Context, num: Int) : this(
        num,
        h.c_2(ContextThemeWrapper(context, g_2.g(context, num))),
        4,
    )

    /**
     * Type 9 holds a one-element list with index 1; any other type holds JPEG format with index
     * 100 as the compress quality.
     */
    constructor(type: Int) : this(type, null) {
        if (type == 9) {
            payload = Collections.singletonList(null)
            this.index = 1
        } else {
            this.payload = Bitmap.CompressFormat.JPEG
            this.index = 100
        }
    }

    /**
     * Encodes the bitmap at quality index into bytes, then calls e() on the source resource once
     * the bytes are taken.
     */
    override fun G(resource: u_2, options: h_2): u_2 {
        val byteArrayOutputStream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(payload as Bitmap.CompressFormat, index, byteArrayOutputStream)
        resource.e()
        return A_2(byteArrayOutputStream.toByteArray())
    }

    override fun showFileChooser(
        fileChooserParams: WebChromeClient.FileChooserParams,
        valueCallback: ValueCallback<*>,
    ) {
        val i = fileChooserParams.mode
        val ref = payload as WebFragment
        // Mode 1 passes index as the first request argument; every other mode passes 1.
        val intent = if (i == 1) {
            val string = ref.getString(2131886289)
            ImagePickerRequest(index, string)
        } else {
            val string2 = ref.getString(2131886289)
            ImagePickerRequest(1, string2)
        }
        ref.loginLauncher.a(intent)
    }

    override fun b(view: View): Boolean {
        (payload as BottomSheetBehavior<*>).I(index)
        return true
    }

    fun wrapDrawable() {
        val drawable = (payload as ImageView).drawable
        if (drawable != null) {
            c0_2.a(drawable)
        }
    }

    /**
     * A custom title replaces both the plain title and the icon; message, buttons, list and custom
     * view are applied regardless.
     */
    fun buildAlertDialog(): g_2 {
        val alertParams = payload as h.c_2
        val alertDialog = g_2(alertParams.a, index)
        val alertController = alertDialog.f
        val customTitle = alertParams.e
        if (customTitle != null) {
            alertController.w = customTitle
        } else {
            val title = alertParams.d
            if (title != null) {
                alertController.d = title
                alertController.u?.setText(title)
            }
            val icon = alertParams.c
            if (icon != null) {
                alertController.s = icon
                val iconView = alertController.t
                if (iconView != null) {
                    iconView.visibility = 0
                    iconView.setImageDrawable(icon)
                }
            }
        }
        val message = alertParams.f
        if (message != null) {
            alertController.e = message
            alertController.v?.setText(message)
        }
        val positiveText = alertParams.g
        if (positiveText != null) {
            // -1, -2 and -3 are the DialogInterface positive, negative and neutral button ids.
            alertController.c(-1, positiveText, alertParams.h)
        }
        val negativeText = alertParams.i
        if (negativeText != null) {
            alertController.c(-2, negativeText, alertParams.j)
        }
        val neutralText = alertParams.k
        if (neutralText != null) {
            alertController.c(-3, neutralText, alertParams.l)
        }
        // Because this branch only runs when n is non-null, the fallback adapter below is never
        // built here.
        if (alertParams.n != null) {
            val listView = alertParams.b.inflate(alertController.A, null) as AlertController.RecycleListView
            val itemLayout = if (alertParams.q) alertController.B else alertController.C
            val adapter = alertParams.n
            alertController.x = if (adapter == null) {
                h.e_2(alertParams.a, itemLayout, android.R.id.text1, null)
            } else {
                adapter as ListAdapter
            }
            alertController.y = alertParams.r
            if (alertParams.o != null) {
                listView.setOnItemClickListener(h.b_2(alertParams, alertController))
            }
            if (alertParams.q) {
                // Choice mode 1 is single choice, used when q is set.
                listView.choiceMode = 1
            }
            alertController.f = listView
        }
        val customView = alertParams.p
        if (customView != null) {
            alertController.g_3 = customView
            alertController.h = false
        }
        // Cancel and dismiss listeners are reset to null, so any set in the params are not carried
        // over.
        alertDialog.setCancelable(true)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setOnCancelListener(null)
        alertDialog.setOnDismissListener(null)
        alertParams.m?.let { alertDialog.setOnKeyListener(it) }
        return alertDialog
    }

    /**
     * i is the used length and i2 the extra chars needed. The buffer grows when size is at most
     * the total, to at least double the used length: used 10, adding 3 with size 12 gives 20.
     */
    fun ensureCapacity(i: Int, i2: Int) {
        val i3 = i2 + i
        val cArr = payload as CharArray
        if (cArr.size <= i3) {
            payload = Arrays.copyOf(cArr, if (i3 < i * 2) i * 2 else i3)
        }
    }

    fun loadImageAttributes(attrs: AttributeSet?, styleId: Int) {
        val imageView = payload as ImageView
        val context = imageView.context
        val iArr = g.a_2.f
        val tintTypedArray = i.D(context, attrs, iArr, styleId)
        S_2.m(imageView, imageView.context, iArr, attrs, tintTypedArray.c as TypedArray, styleId)
        // The typed array is recycled in finally, even when a drawable lookup throws.
        try {
            var drawable: Drawable? = imageView.drawable
            val obtainStyledAttributes = tintTypedArray.c as TypedArray
            if (drawable == null) {
                // Resource id -1 marks an unset attribute.
                val resourceId = obtainStyledAttributes.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = v1_2.e(imageView.context, resourceId)
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                c0_2.a(drawable)
            }
            if (obtainStyledAttributes.hasValue(2)) {
                imageView.imageTintList = tintTypedArray.u(2)
            }
            if (obtainStyledAttributes.hasValue(3)) {
                imageView.setImageTintMode(c0_2.c(obtainStyledAttributes.getInt(3, -1), null))
            }
        } finally {
            tintTypedArray.H()
        }
    }

    /**
     * Returns the buffer to a shared pool only while the pooled total stays below the limit;
     * otherwise it is dropped. The pool lock guards the running size.
     */
    fun recycleCharBuffer() {
        val pool = i7.b_2.c
        val cArr = payload as CharArray
        synchronized(pool) {
            val size = pool.a
            if (cArr.size + size < i7.a_2.a) {
                pool.a = size + cArr.size
                (pool.b as z6.h_2<CharArray>).addLast(cArr)
            }
        }
    }

    fun setNeutralButton(i: Int, onClickListener: DialogInterface.OnClickListener) {
        val alertParams = payload as h.c_2
        // Despite the name, this fills the negative button slot (i, j), which buildAlertDialog
        // passes as -2.
        alertParams.i = alertParams.a.getText(i)
        alertParams.j = onClickListener
    }

    fun setPositiveButton(i: Int, onClickListener: DialogInterface.OnClickListener) {
        val alertParams = payload as h.c_2
        alertParams.g = alertParams.a.getText(i)
        alertParams.h = onClickListener
    }

    /**
     * Shows only the view keyed i (0 is VISIBLE, 8 is GONE); a repeat call for the current state
     * does nothing.
     */
    fun switchState(i: Int) {
        val index = this.index
        if (index == i) {
            return
        }
        e8.c_2.a.a("Switch states from $index to $i.")
        for ((key, value) in payload as Map<*, *>) {
            (value as View).setVisibility(if ((key as Number).toInt() == i) 0 else 8)
        }
        this.index = i
    }

    /**
     * Only type 5 is a text buffer; index is its used length.
     */
    override fun toString(): String {
        if (type != 5) {
            return super.toString()
        }
        return String(payload as CharArray, 0, this.index)
    }

    /**
     * Appends at the current end after growing the buffer; empty input leaves index and payload
     * untouched.
     */
    fun appendText(str: String) {
        if (str.isEmpty()) {
            return
        }
        ensureCapacity(this.index, str.length)
        str.toCharArray(payload as CharArray, this.index, 0, str.length)
        this.index += str.length
    }
}
