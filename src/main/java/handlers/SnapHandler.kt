package handlers

import androidx.lifecycle.SavedStateHandle
import com.cysaria.domain.logic.PublishLogic
import com.cysaria.publish.domain.PublishUseCaseHolder
import com.cysaria.v3.ui.snap.CreateSnapActivity
import com.cysaria.v3.ui.snap.CreateSnapViewModel
import javax.inject.Provider

/**
 * Makes the create-snap screen's view model from the app's graph.
 */
class SnapHandler(
    private val publishLogicProvider: Provider<PublishLogic>,
    private val publishRepositoryProvider: Provider<PublishUseCaseHolder>,
) {

    // The image path is null when the extra is absent, and it is passed on unchanged.
    fun create(activity: CreateSnapActivity, handle: SavedStateHandle) =
        CreateSnapViewModel(
            activity.intent.getStringExtra("extra_snap_image_path"),
            activity.contentResolver,
            handle,
            publishLogicProvider.get(),
            publishRepositoryProvider.get(),
        )
}
