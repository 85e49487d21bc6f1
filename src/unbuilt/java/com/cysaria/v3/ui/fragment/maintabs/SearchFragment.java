/*
 * Search screen reusing CustomUrlFragment, opened on the portal's search page, with an empty title
 * and sharing turned off.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import android.os.Bundle;

import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment;

public class SearchFragment extends CustomUrlFragment {

    private static final String SEARCH_URL = "search/";

    public static SearchFragment getInstance() {
        final SearchFragment searchFragment = new SearchFragment();
        final Bundle args = new Bundle();
        // Gives only a URL, so getTabId returns 0 and no saved state is restored.
        args.putString(EXTRA_URL, "https://www.portal.example/" + SEARCH_URL);
        searchFragment.setArguments(args);
        return searchFragment;
    }

    public void applySearchResult(final String url) {
        // Loads the result URL into the same web view, replacing the search page.
        webView.loadUrl(url);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isShareAllowed() {
        return false;
    }

}
