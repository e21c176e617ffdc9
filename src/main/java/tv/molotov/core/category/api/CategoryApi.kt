/*
 * Declares the Retrofit endpoints for category sections: one fetches every section of a category,
 * the other a single named section, both suspending and returning the raw Retrofit Response.
 */
package tv.molotov.core.category.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import tv.molotov.core.category.api.model.CategorySectionDetailsNetworkModel
import tv.molotov.core.shared.api.model.SectionsNetworkModel

/**
 * Retrofit builds the implementation at runtime and inserts each path argument into its URL
 * template.
 */
interface CategoryApi {

    /**
     * Returns detailed information for category sections.
     */
    @GET("v2/categories/{categoryId}/sections")
    suspend fun getCategoryDetails(
        @Path("categoryId") categoryId: String,
    ): Response<SectionsNetworkModel>

    /**
     * Returns section detailed information.
     */
    @GET("v2/categories/{categoryId}/sections/{sectionName}")
    suspend fun getCategorySection(
        @Path("categoryId") categoryId: String,
        @Path("sectionName") sectionName: String,
    ): Response<CategorySectionDetailsNetworkModel>
}
