package api

import com.cysaria.domain.api.dto.response.UpdateDto
import retrofit2.http.GET

/**
 * Calls for the signed-in user, on the API Retrofit.
 */
interface UserApi {

    /**
     * The user's profile, cars, snaps, unread counters and web addresses.
     */
    @GET("update.cshtml")
    suspend fun fetchUpdate(): UpdateDto
}
