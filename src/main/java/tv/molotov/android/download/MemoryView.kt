/*
 * Shows how much device storage downloaded episodes take and offers a dialog for deleting all of
 * them. The view inflates its layout, binds its child views, then subscribes to the download
 * repository's episode list. Each list it receives recomputes the subtitle, the storage bar and
 * the delete button's listener. The subscription uses the process lifecycle owner, so it is added
 * on attach and removed on detach by hand to keep an off-screen view from getting updates.
 */
package tv.molotov.android.download

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import tv.molotov.android.App
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.android.notification.NotifParams
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import unnamed.DownloadedEpisode
import unnamed.Ids
import unnamed.Layouts
import unnamed.NotifButton
import unnamed.Plurals
import unnamed.SizeFormatter
import unnamed.Strings
import unnamed.ViewUtils

class MemoryView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var tvSubtitle: TextView
    private lateinit var memoryProgress: ProgressBar
    private lateinit var btnDeleteAll: TextView
    /**
     * This and the observer below are set before the init block runs, because initViews needs both
     * when it subscribes.
     */
    private val memoryItems = App.getDownloadRepository().findAll()
    private val memoryObserver = Observer { list: List<DownloadedEpisode>? ->
        bindMemoryItems(context, list)
    }

    init {
        initViews(context)
    }

    private fun bindMemoryItems(context: Context, list: List<DownloadedEpisode>?) {
        // A null list leaves the previous subtitle, bar and listener as they were.
        if (list == null) {
            return
        }

        val episodeCount = list.size
        // Sums the download sizes; an empty list gives zero episodes and a total size of zero.
        var mediaSize = 0L
        for (item in list) {
            mediaSize += item.download.size
        }
        tvSubtitle.text = resources.getQuantityString(
            Plurals.downloaded_episodes,
            episodeCount,
            episodeCount,
            SizeFormatter.format(mediaSize))
        val maxMemory = HardwareUtils.getTotalStorage()
        // Both values are divided by 1000 before toInt so large totals fit in an Int:
        // 64,000,000,000 becomes 64,000,000, while the raw value would exceed Int.MAX_VALUE.
        memoryProgress.max = (maxMemory / 1000).toInt()
        memoryProgress.progress = (mediaSize / 1000).toInt()
        btnDeleteAll.setOnClickListener { view -> showDeleteAllDialog(context, view) }
    }

    private fun showDeleteAllDialog(context: Context, view: View?) {
        // The destructive button is added first and the cancel button second, and the list keeps
        // that order.
        val buttons = mutableListOf<NotifButton>()

        // Cancel button
        val cancelButton = NotifButton(
            resources.getString(Strings.cancel),
            null,
            "button_borderless",
            listOf(
                Action("close", context.getString(Strings.cancel), "", ""),
            ),
            null
        )
        // Delete all button
        buttons.add(
            NotifButton(
            resources.getString(Strings.delete_all_downloads_confirm),
            null,
            "button_destructive",
            listOf(
                Action("delete_all_download_from_disk", context.getString(Strings.delete_all_downloads_confirm), "", ""),
                Action("close", context.getString(Strings.cancel), "", "")
            ),
            null
            )
        )
        buttons.add(cancelButton)
        val params = NotifParams.createDialogParams(
            resources.getString(Strings.delete_all_downloads_title),
            resources.getString(Strings.message_delete_all_downloads),
             buttons
        )
        NotifDialogs.show(context, params)
    }

    fun initViews(context: Context) {
        inflate(context, Layouts.view_memory, this)
        ViewUtils.setUp(this)
        // Views are bound before subscribing, because the observer may deliver a list at once and
        // bindMemoryItems writes to them.
        tvSubtitle = findViewById<View>(Ids.tv_subtitle) as TextView
        memoryProgress = findViewById<View>(Ids.pb_memory) as ProgressBar
        btnDeleteAll = findViewById<View>(Ids.btn_delete) as TextView
        // The process lifecycle owner keeps this observer tied to the app process rather than to
        // this view, so it is removed on detach and added again on attach.
        memoryItems.observe(
            ProcessLifecycleOwner.get(),
            memoryObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        memoryItems.observe(ProcessLifecycleOwner.get(), memoryObserver)
    }

    override fun onDetachedFromWindow() {
        // Removing the observer here stops updates while the view is off screen, since the process
        // owner alone would keep it active.
        memoryItems.removeObserver(memoryObserver)
        super.onDetachedFromWindow()
    }
}
