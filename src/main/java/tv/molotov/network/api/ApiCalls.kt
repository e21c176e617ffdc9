/*
 * Gives Java and Kotlin callers static entry points to the endpoint methods of MolotovApi.api,
 * with one wrapper per endpoint. Each wrapper reads MolotovApi.api when it is called. Before
 * delegating, a wrapper may build request headers through ActionHeaders from caller metadata, a
 * content item or a player overlay, or fill in a fixed url from MolotovApiConfig. It then returns
 * the Retrofit Call unexecuted. The object keeps no state of its own, so the caller owns each Call
 * and chooses when and on which thread it runs.
 */
package tv.molotov.network.api

import retrofit2.Call
import retrofit2.http.Query
import tv.molotov.model.IContent
import tv.molotov.model.NotificationResponse
import tv.molotov.model.action.Action
import tv.molotov.model.action.UserDataResponse
import tv.molotov.model.auth.AccessToken
import tv.molotov.model.business.DataUsage
import tv.molotov.model.business.DownloadQuality
import tv.molotov.model.business.Entity
import tv.molotov.model.business.SearchTile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.container.CustomizableHomeResponse
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.SectionMapWithAction
import tv.molotov.model.player.CdnDecisionResponse
import tv.molotov.model.player.DrmHolder
import tv.molotov.model.player.PlayerOverlay
import tv.molotov.model.player.TrackFilter
import tv.molotov.model.player.VideoSessionResponse
import tv.molotov.model.request.DeepLinkRequest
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
import tv.molotov.model.response.WsDetailResponse
import tv.molotov.model.tracking.DataDogEvent
import unnamed.ActionHeaders
import com.google.gson.JsonObject

/**
 * Static shortcuts to the calls of the api held by [MolotovApi].
 */
object ApiCalls {

    /**
     * Each wrapper only builds a Retrofit Call. Nothing is sent until the caller runs execute() or
     * enqueue(), and a Call can run only once, so use clone() to retry. The api comes from
     * MolotovApi.api on every call rather than being kept here, so each call uses
     * whatever api the holder returns at that moment.
     */
    @JvmStatic
    fun getCategorySections2(categoryId: String, itemPerPage: Int): Call<SectionMapResponse> =
        MolotovApi.api.getCategorySections(categoryId, itemPerPage)

    /**
     * The url is passed on exactly as given, and a null is not replaced here, so the full target
     * address is entirely the caller's choice.
     */
    @JvmStatic
    fun getCdnDecision2(url: String?): Call<CdnDecisionResponse> =
        MolotovApi.api.getCdnDecision(url)

    /**
     * This is one of several wrappers that take only a url. No base path or query from
     * MolotovApiConfig is added, so the caller must supply a complete address.
     */
    @JvmStatic
    fun getChannelDetail2(url: String?): Call<ChannelDetailResponse> =
        MolotovApi.api.getChannelDetail(url)

    /**
     * Gift list and gift detail are separate api methods with distinct response types, though both
     * are reached with nothing but a url.
     */
    @JvmStatic
    fun getGiftList2(url: String?): Call<GiftListResponse> =
        MolotovApi.api.getGiftList(url)

    @JvmStatic
    fun getGiftDetail2(url: String?): Call<GiftDetailResponse> =
        MolotovApi.api.getGiftDetail(url)

    @JvmStatic
    fun getFriends2(url: String?): Call<FriendsResponse> =
        MolotovApi.api.getFriends(url)

    /**
     * The catalog-sections url is read from MolotovApiConfig.channelListUrl on every invocation. A
     * config value that changes before the call therefore changes the request that is built.
     */
    @JvmStatic
    fun getDefaultSectionMap(): Call<SectionMapResponse> =
        MolotovApi.api.getCatalogSections(MolotovApiConfig.channelListUrl)

    /**
     * With no arguments, the request is shaped only by how getConfig is declared on the api.
     */
    @JvmStatic
    fun getConfig2(): Call<ConfigResponse> = MolotovApi.api.getConfig()

    @JvmStatic
    fun getContentDetail2(url: String?): Call<WsDetailResponse> =
        MolotovApi.api.getContentDetail(url)

    /**
     * ActionHeaders.defaultActionHeaders() is invoked again on each call, and its result is sent
     * alongside the caller's url.
     */
    @JvmStatic
    fun getCustomisableHomeSections2(url: String?): Call<CustomizableHomeResponse> =
        MolotovApi.api.getCustomisableHomeSections(ActionHeaders.defaultActionHeaders(), url)

    @JvmStatic
    fun getDataUsage2(): Call<DataUsage> =
        MolotovApi.api.getDataUsage()

    /**
     * This uses the same api method as getDefaultSectionMap. Only the url differs:
     * MolotovApiConfig.homeUrl instead of channelListUrl.
     */
    @JvmStatic
    fun getConfiguredSections(): Call<SectionMapResponse> =
        MolotovApi.api.getCatalogSections(MolotovApiConfig.homeUrl)

    /**
     * Together with sendLinkCode and checkLinkCode, this makes up the link-code wrappers. Each
     * maps to its own api method, and no code or state is carried between them here.
     */
    @JvmStatic
    fun getLinkCode(): Call<MolotovLinkResponse> =
        MolotovApi.api.getMolotovLinkCode()

    /**
     * This reads MolotovApiConfig.notificationCenterUrl, the same url that
     * updateNotificationCenter2 writes to.
     */
    @JvmStatic
    fun getNotificationCenter2(): Call<NotificationResponse> =
        MolotovApi.api.getNotificationCenter(MolotovApiConfig.notificationCenterUrl)

    @JvmStatic
    fun getOfferDetail2(url: String?): Call<OfferDetailResponse> =
        MolotovApi.api.getOfferDetail(url)

    @JvmStatic
    fun getParentalControlScreen2(url: String?): Call<ParentalControlResponse> =
        MolotovApi.api.getParentalControlScreen(url)

    /**
     * The response is typed as OfferResponse, so whatever the url points at is parsed into that
     * shape.
     */
    @JvmStatic
    fun getProductReinsurance2(url: String?): Call<OfferResponse> =
        MolotovApi.api.getProductReinsurance(url)

    /**
     * Unlike most url wrappers here, the url parameter is non-null, so Kotlin callers cannot pass
     * null.
     */
    @JvmStatic
    fun getProgramsByUrl2(url: String): Call<SectionMapResponse> =
        MolotovApi.api.getProgramsByUrl(url)

    /**
     * A null channelId is replaced with an empty string before delegating. For example, a null
     * argument calls getProgramsForPlayerRemote(""), while "42" is passed through unchanged.
     */
    @JvmStatic
    fun getProgramsForPlayerRemote2(channelId: String?): Call<SectionMapResponse> =
        MolotovApi.api.getProgramsForPlayerRemote(channelId ?: "")

    @JvmStatic
    fun getRecommendations2(): Call<RecommendationsResponse> =
        MolotovApi.api.getRecommendations()

    @JvmStatic
    fun getUserActions(): Call<UserDataResponse> =
        MolotovApi.api.getUserActions()

    /**
     * The url comes from MolotovApiConfig.globalSearchUrl. The result is a plain list of
     * SearchTile, unlike search2, which takes a caller url and returns a SectionMapResponse.
     */
    @JvmStatic
    fun globalSearch2(searchRequest: SearchRequest?): Call<List<SearchTile>> =
        MolotovApi.api.globalSearch(MolotovApiConfig.globalSearchUrl, searchRequest)

    /**
     * The params map is sent separately from the request body. login2, register2, refreshUser2 and
     * continueLogin2 all produce a LoginResponse.
     */
    @JvmStatic
    fun login2(request: LoginRequest?, params: Map<String, String>?): Call<LoginResponse> =
        MolotovApi.api.login(request, params)

    /**
     * The caller's metadata map is turned into headers by ActionHeaders.actionHeaders before being
     * sent with the url and the session body.
     */
    @JvmStatic
    fun pingVideoSessionTracker2(metadata: Map<String, String>?, url: String?, body: VideoSessionRequest?): Call<VideoSessionResponse> =
        MolotovApi.api.pingVideoSessionTracker(ActionHeaders.actionHeaders(metadata), url, body)

    /**
     * The current token is required as a non-null String. The resulting Call yields an AccessToken
     * rather than a full LoginResponse.
     */
    @JvmStatic
    fun refresh2(currentToken: String): Call<AccessToken> =
        MolotovApi.api.refresh(currentToken)

    /**
     * Two header sets are derived from the same overlay: holder action headers first, then
     * video-format headers. They are passed in the order the api method declares.
     */
    @JvmStatic
    fun refreshDrm2(playerOverlay: PlayerOverlay): Call<DrmHolder> =
        MolotovApi.api.refreshDrm(ActionHeaders.holderActionHeaders(playerOverlay), ActionHeaders.videoFormatHeaders(playerOverlay))

    @JvmStatic
    fun refreshUser2(): Call<LoginResponse> =
        MolotovApi.api.refreshUser()

    @JvmStatic
    fun register2(request: RegistrationRequest?, params: Map<String, String>?): Call<LoginResponse> =
        MolotovApi.api.register(request, params)

    /**
     * Headers come from holderActionHeaders(content), just as in addFollow2, so adding and
     * removing a follow carry the same header derivation.
     */
    @JvmStatic
    fun removeFollow2(content: IContent, request: PersonActionRequest?): Call<PersonActionResponse> =
        MolotovApi.api.removeFollow(ActionHeaders.holderActionHeaders(content), request)

    /**
     * The generic action verbs (delete, get, post, put) all turn metadata into headers with
     * actionHeaders. The untyped body is serialized by whatever converter the Retrofit instance
     * uses.
     */
    @JvmStatic
    fun actionDelete2(metadata: Map<String, String>?, url: String?, body: Any?): Call<BaseActionResponse> =
        MolotovApi.api.actionDelete(ActionHeaders.actionHeaders(metadata), url, body)

    /**
     * This is the url-based overload of removeFollow. removeFollow2 uses the overload without a
     * url and takes a PersonActionRequest instead of an JsonObject.
     */
    @JvmStatic
    fun removeFollowByUrl(url: String, content: IContent, payload: JsonObject?): Call<PersonActionResponse> =
            MolotovApi.api.removeFollow(url, ActionHeaders.holderActionHeaders(content), payload)

    /**
     * No headers are attached here, unlike postFollow2, which derives them from the content.
     */
    @JvmStatic
    fun actionFollow2(url: String?, body: Any?): Call<PersonActionResponse> =
            MolotovApi.api.actionFollow(url, body)

    /**
     * Liking and unliking both send holderActionHeaders(content) with a ProgramActionRequest.
     */
    @JvmStatic
    fun removeLike2(content: VideoContent, programActionRequest: ProgramActionRequest): Call<ProgramActionResponse> =
        MolotovApi.api.removeLike(ActionHeaders.holderActionHeaders(content), programActionRequest)

    /**
     * With Call<Void>, no response body is parsed, so callers can rely only on the HTTP status.
     */
    @JvmStatic
    fun actionGet2(metadata: Map<String, String>?, url: String?): Call<Void> =
        MolotovApi.api.actionGet(ActionHeaders.actionHeaders(metadata), url)

    /**
     * Recording operations build headers with sourceHeaders(content, source), which combines the
     * content item with a caller-given source string.
     */
    @JvmStatic
    fun removeScheduledRecording2(content: VideoContent, source: String, request: EpisodeActionRequest?): Call<ProgramActionResponse> =
        MolotovApi.api.removeScheduledRecording(ActionHeaders.sourceHeaders(content, source), request)

    @JvmStatic
    fun actionPost2(metadata: Map<String, String>?, url: String?, body: Any?): Call<BaseActionResponse> =
        MolotovApi.api.actionPost(ActionHeaders.actionHeaders(metadata), url, body)

    /**
     * This pairs with addSmartRecord2, using the same header derivation and request type.
     */
    @JvmStatic
    fun removeSmartRecord2(content: VideoContent, source: String, actionRequest: ProgramActionRequest): Call<ProgramActionResponse> =
        MolotovApi.api.removeSmartRecord(ActionHeaders.sourceHeaders(content, source), actionRequest)

    @JvmStatic
    fun actionPut2(metadata: Map<String, String>?, url: String?, body: Any?): Call<BaseActionResponse> =
        MolotovApi.api.actionPut(ActionHeaders.actionHeaders(metadata), url, body)

    /**
     * Resetting and creating a password share the ResetPasswordRequest body type but call
     * different api methods.
     */
    @JvmStatic
    fun resetPassword2(request: ResetPasswordRequest?): Call<Void> =
        MolotovApi.api.resetPassword(request)

    @JvmStatic
    fun addFollow2(content: IContent, request: PersonActionRequest?): Call<PersonActionResponse> =
        MolotovApi.api.addFollow(ActionHeaders.holderActionHeaders(content), request)

    /**
     * A deep-link request is resolved into a list of Action objects, one Call for the whole list.
     */
    @JvmStatic
    fun retrieveActions2(deepLink: DeepLinkRequest?): Call<List<Action>> =
        MolotovApi.api.retrieveActions(deepLink)

    /**
     * This has the same argument shape as removeFollowByUrl: a caller url, holder headers from the
     * content, and a raw JsonObject payload.
     */
    @JvmStatic
    fun postFollow2(url: String, content: IContent, payload: JsonObject?): Call<PersonActionResponse> =
            MolotovApi.api.postFollow(url, ActionHeaders.holderActionHeaders(content), payload)

    /**
     * This uses the url-and-body overload of scheduleRecording, while scheduleRecordingEpisode
     * uses the header-and-request overload.
     */
    @JvmStatic
    fun scheduleRecording2(url: String?, body: Any?): Call<ProgramActionResponse> =
        MolotovApi.api.scheduleRecording(url, body)

    @JvmStatic
    fun addLike2(content: VideoContent, programActionRequest: ProgramActionRequest): Call<ProgramActionResponse> =
        MolotovApi.api.addLike(ActionHeaders.holderActionHeaders(content), programActionRequest)

    /**
     * Unlike scheduleRecording2, the target is fixed by the api method and headers come from
     * sourceHeaders(content, source).
     */
    @JvmStatic
    fun scheduleRecordingEpisode(content: VideoContent, source: String, request: EpisodeActionRequest?): Call<ProgramActionResponse> =
        MolotovApi.api.scheduleRecording(ActionHeaders.sourceHeaders(content, source), request)

    @JvmStatic
    fun addSmartRecord2(content: VideoContent, source: String, actionRequest: ProgramActionRequest): Call<ProgramActionResponse> =
        MolotovApi.api.addSmartRecord(ActionHeaders.sourceHeaders(content, source), actionRequest)

    /**
     * The body is a non-null JsonObject, so the caller builds the search payload by hand.
     */
    @JvmStatic
    fun search2(url: String, searchRequest: JsonObject): Call<SectionMapResponse> =
        MolotovApi.api.search(url, searchRequest)

    @JvmStatic
    fun checkLinkCode(code: String): Call<MolotovLinkLoginResponse> =
        MolotovApi.api.checkMolotovLinkCode(code)

    /**
     * Takes no input, so the sections returned depend only on the api method's declared endpoint.
     */
    @JvmStatic
    fun searchHome2(): Call<SectionMapResponse> =
        MolotovApi.api.searchHome()

    @JvmStatic
    fun continueLogin2(): Call<LoginResponse> =
        MolotovApi.api.continueLogin()

    @JvmStatic
    fun sendLinkCode(request: MolotovLinkRequest?): Call<Void> =
        MolotovApi.api.sendMolotovLinkCode(request)

    @JvmStatic
    fun createPassword2(request: ResetPasswordRequest?): Call<Void> =
        MolotovApi.api.createPassword(request)

    /**
     * The DownloadQuality returned here has the same type that setDownloadQuality accepts, so a
     * value can be read, changed and sent back.
     */
    @JvmStatic
    fun getDownloadQuality(): Call<DownloadQuality> =
        MolotovApi.api.getDownloadQuality()

    @JvmStatic
    fun setDownloadQuality(quality: DownloadQuality?): Call<Void> =
        MolotovApi.api.setDownloadQuality(quality)

    /**
     * The payment body is a mutable HashMap of strings, serialized as given.
     */
    @JvmStatic
    fun sendPayment2(url: String?, body: HashMap<String, String>?): Call<BaseActionResponse> =
        MolotovApi.api.sendPayment(url, body)

    /**
     * Headers come from the content, while the Entity is sent as the request body.
     */
    @JvmStatic
    fun deleteContinueWatching2(content: VideoContent, entity: Entity): Call<Void> =
        MolotovApi.api.deleteContinueWatching(ActionHeaders.holderActionHeaders(content), entity)

    /**
     * The event may be null and is handed over unchanged.
     */
    @JvmStatic
    fun sendToDataDog2(event: DataDogEvent?): Call<Void> =
        MolotovApi.api.sendToDataDog(event)

    @JvmStatic
    fun deleteRecommendation2(url: String?): Call<Void> =
        MolotovApi.api.deleteRecommendation(url)

    /**
     * Default action headers are attached, as they are for the three tinder-program calls.
     */
    @JvmStatic
    fun skipOrFollowPerson2(url: String?): Call<AddPersonResponse> =
        MolotovApi.api.skipOrFollowPerson(ActionHeaders.defaultActionHeaders(), url)

    @JvmStatic
    fun deleteRecording2(content: VideoContent, source: String, request: EpisodeActionRequest?): Call<ProgramActionResponse> =
        MolotovApi.api.deleteRecording(ActionHeaders.sourceHeaders(content, source), request)

    /**
     * Ending the program takes a caller url and an untyped body, and returns a BaseActionResponse.
     */
    @JvmStatic
    fun endTinderProgram2(url: String?, body: Any?): Call<BaseActionResponse> =
        MolotovApi.api.endTinderProgram(ActionHeaders.defaultActionHeaders(), url, body)

    /**
     * Starting the program needs no url or body, only the default headers.
     */
    @JvmStatic
    fun startTinderProgram2(): Call<TinderProgramResponse> =
        MolotovApi.api.startTinderProgram(ActionHeaders.defaultActionHeaders())

    @JvmStatic
    fun getActionReferences2(): Call<ActionRefMap> =
        MolotovApi.api.getActionReferences()

    /**
     * The password fields travel as a string map rather than a typed request.
     */
    @JvmStatic
    fun submitPassword2(body: HashMap<String, String>?): Call<BaseActionResponse> =
        MolotovApi.api.submitPassword(body)

    @JvmStatic
    fun getActions2(url: String?): Call<BaseActionResponse> =
        MolotovApi.api.getActions(url)

    /**
     * The channel id is required, while the track filter may be null.
     */
    @JvmStatic
    fun switchTrack2(channelId: String, filter: TrackFilter?): Call<Void> =
        MolotovApi.api.switchTrack(channelId, filter)

    /**
     * The response type is SectionMapWithAction, not SectionMapResponse, so callers get a
     * different shape from the other section wrappers.
     */
    @JvmStatic
    fun getActionsCatalogSections2(url: String?): Call<SectionMapWithAction> =
        MolotovApi.api.getActionsCatalogSections(url)

    /**
     * The url is fixed to MolotovApiConfig.notificationCenterUrl. The body maps keys to sets of
     * strings, and the updated NotificationResponse is returned.
     */
    @JvmStatic
    fun updateNotificationCenter2(body: HashMap<String, HashSet<String>>): Call<NotificationResponse> =
        MolotovApi.api.updateNotificationCenter(
            MolotovApiConfig.notificationCenterUrl,
            body
        )

    /**
     * Metadata is non-null here, unlike in the action-verb wrappers, while the bitrate may be
     * null.
     */
    @JvmStatic
    fun getAsset2(metadata: Map<String, String>, url: String, bitrate: String?): Call<AssetResponse> =
        MolotovApi.api.getAsset(ActionHeaders.actionHeaders(metadata), url, bitrate)

    @JvmStatic
    fun updateSocialName2(url: String?, payload: HashMap<String, String>): Call<BaseActionResponse> =
        MolotovApi.api.updateSocialName(url, payload)

    @JvmStatic
    fun getCatalogSection2(url: String?, @Query("limit") itemPerPage: Int? = null): Call<TileSectionResponse> =
        MolotovApi.api.getCatalogSection(url, itemPerPage)

    /**
     * Takes no url. The live and options variants each map to their own fixed api method.
     */
    @JvmStatic
    fun getCatalogSectionLive2(): Call<TileSectionResponse> =
        MolotovApi.api.getCatalogSectionLive()

    @JvmStatic
    fun getCatalogSectionOptions2(): Call<TileSectionResponse> =
        MolotovApi.api.getCatalogSectionOptions()

    /**
     * perPage defaults to null. As with getCatalogSection2, Java callers must pass both arguments
     * because no overloads are generated.
     */
    @JvmStatic
    fun getCatalogSections2(url: String?, perPage: Int? = null): Call<SectionMapResponse> =
        MolotovApi.api.getCatalogSections(url, perPage)

    fun skipOrRecordProgram2(url: String?, body: Any?): Call<TinderProgramResponse> =
        MolotovApi.api.skipOrRecordProgram(ActionHeaders.defaultActionHeaders(), url, body)

}
