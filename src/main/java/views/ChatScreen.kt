package views

import android.content.Context
import android.media.MediaPlayer
import com.cysaria.domain.model.Partner

/**
 * The chat screen as its presenter sees it.
 */
interface ChatScreen {

    /**
     * Null when the screen was opened without a partner.
     */
    val partnerId: Long?

    /**
     * Plays the sound of an incoming message; null while the screen is not visible.
     */
    val mediaPlayer: MediaPlayer?

    fun getApplicationContext(): Context

    fun bindPartner(data: Partner)

    /**
     * The messages changed: the list is drawn again.
     */
    fun notifyChatUpdated()

    /**
     * The messages or the right to send changed: the list, the input and the empty state are
     * drawn again.
     */
    fun updateViewState()

    /**
     * This receives the raw Throwable; turning it into text is left to the screen.
     */
    fun showLoadError(e: Throwable)

    fun finish()
}
