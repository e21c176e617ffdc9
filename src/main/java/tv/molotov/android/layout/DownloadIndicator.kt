/*
 * Round download control that shows either a progress ring with an animated or stop icon, or a
 * finished state with a black icon on a white circle. Each constructor inflates the layout and
 * hides the whole view unless the downloads feature flag is on. setIsDownloaded, showVideoDownload
 * and showActionDownload map an episode's progress percentage to one of these states; the latter
 * two also track a share and can open the downloaded-content dialog once progress reaches 100.
 * setClickActions and showAlert switch to a grey icon with click actions, or to an alert icon.
 */
package tv.molotov.android.layout

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Animatable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.FeatureFlags
import tv.molotov.android.spreading.ShareTracker
import tv.molotov.android.toolbox.ContentActions
import tv.molotov.app.R
import tv.molotov.model.action.Action
import tv.molotov.model.business.VideoContent
import unnamed.DownloadProgress
import unnamed.DownloadedEpisode

class DownloadIndicator : ConstraintLayout {

    private lateinit var ivDownload: ImageView
    private lateinit var progressDownload: ProgressBar

    constructor(context: Context) : super(context){
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?,defStyle: Int) : super(context, attrs,defStyle){
        initViews(context)
    }

    fun initViews(context: Context){
        View.inflate(context, R.layout.layout_download_indicator, this)
        // The flag is read only here, when the layout is inflated, so later changes to the flag do
        // not show or hide an existing view.
        visibility = if (FeatureFlags.downloadsEnabled) View.VISIBLE else View.GONE

        ivDownload = findViewById(R.id.iv_download)
        progressDownload = findViewById(R.id.progress_download)
    }

    /**
     * Does nothing when the current drawable is not Animatable, as with a static icon.
     */
    fun startIconAnimation() {
        (ivDownload.drawable as? Animatable)?.start()
    }

    fun setIsDownloaded(downloadedEpisode: DownloadedEpisode?) {
        val percentage: DownloadProgress? = downloadedEpisode?.progress()
        // Elvis binds tighter than ==, so a null episode or progress counts as 0 and is not
        // finished; only exactly 100f counts as finished, so 99.9 is not.
        val progressDownloadFinished = percentage?.percent() ?: 0f == 100f
        // The float is truncated, so 99.9 shows as 99.
        progressDownload.progress = percentage?.percent()?.toInt() ?: 0

        val background: Int
        val iconRes: Int
        if(progressDownloadFinished) {
            progressDownload.visibility = View.GONE
            background = R.drawable.white_circle
            iconRes = R.drawable.ic_download_black
        }else {
            progressDownload.visibility = View.VISIBLE
            background = android.R.color.transparent
            iconRes = R.drawable.anim_download
        }

        ivDownload.setBackgroundResource(background)
        val icon = context.getDrawable(iconRes)

        // Reset the icon animation first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && icon is AnimatedVectorDrawable) {
            // On API 23 and above the animated icon is rewound so that startIconAnimation plays it
            // from its first frame.
            icon.reset()
        }
        ivDownload.setImageDrawable(icon)
    }

    fun showVideoDownload(content: VideoContent, downloadedEpisode: DownloadedEpisode, showDialog: Boolean){
        // Truncation keeps 99.9 in the in-progress branch; only 100 or more reaches the finished
        // branch.
        val process = downloadedEpisode.progress().percent().toInt()
        if(process < 100){
            progressDownload.visibility = View.VISIBLE
            progressDownload.progress = process
            ivDownload.setImageDrawable(context.getDrawable(R.drawable.ic_stop))
        }else{
            ivDownload.setBackgroundResource(R.drawable.white_circle)
            ivDownload.setImageResource(R.drawable.ic_download_black)
            progressDownload.visibility = View.GONE
            // This runs on every call that sees completion, so repeated calls track repeatedly.
            ShareTracker.trackShare(downloadedEpisode.progress().contentId())
            if(showDialog){
                ContentActions.showDownloaded(context, content, this)
            }
        }
    }

    /**
     * Same state mapping as showVideoDownload, but the dialog is opened for an Action instead of a
     * VideoContent.
     */
    fun showActionDownload(action: Action, downloadedEpisode: DownloadedEpisode, showDialog: Boolean){
        val process = downloadedEpisode.progress().percent().toInt()
        if(process < 100){
            progressDownload.visibility = View.VISIBLE
            progressDownload.progress = process
            ivDownload.setImageDrawable(context.getDrawable(R.drawable.ic_stop))
        }else{
            ivDownload.setBackgroundResource(R.drawable.white_circle)
            ivDownload.setImageResource(R.drawable.ic_download_black)
            progressDownload.visibility = View.GONE
            ShareTracker.trackShare(downloadedEpisode.progress().contentId())
            if(showDialog){
                ContentActions.showDownloaded(context, action, this)
            }
        }
    }

    fun setClickActions(onClickActions: List<Action>){
        ivDownload.setBackgroundResource(android.R.color.transparent)
        ivDownload.setImageResource(R.drawable.ic_download_grey)
        // The listener is set on the whole layout, not only on the icon.
        setOnClickListener(ActionsClickListener(onClickActions))
    }

    fun showAlert(){
        ivDownload.setImageResource(R.drawable.alert)
        ivDownload.setBackgroundResource(android.R.color.transparent)
        progressDownload.visibility = View.VISIBLE
        progressDownload.progress = 0
    }
}
