/*
 * Checks that SearchActivity's search fragment loads the site's search page for the query passed
 * in the intent. It also checks that the presenter builds the plain search address when there is
 * no query, and that the fragment accepts the page it has loaded. The site address comes from the
 * OnStandInServer rule.
 */
package com.cysaria.v3.search

import android.content.Intent
import com.cysaria.web.OnStandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    @get:Rule val site = OnStandInServer()

    @Test
    fun searchOpensTheSitesSearchPageForTheQuery() {
        // The query is already encoded and is appended to the site's "search?" address as it is.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("extraQuery", "text=red+car")
        val host = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Lets the fragment transaction and the first page load run before the fragment is looked
        // up.
        ShadowLooper.idleMainLooper()
        val fragment = host.supportFragmentManager.findFragmentByTag("search") as SearchFragment

        assertEquals(site.url + "search?text=red+car", shadowOf(fragment.binding!!.webView).lastLoadedUrl)
        assertEquals(site.url + "search", host.presenter.makeUrlFrom(null))
        assertTrue(fragment.isAllowedUrl())
    }
}
