/*
 * Shows a person detail header with a title, subtitle, synopsis and portrait, toggle buttons to
 * follow and record the person, and a first-time tooltip over the record button. bindHeader runs
 * the base class binding and then fills this view's content. A toggle gets a listener only when
 * the header carries both of its paired actions, and the listener reports state back through
 * setFollowState or setRecordState. The tooltip is hidden by a delayed runnable, a tap on it or a
 * record click, and tooltipDismissed keeps the fade to one run.
 */
package tv.molotov.android.ui.mobile.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ToggleButton
import tv.molotov.android.component.layout.PersonImageView
import tv.molotov.android.ui.tv.person.RecordOp
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.reponse.PersonHeader
import unnamed.DismissalStore
import unnamed.FollowClickListener
import unnamed.R
import unnamed.bindPersonImage
import unnamed.PersonRecordClickListener
import unnamed.doOnFocus
import unnamed.setSpannedTextOrGone
import unnamed.setTextOrGone

class PersonHeaderView : DetailTemplateHeaderView<PersonHeader> {

    private lateinit var imageView: PersonImageView
    private lateinit var btnFollow: ToggleButton
    private lateinit var btnRecord: ToggleButton
    /**
     * Looked up in initViews, then shown, faded or hidden by the tooltip logic below.
     */
    internal lateinit var recordTooltipView: View

    /**
     * Posted 3000 ms after the tooltip appears and also run directly on a record click;
     * fadeOutTooltip ignores every call after the first.
     */
    private val hideTooltipRunnable =
        Runnable {
            PersonHeaderView.fadeOutTooltip(
                this
            )
        }
    /**
     * Set on the first fade attempt and not cleared anywhere here, so a view instance fades its
     * tooltip at most once.
     */
    private var tooltipDismissed = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun createContentView(context: Context): View {
        return View.inflate(context, R.layout.view_person_header, this)
    }

    override fun initViews(context: Context): View {
        val rootView: View = super.initViews(context)
        // The !! turns a layout missing one of these ids into an immediate NullPointerException.
        imageView = findViewById(R.id.personImage)!!
        btnFollow = findViewById(R.id.btnFollow)!!
        btnRecord = findViewById(R.id.btnRecord)!!
        recordTooltipView = findViewById(R.id.recordTooltip)!!
        return rootView
    }

    override fun show(tile: Tile) {
        super.show(tile)
    }

    fun bindHeader(
        header: PersonHeader,
        onRecordSuccess: (RecordOp) -> Unit,
        onRecordError: (String?) -> Unit,
        action: Int,
    ) {
        super.bind(header, onRecordSuccess, onRecordError, action)
        bindContent(header, onRecordSuccess, onRecordError)
    }

    private fun bindContent(
        header: PersonHeader,
        onRecordSuccess: (RecordOp) -> Unit,
        onRecordError: (String?) -> Unit,
    ) {
        val content = header.person
        tvTitle.text = content.title
        tvSubtitle.setSpannedTextOrGone(content.getSubtitle())
        tvSynopsis.setTextOrGone(content.description)
        findViewById<PersonImageView>(R.id.personImage)!!.bindPersonImage(content)

        // Looked up again by the same id as the field, so this local and the field set in
        // initViews are the same view.
        val btnFollow: ToggleButton = findViewById(R.id.btnFollow)!!
        btnFollow.textOff = context.getString(R.string.person_follow_off)
        btnFollow.textOn = context.getString(R.string.person_follow_on)
        bindFollowButton(header)

        val btnRecord: ToggleButton = findViewById(R.id.btnRecord)!!
        btnRecord.textOff = context.getString(R.string.person_record_off)
        btnRecord.textOn = context.getString(R.string.person_record_on)
        bindRecordButton(header, onRecordSuccess, onRecordError)

        // Tooltip premier passage : affiché uniquement si le record est dispo.
        if (shouldShowTooltip() && header.addRecordAction != null) {
            recordTooltipView.visibility = View.VISIBLE
            markTooltipShown()
            btnRecord.postDelayed(hideTooltipRunnable, 3000L)
        }
        // Tapping the tooltip hides it at once, with no fade, and marks it shown.
        recordTooltipView.setOnClickListener { v ->
            v.visibility = View.GONE
            markTooltipShown()
        }
    }

    private fun bindFollowButton(header: PersonHeader) {
        // Both actions are needed; if either is missing, the button gets no listener and
        // setFollowState is not reached from here.
        val followAction = header.followAction ?: return
        val unfollowAction = header.unfollowAction ?: return
        btnFollow.doOnFocus(context, btnFollow)
        btnFollow.setOnClickListener(
            FollowClickListener(
                header = header,
                followAction = followAction,
                unfollowAction = unfollowAction,
                onSelectionChanged = this::setFollowState,
                onError = { },
            )
        )
    }

    private fun bindRecordButton(
        header: PersonHeader,
        onRecordSuccess: (RecordOp) -> Unit,
        onRecordError: (String?) -> Unit,
    ) {
        // The same rule as for follow applies: without both record actions there is no listener,
        // so the tooltip hook below is not installed either.
        val addRecordAction = header.addRecordAction ?: return
        val removeRecordAction = header.removeRecordAction ?: return
        btnRecord.doOnFocus(context, btnRecord, false, null)
        btnRecord.setOnClickListener(
            object : PersonRecordClickListener(
                personHeader = header,
                addRecordAction = addRecordAction,
                removeRecordAction = removeRecordAction,
                setRecordState = this@PersonHeaderView::setRecordState,
                onError = onRecordError,
                onRecordSuccess = onRecordSuccess,
            ) {
                override fun onClick(v: View) {
                    super.onClick(v)
                    // A record click while the tooltip is up starts the fade now; the delayed run
                    // that is still pending later returns early because tooltipDismissed is
                    // already true.
                    if (recordTooltipView.visibility == View.VISIBLE) {
                        hideTooltipRunnable.run()
                    }
                }
            }
        )
    }

    /**
     * Both helpers share the key record_person_tooltip, so showing and dismissing read and write
     * the same stored flag.
     */
    private fun shouldShowTooltip(): Boolean =
        DismissalStore.shouldShow(context, "record_person_tooltip")

    private fun markTooltipShown() = DismissalStore.markDismissed(context, "record_person_tooltip")

    private fun setFollowState(isFollowed: Boolean) {
        // Visibility, selection and checked state are set together, so the toggle's textOn or
        // textOff follows isFollowed.
        btnFollow.visibility = View.VISIBLE
        btnFollow.isSelected = isFollowed
        btnFollow.isChecked = isFollowed
    }

    private fun setRecordState(isRecorded: Boolean) {
        btnRecord.visibility = View.VISIBLE
        btnRecord.isSelected = isRecorded
        btnRecord.isChecked = isRecorded
    }

    companion object {
        private fun fadeOutTooltip(personHeaderView: PersonHeaderView) {
            // The flag is set before the visibility check, so even a call that finds the tooltip
            // hidden stops every later fade.
            if (personHeaderView.tooltipDismissed) {
                return
            }

            personHeaderView.tooltipDismissed = true
            val tooltipView = personHeaderView.recordTooltipView
            if (tooltipView.visibility == View.VISIBLE) {
                // Fades from fully opaque to transparent over 1000 ms;
                // RecordTooltipAnimationListener receives the animation callbacks.
                val fadeOut = AlphaAnimation(1f, 0f)
                fadeOut.duration = 1000
                fadeOut.setAnimationListener(RecordTooltipAnimationListener(personHeaderView))
                tooltipView.startAnimation(fadeOut)
            }
        }
    }
}
