// Stand-in for the navigation part of com.syvora.androidkit, the maker's in-house library that no
// registry serves: view models send commands, a screen applies them to its FragmentManager.
package com.syvora.androidkit.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cysaria.v3.arch.navigation.FragmentNavigationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** Shows the item in place of the current screen. */
data class NavigateTo(val item: FragmentNavigationItem) : NavigationCommand

/** Goes back one screen; with none left to go back to, the screen's activity closes. */
data object Back : NavigationCommand

/**
 * Sends navigation commands from [scope]; the screen collects [commands] while it is started.
 * As in the library, only the latest command waits while no one collects.
 */
class Navigator(private val scope: CoroutineScope) {

    private val channel = Channel<NavigationCommand>(Channel.CONFLATED)

    val commands: Flow<NavigationCommand> = channel.receiveAsFlow()

    fun navigate(vararg commands: NavigationCommand) {
        scope.launch(Dispatchers.Main) {
            commands.forEach { channel.send(it) }
        }
    }

    fun navigateTo(item: FragmentNavigationItem) = navigate(NavigateTo(item))

    fun back() = navigate(Back)

    fun attach(): Flow<NavigationCommand> = commands
}

/**
 * Applies navigation commands to the fragments of one container.
 */
abstract class FragmentNavigator(
    private val containerId: Int,
    private val fragmentManager: FragmentManager,
) {

    abstract fun createFragment(item: FragmentNavigationItem): Fragment

    fun navigate(command: NavigationCommand) {
        when (command) {
            is NavigateTo -> show(command.item, addToBackStack = false)
            is AddItemCommand -> show(command.images, addToBackStack = true)
            is Back -> if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
            } else {
                fragmentManager.findFragmentById(containerId)?.activity?.finish()
            }
        }
    }

    private fun show(item: FragmentNavigationItem, addToBackStack: Boolean) {
        val fragment = createFragment(item)
        // As the primary navigation fragment, the shown screen's own back stack takes Back first
        val transaction = fragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment, item.tag)
            .setPrimaryNavigationFragment(fragment)
        if (addToBackStack) transaction.addToBackStack(item.tag)
        transaction.commit()
    }
}

/** Applies every command of this flow with [navigator]. */
suspend fun Flow<NavigationCommand>.collectWith(navigator: FragmentNavigator) {
    collect { navigator.navigate(it) }
}
