package com.cysaria.v3.widgets

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import com.cysaria.v3.ui.fragment.BaseWebFragment
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment
import com.cysaria.v3.ui.fragment.maintabs.TabView
import java.io.Serializable
import java.util.HashMap

/**
 * Управление основной навигацией, табами.
 *
 * Предназначен для управления стейтом фрагментов в табах, хранения ссылок на основные контейнеры и
 * навигации между табами.
 *
 * Ответственность данного класса:
 * 1) Показ/скрытие основных табов.
 * 2) Создание и показ дочерних фрагментов (CustomUrlFragment) и возврат к основным табам.
 *
 * Для каждого таба хранится свой контейнер. При переключении таба его контейнер становится видимым,
 * а контейнеры остальных табов скрываются.
 *
 *-- Дочерние фрагменты
 *
 * В пределах таба может быть открыт только один дочерний фрагмент. Он добавляется в контейнер таба,
 * а по закрытию удаляется, и показывается основной фрагмент таба.
 */

class TabManager: BottomNavigationBar.OnTabReselectListener, BottomNavigationBar.OnTabSelectListener {

    /**
     * tag is the base fragment tag for the tab; the child fragment uses the same tag plus
     * ":child".
     */
    data class ContainerInfo (val viewId: Int, val view: ViewGroup, val tag: String)

    private interface TabFragmentProvider {
        fun createTabView(tabId: Int): TabView
        fun createChildFragment(tabId: Int, args: Bundle): BaseWebFragment<*>
    }

    private var fragmentManager: FragmentManager? = null
    private var bottomNavigationBar: BottomNavigationBar? = null

    fun clearFragmentManager() {
        fragmentManager = null
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun setBottomNavigationBar(bar: BottomNavigationBar?) {
        bottomNavigationBar = bar
        bar?.setTabSelectListener(this)
        bar?.setTabReselectListener(this)
    }

    private var tabChangedListener: TabChangedListener? = null
    private var backStackListener: TabBackStackListener? = null
    private var fragmentProvider: TabFragmentProvider? = null
    // признак того, что в табе открыт дочерний фрагмент
    @SuppressLint("UseSparseArrays")
    private val childrenOpened: HashMap<Int, Boolean> = HashMap()
    private val tabContainerInfoMap: MutableMap<Int, ContainerInfo> = HashMap()

    /**
     * -1 until a tab is selected or state is restored; no container is registered under it.
     */
    var currentTabId: Int = -1
        private set

    private var currentTag: String? = null

    fun saveState(state: Bundle) {
        val tabmanBundle = Bundle()
        tabmanBundle.putInt(CURRENT_TAB_ID, currentTabId)
        tabmanBundle.putString(CURRENT_TAG, currentTag)
        // Only the open-child flags are saved; containers and listeners must be registered again
        // after recreation.
        tabmanBundle.putSerializable(MAP_OF_CHILDREN_CONTAINERS, childrenOpened as Serializable)
        state.putBundle("TabManager::Bundle", tabmanBundle)
    }

    fun restoreState(extra: Bundle?) {
        val bundle = extra?.getBundle("TabManager::Bundle") ?: return
        currentTabId = bundle.getInt(CURRENT_TAB_ID)
        currentTag = bundle.getString(CURRENT_TAG)
        // A missing map leaves childrenOpened as it is, with the tab id and tag already restored.
        val tabs = bundle.getSerializable(MAP_OF_CHILDREN_CONTAINERS) as HashMap<Int, Boolean>? ?: return
        childrenOpened.putAll(tabs)
    }

    // колбэк для определения, какой таб активен
    fun setTabChangeListener(listener: (Int, String?) -> Unit) {
        tabChangedListener = object : TabChangedListener {
            override fun onTabChanged(tabId: Int, tag: String?) {
                listener.invoke(tabId, tag)
            }
        }
    }

    // колбэк для возврата стейта из бэк стека
    fun setTabBackStackListener(listener: (TabView?, Int) -> Unit) {
        backStackListener = object : TabBackStackListener {
            override fun onBackStackChanged(tabView: TabView?, type: Int) {
                listener.invoke(tabView, type)
            }
        }
    }

    // колбэк для создаяния фрагментов
    fun setTabFragmentProvider(rootProvider: (Int) -> TabView, childProvider: (Int, Bundle) -> BaseWebFragment<*>) {
        fragmentProvider = object : TabFragmentProvider {
            override fun createTabView(tabId: Int): TabView {
                return rootProvider.invoke(tabId)
            }

            override fun createChildFragment(tabId: Int, args: Bundle): BaseWebFragment<*> {
                return childProvider.invoke(tabId, args)
            }
        }
    }

    // добавляем новый контейнер таба
    // id - уникальный идентификатор таба
    // info - информация о контейнере
    fun addContainer(id: Int, info: ContainerInfo): TabManager {
        tabContainerInfoMap[id] = info
        return this
    }

    // подписка на переключение таба
    override fun onTabSelected(prevPosition: Int, position: Int) {
        currentTabId = position
        // Despite the name, this is true when no child is open, so the tag and lookup below point
        // to the root fragment.
        var needSwitchToChildTab = isChildClosed()
        // основной и дочерний фрагмент таба различаются тегами
        var newTabTag = getTabTag(position, needSwitchToChildTab)

        // находим уже созданный фрагмент таба или создаем новый
        if (findTabView(position, needSwitchToChildTab) == null) {
            // Могут быть не созданы
            val newFragment: TabView = fragmentProvider?.createTabView(position) ?: throw RuntimeException("TabManager doesn't have TabFragmentProvider to create fragments")
            // Thrown only when the fragment must be created; switching to an already added tab
            // needs no container info.
            val newFragmentInfo = tabContainerInfoMap[position] ?: throw RuntimeException("For tab ID $position there is no container info")
            // новый фрагмент в таб
            val newContainerId = (newFragmentInfo).viewId
            // commitAllowingStateLoss lets a tab switch happen after onSaveInstanceState without a
            // crash; the transaction can then be lost.
            fragmentManager?.beginTransaction()?.add(newContainerId, newFragment as Fragment, newTabTag)?.commitAllowingStateLoss()
        } else {
            // Fragment exists in FragmentManager. Restore it from back stack
            val fragment = findTabView(position, needSwitchToChildTab)
            // A found fragment is reused, and type 1 tells the listener it returns from the back
            // stack.
            fragment?.onTabResumeFromBackStack()
            // колбэк для вызова обратного метода показа контента из стека
            backStackListener?.onBackStackChanged(fragment, 1)
        }

        currentTag = newTabTag
        // уведомляем о смене таба
        tabChangedListener?.onTabChanged(currentTabId, currentTag)

        // другие табы скрываем
        val otherTabs = tabContainerInfoMap.filter { it.key != position }
        // Only tabs whose container actually becomes hidden notify their root fragment.
        otherTabs.iterator().forEach { hideTab(it.key) }
        // этот таб помечаем видимым
        setContainerVisible(position, true)
    }

    override fun onTabReselected(position: Int) {
        // Reselecting with no child open resets the root content; with a child open it closes the
        // child instead.
        if (isChildClosed(position)) {
            findTabView(position, true)?.resetContent()
        } else {
            showTabFragment(position)
        }
    }

    // true, если в табе не открыт дочерний фрагмент
    fun isChildClosed(tabId: Int = currentTabId): Boolean = childrenOpened[tabId] != true

    // фрагмент таба (основной или дочерний)
    fun findTabView(tabId: Int = currentTabId, isRoot: Boolean = isChildClosed()): TabView? {
        return fragmentManager?.findFragmentByTag(getTabTag(tabId, isRoot)) as TabView?
    }

    // в текущий таб добавляем дочерний фрагмент
    fun openUrl(url: String, title: String? = null, extra: Bundle? = null) {
        // создаем новый фрагмент для дочернего таба с аргументами
        val args = CustomUrlFragment.getBundle(url, title, extra, currentTabId)
        // With no provider, or no container for the current tab, nothing is added and no state
        // changes.
        val child: BaseWebFragment<*>? = fragmentProvider?.createChildFragment(currentTabId, args) ?: return
        val containerId = tabContainerInfoMap[currentTabId]?.viewId ?: return

        val rootFragment = findTabView(currentTabId, true)
        // основной фрагмент таба уходит в бэкстек
        rootFragment?.onTabHideInBackStack()
        // Type 0 marks the root going to the back stack; the root stays in its container beneath
        // the child.
        backStackListener?.onBackStackChanged(rootFragment, 0)

        val newTabTag = getTabTag(currentTabId, false)
        try {
            // добавляем дочерний фрагмент
            fragmentManager?.beginTransaction()
                ?.add(containerId, child as Fragment, newTabTag)
                ?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // The message gains the tab tag and URL; only e.cause is kept, not e itself.
            throw IllegalStateException("${e.message}. Tab: ${tabContainerInfoMap.get(currentTabId)?.tag} Opening URL: $url", e.cause)
        }
        currentTag = newTabTag
        tabChangedListener?.onTabChanged(currentTabId, currentTag)
        // Set after the commit, so if the transaction throws the tab still counts as having no
        // child.
        childrenOpened[currentTabId] = true
    }

    // закрываем дочерний фрагмент и показываем основной фрагмент таба
    fun showTabFragment(tabId: Int) {
        // The root is re-added with replace, which removes every fragment in the container,
        // including the child.
        val newContainer = findTabView(tabId, true) as Fragment?
        val fragmentToHide = findTabView(tabId, false) as Fragment?
        val containerId = tabContainerInfoMap[tabId]?.viewId ?: return
        val transaction = fragmentManager?.beginTransaction() ?: return
        if (fragmentToHide != null) {
            transaction.remove(fragmentToHide)
        }
        if (newContainer != null) {
            transaction.replace(containerId,  newContainer, getTabTag(tabId, true))
        }
        transaction.commitAllowingStateLoss()
        // Marked closed even when no child was found, so calling this on a root-only tab just
        // re-shows the root.
        childrenOpened[tabId] = false

        val rootFragment = findTabView(tabId, true)
        rootFragment?.onTabResumeFromBackStack()
        // Tag and notification use currentTabId, not tabId, so closing a child in a background tab
        // reports the current tab.
        currentTag = getTabTag(currentTabId, isChildClosed())
        tabChangedListener?.onTabChanged(currentTabId, currentTag)
        backStackListener?.onBackStackChanged(rootFragment, 1)
    }

    // 2131296284 - id основного таба: в нем дочерний фрагмент получает событие,
    // в остальных табах дочерний фрагмент закрывается
    fun notifyAuthStateChanged(isAuthorized: Boolean) {
        tabContainerInfoMap.keys.forEach {
            val child = findTabView(it, false)
            if (child != null) {
                // A child in 2131296284 stays open and gets the event; children in other tabs are
                // closed first.
                if (it == 2131296284) {
                    child.onAuthStateChanged(isAuthorized)
                } else {
                    showTabFragment(it)
                }
            }
            val root = findTabView(it, true)
            root?.onAuthStateChanged(isAuthorized)
        }
    }

    // навигация по бэком
    fun handleBackPress(): Boolean {
        // сначала бэк обрабатывает текущий фрагмент таба
        val currentFragment = findTabView(currentTabId, isChildClosed())
        // The shown fragment gets the back press first; a missing fragment counts as unhandled.
        val fragmentHandledBackPressEvent = currentFragment?.goBack() ?: false
        if (!fragmentHandledBackPressEvent) {
            // if current fragment does not handle Back press then
            if (isChildClosed() && currentTabId == 2131296284) {
                // if user in main tab then allow Activity handle Exit event
                return false
            } else {
                // если мы не в основном табе - переключаемся на основной таб.
                if (isChildClosed()) {
                    // selectTab is expected to call onTabSelected and switch currentTabId to
                    // 2131296284 before the lookup below.
                    bottomNavigationBar?.selectTab(2131296284)
                    val prevFragment = findTabView(currentTabId, isChildClosed(2131296284))
                    prevFragment?.onTabResumeFromBackStack()
                    backStackListener?.onBackStackChanged(prevFragment, 1)
                } else {
                    // закрываем дочерний фрагмент
                    showTabFragment(currentTabId)
                }
            }
        }
        // Any case except leaving from the main tab's root counts as handled.
        return true
    }

    // скрывает контейнер таба при переключении на другой таб
    private fun hideTab(tabId: Int) {
        // Returns false for an unknown tab or an already hidden container, so hidden roots are not
        // told twice.
        val visibilityChanged = setContainerVisible(tabId, false)
        if (visibilityChanged) {
            findTabView(tabId, true)?.onTabHideInBackStack()
        }
    }

    private fun getTabTag(tabId: Int, isRoot: Boolean): String {
        // An unknown tab gives the string "null" as the base, e.g. "null:child".
        return tabContainerInfoMap[tabId]?.tag + if (!isRoot) ":child" else ""
    }

    private fun setContainerVisible(tabId: Int, isVisible: Boolean): Boolean {
        val info = tabContainerInfoMap[tabId] ?: return false
        val view = info.view
        // Returns true only when visibility actually changes between VISIBLE and GONE.
        if (view.visibility == View.GONE && !isVisible) {
            return false
        }
        if (view.visibility == View.VISIBLE && isVisible) {
            return false
        }
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
        return true
    }

    /**
     * Null matches only while no tag is set, for example before the first tab selection.
     */
    fun isCurrentTag(tag: String?): Boolean = tag == currentTag

    /**
     * Интерфейс для нотификации о переключении табов.
     */
    interface TabChangedListener {
        fun onTabChanged(tabId: Int, tag: String?)
    }

    /**
     * Интерфейс для нотификации об уходе фрагмента таба в бэкстек и возврате из него.
     */
    interface TabBackStackListener {
        fun onBackStackChanged(tabView: TabView?, type: Int)
    }

    companion object {
        /**
         * Ключи для сохранения стейта
         */
        private const val CURRENT_TAB_ID = "tab_id"
        private const val CURRENT_TAG = "tab_tag"
        private const val MAP_OF_CHILDREN_CONTAINERS = "children_opened"
    }
}
