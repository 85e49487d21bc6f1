/*
 * Runs the album stage of snap creation. The user either picks an existing album from a list or
 * types a title for a new one that can be marked hidden, and also chooses whether the post shows
 * in the feed. Selection state lives in package fields shared with the list's adapter and view
 * holders, which read the snaps info and call selectAlbum and showAlbumIsFullDialog. The next
 * button stays disabled until isAllowedToSubmit passes, then hands the choice to the host through
 * the callback. State travels as a Bundle built by getParams and read back in onStageResumed, and
 * it is parked until the view exists.
 */
package com.cysaria.v3.ui.fragment.stages;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.cysaria.R;
import com.cysaria.domain.model.SnapAlbum;
import com.cysaria.domain.model.SnapsInfo;
import com.cysaria.utils.LogHelper;
import com.cysaria.utils.SupportUtils;
import com.cysaria.utils.ViewUtils;
import com.cysaria.v3.mvp.presenter.impl.CreateSnap3PresenterImpl;
import com.cysaria.v3.ui.activity.BaseStageActivity;
import com.cysaria.v3.ui.dialog.AlertDialogFragment;
import com.cysaria.v3.ui.fragment.BaseStageFragment;
import com.cysaria.v3.widgets.SimpleTextWatcher;

public class CreateSnap3PickAlbumFragment extends BaseStageFragment<CreateSnap3PresenterImpl> {

    private static final String PARAM_SELECTED_ID = "PARAM_SELECTED_ID";
    private static final String PARAM_NEW_NAME = "PARAM_NEW_NAME";
    private static final String PARAM_NEW_HIDDEN = "PARAM_NEW_HIDDEN";
    private static final String PARAM_IS_NEW_SELECTED = "PARAM_IS_NEW_SELECTED";
    private static final String PARAM_IS_SHOW_IN_FEED = "PARAM_IS_SHOW_IN_FEED";

    private static final String TAG = "CREATE_SNAP:3";
    /**
     * Null until onSnapInfoLoaded runs; the adapter and the submit check treat null as no albums.
     */
    SnapsInfo mSnapsInfo;
    /**
     * Id of the chosen existing album. selectAlbum sets it to null when switching to the new-album
     * entry.
     */
    String mSelectedAlbumId;
    boolean mIsSelectingNew;
    String mNewAlbumTitle;
    @BindView(R.id.new_album_frame) View mNewAlbumFrame;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.new_album_title) EditText mNewAlbumTitleEditText;
    @BindView(R.id.locking_icon) ImageView mLockingIconImageView;
    @BindView(R.id.new_album_selected_flag) View mNewAlbumSelectedFlagImageView;
    @BindView(R.id.albums_desc1_text_view) TextView mAlbumsDescTextView;
    @BindView(R.id.albums_desc2_text_view) TextView mAlbumsDesc2TextView;
    @BindView(R.id.show_in_feed_switch) SwitchCompat mShowInFeedSwitch;
    private boolean mShowInFeed = true;
    private boolean mNewAlbumIsHidden;
    /**
     * The one selection flag now shown, in a row or beside the new title, so selectAlbum can hide
     * it before showing another.
     */
    View mCurrentSelectedFlagView;
    /**
     * Set by onPrepareOptionsMenu or by a refused click; until then updateNextButtonState does
     * nothing.
     */
    private View mNextButton;

    protected CreateSnap3PresenterImpl presenter;

    private CreateSnap3PickAlbumFragment$Callback mCallback;

    /**
     * An empty selected id marks the new-album entry: "" sets PARAM_IS_NEW_SELECTED to true, while
     * null or any real id sets it to false.
     */
    public static Bundle getParams(String selectedAlbumId, String newAlbumTitle, boolean newAlbumIsHidden, boolean isShowInFeed) {
        Bundle stateToSave = new Bundle();
        stateToSave.putString(PARAM_NEW_NAME, newAlbumTitle);
        stateToSave.putBoolean(PARAM_NEW_HIDDEN, newAlbumIsHidden);
        stateToSave.putBoolean(PARAM_IS_SHOW_IN_FEED, isShowInFeed);
        stateToSave.putString(PARAM_SELECTED_ID, selectedAlbumId);
        stateToSave.putBoolean(PARAM_IS_NEW_SELECTED, selectedAlbumId != null && selectedAlbumId.isEmpty());
        return stateToSave;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the callback; a failed cast is rethrown, naming the
            // interface and the activity class.
            mCallback = (CreateSnap3PickAlbumFragment$Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(CreateSnap3PickAlbumFragment$Callback.class.getName() + " has to be implemented by " + context.getClass().getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click after detach sends nothing.
        mCallback = null;
    }

    @Override
    protected int getViewResource() {
        return R.layout.fragment_stage_create_snap_3_album;
    }

    @Override
    public CreateSnap3PresenterImpl getPresenter() {
        return presenter;
    }

    @Override
    public Bundle getSavedState() {
        // Before the views are bound there is nothing to save. The new-album choice is saved as an
        // empty id.
        if (mShowInFeedSwitch != null) {
            return getParams(mIsSelectingNew ? "" : mSelectedAlbumId, mNewAlbumTitle, mNewAlbumIsHidden, mShowInFeed);
        }
        return null;
    }

    @Override
    protected String getStageTitle() {
        return getContext() != null ? getContext().getString(R.string.create_snap_stage_album_title) : null;
    }

    @Override
    public String getStageName() {
        return "snap_album";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.logInfo(TAG, "onCreate");
        setHasOptionsMenu(true);
        // The instance and its fields survive configuration changes, which onViewCreated relies on
        // to restore the new-album entry.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);

        mNewAlbumTitleEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mNewAlbumTitle = s.toString();
                // The title turns red outside the inclusive length range: with a minimum of 1 and
                // a maximum of 30, an empty title is red and a 30-character title is black.
                // Nothing is checked until snaps info has loaded.
                if (mSnapsInfo != null && getContext() != null) {
                    mNewAlbumTitleEditText.setTextColor(ContextCompat.getColor(getContext(),
                            s.length() >= mSnapsInfo.getAlbumTitleMin() && s.length() <= mSnapsInfo.getAlbumTitleMax()
                            ? R.color.black
                                    : R.color.red));
                    updateNextButtonState();
                }
            }
        });

        updateNewAlbumHiddenIcon();
        // The lock icon starts hidden, whatever visibility the call just above set.
        mLockingIconImageView.setVisibility(View.GONE);

        // The presenter is attached before its snaps info is read, and the list is built from that
        // info straight away.
        attachToPresenter();
        onSnapInfoLoaded(presenter.getSnapsInfo());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShowInFeedSwitch.setChecked(mShowInFeed);
        // The listener only mirrors the switch into mShowInFeed; onPostPublicClick toggles the
        // switch, so taps on the whole container reach the same field.
        mShowInFeedSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mShowInFeed = isChecked);

        // With a retained instance, the new-album choice survives a view rebuild, so its title,
        // flag and lock icon are put back here.
        if (mIsSelectingNew) {
            mNewAlbumTitleEditText.setText(mNewAlbumTitle);
            mNewAlbumSelectedFlagImageView.setVisibility(View.VISIBLE);
            mCurrentSelectedFlagView = mNewAlbumSelectedFlagImageView;
            updateNewAlbumHiddenIcon();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mStageManager != null) {
            mStageManager.getNextButtonTextView().setText(R.string.create_snap_stage_album_button);
            mStageManager.getNextButtonTextView().setOnClickListener(v -> {
                // A refused click stores the button and disables it. An allowed click passes the
                // choice to the host, with mIsSelectingNew as the selected flag.
                if (!isAllowedToSubmit()) {
                    mNextButton = v;
                    updateNextButtonState();
                } else if (mCallback != null) {
                    mCallback.onAlbumSubmitted(mIsSelectingNew, mSelectedAlbumId, mNewAlbumTitle, mNewAlbumIsHidden, mShowInFeed);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (mStageManager != null) {
            mNextButton = mStageManager.getNextButtonTextView();
        }
        updateNextButtonState();
    }

    final void updateNextButtonState() {
        if (mNextButton != null) {
            mNextButton.setEnabled(isAllowedToSubmit());
        }
    }

    // Either a valid new album title or an existing, not full album must be chosen;
    // otherwise the stale selection is cleared.
    private boolean isAllowedToSubmit() {
        if (mSnapsInfo == null) {
            return false;
        }
        // Example: with a minimum of 3 and a maximum of 20, a chosen new entry titled "ab" fails
        // here and falls through to the existing-album search.
        boolean result = mIsSelectingNew && !TextUtils.isEmpty(mNewAlbumTitle)
                && mSnapsInfo.getAlbumTitleMin() <= mNewAlbumTitle.length()
                && mSnapsInfo.getAlbumTitleMax() >= mNewAlbumTitle.length();
        if (!result) {
            boolean found = false;
            // Null entries are skipped, and the first acceptable match ends the search.
            for (SnapAlbum album : mSnapsInfo.getAlbums()) {
                if (album != null) {
                    if (album.getId().equals(mSelectedAlbumId) && !album.getFull()) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                mSelectedAlbumId = null;
                return false;
            }
        }
        return true;
    }

    @OnFocusChange(R.id.new_album_title)
    public void onEditTextClicked(View view, boolean hasFocus) {
        if (hasFocus) {
            // Focusing the title field is what selects the new-album entry; the id is null because
            // no existing album is chosen.
            selectAlbum(true, null, mNewAlbumSelectedFlagImageView);
            mLockingIconImageView.setVisibility(View.VISIBLE);
            BaseStageActivity activity = (BaseStageActivity) getActivity();
            if (activity != null) {
                activity.showKeyboard();
            }
        }
    }

    @OnClick(R.id.locking_container)
    public void onLockClick() {
        // Only the local flag flips; it reaches the host on submit or through the saved state.
        mNewAlbumIsHidden = !mNewAlbumIsHidden;
        updateNewAlbumHiddenIcon();
    }

    @OnClick(R.id.public_container)
    public void onPostPublicClick() {
        // Tapping the public row toggles the switch, whose listener updates mShowInFeed.
        mShowInFeedSwitch.toggle();
    }

    private void updateNewAlbumHiddenIcon() {
        if (getContext() != null) {
            // A closed lock means a hidden new album, an open lock otherwise. INVISIBLE rather
            // than GONE keeps the icon's space while an existing album is chosen.
            mLockingIconImageView.setImageDrawable(ViewUtils.getDrawable(getContext(),
                    mNewAlbumIsHidden ? R.drawable.new_snap_ic_lock : R.drawable.new_snap_ic_lock_open));
        }
        mLockingIconImageView.setVisibility(mIsSelectingNew ? View.VISIBLE : View.INVISIBLE);
    }

    public void onSnapInfoLoaded(SnapsInfo snapsInfo) {
        mSnapsInfo = snapsInfo;
        // A fresh adapter on each call makes the list reflect the new info; null info gives an
        // empty list.
        mRecyclerView.setAdapter(new CreateSnap3PickAlbumFragment$AlbumAdapter(this));
        // With no albums, the description texts switch to prompting for a new album.
        if (mSnapsInfo == null || mSnapsInfo.getAlbums().isEmpty()) {
            mAlbumsDescTextView.setText(R.string.text_no_links_yet_want_post);
            mAlbumsDesc2TextView.setText(R.string.text_add_new_album_below);
        }
    }

    final void showAlbumIsFullDialog() {
        // Without a fragment manager, the dialog is skipped.
        if (getFragmentManager() != null) {
            new AlertDialogFragment.AlertDialogBuilder(getActivity())
                    .setTitle(R.string.error_dialog_title_50_albums_are_too_much)
                    .setMessage(R.string.error_dialog_text_50_albums_are_too_much)
                    .setCancelable(true)
                    .setPositiveButton(R.string.button_ok)
                    .createFragment().show(getFragmentManager(), "AlbumFullDialog");
        }
    }

    @Override
    protected void onStageStarted(Bundle params) {
        super.onStageStarted(params);
    }

    @Override
    protected void onStageResumed(boolean firstTimeStarted, Bundle params) {
        super.onStageResumed(firstTimeStarted, params);
        // getBoolean returns false for missing keys, so absent flags mean an existing album that
        // is not hidden and not shown in the feed.
        if (params != null) {
            restoreViewState(
                    params.getString(PARAM_SELECTED_ID),
                    params.getBoolean(PARAM_IS_NEW_SELECTED),
                    params.getString(PARAM_NEW_NAME),
                    params.getBoolean(PARAM_NEW_HIDDEN),
                    params.getBoolean(PARAM_IS_SHOW_IN_FEED));
        }
        // Runs even without params, so the button matches the current selection.
        updateNextButtonState();
    }

    @Override
    protected void onStagePaused(boolean isActuallySend, Bundle params) {
        super.onStagePaused(isActuallySend, params);
    }

    public void restoreViewState(String selectedAlbumId, boolean isNewSelected, String newAlbumTitle, boolean newAlbumIsHidden, boolean showInFeed) {
        LogHelper.logInfo(TAG, "on restoreViewState");
        // Before the view exists the values are parked in mDelayParams. PARAM_IS_NEW_SELECTED is
        // then carried by an empty id when isNewSelected is set.
        if (mShowInFeedSwitch == null) {
            LogHelper.logInfo(TAG, "view not ready. saving params");
            mDelayParams = getParams(isNewSelected ? "" : selectedAlbumId, newAlbumTitle, newAlbumIsHidden, showInFeed);
        } else {
            // An empty id from getParams arrives here with isNewSelected set, so the new entry is
            // selected with a null id.
            selectAlbum(isNewSelected, isNewSelected ? null : selectedAlbumId, mNewAlbumSelectedFlagImageView);
            mNewAlbumIsHidden = newAlbumIsHidden;
            updateNewAlbumHiddenIcon();
            mShowInFeed = showInFeed;
            mShowInFeedSwitch.setChecked(mShowInFeed);
            mNewAlbumTitle = newAlbumTitle;
            // Setting the text fires the watcher, which stores the title again and, once snaps
            // info exists, recolors it. The cursor then moves to the end, for example to position
            // 5 for "Trips".
            mNewAlbumTitleEditText.setText(mNewAlbumTitle);
            if (mNewAlbumTitle != null && !mNewAlbumTitle.isEmpty()) {
                mNewAlbumTitleEditText.setSelection(mNewAlbumTitle.length());
            }
        }
    }

    final void selectAlbum(boolean newAlbumSelected, String albumId, View selectedView) {
        // Acts only on a change: either the mode flips, or a non-null id differs from the current
        // one. A second selectAlbum(true, null, ...) does nothing, and a null id alone never
        // replaces an existing selection.
        if (mIsSelectingNew != newAlbumSelected || (albumId != null && !albumId.equals(mSelectedAlbumId))) {
            mIsSelectingNew = newAlbumSelected;
            mSelectedAlbumId = albumId;

            if (mCurrentSelectedFlagView != null) {
                mCurrentSelectedFlagView.setVisibility(View.INVISIBLE);
            }
            mCurrentSelectedFlagView = selectedView;
            // selectedView must be non-null whenever a change happens.
            mCurrentSelectedFlagView.setVisibility(View.VISIBLE);

            // Picking an existing album drops the title field's focus and the keyboard; focusing
            // the field again later selects the new entry.
            if (!newAlbumSelected) {
                mLockingIconImageView.setVisibility(View.GONE);
                mNewAlbumTitleEditText.clearFocus();
                SupportUtils.INSTANCE.hideKeyboard(getActivity());
            }

            updateNextButtonState();
        }
    }
}
