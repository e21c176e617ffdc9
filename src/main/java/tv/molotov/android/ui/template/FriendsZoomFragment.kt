/*
 * Shows a paged list of friends. loadData sends the first request through FriendsResponseCallback,
 * which calls showFriendsPage to replace the list, set the header and store the next-page URL. The
 * see-more button is shown only while nextUrl is non-blank, and it calls loadNextPage, whose
 * inline callback passes each later page to appendFriendsPage. Both paths copy per-friend user
 * data into UserDataStore before the adapter gets the items. Views are bound in onCreateView and
 * the adapter is built in onViewCreated before the first load, so the lateinit fields are set
 * before any response is handled.
 */
package tv.molotov.android.ui.template

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import tv.molotov.android.R
import tv.molotov.android.ws.RequestState
import tv.molotov.model.action.UserDataResponse
import tv.molotov.model.business.build
import tv.molotov.model.business.getNextUrl
import tv.molotov.model.response.FriendsResponse
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.FriendsAdapter
import tv.molotov.android.utils.ToolbarUtils
import unnamed.TrackPageTracker
import unnamed.UserDataStore
import unnamed.ViewUtils
import unnamed.isAliveFragment

class FriendsZoomFragment : BaseTemplateFragment() {

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: FriendsAdapter

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvHeader: TextView
    private lateinit var btnSeeMore: MaterialButton

    /**
     * Link to the next page from the latest response; null or blank means there are no more pages
     * and hides the button.
     */
    private var nextUrl: String? = null

    private fun showFriendsPage(response: FriendsResponse) {
        val responseData = response.friends

        toolbar?.title = response.apiPage?.title

        // An absent or empty first page hides the button but leaves the adapter, nextUrl and
        // header as they were; the toolbar title is still set.
        if (responseData == null || responseData.items.isNullOrEmpty()) {
            btnSeeMore.visibility = View.GONE
            return
        }

        val userDataResponse = responseData.userData
        applyUserData(userDataResponse)

        // Replaces rather than appends, so a refresh starts the list over from the first page.
        adapter.replace(responseData.items)

        nextUrl = responseData.getNextUrl()

        ViewUtils.setText(tvHeader, responseData.titleFormatter.build())

        updateSeeMoreButton()

    }

    private fun appendFriendsPage(response: FriendsResponse) {
        // Unlike showFriendsPage, an empty item list is not filtered out here: it still reaches
        // the adapter and overwrites nextUrl.
        val responseData = response.friends ?: return
        applyUserData(responseData.userData)
        adapter.append(responseData.items)
        nextUrl = responseData.getNextUrl()
        updateSeeMoreButton()
    }

    private fun updateSeeMoreButton() {
        if (nextUrl.isNullOrBlank()) {
            btnSeeMore.visibility = View.GONE
            btnSeeMore.setOnClickListener(null)
        } else {
            btnSeeMore.visibility = View.VISIBLE
            // Checks again at click time: while a request is PENDING or nextUrl has been cleared,
            // a tap only stops the scroll.
            btnSeeMore.setOnClickListener {
                recyclerView.stopScroll()
                if (requestState != RequestState.PENDING) {
                    if (!nextUrl.isNullOrBlank()) {
                        onStartLoading()
                        loadNextPage(nextUrl)
                    }
                }
            }
        }
    }

    private fun loadNextPage(nextUrl: String?) {
        if (nextUrl == null) {
            onStopLoading()
            return
        }

        // Loading ends before the page is appended; on error onRequestFailure is called and the
        // list keeps the items it already had.
        ApiCalls.getFriends2(nextUrl).enqueue(object : ApiCallback<FriendsResponse>(activity, TAG) {
            override fun onSuccessful(response: FriendsResponse?) {
                super.onSuccessful(response)
                onStopLoading()
                response?.let {
                    appendFriendsPage(it)
                }
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                onRequestFailure()
            }
        })

    }

    private fun setupRecyclerView(context: Context?) {
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        adapter = FriendsAdapter()
        recyclerView.adapter = adapter
    }

    private fun applyUserData(response: UserDataResponse) {
        val friendUserDataMap = response.friendUserDataMap
        friendUserDataMap?.forEach {
            UserDataStore.putFriend(it.key, it.value)
        }
    }

    override fun loadData(reason: RequestReason) {
        // Returns before any loading state starts when the fragment is not alive or has no
        // activity.
        if (!isAliveFragment()) return
        val activity = activity ?: return

        onStartLoading()

        ApiCalls.getFriends2(pageArgs?.url).enqueue(FriendsResponseCallback(activity, this, reason, TAG))
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_friends_zoom
    }

    override fun onLiveTick() {}

    /**
     * Tracking data is refreshed on every call, but a page view is sent only for reasons other
     * than REFRESH.
     */
    override fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)

        if (reason != RequestReason.REFRESH) {
            TrackPageTracker.trackPage(trackPage)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        ToolbarUtils.setupToolbar(activity as AppCompatActivity?, v.findViewById(R.id.toolbar))

        // The !! makes a view missing from the layout fail here rather than at first use.
        recyclerView = v.findViewById(R.id.rv_friends)!!
        tvHeader = v.findViewById(R.id.tv_friends_title)!!
        btnSeeMore = v.findViewById(R.id.btn_see_more)!!

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(activity)
        loadData(RequestReason.FIRST_LOAD)
    }

    override fun onLiveUpdate() {}

    companion object {

        private val TAG = FriendsZoomFragment::class.java.simpleName

        /**
         * Lets FriendsResponseCallback reach the private showFriendsPage.
         */
        internal fun replaceFriends(fragment: FriendsZoomFragment, response: FriendsResponse) {
            fragment.showFriendsPage(response)
        }
    }
}
