/*
 * Builds the create-post view model on demand. Each call combines the saved state, post type and
 * car id with values taken just then from the four injected providers.
 */
package com.cysaria.v3.ui.post

import androidx.lifecycle.SavedStateHandle
import com.cysaria.domain.logic.IsCarBlockedUseCase
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.publish.domain.PublishUseCaseHolder
import javax.inject.Provider

/**
 * Makes the create-post screen's view model from the app's graph; saveTemplateEnabled is a
 * remote flag.
 */
class CreatePostFactory(
    private val publishLogicProvider: Provider<PublishLogic>,
    private val isCarBlockedProvider: Provider<IsCarBlockedUseCase>,
    private val publishRepositoryProvider: Provider<PublishUseCaseHolder>,
    private val flagProvider: Provider<Boolean>,
) {

    /**
     * get() runs on every provider at each call, so the publish dependencies and the flag are read
     * when the view model is made, not when the factory is built.
     */
    fun create(handle: SavedStateHandle, postType: Int, carId: Long) =
        CreatePostViewModel(
            handle,
            postType,
            carId,
            publishLogicProvider.get(),
            isCarBlockedProvider.get(),
            publishRepositoryProvider.get(),
            flagProvider.get(),
        )
}
