/*
 * Tests ImageSelectorViewModel's checks on image taps, reading each outcome as the next event on
 * its events flow. The view model takes a minimum width of 100 and a minimum height of 200. A
 * small image is rejected on width before height; with several allowed picks, a tap toggles the
 * image up to the limit and commit returns the paths in pick order; with one allowed pick, a tap
 * commits at once.
 */
package com.cysaria.v3.ui.image

import androidx.lifecycle.SavedStateHandle
import com.cysaria.v3.arch.ViewEvent
import com.cysaria.v3.ui.image.image.data.Image
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ImageSelectorViewModelTest {

    /**
     * Every image is 800 by 800 unless a size is given, and its path is "/p/" followed by its
     * name.
     */
    private fun image(name: String, width: Int = 800, height: Int = 800) = Image(width, height, 1, name, "/p/$name")

    private fun viewModel(maxCount: Int) = ImageSelectorViewModel(SavedStateHandle(), null, maxCount, 100, 200)

    private fun ImageSelectorViewModel.nextEvent(): ViewEvent {
        // Idled first so events posted to the main looper have been emitted before the first one
        // is read.
        ShadowLooper.idleMainLooper()
        return runBlocking { events.first() }
    }

    @Test
    fun tooSmallImagesAreRejectedWidthFirst() {
        val viewModel = viewModel(3)
        // Both sides are 50, but only the width failure is reported.
        viewModel.onImageClick(image("a", width = 50, height = 50))
        assertEquals(InvalidImageWidth(50, 100), viewModel.nextEvent())
        viewModel.onImageClick(image("b", height = 150))
        assertEquals(InvalidImageHeight(150, 200), viewModel.nextEvent())
        // Rejected images are never selected.
        assertEquals(emptyList<Image>(), viewModel.selectedImagesState.value)
    }

    @Test
    fun multiSelectTogglesUpToTheLimitAndCommitsInPickOrder() {
        val viewModel = viewModel(2)
        listOf("a", "b", "c").forEach { viewModel.onImageClick(image(it)) }
        // With a limit of 2, the third image raises the limit event instead of being selected.
        assertEquals(SelectLimitReached.INSTANCE, viewModel.nextEvent())
        // A re-queried image with the same path takes the earlier one off.
        viewModel.onImageClick(image("a").let { Image(it.width, it.height, 9, it.name, it.path) })
        viewModel.onImageClick(image("c"))
        viewModel.commitSelection()
        // "a" was toggled off and "c" added after "b", so the commit is b, then c.
        assertEquals(Commit(listOf("/p/b", "/p/c")), viewModel.nextEvent())
    }

    @Test
    fun singleSelectCommitsTheTappedImage() {
        val viewModel = viewModel(1)
        viewModel.onImageClick(image("a"))
        // With a limit of 1, a tap commits at once, without commitSelection.
        assertEquals(Commit(listOf("/p/a")), viewModel.nextEvent())
    }
}
