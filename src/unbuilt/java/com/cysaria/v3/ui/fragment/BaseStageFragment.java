/*
 * Base for fragments that act as steps of a multi-stage flow run by the host activity, which must
 * implement StageManager. A small state machine in mState is driven by two signals. One is the
 * manager's onResumeStage and onPauseStage calls, which say when this stage becomes or stops being
 * the current one; the other is the fragment's own onResume and onPause. Subclasses get
 * onStageStarted once, then onStageResumed and onStagePaused, and call goNextStage or
 * goPreviousStage to move through the flow. When a resumed stage is left, its getSavedState bundle
 * is handed to the manager.
 */
package com.cysaria.v3.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import com.cysaria.utils.LogHelper;
import com.cysaria.v3.mvp.core.BaseAppPresenter;

public abstract class BaseStageFragment<P extends BaseAppPresenter> extends BaseMvpFragment<P> {

    @SuppressWarnings("unused")
    protected static final String TAG = "BaseStageFragment";
    /**
     * NOT_INITED lasts until the first onResumeStage, PAUSED follows onPauseStage, RESUMED means
     * the stage is current and its callbacks have run, and RESUMED_DELAYED means the stage became
     * current before the fragment itself was resumed.
     */
    protected final int STATE_NOT_INITED = 0;
    protected final int STATE_PAUSED = 1;
    protected final int STATE_RESUMED = 2;
    protected final int STATE_RESUMED_DELAYED = 3;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogHelper.logDebug(TAG, "onActivityCreated " + this.getClass().getSimpleName());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        LogHelper.logDebug(TAG, "onResume " + this.getClass().getSimpleName());
        // A stage that was already current, as when the app comes back from the background, fires
        // its callback again with null params; a delayed stage becomes resumed here using the
        // params stored by onResumeStage.
        if (mState == STATE_RESUMED) {
            onStageResumed(true, null);
        } else if (mState == STATE_RESUMED_DELAYED) {
            mState = STATE_RESUMED;
            onStageResumed(true, mDelayParams);
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        LogHelper.logDebug(TAG, "onPause " + this.getClass().getSimpleName());
        // The stage pause callback fires only if the stage is currently in the resumed state.
        if (mState == STATE_RESUMED) {
            // mState stays RESUMED, which lets onResume fire onStageResumed again later.
            onStagePaused(true, null);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogHelper.logDebug(TAG, "onAttach " + this.getClass().getSimpleName());
        // The host context is cast to StageManager, and the exception is rethrown with a message
        // naming the required interface.
        try {
            mStageManager = (StageManager) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity must implement " +
                    StageManager.class.getName() + " interface");
        }
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        LogHelper.logDebug(TAG, "onDetach " + this.getClass().getSimpleName());
        // Cleared so that navigation and title calls after detach do nothing because of their null
        // checks.
        mStageManager = null;
    }

    // Вернуть информацию о стейте фрагмента
    public abstract Bundle getSavedState();
    public abstract String getStageName();

    protected String getStageTitle() {
        return "";
    }

    protected void goNextStage() {
        LogHelper.logInfo(TAG, "goNextStage " + this.getClass().getSimpleName());
        if (mStageManager != null) {
            mStageManager.goNextStage();
        }
    }

    protected void goPreviousStage() {
        LogHelper.logInfo(TAG, "goPreviousStage " + this.getClass().getSimpleName());
        if (mStageManager != null) {
            mStageManager.goPreviousStage();
        }
    }

    @CallSuper
    protected void onStageStarted(Bundle params) {
        LogHelper.logInfo(TAG, "onStageStarted " + this.getClass().getSimpleName());
    }

    @CallSuper
    protected void onStageResumed(boolean viewRecreated, Bundle params) {
        LogHelper.logInfo(TAG, "onStageResumed " + this.getClass().getSimpleName());
        // The title is pushed on every stage resume, including the re-fire from onResume, so it
        // follows the current stage.
        if (mStageManager != null) mStageManager.setTitle(getStageTitle());
    }
    @CallSuper
    protected void onStagePaused(boolean viewRecreated, Bundle params) {
        LogHelper.logInfo(TAG, "onStagePaused " + this.getClass().getSimpleName());
    }

    public void onRefresh() {
    }

    /**
     * Contract the host activity fulfils: stage navigation, the stage title, storage of saved
     * stage bundles by index, and access to the next button's text view.
     */
    public interface StageManager {
        /**
         * Следующий этап
         */
        void goNextStage();

        /**
         * Предыдущий этап
         */
        void goPreviousStage();

        /**
         * Установить заголовок этапа
         */
        void setTitle(String title);

        void saveStageState(int stageIndex, Bundle params);
        int getStageIndex(BaseStageFragment fragment);
        TextView getNextButtonTextView();
    }

    private int mState = STATE_NOT_INITED;
    /**
     * Params kept from onResumeStage while the fragment was not resumed and replayed by onResume;
     * they are never cleared.
     */
    protected Bundle mDelayParams;
    protected StageManager mStageManager = null;

    public final void onResumeStage(boolean viewRecreated, Bundle params) {
        LogHelper.logInfo(TAG, "onResumeStage " + this.getClass().getSimpleName());

        // Example: the manager shows this stage before the fragment reaches onResume, so
        // isResumed() is false; the state becomes RESUMED_DELAYED and the params wait in
        // mDelayParams until onResume replays them.
        if ( mState == STATE_NOT_INITED ) {
            onStageStarted(params);

            if (isResumed()) {
                mState = STATE_RESUMED;
                onStageResumed(viewRecreated, params);
            } else {
                mState = STATE_RESUMED_DELAYED;
                mDelayParams = params;
            }
        } else if (mState == STATE_PAUSED) {
            // From PAUSED, a call while the fragment is not resumed leaves the state unchanged,
            // and onResume does nothing for PAUSED, so the stage stays paused until the manager
            // calls again.
            if (isResumed()) {
                mState = STATE_RESUMED;
                onStageResumed(viewRecreated, params);
            }
        } else if (mState == STATE_RESUMED_DELAYED) {
            if (isResumed()) {
                mState = STATE_RESUMED;
                onStageResumed(viewRecreated, params);
            }
        }
    }

    public final void onPauseStage(boolean viewRecreated, Bundle params) {
        LogHelper.logInfo(TAG, "onPauseStage " + this.getClass().getSimpleName());

        if (mState == STATE_RESUMED) {
            // The state is saved and onStagePaused fires only when the fragment is resumed;
            // otherwise onPause has already reported the pause.
            if (isResumed()) {
                if ( mStageManager != null )
                    mStageManager.saveStageState(mStageManager.getStageIndex(BaseStageFragment.this), getSavedState());
                onStagePaused(viewRecreated, params);
            }
        }
        // Every initialized state, including RESUMED_DELAYED, ends as PAUSED, while an untouched
        // stage stays NOT_INITED so that its first onResumeStage still runs onStageStarted.
        mState = (mState == STATE_NOT_INITED) ? STATE_NOT_INITED : STATE_PAUSED;
    }
}
