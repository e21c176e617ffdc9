/*
 * Shows a friends screen built from one friends response fetched from the page URL: a header, a
 * list of social connectors, a paged friends list and a footer. Clicking a connector dispatches
 * its "sync" action through handleAction, and actions can chain. An API POST may return further
 * actions, a reauthentication action starts a Facebook login whose token is sent back as an API
 * action, and a names dialog returns pending actions through a fragment result. activeConnector is
 * the state these flows share: it is set on click and unchecked in the adapter when a step is
 * cancelled or fails. nextUrl holds the friends section's next page, and each page fetched through
 * See more is appended to the list.
 */
package tv.molotov.android.ui.mobile.social

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookException
import com.facebook.login.widget.LoginButton
import com.google.android.material.button.MaterialButton
import com.google.gson.reflect.TypeToken
import tv.molotov.android.App
import tv.molotov.android.R
import tv.molotov.android.image.ImageLoader
import tv.molotov.android.ui.mobile.social.adapter.ConnectorsCallback
import tv.molotov.android.ui.template.BaseTemplateFragment
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.android.ws.RequestState
import tv.molotov.model.action.Action
import tv.molotov.model.action.UserDataResponse
import tv.molotov.model.business.build
import tv.molotov.model.business.getNextUrl
import tv.molotov.model.business.getUrl
import tv.molotov.model.container.Section
import tv.molotov.model.handle
import tv.molotov.model.response.BaseActionResponse
import tv.molotov.model.response.FriendsResponse
import tv.molotov.model.response.WsConnector
import tv.molotov.model.response.WsFooter
import tv.molotov.model.response.WsFriend
import tv.molotov.model.response.WsHeader
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.model.business.ImageBundle
import com.facebook.AccessToken as FbAccessToken
import com.facebook.CallbackManager as FbCallbackManager
import com.facebook.FacebookCallback as FbLoginCallback
import com.facebook.login.LoginManager as FbLoginManager
import com.facebook.login.LoginResult as FbLoginResult
import com.google.gson.JsonObject
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageState
import unnamed.ActionSerializer
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.BundleUtils
import unnamed.ConnectorsAdapter
import unnamed.FriendsAdapter
import unnamed.TrackPageTracker as PageTracker
import tv.molotov.android.ui.mobile.social.UserNameFragment
import tv.molotov.android.utils.ToolbarUtils
import unnamed.UserDataStore
import unnamed.ViewUtils
import timber.log.Timber

/**
 * Leans on BaseTemplateFragment for pageArgs, trackPage, requestState, the toolbar and the
 * onStartLoading, onStopLoading and onRequestFailure calls used below.
 */
class FriendsListFragment : BaseTemplateFragment() {

    companion object {
        private val TAG: String = FriendsListFragment::class.java.simpleName

        /** What the Facebook login asks for: the profile and the friends who use the app. */
        private val FACEBOOK_PERMISSIONS = listOf("public_profile", "user_friends")
    }

    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvFooter: TextView
    private lateinit var tvFriendsTitle: TextView

    private lateinit var ivLogo: ImageView
    private lateinit var ivBackground: ImageView
    private lateinit var rvConnectors: RecyclerView
    private lateinit var rvFriends: RecyclerView
    private lateinit var btnSeeMore: MaterialButton
    private lateinit var friendsLayoutManager: LinearLayoutManager

    /**
     * Connector whose sync action is running; the names dialog result and the Facebook callbacks
     * read it later to uncheck it, so it must be set before handleAction runs. It is null until a
     * connector with a "sync" action is clicked, and it is never reset afterwards.
     */
    private var activeConnector: WsConnector? = null
    /**
     * URL of the next friends page; null or blank hides the See more button.
     */
    private var nextUrl: String? = null

    private val connectorsCallback = object : ConnectorsCallback {
        // A click on an inactive connector first logs out of Facebook when its id is "facebook",
        // so the sync starts from a logged-out state. A connector with no "sync" entry in
        // actionMap does nothing beyond that and leaves activeConnector unchanged.
        override fun connectorClicked(connector: WsConnector, isActive: Boolean) {
            if (!isActive) onConnectorSelected(connector)
            val action = connector.actionMap["sync"] ?: return
            activeConnector = connector
            handleAction(action)
        }
    }

    private val connectorsAdapter = ConnectorsAdapter(connectorsCallback)
    private val friendsAdapter = FriendsAdapter()

    override fun getLayoutResId(): Int = R.layout.fragment_friends_list

    /**
     * On REFRESH both adapters are emptied before the request is sent, so the lists stay blank
     * until the response renders; FIRST_LOAD keeps them. onStopLoading runs on success even when
     * the body is null, while errors are left to ApiCallback.
     */
    override fun loadData(reason: RequestReason) {
        if (reason == RequestReason.REFRESH) {
            friendsAdapter.clear()
            connectorsAdapter.clear()
        }
        onStartLoading()
        ApiCalls.getFriends2(pageArgs?.url).enqueue(object :
            ApiCallback<FriendsResponse>(activity, TAG) {
            override fun onSuccessful(response: FriendsResponse?) {
                super.onSuccessful(response)
                response?.let {
                    this@FriendsListFragment.handleTracking(it, reason)
                    applyFriendsResponse(it)
                }
                this@FriendsListFragment.onStopLoading()
            }
        })
    }

    override fun onLiveTick() {
    }

    override fun onLiveUpdate() {
    }

    /**
     * The page data is updated on every load, but a page view is tracked only for non-REFRESH
     * loads, so a refresh triggered by a "refresh" action does not count as a new view.
     */
    override fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)
        if (reason != RequestReason.REFRESH) {
            PageTracker.trackPage(trackPage)
        }
    }

    /**
     * Shared by both Facebook login paths; the registered callbacks fire only because
     * onActivityResult forwards every result to it.
     */
    private val callbackManager = FbCallbackManager.Factory.create()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The !! makes a layout that lacks any of these ids fail here, during view creation,
        // rather than later at first use.
        tvTitle = view.findViewById(R.id.tv_title)!!
        tvSubtitle = view.findViewById(R.id.tv_subtitle)!!
        tvFooter = view.findViewById(R.id.tv_footer)!!
        tvFriendsTitle = view.findViewById(R.id.tv_friends_title)!!
        ivLogo = view.findViewById(R.id.iv_logo)!!
        ivBackground = view.findViewById(R.id.iv_background)!!
        rvConnectors = view.findViewById(R.id.rv_connectors)!!
        rvFriends = view.findViewById(R.id.rv_friends)!!
        btnSeeMore = view.findViewById(R.id.btn_see_more)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarUtils.setupToolbar(
            (this.activity as AppCompatActivity?),
            getToolbar()
        )?.title = getString(R.string.friends_title)

        friendsLayoutManager = LinearLayoutManager(activity)
        rvFriends.layoutManager = friendsLayoutManager
        rvConnectors.layoutManager = LinearLayoutManager(activity)
        rvConnectors.adapter = connectorsAdapter
        rvFriends.adapter = friendsAdapter

        // The listener is bound to viewLifecycleOwner, so dialog results reach the fragment only
        // while its view exists.
        loadData(RequestReason.FIRST_LOAD)
        parentFragmentManager.setFragmentResultListener(
            "rc_user_name_key", viewLifecycleOwner
        ) { requestKey, bundle -> onUserNameDialogResult(requestKey, bundle) }
    }

    /**
     * Only "rc_user_name_key" is registered, so the else branch is never reached through the
     * listener above.
     */
    private fun onUserNameDialogResult(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "rc_user_name_key" -> {
                handleUserNameDialogResult(
                    bundle.getInt("result"),
                    bundle.getString("pending_actions")
                )
            }
            else -> {
            }
        }
    }

    /**
     * A result of 0 unchecks the active connector. Any other value deserializes pending_actions as
     * a list of actions and dispatches them in order: two serialized actions give two handleAction
     * calls. A null parse dispatches nothing.
     */
    private fun handleUserNameDialogResult(result: Int, payload: String?) {
        if (result == 0) {
            connectorsAdapter.uncheck(activeConnector)
        } else {
            @Suppress("UNCHECKED_CAST")
            val parsed: List<Action>? = ActionSerializer.deserialize(payload, object : TypeToken<ArrayList<tv.molotov.model.action.Action>>() {}.type) as List<Action>?
            parsed?.forEach {
                handleAction(it)
            }
        }
    }

    /**
     * Replaces the whole screen with the response; appendFriendsResponse is used for later pages
     * instead.
     */
    private fun applyFriendsResponse(friendsResponse: FriendsResponse) {
        renderResponse(friendsResponse)
    }

    /**
     * Reads only the friends section of a later page, ignoring its header, connectors and footer.
     * nextUrl is overwritten, so a last page without a next link hides the button. If the section
     * is null, nextUrl and the button stay as they are.
     */
    private fun appendFriendsResponse(friendsResponse: FriendsResponse) {
        friendsResponse.friends?.let { section ->
            registerFriendUserData(section.userData)
            friendsAdapter.addItems(section.items)
            nextUrl = section.getNextUrl()
            updateSeeMoreButton()
        }
    }

    // Dialogs carried by an API error response are not shown
    private fun handleAction(action: tv.molotov.model.action.Action, isError: Boolean = false): Boolean {
        // Returns true for types handled by a screen-level flow and false for api_action and
        // unknown types, though no caller in this class reads the value. isError is passed only by
        // the API error path.
        return when (action.type) {
            "dialog_update_names" -> {
                showUpdateNamesDialog(action)
                true
            }
            "api_action" -> {
                handleApiAction(action)
                false
            }
            "reauthentication_required" -> {
                handleReauthentication(activeConnector, action)
                true
            }
            "show_dialog" -> {
                if (!isError) {
                    action.handle()
                }
                true
            }
            "refresh" -> {
                loadData(RequestReason.REFRESH)
                true
            }
            else -> {
                Timber.w("Action ${action.type} not handled")
                false
            }
        }
    }

    /**
     * The dialog that asks the user's names before the friends can be linked: the action is its
     * request; the dialog's result comes back under "rc_user_name_key".
     */
    private fun showUpdateNamesDialog(action: Action) {
        val args = Bundle()
        BundleUtils.putPageState(
            args, App.getAppCache(), ActionPageState(
                title = action.label.orEmpty(),
                template = action.template.orEmpty(),
                url = action.url.orEmpty(),
                metadata = HashMap(action.metadata.orEmpty()),
                actions = listOf(action)
            )
        )
        UserNameFragment().apply { arguments = args }.show(parentFragmentManager, TAG)
    }

    /**
     * Only a POST sends a request, with the metadata, URL and payload, using an empty string for a
     * null payload. Returned actions go back through handleAction, so a response holding another
     * api_action triggers a further request. An exception thrown while dispatching is logged, not
     * rethrown. Actions in an error response are dispatched with isError set: refresh and
     * reauthentication still run, but show_dialog is skipped.
     */
    private fun handleApiAction(action: Action) {
        val payload = action.payload
        val url = action.url
        val isPost = action.method == "POST"
        if (isPost) {
            ApiCalls.actionPost2(action.metadata, url, payload
                ?: "").enqueue(object :
                ApiCallback<BaseActionResponse>(activity, TAG) {
                override fun onSuccessful(response: BaseActionResponse?) {
                    super.onSuccessful(response)
                    try {
                        response?.actions?.forEach {
                            handleAction(it)
                        }
                    } catch (e: Throwable) {
                        Timber.tag(
                            Companion.TAG
                        ).w(
                            e,
                            "Error while extracting API_REQUEST response to BaseResponse"
                        )
                    }
                }

                override fun onApiError(apiError: ApiError) {
                    apiError.actions?.forEach { toShow ->
                        this@FriendsListFragment.handleAction(toShow, true)
                    }
                }
            })
        }
    }

    private fun handleReauthentication(
        connector: WsConnector?,
        action: tv.molotov.model.action.Action
    ) {
        // Only the "facebook" connector id starts a login; a null connector or any other id does
        // nothing.
        when (connector?.id) {
            "facebook" -> {
                handleFacebookLogin(action)
            }
        }
    }

    private fun handleFacebookLogin(action: tv.molotov.model.action.Action) {
        // A null payload ends the flow without touching the connector. The payload is read as a
        // string map so the token can be added to it on success.
        action.payload ?: return
        val payloadType = object : TypeToken<HashMap<String, String>>() {}.type
        @Suppress("UNCHECKED_CAST")
        val payload: HashMap<String, String> = ActionSerializer.deserialize(
            action.payload.toString(),
            payloadType
        ) as HashMap<String, String>
        val callback = createFacebookLoginCallback(action, payload)
        // With a current token the login manager is used, otherwise a login button click
        if (FbAccessToken.getCurrentAccessToken() != null) {
            loginWithFacebookManager(callback)
        } else {
            loginWithFacebook(callback)
        }
    }

    private fun createFacebookLoginCallback(
        action: tv.molotov.model.action.Action,
        payload: HashMap<String, String>
    ): FbLoginCallback<FbLoginResult> {
        return object : FbLoginCallback<FbLoginResult> {

            override fun onCancel() {
                connectorsAdapter.uncheck(activeConnector)
            }

            override fun onError(error: FacebookException) {
                connectorsAdapter.uncheck(activeConnector)
            }

            /**
             * On success the token is stored under "token" in the payload map. The same action
             * object is then changed in place into an api_action with that map as a JSON payload
             * and dispatched again, which POSTs it. A result without a token unchecks the
             * connector, just like a cancel.
             */
            override fun onSuccess(result: FbLoginResult) {
                val token = result?.accessToken?.token
                if (token != null) {
                    payload["token"] = token
                    action.type = "api_action"
                    action.payload = ActionSerializer.parse(
                        ActionSerializer.serialize(payload),
                        JsonObject::class.java
                    )
                    handleAction(action)
                } else {
                    connectorsAdapter.uncheck(activeConnector)
                }
            }

        }
    }

    /**
     * The button is never added to the layout; it is created only so that its click starts the
     * login with this fragment as host, routing the result to onActivityResult.
     */
    private fun loginWithFacebook(callback: FbLoginCallback<FbLoginResult>) {
        LoginButton(requireActivity()).apply {
            setFragment(this@FriendsListFragment)
            setPermissions(*FACEBOOK_PERMISSIONS.toTypedArray())
            registerCallback(this@FriendsListFragment.callbackManager, callback)
        }.performClick()
    }

    /**
     * Registers on the shared LoginManager instance and starts the login from this fragment with
     * the same permissions as the button path.
     */
    private fun loginWithFacebookManager(callback: FbLoginCallback<FbLoginResult>) {
        FbLoginManager.getInstance().run {
            registerCallback(this@FriendsListFragment.callbackManager, callback)

            logIn(
                this@FriendsListFragment,
                FACEBOOK_PERMISSIONS
            )
        }
    }

    private fun onConnectorSelected(connector: WsConnector) {
        logOutOfFacebook(connector)
    }

    private fun logOutOfFacebook(connector: WsConnector) {
        if (connector.id == "facebook") {
            FbLoginManager.getInstance().logOut()
        }
    }

    /**
     * The header, connectors, friends and footer are rendered in that order from the same
     * response.
     */
    private fun renderResponse(friendsResponse: FriendsResponse) {
        renderHeader(friendsResponse.header, friendsResponse.imageBundle)
        renderConnectors(friendsResponse.connectors)
        renderFriends(friendsResponse.friends)
        renderFooter(friendsResponse.footer)
    }

    /**
     * A null header leaves the previous title, subtitle and images in place. The images are looked
     * up in the bundle under "logo" and "background".
     */
    private fun renderHeader(header: WsHeader?, imageBundle: ImageBundle?) {
        header ?: return
        ViewUtils.setText(
            tvTitle,
            header.title.build()
        )
        ViewUtils.setText(
            tvSubtitle,
            header.subtitle.build()
        )

        ImageLoader.load(ivLogo, imageBundle?.get("logo").getUrl())
        ImageLoader.load(ivBackground, imageBundle?.get("background").getUrl())
    }

    /**
     * Scrolling stops first, and a click made while a request is pending is dropped, so the same
     * page cannot be fetched and appended twice.
     */
    private fun onSeeMoreClick(v: View) {
        rvFriends.stopScroll()
        val requestState = requestState
        when {
            RequestState.PENDING == requestState -> {
                return
            }
            nextUrl.isNullOrBlank() -> {
                return
            }
            else -> loadFriends(nextUrl)
        }
    }

    private fun renderConnectors(connectors: Section<WsConnector>?) {
        connectors?.items?.let {
            connectorsAdapter.setItems(it)
        }
    }

    /**
     * Runs even when the footer is null, passing the null message to build() and setting whatever
     * text that returns.
     */
    private fun renderFooter(footer: WsFooter?) {
        val message = footer?.message.build()
        ViewUtils.setText(tvFooter, message)
    }

    /**
     * The title is set even when the section is null. An empty or null section hides the button
     * and returns without touching the adapter. Otherwise the list is replaced, and
     * updateSeeMoreButton makes the final visibility call from the new nextUrl, overriding the
     * VISIBLE set just above.
     */
    private fun renderFriends(friends: Section<WsFriend>?) {
        ViewUtils.setText(tvFriendsTitle, friends?.titleFormatter.build())
        val items = friends?.items
        if (friends == null || items.isNullOrEmpty()) {
            btnSeeMore.visibility = View.GONE
            return
        }

        btnSeeMore.visibility = View.VISIBLE

        registerFriendUserData(friends.userData)
        friendsAdapter.clear()
        friendsAdapter.setItems(items)
        nextUrl = friends.getNextUrl()
        updateSeeMoreButton()
    }

    /**
     * Each entry of the friend map is stored in UserDataStore under its id; a null map stores
     * nothing.
     */
    private fun registerFriendUserData(userDataResponse: UserDataResponse) {
        userDataResponse.friendUserDataMap?.let {
            for ((id, data) in it) {
                UserDataStore.putFriend(id, data)
            }
        }
    }

    /**
     * Hiding the button also removes its listener, so no click can reach onSeeMoreClick without a
     * next URL.
     */
    private fun updateSeeMoreButton() {
        when {
            nextUrl.isNullOrBlank() -> {
                btnSeeMore.visibility = View.GONE
                btnSeeMore.setOnClickListener(null)
            }
            else -> {
                btnSeeMore.visibility = View.VISIBLE
                btnSeeMore.setOnClickListener { v -> onSeeMoreClick(v) }
            }
        }
    }

    /**
     * Unlike loadData, errors call onRequestFailure, and a successful page is appended rather than
     * rendered.
     */
    private fun loadFriends(url: String?) {
        onStartLoading()
        if (url == null) {
            onStopLoading()
        }
        ApiCalls.getFriends2(url).enqueue(object :
            ApiCallback<FriendsResponse>(activity, TAG) {
            override fun onSuccessful(response: FriendsResponse?) {
                super.onSuccessful(response)
                response?.let { friendsResponse ->
                    appendFriendsResponse(friendsResponse)
                }
                this@FriendsListFragment.onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                this@FriendsListFragment.onRequestFailure()
            }
        })
    }

}
