/*
 * Web presenter for search results whose page address comes from the update logic. The base
 * presenter takes the auth and drive logic, and this class adds only the base URL lookup. Each
 * getBaseUrl call reads the current web address table, so a changed table takes effect on the next
 * call.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.utils.UrlUtils;
import com.google.android.gms.common.api.k_2;

import kotlin.text.Regex;

import presenters.SearchResultPresenter;

import views.SearchResultView;

public final class SearchResultPresenterImpl extends BaseWebPresenter<SearchResultView> implements SearchResultPresenter {
    /**
     * Holds the web address table read by getBaseUrl.
     */
    private final UpdateLogic updateLogic;

    public SearchResultPresenterImpl(AuthLogic authLogic, Drive2Logic drive2Logic, UpdateLogic updateLogic) {
        // The base presenter is built first, as Java requires, and the arguments are checked then.
        super(authLogic, drive2Logic);
        k_2.j(authLogic, "authLogic");
        k_2.j(drive2Logic, "drive2Logic");
        k_2.j(updateLogic, "updateLogic");
        this.updateLogic = updateLogic;
    }

    @Override
    public String getBaseUrl() {
        Regex regex = UrlUtils.urlRegex;
        // The address is looked up under the key search.
        String urlByType = this.updateLogic.getWebAddresses().getUrlByType("search");
        // A missing search entry becomes the empty string, so normalizeUrl is never handed null.
        if (urlByType == null) {
            urlByType = "";
        }
        return UrlUtils.normalizeUrl(urlByType);
    }
}
