/*
 * Base fragment that inflates a layout chosen by the subclass, binds views with ButterKnife and
 * ties a presenter and an EventBus to the fragment lifecycle. The EventBus is set from outside
 * through the members injector. It is registered in onStart and unregistered in onStop. The
 * presenter is attached in onResume and detached in onPause, so it talks to this view only while
 * the fragment is in the foreground. Presenter state goes into the saved-instance bundle, and
 * errors and new-post requests are passed on to the host, which is cast to BaseMvpActivity.
 */
package com.cysaria.v3.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cysaria.event.BaseEvent;
import com.cysaria.utils.LogHelper;
import com.cysaria.v3.mvp.core.BlockingView;
import com.cysaria.v3.mvp.core.MvpView;
import com.cysaria.v3.mvp.core.PresenterImpl;
import com.cysaria.v3.ui.activity.BaseMvpActivity;
import com.cysaria.v3.ui.dialog.ProgressDialogFragment;

import dagger.android.support.DaggerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<P extends PresenterImpl> extends DaggerFragment
        implements BlockingView, MvpView {

    private static final String LOADING_DIALOG_TAG = "loading_dialog";
    private static final String STATE_PRESENTER = "presenter";

    /**
     * Set by BaseMvpFragment_MembersInjector.injectEventBus; onStart and onStop dereference it, so
     * it must be injected before the fragment starts.
     */
    protected EventBus eventBus;

    protected abstract P getPresenter();

    protected abstract int getViewResource();

    protected void attachToPresenter() {
        getPresenter().attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getViewResource(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded
        // by an isRegistered check.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
            LogHelper.logInfo("EventBusLog", "registered class " + this.toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattached on every resume because onPause detaches, and attach always receives this
        // fragment as the view.
        getPresenter().attach(BaseMvpFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().detach();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
            LogHelper.logInfo("EventBusLog", "Unregistered class " + this.toString());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's own bundle is nested under the "presenter" key rather than merged into
        // outState.
        outState.putBundle(STATE_PRESENTER, getPresenter().saveState());
    }

    @Override
    public void showSocialLoginError() {
    }

    public void showLoadingDialog(@Nullable String message) {
        // A null message is replaced with an empty string, so newInstance never receives null.
        ProgressDialogFragment dialog = message != null
                ? ProgressDialogFragment.newInstance(message)
                : ProgressDialogFragment.newInstance("");
        // With no fragment manager, as when the fragment is not attached, the dialog is simply not
        // shown.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), LOADING_DIALOG_TAG);
        }
    }

    public void dismissLoadingDialog() {
        // Looks the dialog up by the same tag that showLoadingDialog uses; if none is found,
        // nothing happens.
        ProgressDialogFragment dialog = (ProgressDialogFragment)
                (getFragmentManager() != null
                        ? getFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG)
                        : null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The cast assumes the host is a BaseMvpActivity and throws ClassCastException otherwise;
        // when there is no activity, the error is dropped.
        BaseMvpActivity activity = (BaseMvpActivity) getActivity();
        if (activity != null) {
            activity.onError(throwable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent e) {

    }

    public void startNewPost(Pair<Integer, Long> params) {
        if (getActivity() == null) {
            return;
        }
        ((BaseMvpActivity) getActivity()).startNewPost(params);
    }

    /**
     * Defaults to null for fragments that have nothing to share.
     */
    public String getSharableContent() {
        return null;
    }
}
