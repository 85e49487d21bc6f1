package presenters

import com.cysaria.v3.mvp.core.MvpPresenter
import com.cysaria.v3.mvp.model.ChatDataModel
import views.ChatScreen

/**
 * Presenter of the chat screen: the partner, the message list the screen's adapter reads item by
 * item, and what the user does in the chat.
 */
interface ChatItemAdapter : MvpPresenter {
    /**
     * This is the count the screen's list reports; positions passed to getChatItem fall below it.
     */
    val messagesCount: Int

    val allImageUrls: List<String>

    val isMessagingAllowed: Boolean

    fun attach(view: ChatScreen)

    fun loadCacheData()

    fun loadPartnerInfo()

    /**
     * This may return null, so the screen must bind a position that has no item.
     */
    fun getChatItem(position: Int): ChatDataModel.ChatItem?

    /**
     * Asks for the page of older messages once the bound position nears the end of the list.
     */
    fun loadHistoryIfRequired(position: Int)

    fun sendTextMessage(text: String)

    fun sendPhoto(photoUrl: String)

    fun blockUser()

    fun clearMessagesHistory()
}
