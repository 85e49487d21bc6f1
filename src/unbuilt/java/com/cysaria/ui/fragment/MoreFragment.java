/*
 * Builds a settings-style "more" screen and routes each of its clicks to the host activity. The
 * three new-content buttons are always wired. A list of rows (user header, guests, one row per
 * car, profile, help, guidelines, logout) is built only when the session is logged in. onAttach
 * casts the host activity to Callbacks and the three listener interfaces, and onDetach drops them.
 * populate writes into mOptionsList, which onCreateView finds, so it must run after onCreateView;
 * onActivityCreated fetches the Session and then calls it.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.Car;
import com.cysaria.ui.event.CarProfileClickListener;
import com.cysaria.ui.event.CreateContentListener;
import com.cysaria.ui.event.UserProfileClickListener;
import com.cysaria.util.Session;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

public class MoreFragment extends Fragment {
    private Session mSession;
    private LinearLayout mOptionsList;

    private Callbacks mCallbacks;
    private UserProfileClickListener mUserProfileClickListener;
    private CarProfileClickListener mCarProfileClickListener;
    private CreateContentListener mCreateContentListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host activity missing any of these four interfaces fails here with a
        // ClassCastException at attach time, not later on a click.
        mCallbacks = (Callbacks) activity;
        mUserProfileClickListener = (UserProfileClickListener) activity;
        mCarProfileClickListener = (CarProfileClickListener) activity;
        mCreateContentListener = (CreateContentListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releasing these keeps the fragment from holding a reference to the activity once
        // detached.
        mCallbacks = null;
        mUserProfileClickListener = null;
        mCarProfileClickListener = null;
        mCreateContentListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        mOptionsList = (LinearLayout) rootView.findViewById(R.id.options);

        // These buttons forward straight to the host's CreateContentListener and are set up
        // whatever the login state.
        rootView.findViewById(R.id.btn_new_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCreateContentListener.onPost();
            }
        });

        rootView.findViewById(R.id.btn_new_photo_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCreateContentListener.onPhotoReport();
            }
        });

        rootView.findViewById(R.id.btn_new_photo_checkin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCreateContentListener.onPhotoCheckin();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Session.get receives the application context, not the activity.
        mSession = Session.get(getActivity().getApplicationContext());
        DPLog.d("is logged in: %s", mSession.isLoggedIn());
        if (mSession.isLoggedIn()) {
            populate();
        }
    }

    public void populate() {
        final LayoutInflater li = getActivity().getLayoutInflater();

        // Clearing first means a repeated call rebuilds the list instead of appending a second
        // copy of every row.
        mOptionsList.removeAllViews();

        addUser(li, mSession.getAvatarUrl(), mSession.getNickname());

        addItem(li, R.string.more_guests, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onGuestsClick();
            }
        });

        // One row per car, in the order the session returns them; each anonymous listener captures
        // its own final car, so a click reports the car of that row.
        for (final Car car : mSession.getCars()) {
            addItem(li, car.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCarProfileClickListener.onCarProfileClick(car);
                }
            });
        }

        addItem(li, R.string.view_profile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is read from mSession.getUser() when clicked, while the header row
                // shows mSession.getNickname() as read during populate.
                mUserProfileClickListener.onUserNameClick(mSession.getUser().getNickname());
            }
        });

        addSubtitle(li, R.string.more_help);

        addItem(li, R.string.general_help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("HELP-CLICKED");
                mCallbacks.onHelpClick();
            }
        });

        addItem(li, R.string.community_guidelines, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("GUIDELINES-CLICKED");
                mCallbacks.onGuidelinesClick();
            }
        });

        addSubtitle(li, R.string.more_settings);

        addItem(li, R.string.logout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("MY-LOGOUT-CLICKED");
                // Logout needs confirmation: only the positive button calls onLogout, and both
                // buttons dismiss the dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.confirm_logout)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCallbacks.onLogout();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Unlike text rows, the header gets no click listener and no divider after it; Picasso fills
     * the avatar view asynchronously from the URL.
     */
    private void addUser(LayoutInflater li, String avatarUrl, String nickname) {
        final View view = li.inflate(R.layout.item_user, mOptionsList, false);
        ImageView avatarView = (ImageView) view.findViewById(R.id.avatar);
        Picasso.with(getActivity())
                .load(avatarUrl)
                .into(avatarView);

        TextView nicknameView = (TextView) view.findViewById(R.id.nickname);
        nicknameView.setText(nickname);

        mOptionsList.addView(view);
    }

    private void addSubtitle(LayoutInflater li, int resId) {
        addSubtitle(li, getString(resId));
    }

    /**
     * Text goes through Html.fromHtml, so subtitle strings may carry HTML markup, which addItem
     * does not parse.
     */
    private void addSubtitle(LayoutInflater li, String text) {
        final TextView view = (TextView) li.inflate(R.layout.item_subtitle, mOptionsList, false);
        view.setText(Html.fromHtml(text));
        mOptionsList.addView(view);
        addDivider(li);
    }

    private void addItem(LayoutInflater li, int resId, View.OnClickListener listener) {
        addItem(li, getString(resId), listener);
    }

    /**
     * Takes a CharSequence so car names and resolved string resources share one path; every item
     * is followed by a divider.
     */
    private void addItem(LayoutInflater li, CharSequence text, View.OnClickListener listener) {
        final TextView view = (TextView) li.inflate(R.layout.item_text, mOptionsList, false);
        view.setText(text);
        view.setOnClickListener(listener);
        mOptionsList.addView(view);
        addDivider(li);
    }

    private void addDivider(LayoutInflater li) {
        // attachToRoot is true here, so the divider is added to mOptionsList directly, whereas the
        // other rows inflate with false and are added with addView.
        li.inflate(R.layout.inc_divider, mOptionsList, true);
    }

    /**
     * Implemented by the host activity; the cast in onAttach enforces it.
     */
    public interface Callbacks {
        void onHelpClick();

        void onGuidelinesClick();

        void onGuestsClick();

        void onLogout();
    }
}
