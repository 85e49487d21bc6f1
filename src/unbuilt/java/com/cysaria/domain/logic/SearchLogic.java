/*
 * Declares search operations: a BehaviorSubject of search history that replays its latest value to
 * new subscribers, clearing history, and string handling for URIs and queries.
 */
package com.cysaria.domain.logic;

import com.cysaria.v3.model.SearchHistory;

import io.reactivex.subjects.BehaviorSubject;

public interface SearchLogic {

    BehaviorSubject<SearchHistory> observeSearchHistory();

    void clearHistory();

    boolean isSearchResult(String uri);

    String getSearchString(String uri);

    String searchQuery(String query);

}
