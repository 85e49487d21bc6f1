package api

import com.cysaria.data.model.InitResponse
import com.cysaria.data.model.MenuResponse
import com.cysaria.domain.api.dto.request.LoginRequest
import com.cysaria.domain.api.dto.request.LogoutRequest
import com.cysaria.domain.api.dto.request.SocialLoginRequest
import com.cysaria.domain.api.dto.response.CarOfTheDayResponse
import com.cysaria.domain.api.dto.response.SocialLoginResponse
import com.cysaria.domain.api.dto.response.UpdateDto
import com.cysaria.network.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Site API calls made with or without a signed-in user: session start, sign-in and sign-out, the
 * menu and the car of the day. Built on the API Retrofit, whose ApiCallAdapterFactory unwraps the
 * response envelope and turns an error in it into ApiResponseException; fetchInit keeps the
 * envelope to read its request id.
 */
interface PublicApi {

    /**
     * This returns the envelope rather than its payload, so the caller can read requestId.
     */
    @GET("init.cshtml")
    suspend fun fetchInit(): ApiResponse<InitResponse>

    @POST("login.cshtml")
    suspend fun login(@Body body: LoginRequest): UpdateDto

    @POST("socialLogin.cshtml")
    suspend fun socialLogin(@Body body: SocialLoginRequest): SocialLoginResponse

    /**
     * Without a result type, the envelope is still checked for an error code, but its payload is
     * thrown away.
     */
    @POST("logout.cshtml")
    suspend fun logout(@Body body: LogoutRequest)

    /**
     * The More menu: the profile and the sections of links.
     */
    @GET("menu.cshtml")
    suspend fun load(): MenuResponse

    @GET("carOfTheDay.cshtml")
    suspend fun getCarOfTheDay(): CarOfTheDayResponse
}
