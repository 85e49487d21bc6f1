/*
 * Moves post creation to the chosen stage in one transaction: it sets the open transition, passes
 * any fragment found under the controller's tag to c, then adds the stage's destination and
 * commits.
 */
package com.cysaria.v3.ui.post

import androidx.fragment.app.FragmentTransaction

internal class PostStageSelectAction(
    private val controller: CreatePostNavigationController,
) : (CreatePostViewModel.PostStage, Int, FragmentTransaction) -> Unit {
    override fun invoke(
        item: CreatePostViewModel.PostStage,
        numItems: Int,
        ft: FragmentTransaction,
    ) {
        with(controller) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentManager.findFragmentByTag(fragmentTag)?.let(ft::c)
            addDestinationFragmentTo(ft, item)
            // Lets the fragment manager reorder and optimize this transaction's operations.
            ft.setReorderingAllowed(true)
            ft.commit()
        }
    }
}
