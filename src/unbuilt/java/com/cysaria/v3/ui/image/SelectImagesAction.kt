/*
 * Shows the images section in one transaction: a fragment found under the controller's tag is
 * passed to c, then the item's destination is added and committed.
 */
package com.cysaria.v3.ui.image

import androidx.fragment.app.FragmentTransaction

/** Выбор раздела «Изображения» */
internal class SelectImagesAction(
    private val controller: ImageSelectorNavigationController,
) : (ImageSelectorNavigationItem, Int, FragmentTransaction) -> Unit {
    override fun invoke(
        item: ImageSelectorNavigationItem,
        numItems: Int,
        ft: FragmentTransaction,
    ) {
        with(controller) {
            fragmentManager.findFragmentByTag(fragmentTag)?.let(ft::c)
            addDestinationFragmentTo(ft, item)
            // Lets the fragment manager reorder and optimize this transaction's operations.
            ft.setReorderingAllowed(true)
            ft.commit()
        }
    }
}
