/*
 * A fragment for one stage of a post-creation flow that collects optional feedback: an on/off
 * switch, a positive or negative rating, a company name and a comment capped at 145 characters.
 * When the stage resumes it asks the presenter to load data, and onDataLoaded pushes the stored
 * Feedback into the views through applyViewState. The switch and the text watchers call
 * invalidateOptionsMenu, so onPrepareOptionsMenu can re-enable the stage manager's next button
 * from isFeedbackFinished. updatePostInfo, which getSavedState calls, builds a Feedback from the
 * views and hands it to the presenter. The next button itself only forwards to the host's
 * Callback.
 */
package com.cysaria.v3.ui.fragment.stages

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.SwitchCompat
import android.text.Editable
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.cysaria.R
import com.cysaria.utils.LogHelper
import com.cysaria.utils.SupportUtils
import com.cysaria.v3.model.Feedback
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.mvp.presenter.impl.CreatePostFeedbackPresenterImpl
import com.cysaria.v3.mvp.view.impl.CreatePostStageView
import com.cysaria.v3.ui.fragment.BaseStageFragment
import com.cysaria.v3.widgets.SimpleTextWatcher
import com.cysaria.v3.widgets.TypefaceEditText
import com.cysaria.v3.widgets.TypefaceTextView
import kotlin.math.abs

/**
 * The hosting context must implement Callback, which onAttach enforces.
 */
class CreatePostFeedbackFragment : BaseStageFragment<CreatePostFeedbackPresenterImpl>(), CreatePostStageView {

    interface Callback {
        fun onCommitFeedback()
    }

    private var callback: Callback? = null

    /**
     * Must be assigned before getPresenter or onStageResumed runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mvpPresenter: CreatePostFeedbackPresenterImpl

    /**
     * Starts true, so a fresh stage shows the feedback section until applyViewState overwrites it
     * with loaded data.
     */
    private var feedbackEnabled: Boolean = true

    /**
     * A missing bundle or key yields -1, the same value newInstance stores for a null carId.
     */
    override fun getCarId(): Long = arguments?.getLong(PARAM_CAR_ID, -1) ?: -1

    override fun getPostType(): Int {
        return arguments?.getInt(PARAM_POST_TYPE, 0) ?: 0
    }


    /**
     * Null means no rating is chosen yet. Every assignment refreshes the flag icons, which is how
     * the click listeners and applyViewState update the UI.
     */
    private var satisfied: Boolean? = null
        set(value) {
            field = value
            updateSatisfiedState()
        }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The nullable type test also accepts a null context and leaves callback null. Any
        // non-null context that does not implement Callback throws.
        if (context is Callback?) {
            callback = context
        } else {
            throw ClassCastException("${Callback::class.java.name} has to be implemented by ${context?.javaClass?.simpleName}")
        }
    }

    override fun onDetach() {
        LogHelper.logInfo(TAG, "onDetach")
        // The instance is retained across configuration changes, so clearing this stops it from
        // holding on to the detached activity.
        callback = null
        super.onDetach()
    }

    override fun getPresenter(): CreatePostFeedbackPresenterImpl {
        return mvpPresenter
    }

    override fun getViewResource(): Int {
        return R.layout.fr_ac_create_post_feedback
    }

    override fun getStageName(): String = "post_feedback"

    override fun getStageTitle(): String = getString(R.string.create_post_stage_3_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogHelper.logInfo(TAG, "onCreate")

        setHasOptionsMenu(true)
        // Fields such as feedbackEnabled and satisfied survive a configuration change while the
        // view is rebuilt, which is why onViewCreated re-applies them.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retained values are pushed into the new views before any listener is attached, so
        // setting isChecked here does not fire the change listener.
        requireView().findViewById<SwitchCompat>(R.id.feedbackEnabledSwitch)?.isChecked = feedbackEnabled
        updateFeedbackVisibility()
        updateSatisfiedState()
        // Tapping anywhere on the selector row toggles the switch, and that runs the
        // checked-change listener below.
        requireView().findViewById<ConstraintLayout>(R.id.feedbackSelectorFrame).setOnClickListener {
            requireView().findViewById<SwitchCompat>(R.id.feedbackEnabledSwitch)?.toggle()
        }
        // Both the flag icon and its surrounding frame set the rating, so either can be tapped.
        requireView().findViewById<ImageView>(R.id.feedbackNegativeFlag).setOnClickListener {
            satisfied = false
        }
        requireView().findViewById<FrameLayout>(R.id.feedbackKindNegativeFrame).setOnClickListener {
            satisfied = false
        }
        requireView().findViewById<ImageView>(R.id.feedbackPositiveFlag).setOnClickListener {
            satisfied = true
        }
        requireView().findViewById<FrameLayout>(R.id.feedbackKindPositiveFrame).setOnClickListener {
            satisfied = true
        }
        requireView().findViewById<SwitchCompat>(R.id.feedbackEnabledSwitch)?.setOnCheckedChangeListener { _, checked ->
            feedbackEnabled = checked
            updateFeedbackVisibility()
            // Invalidation makes onPrepareOptionsMenu recompute whether the next button is
            // enabled.
            activity?.invalidateOptionsMenu()
        }
        requireView().findViewById<TypefaceEditText>(R.id.feedbackCommentEditText).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The counter update also invalidates the menu, so this watcher needs no separate
                // call.
                updateCommentLetterCounter(s.length)
            }
        })
        requireView().findViewById<TypefaceEditText>(R.id.feedbackCompanyEditText).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                activity?.invalidateOptionsMenu()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        // The next button is rewired each time the menu is created. It goes to the host callback
        // and does not call updatePostInfo.
        mStageManager?.getNextButtonTextView()?.setOnClickListener { commitFeedback() }
        mStageManager?.getNextButtonTextView()?.setText(R.string.action_publish)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        mStageManager?.getNextButtonTextView()?.isEnabled = isFeedbackFinished()
    }

    // The comment is limited to 145 characters; the counter shows how many are left or how many are over.
    private fun updateCommentLetterCounter(len: Int) {
        // For example, 130 characters leave 15, shown as "15" in the exceeded colour because 15 is
        // not above 20. 150 characters give -5, shown through the limit-exceeded string with 5.
        val remain = 145 - len

        requireView().findViewById<TypefaceTextView>(R.id.commentCounter)?.text = if (remain >= 0) {
            remain.toString()
        } else {
            getString(R.string.post_feedback_letters_limit_exceeded, abs(remain))
        }
        requireView().findViewById<TypefaceTextView>(R.id.commentCounter)?.setTextColor(ContextCompat.getColor(
                context ?: return,
                if (remain > 20) R.color.post_feedback_letters_remain else R.color.post_feedback_letters_exceeded))

        activity?.invalidateOptionsMenu()
    }

    private fun commitFeedback() {
        callback?.onCommitFeedback()
    }

    override fun onStageResumed(isFirst: Boolean, args: Bundle?) {
        super.onStageResumed(isFirst, args)
        SupportUtils.hideKeyboard(activity)
        mvpPresenter.loadData()
    }

    fun updatePostInfo() {
        // Outside the resumed state nothing is committed.
        if (!isResumed) return

        // If either edit text is missing, the elvis returns from the whole method without
        // committing. Disabled feedback commits a default Feedback().
        val feedback = if (feedbackEnabled) {
            Feedback(true,
                    requireView().findViewById<TypefaceEditText>(R.id.feedbackCompanyEditText)?.text?.toString() ?: return,
                    satisfied,
                    requireView().findViewById<TypefaceEditText>(R.id.feedbackCommentEditText)?.text?.toString() ?: return)
        } else {
            Feedback()
        }

        mvpPresenter.commitFeedback(feedback)
    }

    // With feedback switched off the stage is always complete; otherwise a rating, a company and a comment within the limit are required.
    private fun isFeedbackFinished(): Boolean {
        // When the switch view cannot be found, the trailing elvis treats the stage as finished.
        return requireView().findViewById<SwitchCompat>(R.id.feedbackEnabledSwitch)?.run {
            if (!isChecked) return@run true

            satisfied != null
                    && (requireView().findViewById<TypefaceEditText>(R.id.feedbackCompanyEditText)?.length() ?: 0) > 0
                    && (requireView().findViewById<TypefaceEditText>(R.id.feedbackCommentEditText)?.length() ?: 0) > 0
                    && (requireView().findViewById<TypefaceEditText>(R.id.feedbackCommentEditText)?.length() ?: 0) <= 145
        } ?: true
    }

    override fun onDataLoaded(postInfo: PostTemplateModel) {
        applyViewState(postInfo.feedback)
    }

    private fun applyViewState(feedback: Feedback?) {
        LogHelper.logInfo(TAG, "applyViewState")

        // A null feedback, meaning nothing is stored yet, counts as enabled, so a new post shows
        // the section.
        feedbackEnabled = feedback == null || feedback.enabled
        requireView().findViewById<SwitchCompat>(R.id.feedbackEnabledSwitch)?.isChecked = feedbackEnabled
        updateFeedbackVisibility()
        requireView().findViewById<TypefaceEditText>(R.id.feedbackCompanyEditText)?.setText(feedback?.company)
        // Assigning through the setter also updates the flag icons.
        satisfied = feedback?.satisfied
        requireView().findViewById<TypefaceEditText>(R.id.feedbackCommentEditText)?.setText(feedback?.body)
        // Refreshes the counter for the loaded comment and, through it, the next button state.
        updateCommentLetterCounter(requireView().findViewById<TypefaceEditText>(R.id.feedbackCommentEditText)?.length() ?: 0)
    }

    override fun getSavedState(): Bundle? {
        // The frame lookup runs only once a view exists, since requireView throws otherwise. The
        // result is always null, because the data is handed to the presenter instead.
        if (requireView().findViewById<ConstraintLayout>(R.id.feedbackEnabledFrame) != null) {
            updatePostInfo()
        }
        return null
    }

    private fun updateSatisfiedState() {
        // At most one flag shows for a rating, and none shows when it is null. INVISIBLE keeps
        // their layout space.
        requireView().findViewById<ImageView>(R.id.feedbackPositiveFlag)?.visibility = if (satisfied == true) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.feedbackNegativeFlag)?.visibility = if (satisfied == false) View.VISIBLE else View.INVISIBLE
    }

    private fun updateFeedbackVisibility() {
        // GONE removes the section from the layout when feedback is switched off.
        requireView().findViewById<ConstraintLayout>(R.id.feedbackEnabledFrame)?.visibility = if (feedbackEnabled) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "CREATE_POST:3"
        private const val PARAM_CAR_ID = "carId"
        private const val PARAM_POST_TYPE = "postType"

        /**
         * A null carId is stored as -1, matching getCarId's default.
         */
        fun newInstance(postType: Int, carId: Long?): CreatePostFeedbackFragment {
            val fragment = CreatePostFeedbackFragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_POST_TYPE, postType)
            bundle.putLong(PARAM_CAR_ID, carId ?: -1)

            fragment.arguments = bundle
            return fragment
        }
    }
}
