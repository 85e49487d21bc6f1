/*
 * Runs one stage of a multi-stage post creation flow, in which the user edits a free-text
 * targeting field limited to 256 characters. When the stage resumes, the presenter loads the post
 * template and onDataLoaded fills the field. Each text change then refreshes the counter and
 * enables the stage manager's next button only while the text fits. Pressing next commits at once
 * if the field is non-empty; otherwise a confirmation dialog is shown, and its positive answer
 * returns through onPositiveButtonClicked. Committing hands the text to the presenter and then
 * notifies the host, which must implement Callback.
 */
package com.cysaria.v3.ui.fragment.stages

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.cysaria.R
import com.cysaria.utils.LogHelper
import com.cysaria.utils.SupportUtils
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.mvp.presenter.impl.CreatePostTargetingPresenterImpl
import com.cysaria.v3.mvp.view.impl.CreatePostStageView
import com.cysaria.v3.ui.dialog.AlertDialogFragment
import com.cysaria.v3.ui.fragment.BaseStageFragment
import com.cysaria.v3.widgets.SimpleTextWatcher
import com.cysaria.v3.widgets.TypefaceEditText
import com.cysaria.v3.widgets.TypefaceTextView
import kotlin.math.abs

class CreatePostTargetingFragment : BaseStageFragment<CreatePostTargetingPresenterImpl>(), CreatePostStageView,
        AlertDialogFragment.AlertDialogListener {
	interface Callback {
		fun onCommitTargeting()
	}

	lateinit var mvpPresenter: CreatePostTargetingPresenterImpl
	override val viewResource: Int
		get() = R.layout.stage_fragment_create_post_targeting
	override val stageName: String
		get() = "post_targeting"
	/**
	 * Falls back to -1 both when there are no arguments and when the key is absent.
	 */
	override val carId: Long
		get() = arguments?.getLong(PARAM_CAR_ID, -1) ?: -1
	override val postType: Int
		get() = arguments?.getInt(PARAM_POST_TYPE, 0) ?: 0
	override val presenter: CreatePostTargetingPresenterImpl
		get() = mvpPresenter
	override val stageTitle: String
		get() = getString(R.string.create_post_stage_targeting_title)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		LogHelper.logInfo(TAG, "onCreate")
		setHasOptionsMenu(true)
		setRetainInstance(true)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val targetingEditText = view.findViewById<TypefaceEditText>(R.id.targetingEditText)
		targetingEditText.addTextChangedListener(object : SimpleTextWatcher() {
			override fun afterTextChanged(s: Editable) {
				updateLetterCounter(s.length)
			}
		})
	}

	override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
		super.onCreateOptionsMenu(menu, inflater)
		mStageManager?.nextButtonTextView?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				commitTargeting()
			}
		})
		mStageManager?.nextButtonTextView?.setText(R.string.common_next)
		val targetingEditText = view?.findViewById<TypefaceEditText>(R.id.targetingEditText)
		// Rebinds the shared next button to this stage and sets its enabled state from the current
		// length, e.g. 300 characters gives -44 and disables it; a missing view counts as length
		// 0.
		mStageManager?.nextButtonTextView?.isEnabled = 256 - (targetingEditText?.length() ?: 0) >= 0;
	}

	private fun updateLetterCounter(fieldLength: Int) {
		// Worked cases: 30 characters shows "226" in the secondary colour; 250 shows "6" in the
		// error colour because 6 is not above 20; 260 shows the over-limit message with 4.
		val charactersLeft = 256 - fieldLength
		view?.findViewById<TypefaceTextView>(R.id.targetingCounter)?.text = if (charactersLeft >= 0) charactersLeft.toString() else getString(R.string.post_edittext_characters_over, abs(charactersLeft))
		// Returns early without a context, so the next button state below is not updated in that
		// case.
		view?.findViewById<TypefaceTextView>(R.id.targetingCounter)?.setTextColor(ContextCompat.getColor(context?: return, if (charactersLeft > 20) R.color.ldColorSecondaryText else R.color.ldColorError))
		mStageManager?.nextButtonTextView?.isEnabled = charactersLeft >= 0;
	}

	private fun commitTargeting() {
		val editText = view?.findViewById<TypefaceEditText>(R.id.targetingEditText) ?: return
		// Only an empty field needs confirmation; overlong text cannot reach here because the next
		// button is disabled.
		if (editText.length() > 0) {
			commitTargetingConfirmed()
		} else {
			val appCompatActivity = activity ?: return
			AlertDialogFragment.AlertDialogBuilder(appCompatActivity)
					.setTitle(R.string.post_targeting_empty)
					.setMessage(R.string.post_targeting_empty_message)
					.setPositiveButton(R.string.common_yes)
					.setNegativeButton(R.string.post_edittext_back)
					.setRequestCode(REQUEST_DIALOG_COMMIT_EMPTY_TARGETING)
					.setTargetFragment(this@CreatePostTargetingFragment)
					.setCancelable(true)
					.createFragment()
					.show(fragmentManager, "COMMIT_EMPTY_TARGETING")
		}
	}

	/**
	 * Only the empty-targeting request commits; the negative button and other request codes leave
	 * the user on this stage.
	 */
	override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?) {
		if (requestCode == REQUEST_DIALOG_COMMIT_EMPTY_TARGETING) {
			commitTargetingConfirmed()
		}
	}

	override fun onNegativeButtonClicked(requestCode: Int, data: Bundle?) {}

	private fun commitTargetingConfirmed() {
		updatePostInfo()
		callback?.onCommitTargeting()
	}

	override fun onStageResumed(restored: Boolean, parameters: Bundle?) {
		super.onStageResumed(restored, parameters)
		SupportUtils.hideKeyboard(activity)
		mvpPresenter.loadData()
	}

	fun updatePostInfo() {
		// Skips the commit while the fragment is not resumed, so a save triggered after pausing
		// does not push the field.
		if (!isResumed) {
			return
		}
		val editText = view?.findViewById<TypefaceEditText>(R.id.targetingEditText)
		val text = editText?.getText() ?: return
		val newTargeting = text.toString()
		mvpPresenter.commitTargeting(newTargeting)
	}

	override fun onDataLoaded(postInfo: PostTemplateModel) {
		applyViewState(postInfo.targeting)
	}

	private fun applyViewState(targeting: String?) {
		LogHelper.logInfo(TAG, "applyViewState")
		val editText = view?.findViewById<TypefaceEditText>(R.id.targetingEditText)
		editText!!.setText(targeting ?: "")
		// Reads the length back from the field after setText, falling back to the targeting length
		// and then to 0.
		val fieldLength = view?.findViewById<TypefaceEditText>(R.id.targetingEditText)?.length() ?: targeting?.length
		updateLetterCounter(fieldLength ?: 0)
	}

	/**
	 * Saving state commits the current text to the presenter instead of writing a bundle, so null
	 * is returned.
	 */
	override fun getSavedState(): Bundle? {
		updatePostInfo()
		return null
	}

	private var callback: Callback? = null

	override fun onAttach(context: Context?) {
		super.onAttach(context)
		// The nullable check also accepts a null context; any other host that lacks Callback fails
		// with an exception naming its class.
		if (context is Callback?) {
			callback = context
		} else {
			throw ClassCastException(
					(Callback::class.java.name
					+ " has to be implemented by "
					+ context?.javaClass?.simpleName))
		}
	}

	override fun onDetach() {
		LogHelper.logInfo(TAG, "onDetach")
		// Cleared so that a commit after detaching notifies no host.
		callback = null
		super.onDetach()
	}

	companion object {
		private const val TAG = "CREATE_POST:2:About"
		private const val REQUEST_DIALOG_COMMIT_EMPTY_TARGETING = 5
		private const val PARAM_CAR_ID = "carId"
		private const val PARAM_POST_TYPE = "postType"
	}
}
