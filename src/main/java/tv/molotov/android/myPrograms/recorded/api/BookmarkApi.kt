/*
 * Retrofit suspend endpoints for bookmark sections and per-category bookmarks; each returns the
 * raw Response so callers can check the status before reading the body.
 */
package tv.molotov.android.myPrograms.recorded.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import tv.molotov.android.myPrograms.recorded.api.model.BookmarkNetworkModel

interface BookmarkApi {

    @GET("/v4/me/bookmarks/sections")
    suspend fun fetchHome(): Response<BookmarkNetworkModel>

    /**
     * Same response model as fetchHome, but read from the v3 path.
     */
    @GET("/v3/me/bookmarks/sections")
    suspend fun fetchHomeTv(): Response<BookmarkNetworkModel>

    @GET("/v4/me/bookmarks/categories/{categoryId}")
    suspend fun fetchCategory(
        @Path("categoryId") category: String
    ): Response<BookmarkNetworkModel>
}
