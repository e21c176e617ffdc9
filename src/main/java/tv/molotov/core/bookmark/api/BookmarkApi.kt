/*
 * Declares the Retrofit endpoints that return bookmark sections with page data, either for one
 * category id or for the bookmark home.
 */
package tv.molotov.core.bookmark.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import tv.molotov.core.bookmark.api.model.BookmarkNetworkModel

interface BookmarkApi {
    @GET("/v4/me/bookmarks/categories/{categoryId}")
    suspend fun fetchCategory(
        @Path("categoryId") category: String,
    ): Response<BookmarkNetworkModel>

    @GET("/v4/me/bookmarks/sections")
    suspend fun fetchHome(): Response<BookmarkNetworkModel>
}
