/*
 * Loads the notification channels the user can opt in to and records which checkbox types are
 * checked per channel. When the server returns the list, it seeds the selection map from the
 * states sent and hands the channels to the adapter. Later toggles in the adapter update the same
 * map. Pressing validate sends the whole map back, then shows a toast and navigates back.
 * onCreateView must run first to find the views and attach the adapter, and onViewCreated then
 * wires the button and starts the load.
 */
package tv.molotov.android.notification.center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.NotificationResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.NotificationChannelAdapter
import unnamed.OnboardingTrackPage
import unnamed.R
import unnamed.ResourceIds
import unnamed.ToastManager
import unnamed.ToolbarHelper
import unnamed.TrackPageTracker
import unnamed.getActivity

/**
 * Displays the notification channels the user can opt in to.
 */
class NotificationCenterFragment : Fragment() {
    private var titleView: TextView? = null
    private lateinit var recycler: RecyclerView
    private lateinit var btnValidate: Button
    private var toolbar: Toolbar? = null

    /**
     * Maps each channel id to the set of checkbox types currently checked. An id keeps its entry
     * even when its set becomes empty, so submission also sends channels that have nothing
     * checked.
     */
    private val selections = HashMap<String, HashSet<String>>()

    /**
     * Toggles whose channel id or media type is null are dropped and never reach the selection
     * map.
     */
    private val adapter = NotificationChannelAdapter { notification, media, checked ->
        notification.id?.let { id ->
            media.type?.let { type ->
                updateSelection(id, type, checked)
            }
        }
    }

    // ******** Network ********
    private fun loadNotifications() {
        // The safe call means no request is made if the call factory returns null.
        ApiCalls.getNotificationCenter2()?.enqueue(object : ApiCallback<NotificationResponse>(activity, TAG) {
            override fun onSuccessful(response: NotificationResponse?) {
                super.onSuccessful(response)
                response?.let {
                    applyResponse(it)
                }

            }
        })
    }

    private fun submitSelections() {
        // Sends the full selection map, not just the entries changed since loading.
        ApiCalls.updateNotificationCenter2(selections)?.enqueue(object : ApiCallback<NotificationResponse>(activity, TAG) {
            override fun onSuccessful(response: NotificationResponse?) {
                super.onSuccessful(response)
                ToastManager.showShortResource(R.string.notification_settings_updated)
                // If the fragment is no longer attached, activity is null and no navigation
                // happens.
                this@NotificationCenterFragment.activity?.onBackPressed()
            }
        })
    }
    // ******** /Network ********

    private fun applyResponse(response: NotificationResponse) {
        toolbar?.title = response.title
        // Null entries are removed before both seeding and display, and the result is copied into
        // an ArrayList for addChannels.
        val optins = response.optins?.filterNotNull()?.let { ArrayList(it) }
        if (optins != null) {
            for (channel in optins) {
                // A channel without an id skips seeding only; it is still passed to the adapter
                // with the rest of the list.
                val id = channel.id ?: continue
                val checkboxes = channel.checkboxes
                if (checkboxes != null) {
                    for (box in checkboxes) {
                        val type = box.type ?: continue
                        // A null checked state counts as unchecked. For example, a box of type
                        // "push" with checked null calls updateSelection(id, "push", false), which
                        // leaves an empty set under that id.
                        updateSelection(id, type, box.checked ?: false)
                    }
                }
            }
            adapter.addChannels(optins)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragment = inflater.inflate(R.layout.fragment_notification_center, container, false)
        TrackPageTracker.trackPage(PAGE)
        toolbar = fragment.findViewById(ResourceIds.toolbar)
        ToolbarHelper.setup(activity as AppCompatActivity?, toolbar)
        titleView = fragment.findViewById(ResourceIds.title)
        // The non-null assertions throw if the inflated layout lacks these views.
        recycler = fragment.findViewById(ResourceIds.recycler)!!
        btnValidate = fragment.findViewById(ResourceIds.btn_validate)!!

        val context = fragment.getActivity()

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        return fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts here, so each time the view is created a new request is made and the
        // response is applied again.
        btnValidate.setOnClickListener { submitSelections() }
        loadNotifications()
    }

    /**
     * Adds or removes one type in a channel's set and always returns false. For example, starting
     * empty, ("a","push",true) gives {a=[push]}, and then ("a","push",false) gives {a=[]}.
     */
    fun updateSelection(id: String, type: String, checked: Boolean): Boolean {
        val current = selections[id] ?: HashSet()

        if (checked) {
            current.add(type)
        } else {
            current.remove(type)
        }

        // Writing back is needed when the set was just created, because a new set is not yet in
        // the map; for an existing id it stores the same set again.
        selections[id] = current

        return false
    }

    companion object {
        /**
         * Passed to each ApiCallback as its tag.
         */
        private val TAG = NotificationCenterFragment::class.java.simpleName

        /**
         * The page reported to TrackPageTracker each time onCreateView runs.
         */
        private val PAGE = OnboardingTrackPage.notificationSettings
    }
}
