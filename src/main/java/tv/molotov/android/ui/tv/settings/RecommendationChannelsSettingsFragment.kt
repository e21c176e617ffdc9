/*
 * Builds a Leanback settings screen with a recommendations category. A background task reads the
 * recommendation channels from the app database, then on the UI thread adds an entry for each
 * channel whose slug is the bookmarks type. Clicking an entry sends the TV framework's
 * request-browsable-channel intent with that channel's id.
 */
package tv.molotov.android.ui.tv.settings

import android.content.Intent
import android.media.tv.TvContract
import android.os.Bundle
import androidx.leanback.preference.LeanbackPreferenceFragment
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceManager
import tv.molotov.android.App
import tv.molotov.kernel.utils.runAsync
import unnamed.Logger
import unnamed.DbChannel as RecommendationChannel
import unnamed.R

class RecommendationChannelsSettingsFragment : LeanbackPreferenceFragment() {

    /**
     * Assigned only inside the background task, so reading it before the query finishes throws an
     * uninitialized-property error.
     */
    private lateinit var channels: List<RecommendationChannel>

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val manager = preferenceManager
        val context = manager.context
        val screen = manager.createPreferenceScreen(context)
        val recommendationPref = PreferenceCategory(context)
        recommendationPref.setTitle(R.string.pref_category_recommendations)
        screen.addPreference(recommendationPref)
        // The database query runs off the main thread, and preference changes are posted back
        // through runOnUiThread.
        runAsync {
            val recommendationChannelDao = App.database.recommendationChannelDao()
            channels = recommendationChannelDao.findAll()
            if (channels.isNotEmpty()) {
                val found = channels
                // If the fragment is detached by the time the query returns, activity is null and
                // nothing is added.
                activity?.runOnUiThread {
                    addBookmarkPreferences(manager, recommendationPref, found)
                }
            }
        }
        // The screen is shown at once with an empty category, and the bookmark entry appears once
        // the async load completes.
        setPreferenceScreen(screen)
    }

    private fun addBookmarkPreferences(
        preferenceManager: PreferenceManager,
        category: PreferenceCategory,
        channels: List<RecommendationChannel>
    ) {
        for (recommendationChannel in channels) {
            // Only the slug "bookmarks" matches; several matching channels would each add an entry
            // under the same key.
            if (BOOKMARKS_CHANNEL_TYPE == recommendationChannel.slug) {
                addBrowsePreference(preferenceManager, category, recommendationChannel.id)
            }
        }
    }

    private fun addBrowsePreference(
        preferenceManager: PreferenceManager,
        category: PreferenceCategory,
        channelId: Long
    ) {
        val preference = Preference(preferenceManager.context).apply {
            key = getString(R.string.pref_key_bookmarks)
            setTitle(R.string.pref_title_bookmarks)
            // Returning true marks the click as handled.
            setOnPreferenceClickListener {
                requestBrowsableChannel(channelId)
                true
            }
        }
        category.addPreference(preference)
    }

    private fun requestBrowsableChannel(channelId: Long) {
        val intent = Intent(TvContract.ACTION_REQUEST_CHANNEL_BROWSABLE)
        intent.putExtra(TvContract.EXTRA_CHANNEL_ID, channelId)
        // Any Throwable from starting the intent, such as no activity handling it, is logged and
        // the click has no further effect.
        try {
            activity?.startActivityForResult(intent, 0)
        } catch (throwable: Throwable) {
            Logger.logError("Error while requesting new browsable channel")
        }
    }

    companion object {
        private const val BOOKMARKS_CHANNEL_TYPE = "bookmarks"
    }
}
