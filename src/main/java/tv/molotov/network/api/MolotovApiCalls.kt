/*
 * Declares the Retrofit service for the backend: each method maps to one HTTP request and returns
 * an unexecuted Call that the caller runs or enqueues. Fixed-path methods resolve against the
 * Retrofit base URL, while @Url methods take the whole endpoint from the caller. Per-call headers
 * arrive through @HeaderMap. DELETE requests that carry a body are declared with @HTTP, because
 * Retrofit's @DELETE cannot have one.
 */
package tv.molotov.network.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import tv.molotov.model.NotificationResponse
import tv.molotov.model.action.Action
import tv.molotov.model.action.UserDataResponse
import tv.molotov.model.auth.AccessToken
import tv.molotov.model.business.DataUsage
import tv.molotov.model.business.Device
import tv.molotov.model.business.DownloadQuality
import tv.molotov.model.business.Entity
import tv.molotov.model.business.SearchTile
import tv.molotov.model.container.CustomizableHomeResponse
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.SectionMapWithAction
import tv.molotov.model.player.CdnDecisionResponse
import tv.molotov.model.player.DrmHolder
import tv.molotov.model.player.TrackFilter
import tv.molotov.model.player.VideoSessionResponse
import tv.molotov.model.request.DeepLinkRequest
import tv.molotov.model.request.DeleteDeviceRequest
import tv.molotov.core.action.api.model.request.EpisodeActionRequest
import tv.molotov.model.request.LoginRequest
import tv.molotov.model.request.MolotovLinkRequest
import tv.molotov.model.request.PersonActionRequest
import tv.molotov.core.action.api.model.request.ProgramActionRequest
import tv.molotov.model.request.RegistrationRequest
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest
import tv.molotov.model.request.SearchRequest
import tv.molotov.model.request.VideoSessionRequest
import tv.molotov.model.response.FriendsResponse
import tv.molotov.model.response.GiftDetailResponse
import tv.molotov.model.response.GiftListResponse
import tv.molotov.model.response.ActionRefMap
import tv.molotov.model.response.AddPersonResponse
import tv.molotov.model.response.AssetResponse
import tv.molotov.model.response.BadgeResponse
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.ChannelDetailResponse
import tv.molotov.model.response.ConfigResponse
import tv.molotov.model.response.LoginResponse
import tv.molotov.model.response.MolotovLinkLoginResponse
import tv.molotov.model.response.MolotovLinkResponse
import tv.molotov.model.response.OfferDetailResponse
import tv.molotov.model.response.OfferResponse
import tv.molotov.model.response.ParentalControlResponse
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.response.RecommendationsResponse
import tv.molotov.model.response.TileSectionResponse
import tv.molotov.model.response.TinderProgramResponse
import tv.molotov.model.response.UserConfig
import tv.molotov.model.response.WsDetailResponse
import tv.molotov.model.tracking.DataDogEvent
import com.google.gson.JsonObject

interface MolotovApiCalls {

    @GET("v2/me/config")
    fun getUserConfig(): Call<UserConfig>

    @GET("v4/shelfs/android")
    fun getRecommendations(): Call<RecommendationsResponse>

    @GET
    fun getCatalogSections(@Url path: String?, @Query("limit") perPage: Int? = null): Call<SectionMapResponse>

    @GET("v2/me/search/home")
    fun searchHome(): Call<SectionMapResponse>

    /**
     * Both search overloads post to a caller-supplied URL; this one sends a typed SearchRequest,
     * the next one a hand-built JsonObject.
     */
    @POST
    fun search(@Url urlToCall: String, @Body searchRequest: SearchRequest): Call<SectionMapResponse>

    @POST
    fun search(@Url urlToCall: String, @Body searchRequest: JsonObject): Call<SectionMapResponse>

    /**
     * Unlike search, the response is a flat list of tiles rather than a section map.
     */
    @POST
    fun globalSearch(@Url urlToCall: String, @Body searchRequest: SearchRequest?): Call<List<SearchTile>>

    @GET
    fun getCatalogSection(@Url path: String?, @Query("limit") itemPerPage: Int?): Call<TileSectionResponse>

    /**
     * Takes any body object; the fixed-path overload further down sends an EpisodeActionRequest to
     * v3.2/me/actions/schedule-record instead.
     */
    @POST
    fun scheduleRecording(@Url urlToCall: String?, @Body body: Any?): Call<ProgramActionResponse>

    /**
     * The four action methods share one shape: caller headers, a caller URL and, except for the
     * GET, an arbitrary body that the configured converter serializes.
     */
    @PUT
    fun actionPut(
        @HeaderMap headers: Map<String, String>,
        @Url urlToCall: String?,
        @Body body: Any?,
    ): Call<BaseActionResponse>

    @POST
    fun actionPost(
        @HeaderMap headers: Map<String, String>,
        @Url urlToCall: String?,
        @Body body: Any?,
    ): Call<BaseActionResponse>

    /**
     * Call<Void> means only the status matters; no response body is parsed.
     */
    @GET
    fun actionGet(
        @HeaderMap headers: Map<String, String>,
        @Url urlToCall: String?,
    ): Call<Void>

    /**
     * Answers with the same BaseActionResponse as actionPut and actionPost.
     */
    @HTTP(method = "DELETE", hasBody = true)
    fun actionDelete(
        @HeaderMap headers: Map<String, String>,
        @Url urlToCall: String?,
        @Body body: Any?,
    ): Call<BaseActionResponse>

    @GET("v2/me/whats-up/live")
    fun getCatalogSectionLive(): Call<TileSectionResponse>

    /**
     * Fetches actions from a caller URL; the response type matches the one that actionPut and
     * actionPost return.
     */
    @GET
    fun getActions(@Url url: String?): Call<BaseActionResponse>

    @GET("v2.1/me/app-start")
    fun getAppStart(): Call<BaseActionResponse>

    @GET
    fun getContentDetail(@Url url: String?): Call<WsDetailResponse>

    @GET
    fun getCdnDecision(@Url path: String?): Call<CdnDecisionResponse>

    @GET("v2/link/codes")
    fun getMolotovLinkCode(): Call<MolotovLinkResponse>

    @POST("v2/link")
    fun sendMolotovLinkCode(@Body request: MolotovLinkRequest?): Call<Void>

    @GET("v2/link/codes/{code}")
    fun checkMolotovLinkCode(@retrofit2.http.Path("code") code: String?): Call<MolotovLinkLoginResponse>

    @GET
    fun getOfferDetail(@Url url: String?): Call<OfferDetailResponse>

    @GET
    fun getProductReinsurance(@Url url: String?): Call<OfferResponse>

    @POST
    fun sendPayment(@Url url: String?, @Body body: Any?): Call<BaseActionResponse>

    /**
     * Extra query parameters come from the map, one name and value per entry.
     */
    @POST("v3.1/auth/login")
    fun login(
        @Body request: LoginRequest?,
        @QueryMap queryParams: Map<String, String>?,
    ): Call<LoginResponse>

    @POST("v3/auth/login/continue")
    fun continueLogin(): Call<LoginResponse>

    @GET("v2/me")
    fun refreshUser(): Call<LoginResponse>

    /**
     * The current token travels as a path segment, so it is URL-encoded before the request is
     * sent.
     */
    @GET("v2/auth/refresh/{currentToken}")
    fun refresh(@Path("currentToken") currentToken: String): Call<AccessToken>

    @GET("v2/me/assets/drm")
    fun refreshDrm(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>,
    ): Call<DrmHolder>

    /**
     * A leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL. Sibling paths without the slash are appended to the base URL
     * instead.
     */
    @POST("/v3.2/me/actions/smart-record")
    fun addSmartRecord(
        @HeaderMap headers: Map<String, String>,
        @Body request: ProgramActionRequest,
    ): Call<ProgramActionResponse>

    @POST("v2/me/actions/like")
    fun addLike(
        @HeaderMap headers: Map<String, String>,
        @Body request: ProgramActionRequest,
    ): Call<ProgramActionResponse>

    @POST("v2/me/actions/follow")
    fun addFollow(
        @HeaderMap headers: Map<String, String>,
        @Body request: PersonActionRequest?,
    ): Call<PersonActionResponse>

    @POST("v3.2/me/actions/schedule-record")
    fun scheduleRecording(
        @HeaderMap headers: Map<String, String>?,
        @Body request: EpisodeActionRequest?,
    ): Call<ProgramActionResponse>

    /**
     * Record removal and scheduled-record removal send the same request type to different paths.
     */
    @HTTP(method = "DELETE", path = "v3.2/me/actions/record", hasBody = true)
    fun deleteRecording(
        @HeaderMap headers: Map<String, String>,
        @Body request: EpisodeActionRequest?,
    ): Call<ProgramActionResponse>

    @HTTP(method = "DELETE", path = "v3.2/me/actions/schedule-record", hasBody = true)
    fun removeScheduledRecording(
        @HeaderMap headers: Map<String, String>,
        @Body request: EpisodeActionRequest?,
    ): Call<ProgramActionResponse>

    /**
     * Leading slash again, so this path starts at the host root like addSmartRecord.
     */
    @HTTP(method = "DELETE", path = "/v3.2/me/actions/smart-record", hasBody = true)
    fun removeSmartRecord(
        @HeaderMap headers: Map<String, String>,
        @Body request: ProgramActionRequest,
    ): Call<ProgramActionResponse>

    @HTTP(method = "DELETE", path = "v2/me/actions/follow", hasBody = true)
    fun removeFollow(
        @HeaderMap headers: Map<String, String>,
        @Body request: PersonActionRequest?,
    ): Call<PersonActionResponse>

    @HTTP(method = "DELETE", path = "v2/me/actions/like", hasBody = true)
    fun removeLike(
        @HeaderMap headers: Map<String, String>,
        @Body request: ProgramActionRequest,
    ): Call<ProgramActionResponse>

    /**
     * Registration answers with the same LoginResponse type as login.
     */
    @POST("v2/accounts")
    fun register(
        @Body request: RegistrationRequest?,
        @QueryMap queryParams: Map<String, String>?,
    ): Call<LoginResponse>

    /**
     * Second removeFollow overload: the URL comes from the caller and the body is a raw
     * JsonObject; postFollow below is its POST counterpart.
     */
    @HTTP(method = "DELETE", hasBody = true)
    fun removeFollow(
        @Url url: String,
        @HeaderMap headers: Map<String, String>?,
        @Body payload: JsonObject?,
    ): Call<PersonActionResponse>

    @POST
    fun postFollow(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body payload: JsonObject?,
    ): Call<PersonActionResponse>

    @GET("v2/me/actions")
    fun getUserActions(): Call<UserDataResponse>

    /**
     * Root-relative path; the deep link body yields a list of actions rather than a single
     * response object.
     */
    @POST("/v2/deeplinks/actions")
    fun retrieveActions(@Body deepLink: DeepLinkRequest?): Call<List<Action>>

    @GET
    fun getActionsCatalogSections(
        @Url path: String?,
    ): Call<SectionMapWithAction>

    /**
     * Posts a follow to a caller URL without per-call headers, unlike postFollow.
     */
    @POST
    fun actionFollow(
        @Url urlToCall: String?,
        @Body body: Any?,
    ): Call<PersonActionResponse>

    @POST("v2/auth/reset-password")
    fun resetPassword(@Body request: ResetPasswordRequest?): Call<Void>

    /**
     * The parental control password goes as a plain string-to-string map body.
     */
    @POST("v2/me/parental-control/password")
    fun submitPassword(@Body body: HashMap<String, String>?): Call<BaseActionResponse>

    /**
     * The channel id fills the path and the TrackFilter is the body; no response body is read.
     */
    @POST("v2/me/change-track/{channelId}")
    fun switchTrack(
        @retrofit2.http.Path("channelId") channelId: String?,
        @Body filter: TrackFilter?,
    ): Call<Void>

    /**
     * The entity to remove from continue-watching travels as a DELETE body.
     */
    @HTTP(method = "DELETE", path = "v2/me/continue-watching", hasBody = true)
    fun deleteContinueWatching(
        @HeaderMap headers: Map<String, String>,
        @Body entity: Entity,
    ): Call<Void>

    @GET
    fun getParentalControlScreen(@Url url: String?): Call<ParentalControlResponse>

    /**
     * Same endpoint and request type as resetPassword; only the method name differs.
     */
    @POST("v2/auth/reset-password")
    fun createPassword(@Body request: ResetPasswordRequest?): Call<Void>

    @GET("v2/me/settings/download-quality")
    fun getDownloadQuality(): Call<DownloadQuality>

    @POST("v2/me/settings/download-quality")
    fun setDownloadQuality(@Body quality: DownloadQuality?): Call<Void>

    @GET
    fun getProgramsByUrl(@Url url: String): Call<SectionMapResponse>

    @POST
    fun updateSocialName(@Url url: String?, @Body payload: HashMap<String, String>): Call<BaseActionResponse>

    /**
     * Fixed root-relative path, whereas skipOrRecordProgram, skipOrFollowPerson and
     * endTinderProgram post to caller URLs.
     */
    @POST("/v3/me/tinder-programs/start")
    fun startTinderProgram(@HeaderMap headers: Map<String, String>): Call<TinderProgramResponse>

    @POST
    fun skipOrRecordProgram(
        @HeaderMap headers: Map<String, String>,
        @Url url: String?,
        @Body body: Any?,
    ): Call<TinderProgramResponse>

    /**
     * Posts with headers only and no body.
     */
    @POST
    fun skipOrFollowPerson(
        @HeaderMap headers: Map<String, String>,
        @Url url: String?,
    ): Call<AddPersonResponse>

    @GET("v3.1/remote/programs/from-channel/{channelId}")
    fun getProgramsForPlayerRemote(
        @retrofit2.http.Path("channelId") id: String,
    ): Call<SectionMapResponse>

    @POST
    fun endTinderProgram(@HeaderMap headers: Map<String, String>, @Url urlToCall: String?, @Body body: Any?): Call<BaseActionResponse>

    @GET("v2/me/options")
    fun getCatalogSectionOptions(): Call<TileSectionResponse>

    @GET
    fun getNotificationCenter(@Url url: String): Call<NotificationResponse>

    @GET
    fun getChannelDetail(@Url url: String?): Call<ChannelDetailResponse>

    @GET
    fun getGiftList(@Url url: String?): Call<GiftListResponse>

    @GET
    fun getGiftDetail(@Url url: String?): Call<GiftDetailResponse>

    @GET
    fun getFriends(@Url url: String?): Call<FriendsResponse>

    @DELETE
    fun deleteRecommendation(@Url url: String?): Call<Void>

    /**
     * The body maps each key to a set of strings, so duplicate values under one key are collapsed
     * before sending.
     */
    @POST
    fun updateNotificationCenter(
        @Url url: String,
        @Body body: HashMap<String, HashSet<String>>,
    ): Call<NotificationResponse>

    /**
     * A null maxBitrate drops the max_bitrate parameter from the URL entirely.
     */
    @GET
    fun getAsset(
        @HeaderMap headers: Map<String, String>,
        @Url path: String,
        @Query("max_bitrate") maxBitrate: String?,
    ): Call<AssetResponse>

    @GET("v2/me/app-state")
    fun getAppState(): Call<BadgeResponse>

    @HTTP(method = "DELETE", path = "v2/me/devices", hasBody = true)
    fun deleteDevices(@Body devices: DeleteDeviceRequest): Call<Void>

    @GET("v2/me/devices")
    fun getDevices(): Call<List<Device>>

    @GET("v2/config")
    fun getConfig(): Call<ConfigResponse>

    @GET
    fun getCustomisableHomeSections(
        @HeaderMap headers: Map<String, String>,
        @Url urlToCall: String?,
    ): Call<CustomizableHomeResponse>

    /**
     * Each ping posts the session body to a caller URL and reads back a VideoSessionResponse.
     */
    @POST
    fun pingVideoSessionTracker(
        @HeaderMap headers: Map<String, String>,
        @Url path: String?,
        @Body body: VideoSessionRequest?,
    ): Call<VideoSessionResponse>

    @GET("v2/me/metrics")
    fun getDataUsage(): Call<DataUsage>

    /**
     * The category id fills the path; perPage is non-null here, so limit is always sent.
     */
    @GET("v2/categories/{categoryId}/sections")
    fun getCategorySections(@Path("categoryId") categoryId: String, @Query("limit") perPage: Int): Call<SectionMapResponse>

    /**
     * An absolute URL in the annotation makes Retrofit ignore the base URL, so this one request
     * goes straight to the Datadog log intake host.
     */
    @POST("https://http-intake.logs.datadoghq.com/v1/input/DATADOG_API_KEY")
    fun sendToDataDog(@Body body: DataDogEvent?): Call<Void>

    @GET("v3/accessibility/actions")
    fun getActionReferences(): Call<ActionRefMap>
}
