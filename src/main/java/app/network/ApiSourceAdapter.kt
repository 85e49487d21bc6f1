/*
 * Supplies MenuResponse data to a RefreshingDataSource by passing each loadData call straight to
 * PublicApi.load, with no mapping in between.
 */
package app.network

import api.PublicApi
import com.cysaria.data.model.MenuResponse
import com.syvora.androidkit.source.RefreshingDataSource

/**
 * Adapts [PublicApi] into a [RefreshingDataSource].
 */
class ApiSourceAdapter(private val publicApi: PublicApi) : RefreshingDataSource<MenuResponse>() {

    /**
     * Failures from PublicApi.load are not caught here, so they reach the RefreshingDataSource
     * caller.
     */
    override suspend fun loadData(): MenuResponse = publicApi.load()
}
