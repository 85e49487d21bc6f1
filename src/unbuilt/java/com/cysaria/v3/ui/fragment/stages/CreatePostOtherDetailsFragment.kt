/*
 * Lets the user set two flags on a post being created, whether comments are allowed and whether it
 * is public, both defaulting to true. When the stage resumes, it asks the presenter to load data,
 * and the presenter answers through onDataLoaded, which copies the template's flags into the
 * fields and the switches. Switch changes write straight back to the fields, and getSavedState
 * sends those fields to the presenter through commitOtherDetails. A tap on the shared next button
 * passes control to the host activity's onCommitOtherDetails, so the host must implement Callback.
 */
package com.cysaria.v3.ui.fragment.stages

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import com.cysaria.R
import com.cysaria.utils.LogHelper
import com.cysaria.utils.SupportUtils
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.mvp.presenter.impl.CreatePostOtherDetailsPresenterImpl
import com.cysaria.v3.mvp.view.impl.CreatePostStageView
import com.cysaria.v3.ui.fragment.BaseStageFragment

class CreatePostOtherDetailsFragment : BaseStageFragment<CreatePostOtherDetailsPresenterImpl>(),
    CreatePostStageView {

    /**
     * Implemented by the host activity and invoked when the stage manager's next button is tapped
     * on this stage.
     */
    interface Callback {
        fun onCommitOtherDetails()
    }

    /**
     * Must be assigned before getPresenter is used, or getPresenter throws because the property is
     * uninitialized.
     */
    lateinit var mvpPresenter: CreatePostOtherDetailsPresenterImpl

    private var callback: Callback? = null

    /**
     * Hold the switch states outside the view, so that onViewCreated can apply them to freshly
     * built switches.
     */
    private var isCommentsAllowed: Boolean = true
    private var isPostPublic: Boolean = true

    companion object {
        private const val PARAM_POST_TYPE = "postType"
        private const val PARAM_CAR_ID = "carId"
        private const val TAG = "CREATE_POST:4"

        /**
         * The literal bundle keys match PARAM_POST_TYPE and PARAM_CAR_ID, which the getters below
         * read.
         */
        fun newInstance(postType: Int, carId: Long): CreatePostOtherDetailsFragment {
            val frag = CreatePostOtherDetailsFragment()
            val b = Bundle()
            b.putInt("postType", postType)
            b.putLong("carId", carId)

            frag.arguments = b

            return frag
        }
    }

    /**
     * Commits the current flags to the presenter as a side effect and returns no bundle of its
     * own.
     */
    override fun getSavedState(): Bundle? {
        updatePostInfo()
        return null
    }

    override fun getPostType(): Int {
        // Falls back to 0 when there are no arguments or the key is missing.
        return arguments?.getInt(PARAM_POST_TYPE, 0) ?: 0
    }

    fun getArgumentCarId(): Long {
        // Yields -1 when no car id was passed, so getCarId, which wraps this, never returns null.
        return arguments?.getLong("carId", -1L) ?: -1L
    }

    override fun getCarId(): Long? {
        return getArgumentCarId()
    }

    override fun getViewResource(): Int {
        return 2131492932
    }

    override fun getStageName(): String {
        return "post_other_details"
    }

    override fun getStageTitle(): String {
        return getString(R.string.create_post_stage_4_title)
    }

    override fun getPresenter(): CreatePostOtherDetailsPresenterImpl {
        return mvpPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogHelper.logInfo(TAG, "onCreate")

        // With the instance retained, the flag fields survive configuration changes.
        retainInstance = true

        setHasOptionsMenu(true)
    }

    override fun onAttach(activity: Context?) {
        super.onAttach(activity)

        // If the context is non-null but does not implement Callback, this cast throws
        // ClassCastException.
        callback = activity as Callback?
    }

    override fun onDetach() {
        LogHelper.logInfo(TAG, "onDetach")
        callback = null
        super.onDetach()
    }

    override fun onDataLoaded(postInfo: PostTemplateModel) {
        restoreViewState(
            postInfo.isCommentsAllowed,
            postInfo.isPublic
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LogHelper.logInfo(TAG, "onViewCreated")

        val allowCommentsSwitch = view.findViewById<Switch>(R.id.allowCommentsSwitch)
        // The switches are seeded before their listeners are attached, so these assignments do not
        // trigger the listeners.
        allowCommentsSwitch.isChecked = isCommentsAllowed

        val postPublicSwitch = view.findViewById<Switch>(R.id.postPublicSwitch)
        postPublicSwitch.isChecked = isPostPublic

        view.findViewById<Switch>(R.id.allowCommentsSwitch).setOnCheckedChangeListener { _, isChecked ->
            isCommentsAllowed = isChecked
        }

        view.findViewById<Switch>(R.id.postPublicSwitch).setOnCheckedChangeListener { _, isChecked ->
            isPostPublic = isChecked
        }

        // Tapping the whole row toggles the switch, and the switch's listener then updates the
        // matching field.
        view.findViewById<LinearLayout>(R.id.postAllowCommentsFrame).setOnClickListener {
            this.view?.findViewById<Switch>(R.id.allowCommentsSwitch)?.toggle()
        }

        view.findViewById<LinearLayout>(R.id.postPublicFrame).setOnClickListener {
            this.view?.findViewById<Switch>(R.id.postPublicSwitch)?.toggle()
        }
    }

    override fun onStageResumed(fromSaved: Boolean, savedState: Bundle?) {
        super.onStageResumed(fromSaved, savedState)

        LogHelper.logInfo(TAG, "onStageResumed")

        SupportUtils.instance.hideKeyboard(activity)

        // The load leads to onDataLoaded, which replaces the flags with the template's stored
        // values.
        presenter.loadData()
    }

    override fun onStagePaused(pausingToPreview: Boolean, savedState: Bundle?) {
        super.onStagePaused(pausingToPreview, savedState)

        LogHelper.logInfo(TAG, "onStagePaused")
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        LogHelper.logInfo(TAG, "onCreateOptionsMenu")

        // The shared next button is rebound each time this menu is created, so its taps reach
        // publishPost on this stage.
        mStageManager?.nextButtonTextView?.setOnClickListener {
            publishPost()
        }

        mStageManager?.nextButtonTextView?.setText(2131755188)
    }


    private fun publishPost() {
        LogHelper.logInfo(TAG, "onCommitOtherDetails")
        callback?.onCommitOtherDetails()
    }

    fun updatePostInfo() {
        LogHelper.logInfo(TAG, "onUpdatePostInfo")

        // Skips the commit when the presenter was never assigned, because reaching presenter then
        // would throw.
        if (!::mvpPresenter.isInitialized) return

        presenter.commitOtherDetails(
            isCommentsAllowed,
            isPostPublic
        )

        LogHelper.logInfo(TAG, "onUpdatePostInfo: finished")
    }

    private fun restoreViewState(
        isCommentsAllowed: Boolean,
        isPostPublic: Boolean
    ) {
        LogHelper.logInfo(TAG, "onRestoreViewState")

        // The field is set before isChecked, so when the listener fires it writes back the same
        // value.
        this.isPostPublic = isPostPublic
        view?.findViewById<Switch>(R.id.postPublicSwitch)?.isChecked = this.isPostPublic

        this.isCommentsAllowed = isCommentsAllowed
        view?.findViewById<Switch>(R.id.allowCommentsSwitch)?.isChecked = this.isCommentsAllowed
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        LogHelper.logInfo(TAG, "onPrepareOptionsMenu")

        // On this stage the next button is enabled whatever the flag values are.
        mStageManager?.nextButtonTextView?.isEnabled = true
    }
}
