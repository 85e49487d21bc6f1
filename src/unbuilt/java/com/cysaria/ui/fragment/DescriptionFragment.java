/*
 * Shows a plain-text description as HTML in a WebView under the action bar title given at
 * creation. The host calls populate once the fragment is added. The text is HTML-encoded, CRLF
 * line breaks become <br/>, and the result is formatted into the about.html asset template along
 * with a text size.
 */
package com.cysaria.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.util.html.HtmlUtil;

public class DescriptionFragment extends WebFragment {

	private static final String ARG_ACTION_BAR_TITLE = "action_bar_title";

	private int mActionBarTitle;

	public static DescriptionFragment newInstance(int actionBarTitle) {
		Bundle args = new Bundle();
		args.putInt(ARG_ACTION_BAR_TITLE, actionBarTitle);
		DescriptionFragment fragment = new DescriptionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBarTitle = getArguments().getInt(ARG_ACTION_BAR_TITLE);
	}

	/**
	 * Reuses an existing web view instead of creating a new one.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		// On a view recreation the existing WebView is taken from its old parent and returned as
		// the root, so its loaded page is kept.
		if (mWebView != null) {
			// Unattach webView
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			view = mWebView;
		} else {
			super.onCreateView(inflater, container, savedInstanceState);
			view = mRootView;
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		ActionBarActivity activity = (ActionBarActivity) getActivity();
		activity.getSupportActionBar().setTitle(mActionBarTitle);
	}

	public void populate(String description) {
		DPLog.d("isAdded=%s", isAdded());
		if (isAdded()) {
			String template = HtmlUtil.loadHtmlTemplate(getActivity().getAssets(), "about.html");
			// Example: "a<b\r\nc" becomes "a&lt;b<br/>c". A bare \n is left unchanged.
			String descriptionMessage = TextUtils.htmlEncode(description.trim()).replace("\r\n", "<br/>");
			int textSizeDpi = getResources().getDimensionPixelSize(R.dimen.chat_text_size);
			// The template takes the message first and the pixel text size second.
			String html = String.format(template, descriptionMessage, textSizeDpi);
			mWebView.loadHtml(html);
		}
	}

}
