/*
 * Acts as one adapter object for several callback interfaces: RxJava Action1 and Func1, the
 * swipe-refresh listener, the window-insets listener, PayloadTransformer, Gson's ObjectConstructor
 * and k0_2. The integer type picks the body that runs inside each interface method. target is cast
 * to whatever that body needs: a fragment, an activity, a function, a Constructor or a Class. Each
 * interface method reads its own set of codes, and its else branch handles every other code.
 * Because the casts are unchecked, pairing a type with the wrong kind of target fails with
 * ClassCastException only when the callback fires.
 */
package com.cysaria.domain.logic.impl

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.k0_2
import com.cysaria.tab.more.MoreTabFragment
import com.cysaria.utils.ext.safeInsets
import com.cysaria.utils.ext.systemBarsInsets
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.mvp.presenter.impl.ChatPresenterImpl
import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenter
import com.cysaria.v3.reception.ReceptionActivity
import com.cysaria.v3.ui.common.AddContentHost
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment
import com.cysaria.v3.url.CustomUrlActivity
import com.google.firebase.sessions.EventType
import com.google.firebase.sessions.N_2
import com.google.firebase.sessions.O_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import reflection.ReflectionUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import rx.functions.Action1
import rx.functions.Func1
import transport.PayloadTransformer

// type selects which callback body runs; target is its captured receiver or function.
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(val type: Int, val target: Any) : Action1<Any?>, Func1<Any?, Any?>, OnRefreshListener,
    OnApplyWindowInsetsListener, k0_2, PayloadTransformer<Any?, Any?>, ObjectConstructor<Any?> {

    /**
     * Type 5 asks the MoreTabFragment's presenter to refresh. Any other type treats target as a
     * ChatsTabFragment and reloads it.
     */
    override fun onRefresh() {
        when (type) {
            5 -> {
                (target as MoreTabFragment).presenter.refresh()
            }

            else -> {
                (target as ChatsTabFragment).reload()
            }
        }
    }

    /**
     * Ignores both type and target. It casts value to N_2, turns it into a string through O_2.b.a
     * and returns that string's UTF-8 bytes. It also logs a fixed session-start debug line.
     */
    override fun apply(value: Any?): Any? {
        val event = value as N_2
        val data = O_2.b.a(event)
        val eventType = EventType.SESSION_START
        Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
        return data.toByteArray(Charsets.UTF_8)
    }

    /**
     * Reads the result type and id under fixed keys and ignores the key argument. Under Bundle's
     * defaults, a missing entry reads as 0 or 0L.
     */
    override fun b(bundle: Bundle, key: String) {
        val i = bundle.getInt("add_content_result_type")
        val j = bundle.getLong("add_content_result_id")
        (target as AddContentHost).onAddContentResult(i, j);
    }

    /**
     * Every branch returns the insets without consuming them, so the view's other inset handling
     * still receives them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            6 -> {
                val barInsets = insets.systemBarsInsets()
                val activity = target as TabManagerActivity
                val root = activity.binding.root
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = barInsets.top
                params.leftMargin = barInsets.left
                params.rightMargin = barInsets.right
                val bottomBarVisible = activity.bottomBarVisible.value
                val bottom = barInsets.bottom
                // The bottom margin follows the system-bar inset only while the bottom bar is
                // shown. Example: with a bottom inset of 48 and the bar hidden, the margin is 0.
                // The feature bar's bottom padding below is still set to 48.
                params.bottomMargin = if (bottomBarVisible) bottom else 0
                // Assigning layoutParams again makes the view request a new layout. Changing the
                // fields of params on their own would not.
                root.layoutParams = params
                val featureBarHandler = activity.binding.bottomBar.featureBarHandler
                // Only the bottom padding is replaced; the other three keep their current values.
                featureBarHandler.setPadding(
                    featureBarHandler.paddingLeft,
                    featureBarHandler.paddingTop,
                    featureBarHandler.paddingRight,
                    bottom
                )
                return insets
            }

            16 -> {
                val barInsets = insets.systemBarsInsets()
                val root = (target as ReceptionActivity).binding.root
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = barInsets.top
                params.leftMargin = barInsets.left
                params.rightMargin = barInsets.right
                params.bottomMargin = barInsets.bottom
                root.layoutParams = params
                return insets
            }

            // Uses safeInsets instead of the system-bar insets. The back button takes its left,
            // top and right padding from them and keeps its current bottom padding.
            19 -> {
                val safe = insets.safeInsets()
                // The !! throws NullPointerException if the fragment's binding is null when insets
                // are dispatched.
                val binding = (target as ImageSelectorGalleryFragment).binding!!
                val buttonBack = binding.buttonBack
                val paddingBottom = buttonBack.paddingBottom
                val right = safe.right
                buttonBack.setPadding(safe.left, safe.top, right, paddingBottom)
                return insets
            }

            else -> {
                val barInsets = insets.systemBarsInsets()
                val root = (target as CustomUrlActivity).binding.root
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = barInsets.top
                params.leftMargin = barInsets.left
                params.rightMargin = barInsets.right
                params.bottomMargin = barInsets.bottom
                root.layoutParams = params
                return insets
            }
        }
    }

    /**
     * Codes 0, 3, 10, 11, 12 and 14 pass the target function and the value to a static handler.
     * Code 8 and every other code invoke target directly.
     */
    override fun call(value: Any?) {
        when (type) {
            0 -> PublishLogicImpl.handleNext(target as (Any?) -> Any?, value)

            3 -> PublishLogicImpl.handleResult(target as (Any?) -> Any?, value)

            8 -> {
                (target as (Any?) -> Any?).invoke(value)
            }

            10 -> ChatPresenterImpl.handleMessages(target as (Any?) -> Any?, value)

            11 -> ChatPresenterImpl.handleChatUpdate(target as (Any?) -> Any?, value)

            12 -> ChatPresenterImpl.handleMessagesLoaded(target as (Any?) -> Any?, value)

            14 -> ChatsTabPresenter.handleChats(target as (Any?) -> Any?, value)

            else -> {
                (target as (Any?) -> Any?).invoke(value)
            }
        }
    }

    /**
     * Codes 1, 2, 4, 9, 13 and 15 go through static mapping helpers. Codes 7, 24, 25, 26 and 28
     * invoke target directly, which is exactly what the else branch does for any other code.
     */
    override fun call(value: Any?): Any? {
        return when (type) {
            1 -> PublishLogicImpl.mapResult(target as (Any?) -> Any?, value)
            2 -> PublishLogicImpl.mapResponse(target as (Any?) -> Any?, value)
            4 -> PublishLogicImpl.mapNext(target as (Any?) -> Any?, value)
            7 -> (target as (Any?) -> Any?).invoke(value)
            9 -> ChatPresenterImpl.mapChat(target as (Any?) -> Any?, value)
            13 -> ChatPresenterImpl.filterChat(target as (Any?) -> Any?, value)
            15 -> ChatsTabPresenter.mapChats(target as (Any?) -> Any?, value)
            24 -> (target as (Any?) -> Any?).invoke(value)
            25 -> (target as (Any?) -> Any?).invoke(value)
            26 -> (target as (Any?) -> Any?).invoke(value)
            28 -> (target as (Any?) -> Any?).invoke(value)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    /**
     * Type 22 calls a no-argument Constructor. Every other type allocates an instance of a Class
     * through UnsafeAllocator, which runs no constructor, so fields a constructor would set keep
     * their default values.
     */
    override fun construct(): Any? {
        when (type) {
            22 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.describeConstructor(constructor) + "' with no args",
                        e
                    )
                } catch (e2: InvocationTargetException) {
                    // Passes the exception's cause instead of the wrapper, so the reported error
                    // is the one the constructor itself threw.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.describeConstructor(constructor) + "' with no args",
                        e2.cause
                    )
                } catch (e3: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e3
                    )
                }
            }

            else -> {
                val c = target as Class<*>
                try {
                    // Any exception from the allocator is rethrown as a RuntimeException that
                    // names the class.
                    return UnsafeAllocator.INSTANCE.newInstance(c)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + c + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }
}
