package com.cysaria.v3.search

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.auth.domain.IsAuthorized
import com.cysaria.v3.url.CustomUrlFragment
import com.cysaria.v3.user.domain.UserIdStorage
import com.cysaria.web.WebHostActivity
import com.cysaria.web.WebTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = WebTestApp::class)
class SearchFragmentTest {

    @Test
    fun searchOpensTheSitesSearchPageForTheQuery() {
        val app = RuntimeEnvironment.getApplication() as WebTestApp
        val presenter = SearchPresenter(app.authLogic, app.updateLogic)
        assertEquals("https://www.autosite.example/search", presenter.makeUrlFrom(null))
        val url = presenter.makeUrlFrom("red car")
        assertEquals("https://www.autosite.example/search?text=red+car", url)

        val host = Robolectric.buildActivity(WebHostActivity::class.java).setup().get()
        // The search screen owns the authorization state its page follows.
        val create: () -> ViewModel = { SearchStateHolder(IsAuthorized(UserIdStorage(host))) }
        ViewModelProvider(host, GalleryViewModelFactory(create))[SearchStateHolder::class.java]
        val fragment = host.show(SearchFragment().apply { arguments = bundleOf(CustomUrlFragment.ARG_URL to url) })
        ShadowLooper.idleMainLooper()

        assertEquals(url, shadowOf(fragment.binding!!.webView).lastLoadedUrl)
        assertTrue(fragment.isAllowedUrl())
    }
}
