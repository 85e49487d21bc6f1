/*
 * Login form with a login field and a password field, submitted through Api.login. The button is
 * enabled only while both fields have text. A successful response pops this fragment off the back
 * stack, tells the host through Callbacks and runs an optional retry Runnable. An error hides the
 * loading view and shows a toast chosen by error code. The action bar is hidden from onStart until
 * detach, and a remembered login is prefilled with focus moved to the password.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cysaria.R;
import com.cysaria.api.Api;
import com.cysaria.api.model.DriveError;
import com.cysaria.api.response.LoginResponse;
import com.cysaria.ui.util.ValidationHelper;
import com.cysaria.util.ScreenUtil;
import com.cysaria.util.Session;
import com.flurry.android.FlurryAgent;

public class LoginFragment extends Fragment {
    public static final String FRAGMENT_TAG = "login";

    private Callbacks mCallbacks;

    private EditText mLoginView;
    private EditText mPasswordView;
    private View mLoadingView;
    private Button mLoginButton;
	/**
	 * Task to run after a successful login; it is set through setRetryRunnable and is also handed
	 * to the signup callback.
	 */
	private Runnable mRetryRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        mLoginView = (EditText) rootView.findViewById(R.id.login);
        mPasswordView = (EditText) rootView.findViewById(R.id.password);
        mLoadingView = rootView.findViewById(R.id.loading);

        mLoginButton = (Button) rootView.findViewById(R.id.btn_login);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLogin();
            }
        });

        rootView.findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("LOGIN-SIGNUP-CLICKED");
                if (mCallbacks != null) {
					mCallbacks.onSignup(mRetryRunnable);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement Callbacks. mCallbacks is cleared in onDetach, which is why the
        // signup click checks it for null.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Session session = Session.get(getActivity().getApplicationContext());
        String lastLogin = session.getLastLogin();
        // With a remembered login the password field takes focus; otherwise the login field does.
        if (!TextUtils.isEmpty(lastLogin)) {
            mLoginView.setText(lastLogin);
            setFocus(mPasswordView);
        } else {
            setFocus(mLoginView);
        }

        // The watchers are added after the prefill, so the prefilled text does not run them; the
        // button keeps its layout state until the first edit.
        mLoginView.addTextChangedListener(mOnAuthDataChanged);
        mPasswordView.addTextChangedListener(mOnAuthDataChanged);
    }

    private void setFocus(final EditText view) {
        // The listener is set before requestFocus so that this very request triggers it. Showing
        // the keyboard is posted to the view's queue and skipped if focus was lost or the fragment
        // is no longer added by then.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean hasFocus) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (hasFocus && isAdded()) {
                            ScreenUtil.showSoftKeyboard(getActivity(), view);
                        }
                    }
                });
            }
        });
        view.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().hide();
        FlurryAgent.logEvent("LOGIN-SHOWN");
    }

    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the login field's window token whenever the screen stops.
        imm.hideSoftInputFromWindow(mLoginView.getWindowToken(), 0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        mCallbacks = null;
    }

	public void setRetryRunnable(Runnable retryRunnable) {
		mRetryRunnable = retryRunnable;
	}

    private TextWatcher mOnAuthDataChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks both fields on every change to either one, because the same watcher is
            // attached to both.
            mLoginButton.setEnabled(!TextUtils.isEmpty(mLoginView.getText())
                    && !TextUtils.isEmpty(mPasswordView.getText()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void performLogin() {
        // Stops here when the validation helper rejects the fields; the two arrays list the fields
        // and their error message ids in the same order.
        if (!ValidationHelper.checkNonEmpty(getActivity(), new EditText[] {mLoginView, mPasswordView}, new int[] {
                R.string.error_empty_login, R.string.error_empty_password})) {
            return;
        }

        String login = mLoginView.getText().toString();
        String password = mPasswordView.getText().toString();

        mLoadingView.setVisibility(View.VISIBLE);

        Api api = Api.getInstance();
        api.login(login, password, new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse loginResponse) {
                // Acts only while the fragment is visible. Popping up to and including
                // FRAGMENT_TAG removes this screen and any entries above it before the host is
                // notified and the retry task runs.
                if (isVisible()) {
                    FlurryAgent.logEvent("LOGIN-SUBMIT");
                    getActivity().getSupportFragmentManager().popBackStack(FRAGMENT_TAG,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    mCallbacks.onLoggedIn();
					if (mRetryRunnable != null) {
						mRetryRunnable.run();
					}
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingView.setVisibility(View.GONE);

				// Uses the generic failure message unless the error is a DriveError with code 1001
				// or 1002, each of which selects its own message.
				int errorResId = R.string.error_request_failed;
                if (error instanceof DriveError) {
					DriveError driveError = (DriveError) error;
					switch(driveError.getErrorCode()) {
                        case 1001:
							errorResId = R.string.error_user_blocked;
							break;
                        case 1002:
							errorResId = R.string.error_invalid_auth_data;
							break;
                    }
                }

                // The toast needs an attached activity, so it is skipped once the fragment has
                // been removed.
                if (isAdded()) {
					Toast.makeText(getActivity(), errorResId, Toast.LENGTH_SHORT).show();
                }
			}
        });
    }

    /**
     * Implemented by the host activity: onLoggedIn runs after a successful login, and onSignup
     * runs when sign-up is chosen and receives the task to retry.
     */
    public interface Callbacks {
		void onLoggedIn();

		void onSignup(Runnable retryTask);
    }
}
