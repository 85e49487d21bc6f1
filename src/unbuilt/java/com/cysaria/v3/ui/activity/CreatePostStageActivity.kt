/*
 * Runs the multi-stage post-creation flow, choosing stage fragments from the intent's post type
 * and a build flag. Each fragment reports completion through its Callback, and the matching
 * onCommit method moves on only when that stage is current. The last stage hands the post to the
 * presenter for publishing. While the presenter reports a publish in progress, a progress frame
 * covers the stage content and the next button aborts instead. On stop or finish, each stage saves
 * its data unless publishing succeeded or the user chose to drop the draft in the cancel dialog.
 */
package com.cysaria.v3.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.cysaria.BuildConfig
import com.cysaria.R
import com.cysaria.event.PostPublishEvent
import com.cysaria.utils.LogHelper
import com.cysaria.utils.SupportUtils
import com.cysaria.utils.analytics.FlurryUtils
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.mvp.presenter.impl.CreatePostPresenterImpl
import com.cysaria.v3.mvp.view.impl.CreatePostView
import com.cysaria.v3.ui.dialog.AlertDialogFragment
import com.cysaria.v3.ui.fragment.BaseStageFragment
import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment
import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment
import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment
import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment
import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment

class CreatePostStageActivity : BaseStageActivity<CreatePostPresenterImpl>(), CreatePostView, AlertDialogFragment.AlertDialogListener,
        CreatePostAdditionalInfoFragment.Callback, CreatePostBodyFragment.Callback, CreatePostFeedbackFragment.Callback,
        CreatePostOtherDetailsFragment.Callback, CreatePostTargetingFragment.Callback {
    /**
     * Used by every presenter call here, including isReadyForStaging and onResume; as a lateinit
     * property, reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mvpPresenter: CreatePostPresenterImpl

    /**
     * Set once the presenter submits the post, and from then on it stops savePostInfoIfNeeded from
     * saving or removing the draft.
     */
    private var mIsCompleted = false
    /**
     * Set by the dialog's negative button so that savePostInfoIfNeeded removes the template
     * instead of saving stage data.
     */
    private var mRemoveTemplate = false
    /**
     * The inflated publishing-progress view, kept so it can later be removed from contentFrame.
     */
    private var mProgressMessageFrame: View? = null
    /**
     * Becomes true after either dialog button, so the next isCancelCommitted call goes to the base
     * check instead of asking again.
     */
    private var mIsCancelApproved = false

    /**
     * Each getter finds its stage by stageName in stageFragmentsList and yields null when the
     * current flow lacks that stage, for example targeting in a type 1 post.
     */
    private val bodyStageFragment: CreatePostBodyFragment?
        get() = stageFragmentsList.firstOrNull { it.stageName == "post_body" } as CreatePostBodyFragment?
    private val additionalInfoFragment: CreatePostAdditionalInfoFragment?
        get() = stageFragmentsList.firstOrNull { it.stageName == "post_additional" } as CreatePostAdditionalInfoFragment?
    private val feedbackFragment: CreatePostFeedbackFragment?
        get() = stageFragmentsList.firstOrNull { it.stageName == "post_feedback" } as CreatePostFeedbackFragment?
    private val otherDetailsFragment: CreatePostOtherDetailsFragment?
        get() = stageFragmentsList.firstOrNull { it.stageName == "post_other_details" } as CreatePostOtherDetailsFragment?
    private val targetingFragment: CreatePostTargetingFragment?
        get() = stageFragmentsList.firstOrNull { it.stageName == "post_targeting" } as CreatePostTargetingFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FlurryUtils.logPostStarted(postType)
        checkIntentForAborting(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkIntentForAborting(intent)
    }

    /**
     * When the intent carries EXTRA_ABORTING, this attaches to the presenter and aborts only if a
     * publish is in progress. A null intent, or one without the flag, changes nothing.
     */
    private fun checkIntentForAborting(intent: Intent?) {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null && extras.getBoolean(EXTRA_ABORTING)) {
                attachToPresenter()
                if (mvpPresenter.isPublishing()) {
                    mvpPresenter.abortPublishing()
                }
            }
        }
    }

    /**
     * Returns false only while a publish is running and the intent lacks the aborting flag.
     */
    override fun isReadyForStaging(): Boolean {
        val isPublishing = mvpPresenter.isPublishing()
        return !isPublishing
                || intent?.extras?.getBoolean(EXTRA_ABORTING) == true
    }

    /**
     * Falls back to -1 when there is no intent, no extras or no EXTRA_CAR_ID, so posts started
     * through createIntent read -1.
     */
    override val carId: Long
        get() {
            val extras = intent?.extras
            return extras?.getLong(EXTRA_CAR_ID, -1L) ?: -1L
        }

    /**
     * Defaults to 0; createIntent stores 0 and createIntentForCar stores 1, and 1 selects the
     * four-stage flow.
     */
    override val postType: Int
        get() {
            val extras = intent?.extras
            return extras?.getInt(EXTRA_TYPE, 0) ?: 0
        }

    /**
     * Stage index equals list position, which the onCommit guards and getPreviousStageIndex rely
     * on. Type 1 gives body 0, additional info 1, feedback 2 and other details 3. Otherwise
     * POST_BUSINESS gives body 0, targeting 1 and other details 2, and without it the list is body
     * 0 and other details 1.
     */
    override fun getFragmentsList(): List<BaseStageFragment<*>?> {
        val isSimplePost = postType == 1
        val postBusiness = BuildConfig.POST_BUSINESS
        if (isSimplePost) {
            val list: MutableList<BaseStageFragment<*>> = ArrayList(4)
            list.add(CreatePostBodyFragment.newInstance(postType, carId))
            list.add(CreatePostAdditionalInfoFragment.newInstance(postType, carId))
            list.add(CreatePostFeedbackFragment.newInstance(postType, carId))
            list.add(CreatePostOtherDetailsFragment.newInstance(postType, carId))
            return list
        } else if (postBusiness) {
            val list: MutableList<BaseStageFragment<*>> = ArrayList(3)
            list.add(CreatePostBodyFragment.newInstance(postType, carId))
            list.add(CreatePostTargetingFragment())
            list.add(CreatePostOtherDetailsFragment.newInstance(postType, carId))
            return list
        } else {
            val list: MutableList<BaseStageFragment<*>> = ArrayList(2)
            list.add(CreatePostBodyFragment.newInstance(postType, carId))
            list.add(CreatePostOtherDetailsFragment.newInstance(postType, carId))
            return list
        }
    }

    override fun getStageCount() = stageFragmentsList.size

    /**
     * True only on stage 0, the post body.
     */
    override fun shouldBeModal(): Boolean {
        return mStageIndex == 0
    }

    override fun shouldHideKeyboard(): Boolean {
        return false
    }

    /**
     * When returning to the screen while a publish is still running, the progress frame is shown
     * again.
     */
    override fun onResume() {
        super.onResume()
        if (mvpPresenter.isPublishing()) {
            showUploadingMessageFrame()
        } else {
            abortPublishing()
        }
    }

    override fun getPresenter(): CreatePostPresenterImpl {
        return mvpPresenter
    }

    /**
     * Any earlier frame is removed first so repeated calls do not stack views. The title and body
     * text views are then disabled, the next button becomes an abort button and the keyboard is
     * kept hidden.
     */
    private fun showUploadingMessageFrame() {
        hideUploadingMessageFrame()
        val inflatedFrame = layoutInflater.inflate(R.layout.view_create_post_publishing_progress, contentFrame, false)
        inflatedFrame.findViewById<View>(R.id.titleTextView).isEnabled = false
        inflatedFrame.findViewById<View>(R.id.bodyTextView).isEnabled = false
        nextButtonTextView.setText(R.string.costage_create_post_abort_publishing)
        nextButtonTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                abortPublishing()
            }
        })
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        contentFrame.addView(inflatedFrame)
        mProgressMessageFrame = inflatedFrame
    }

    private fun hideUploadingMessageFrame() {
        // Does nothing when no frame has been shown yet.
        if (mProgressMessageFrame != null) {
            contentFrame.removeView(mProgressMessageFrame)
        }
    }

    private fun abortPublishing() {
        mvpPresenter.abortPublishing()
    }

    /**
     * Acts only on results for this flow. The post type must match and event.eventPostId must
     * equal carId, so a null id is ignored, and for a general post only an id of -1 passes. Result
     * code 2 is also ignored; any other code runs the base handling, drops the progress frame,
     * calls abort on the presenter and restarts staging.
     */
    override fun onPostPublishResultEvent(event: PostPublishEvent) {
        if (postType != event.postType) return

        val postId : Long = carId
        val eventPostId = event.eventPostId
        val isSamePost = eventPostId != null && postId == eventPostId
        if (!isSamePost) return

        val resultCode :Int = event.resultCode
        if (resultCode == 2) {
            return
        }

        super.onPostPublishResultEvent(event)
        hideUploadingMessageFrame()
        abortPublishing()
        startStaging()
    }

    /**
     * onStop also calls savePostInfoIfNeeded; mIsCompleted stops a finished publish from being
     * saved on either path.
     */
    override fun finishSelf() {
        super.finishSelf()
        savePostInfoIfNeeded()
    }

    override fun onStop() {
        savePostInfoIfNeeded()
        super.onStop()
    }

    /**
     * While nothing is publishing, the first back press opens the drop-draft dialog and refuses to
     * cancel. The dialog buttons set mIsCancelApproved and call onBackPressed again, which then
     * reaches the base check. While a publish is running, no dialog is shown.
     */
    override fun isCancelCommitted(): Boolean {
        SupportUtils.hideKeyboard(this)
        if (!mIsCancelApproved && !mvpPresenter.isPublishing()) {
            askIfCanDeleteTemplate()
            return false
        }
        return super.isCancelCommitted()
    }

    /**
     * Request code 5 links this dialog to onPositiveButtonClicked and onNegativeButtonClicked.
     * Cancelling the dialog leaves mIsCancelApproved false, so the next back press asks again.
     */
    private fun askIfCanDeleteTemplate() {
        AlertDialogFragment.AlertDialogBuilder(this)
                .setTitle(getString(R.string.alert_title))
                .setMessage(getString(R.string.dialog_drop_template))
                .setPositiveButton(getString(R.string.drop_draft_yes))
                .setNegativeButton(getString(R.string.drop_draft_no))
                .setRequestCode(5)
                .setCancelable(true)
                .createFragment()
                .show(supportFragmentManager, "DIALOG_CAN_DELETE_TEMPLATE")
        FlurryUtils.logPostPublishedWithAction(postType, "open")
    }

    /**
     * Each fragment saves only if its stage exists in the current flow, because the getters return
     * null for absent stages.
     */
    private fun savePostInfoIfNeeded() {
        if (mIsCompleted) return
        if (mRemoveTemplate) {
            mvpPresenter.removeTemplate()
        } else {
            bodyStageFragment?.updatePostInfo()
            additionalInfoFragment?.updatePostInfo()
            feedbackFragment?.updatePostInfo()
            targetingFragment?.updatePostInfo()
            otherDetailsFragment?.updatePostInfo()
        }
    }

    /**
     * Each onCommit guard checks the index its fragment holds in getFragmentsList, so a callback
     * arriving while another stage is current does nothing.
     */
    override fun onCommitPostBody() {
        if (mStageIndex != 0) return

        goNextStage()
    }

    /**
     * The additional info is written before moving on. With feedback disabled, a type 1 post jumps
     * from index 1 straight to 3, skipping feedback at 2.
     */
    override fun onCommitAdditionalInfo() {
        if (mStageIndex != 1) return

        additionalInfoFragment?.let {
            it.updatePostInfo()
            if (mvpPresenter.isFeedbackEnabled) {
                goNextStage() // feedback stage
            } else {
                goCustomStage(3) // other_details stage
            }
        }
    }

    override fun onCommitFeedback() {
        if (mStageIndex != 2) return

        goNextStage()
    }

    /**
     * Index 1 holds targeting only in the POST_BUSINESS list.
     */
    override fun onCommitTargeting() {
        if (mStageIndex != 1) return

        goNextStage()
    }

    /**
     * There is no stage guard here. Other details is the last entry in every list, at index 3, 2
     * or 1. Publishing starts only when that fragment is present, after it writes its data.
     */
    override fun onCommitOtherDetails() {
        otherDetailsFragment?.let {
            it.updatePostInfo()
            mvpPresenter.publishPost()
        }
    }

    override fun onValidationFailure(postInfo: PostTemplateModel) {
        // The reason text is empty when no rule in getValidationFailureReason matches.
        Toast.makeText(this, getString(R.string.post_publish_error_validation, getValidationFailureReason(postInfo)), Toast.LENGTH_LONG).show()
    }

    /**
     * Mirrors onCommitAdditionalInfo. With feedback disabled, going back from other details at 3
     * lands on additional info at 1; any other index steps back by one, for example 2 to 1.
     */
    override fun getPreviousStageIndex(index: Int): Int {
        if (index == 3 && !mvpPresenter.isFeedbackEnabled) {
            // the feedback stage is skipped when feedback is disabled
            return 1
        }
        return index - 1
    }

    /**
     * Rules are checked in order and the first match wins, so a type 1 post with carId -1 and an
     * empty body reports the missing car, not the body. Feedback fails only when it is enabled and
     * lacks satisfaction, body or company. When nothing matches, the result is an empty string.
     */
    private fun getValidationFailureReason(postInfo: PostTemplateModel): String {
        val feedback = postInfo.feedback
        return when {
            postInfo.type == 1 && postInfo.carId <= 0 -> getString(R.string.post_publish_error_validation_reason_no_car)
            (TextUtils.isEmpty(postInfo.body) && postInfo.photoUrls.isEmpty()) -> getString(R.string.post_publish_error_validation_reason_body)
            ((postInfo.recordTypeId == null || postInfo.recordTypeId!! < 0) && postInfo.type == 1) -> getString(R.string.post_publish_error_validation_reason_record_type)
            feedback != null && feedback.enabled && (feedback.satisfied == null || TextUtils.isEmpty(feedback.body) || TextUtils.isEmpty(feedback.company)) -> getString(R.string.post_publish_error_validation_reason_feedback)
            else -> ""
        }
    }

    /**
     * Keeps the draft: approval lets the repeated back press go through, and savePostInfoIfNeeded
     * then saves each stage.
     */
    override fun onPositiveButtonClicked(requestCode: Int, params: Bundle) {
        if (requestCode == 5) {
            FlurryUtils.logPostPublishedWithAction(postType, "save")
            mIsCancelApproved = true
            onBackPressed()
        }
    }

    /**
     * Drops the draft: with mRemoveTemplate set, the save on stop or finish removes the template
     * instead.
     */
    override fun onNegativeButtonClicked(requestCode: Int, params: Bundle) {
        if (requestCode == 5) {
            FlurryUtils.logPostPublishedWithAction(postType, "delete")
            mRemoveTemplate = true
            mIsCancelApproved = true
            onBackPressed()
        }
    }

    /**
     * mIsCompleted is set before finish so that the later onStop neither saves nor removes the
     * draft.
     */
    override fun submitPublishPost() {
        LogHelper.logInfo(TAG, "onSubmitPublishPost")
        setResult(RESULT_OK)
        mIsCompleted = true
        finish()
    }

    companion object {
        private const val TAG = "CREATE_POST:ACT"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_CAR_ID = "EXTRA_CAR_ID"
        private const val EXTRA_ABORTING = "EXTRA_ABORTING"

        /**
         * Starts a general post with type 0 and no car id, so carId reads -1.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CreatePostStageActivity::class.java)
                    .putExtra(EXTRA_TYPE, 0)
                    .putExtra(EXTRA_ABORTING, false)
        }

        /**
         * A null car id is stored as -1, which getValidationFailureReason rejects for type 1
         * posts.
         */
        fun createIntentForCar(context: Context, carId: Long?): Intent {
            return Intent(context, CreatePostStageActivity::class.java)
                    .putExtra(EXTRA_TYPE, 1)
                    .putExtra(EXTRA_CAR_ID, carId ?: -1L)
                    .putExtra(EXTRA_ABORTING, false)
        }
    }

}
