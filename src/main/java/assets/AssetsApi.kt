package assets

import com.cysaria.preloader.model.PreloadersResponse
import retrofit2.http.GET

/**
 * Static assets of the site, on the web Retrofit (site root, no session cookies).
 */
interface AssetsApi {

    /**
     * The page preloaders (placeholders shown while a page loads).
     */
    @GET("assets/placeholders/android/all.json")
    suspend fun fetchPreloaders(): PreloadersResponse
}
