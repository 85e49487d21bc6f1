package app.network

import api.PublicApi
import com.syvora.androidkit.source.RefreshingDataSource

/**
 * Adapts [PublicApi] into a [RefreshingDataSource].
 */
class ApiSourceAdapter(private val publicApi: PublicApi) : RefreshingDataSource() {

    /**
     * Each load delegates straight to the API; errors from the call propagate unchanged.
     */
    override suspend fun loadData(): String = publicApi.load()
}
