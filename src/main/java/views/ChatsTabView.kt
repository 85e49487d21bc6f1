package views

import com.cysaria.v3.ui.fragment.maintabs.TabView

/**
 * The chats tab as its presenter sees it: one of the main tabs.
 */
interface ChatsTabView : TabView
