/*
 * Function object whose id picks its job. Id 0 stores a chosen RecordType's id under the record
 * type key the view model reads. Any other id builds the view model from a SavedStateHandle and
 * the fragment's post type and car id arguments.
 */
package com.cysaria.v3.ui.post.info

import androidx.lifecycle.SavedStateHandle
import com.cysaria.domain.api.dto.response.RecordType

internal class PostInfoCallback(
    private val fragment: PostInfoFragment,
    private val id: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val recordType = p1 as RecordType
                fragment.infoViewModel.savedState["savedState_recordType"] = recordType.id
                return Unit
            }

            else -> {
                return fragment.viewModelFactory.create(
                    savedState = p1 as SavedStateHandle,
                    postType = fragment.requireArguments().getInt("arg_postType"),
                    carId = fragment.requireArguments().getLong("arg_carId")
                )
            }
        }
    }
}
