/*
 * Binds a person page header row: title, subtitle, description and image, plus optional follow and
 * record buttons and a record tooltip. bind is the only public entry point. It runs header info,
 * follow and record binding in that order, then picks a button to focus, because that choice reads
 * the container visibility set by the earlier steps. The click listeners receive setFollowState
 * and setRecordState as callbacks to refresh labels and selected state. The tooltip is hidden
 * either by a delayed post or by a record click, and both go through one shared Runnable guarded
 * by fadeStarted.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.component.layout.PersonImageView
import tv.molotov.android.ui.tv.person.RecordOp
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.reponse.PersonHeader

@StabilityInferred(parameters = 0)
internal class PersonHeaderViewHolder(
    private val parent: ViewGroup,
) : RecyclerView.ViewHolder(parent.inflate(R.layout.person_header)) {
    /**
     * Set on the first hideTooltip call and never cleared here, so the fade runs at most once for
     * this holder, even though the delayed post and a record click can both trigger it.
     */
    private var fadeStarted = false
    private val followContainer: View = itemView.findViewById(R.id.follow_container)
    private val followText: TextView = itemView.findViewById(R.id.follow_text)
    private val followButton: ImageButton = itemView.findViewById(R.id.follow_button)
    private val recordContainer: View = itemView.findViewById(R.id.record_container)
    private val recordText: TextView = itemView.findViewById(R.id.record_text)
    private val recordButton: ImageButton = itemView.findViewById(R.id.record_button)
    private val titleText: TextView = itemView.findViewById(R.id.person_title)
    private val subtitleText: TextView = itemView.findViewById(R.id.person_subtitle)
    private val descriptionText: TextView = itemView.findViewById(R.id.person_description)
    private val imageView: PersonImageView = itemView.findViewById(R.id.person_image)
    private val tooltipView: View = itemView.findViewById(R.id.record_tooltip)

    /**
     * Kept as a single instance so the same Runnable can be posted with a delay and also run
     * directly from the record click.
     */
    private val hideTooltipTask = Runnable { hideTooltip() }

    private fun bindHeaderInfo(header: PersonHeader) {
        val baseContent: BaseContent = header.content
        titleText.setTextOrGone(baseContent.title)
        subtitleText.setSpannedTextOrGone(baseContent.getSubtitle())
        descriptionText.setTextOrGone(baseContent.description)
        imageView.bindPersonImage(baseContent)
        // The image view's built-in follow control is hidden, since following is handled by
        // followButton in this header.
        imageView.btnFollow.visibility = View.GONE
    }

    private fun bindFollowButton(
        header: PersonHeader,
        onButtonFocus: () -> Unit,
        onError: (String) -> Unit,
    ) {
        // Follow
        val followAction = header.followAction ?: return
        // Both follow and unfollow actions are required. If either is null, the container's
        // visibility is left as it was and no listener is attached.
        val unfollowAction = header.unfollowAction ?: return
        followContainer.visibility = View.VISIBLE
        followButton.doOnFocus(context = itemView.context, followText, onFocus = onButtonFocus)
        // The listener gets setFollowState so it can update the label and selected state after
        // acting.
        followButton.setOnClickListener(
            FollowClickListener(
                header,
                followAction,
                unfollowAction,
                ::setFollowState,
                onError,
            ),
        )
    }

    private fun bindRecordButton(
        header: PersonHeader,
        onButtonFocus: () -> Unit,
        onError: (String) -> Unit,
        onRecordSuccess: (op: RecordOp) -> Unit,
    ) {
        // Record
        val recordAction = header.addRecordAction ?: return
        val unrecordAction = header.removeRecordAction ?: return
        recordContainer.visibility = View.VISIBLE
        recordButton.doOnFocus(context = itemView.context, recordText, false, onFocus = onButtonFocus)
        // An anonymous subclass adds tooltip dismissal on top of the base record click handling.
        recordButton.setOnClickListener(
            object : PersonRecordClickListener(
                header,
                recordAction,
                unrecordAction,
                ::setRecordState,
                onError,
                onRecordSuccess,
            ) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    // Fades the tooltip only while it is still showing. The pending delayed post
                    // is not cancelled, but the fadeStarted guard turns its later run into a
                    // no-op.
                    if (tooltipView.visibility == View.VISIBLE) {
                        hideTooltipTask.run()
                    }
                }
            },
        )

        // Tooltip
        if (shouldShowTooltip()) {
            tooltipView.visibility = View.VISIBLE
            // The tooltip is recorded in the store as soon as it is displayed, not when it is
            // dismissed, so the record exists even if the user never clicks.
            markTooltipShown()
            // Hides the tooltip after 3000 ms unless a record click has already started the fade.
            itemView.postDelayed(hideTooltipTask, 3000)
        }
    }

    private fun shouldShowTooltip(): Boolean {
        return DismissalStore.shouldShow(
            context = itemView.context,
            dismissalId = "record_person_tooltip",
        )
    }

    private fun markTooltipShown() {
        DismissalStore.markDismissed(
            context = itemView.context,
            dismissalId = "record_person_tooltip",
        )
    }

    private fun hideTooltip() {
        if (fadeStarted) return
        fadeStarted = true

        // Fade it out
        if (tooltipView.visibility == View.VISIBLE) {
            val animation = AlphaAnimation(1f, 0f).apply {
                duration = 1000L
                setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            // Visibility changes to GONE only once the 1000 ms fade ends, so the
                            // tooltip stays VISIBLE during the fade and a click in that window
                            // still reaches the guard.
                            tooltipView.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    },
                )
            }
            tooltipView.startAnimation(animation)
        }
    }

    private fun setFollowState(isFollowed: Boolean) {
        // true selects the followed label and false the follow label; the button's selected state
        // mirrors the same flag.
        val stringRes = if (isFollowed) R.string.person_followed else R.string.person_follow
        followText.text = itemView.context.getString(stringRes)
        followButton.isSelected = isFollowed
    }

    private fun setRecordState(isRecorded: Boolean) {
        val stringRes = if (isRecorded) R.string.person_recorded else R.string.person_record
        recordText.text = itemView.context.getString(stringRes)
        recordButton.isSelected = isRecorded
    }

    fun bind(
        header: PersonHeader,
        onButtonFocus: () -> Unit,
        canFocusFirstButton: () -> Boolean,
        onError: (String) -> Unit,
        onRecordSuccess: (op: RecordOp) -> Unit,
    ) {
        bindHeaderInfo(header)
        bindFollowButton(header, onButtonFocus, onError)
        bindRecordButton(header, onButtonFocus, onError, onRecordSuccess)
        // Focus goes to the follow button first, then to the record button, and no focus is
        // requested if neither container is visible. For example, a header with both record
        // actions but no unfollowAction leaves the follow container unchanged, so if it is not
        // visible, record gets focus.
        if (canFocusFirstButton()) {
            // Request focus on first button if available
            if (followContainer.visibility == View.VISIBLE) {
                followButton.requestFocus()
            } else if (recordContainer.visibility == View.VISIBLE) {
                recordButton.requestFocus()
            }
        }
    }

    companion object
}
