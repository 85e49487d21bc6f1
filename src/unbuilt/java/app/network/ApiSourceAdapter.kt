package app.network

import app.auth.LogoutApi
import com.syvora.androidkit.source.RefreshingDataSource

/**
 * Adapts [LogoutApi] into a [RefreshingDataSource].
 */
class ApiSourceAdapter(private val publicApi: LogoutApi) : RefreshingDataSource() {

    /**
     * Each load delegates straight to the API; errors from the call propagate unchanged.
     */
    override suspend fun loadData(): String = publicApi.load()
}
