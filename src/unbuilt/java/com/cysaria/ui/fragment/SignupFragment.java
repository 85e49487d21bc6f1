/*
 * Hosts a sign-up web page and finishes login when the page redirects to a URL with the "drive"
 * scheme that carries a .AMET query value. onCreateView builds the URL and the web client, and
 * onActivityCreated adds an .AMHM value from CryptUtil and loads the page. On the redirect, the
 * value is saved in Session as an auth cookie. The API client then restores cookies, registers the
 * GCM id and requests an update. Whether that request succeeds or fails, the optional retry
 * runnable runs shortly after.
 */
package com.cysaria.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.Api;
import com.cysaria.api.response.LoginResponse;
import com.cysaria.util.CryptUtil;
import com.cysaria.util.LogTags;
import com.cysaria.util.Session;

import java.net.HttpCookie;

public class SignupFragment extends Fragment {
  private static final String TAG = LogTags.REGISTER;
  /**
   * Scheme of the redirect that ends sign-up, checked in shouldOverrideUrlLoading.
   */
  private static final String SIGNUP_REDIRECT_SCHEME = "drive";
  private static final String SIGNUP_COOKIE_PARAM = ".AMET";

  private Handler mHandler = new Handler();
  /**
   * Optional action set through setRetryRunnable. It is posted 10 ms after the update request
   * ends, on success or failure.
   */
  private Runnable mRetryRunnable;

  private WebView mWebView;
  private View mProgressView;

  private String mSignupUrl;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_signup, container, false);

    // Fills the api_version string into the signup_url format.
    mSignupUrl = getString(R.string.signup_url, getString(R.string.api_version));

    mProgressView = v.findViewById(android.R.id.progress);
    mWebView = (WebView) v.findViewById(R.id.webview);

    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mProgressView.setVisibility(View.VISIBLE);
        DPLog.dt(TAG, "Page started: [%s]", url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DPLog.dt(TAG, "Page finished: [%s]", url);
        mProgressView.setVisibility(View.GONE);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // the redirect query carries the auth cookie value, so it is not logged
        DPLog.dt(TAG, "Redirect: [%s]", Uri.parse(url).buildUpon().clearQuery().build());
        Uri uri = Uri.parse(url);

        // The redirect is consumed only when the scheme matches and the value is non-empty.
        // Otherwise false lets the WebView load the URL itself, including a drive URL without the
        // value.
        if (SIGNUP_REDIRECT_SCHEME.equals(uri.getScheme())) {
          DPLog.it(TAG, "Signed up, processing");
          String amet = uri.getQueryParameter(SIGNUP_COOKIE_PARAM);
          if (!TextUtils.isEmpty(amet)) {
            HttpCookie cookie = new HttpCookie(SIGNUP_COOKIE_PARAM, amet);
            cookie.setDomain(getString(R.string.cookie_domain));
            cookie.setSecure(false);
            // 30 days
            cookie.setMaxAge(2592000L);
            cookie.setPath("/");
            cookie.setVersion(0);
            Session session = Session.get(getActivity().getApplicationContext());
            session.saveAuthCookies(cookie);

            Api api = Api.getInstance();
            // This follows saveAuthCookies, so the session already holds the new cookie when the
            // client restores cookies.
            api.restoreCookies();
            api.registerGcmRegId(session.getGcmRegistrationId());
            api.update(new Response.Listener<LoginResponse>() {
              @Override
              public void onResponse(LoginResponse loginResponse) {
                // The fragment may be detached by the time the response arrives. On success, the
                // back stack is popped up to and including the "login" entry.
                if (getActivity() != null) {
                  getActivity().getSupportFragmentManager().popBackStack("login",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

                if (mRetryRunnable != null) {
                  mHandler.postDelayed(mRetryRunnable, 10);
                }
              }
            }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                  Toast.makeText(getActivity(), R.string.error_request_failed, Toast.LENGTH_SHORT).show();
                }

                if (mRetryRunnable != null) {
                  mHandler.postDelayed(mRetryRunnable, 10);
                }
              }
            });
            return true;
          }
        }
        return false;
      }
    });

    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The .AMHM value is computed from the base URL only, before the query is added.
    String amhm = CryptUtil.AMHM(getResources(), mSignupUrl);
    String signupUrl = String.format("%s?.AMHM=%s", mSignupUrl, amhm);
    DPLog.dt(TAG, "Registration url: [%s]", signupUrl);
    mWebView.loadUrl(signupUrl);
  }

  public void setRetryRunnable(Runnable retryRunnable) {
    mRetryRunnable = retryRunnable;
  }
}
