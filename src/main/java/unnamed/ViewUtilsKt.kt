/*
 * Android view helpers for text visibility, margins, fades, activity lookup and TV focus styling.
 * The two focus helpers do nothing unless HardwareUtils.isTv is true, and each replaces any focus
 * listener already on the view. getActivity backs both the activity property and inflate, so an
 * activity must be reachable for either to work. updateHeartVisibility relies on updateRecordIcon,
 * which changes the bookmark icon and also reports whether it is shown.
 */
@file:JvmName("ViewUtilsKt")

package unnamed

import kotlin.Function0 as ActionCallback
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.displayRecommended

/**
 * Does nothing below API 26 or on a null receiver.
 */
fun EditText?.setNoAutofill() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }
}

fun View.doOnFocus(
    context: Context,
    view: View? = null,
    changeImageTintColor: Boolean = true,
    action: ActionCallback<Unit>? = null
) {
    if (!HardwareUtils.isTv(context)) return

    // On each focus change the action runs first; only an ImageButton also swaps its icon tint and
    // shows view while focused, with INVISIBLE keeping its layout space.
    setOnFocusChangeListener { _, hasFocus ->
        action?.invoke()

        if (this is ImageButton) {
            if (changeImageTintColor)
                imageTintList = ContextCompat.getColorStateList(
                    context,
                    if (hasFocus) R.color.focused_tint else R.color.unfocused_tint
                )

            view?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }
}

fun View.fadeIn(duration: Long) {
    // Made visible before the animation starts so a hidden view can appear; alpha starts from its
    // current value, so a view already at 1 shows no fade.
    visibility = View.VISIBLE
    animate().alpha(1.0f).setDuration(duration).start()
}

fun View.fadeOut(duration: Long) {
    // Visibility is left unchanged, so the faded view keeps its layout space.
    animate().alpha(0.0f).setDuration(duration).start()
}

fun View.getActivity(): Activity {
    // Looks at the view's context, then its base context, then the root view's context.
    val viewContext = context
    if (viewContext is Activity) return viewContext
    // Only one ContextWrapper level is unwrapped; a context wrapped twice falls through to the
    // root view check, and failing that the call throws.
    if (viewContext is ContextWrapper && viewContext.baseContext is Activity) {
        return viewContext.baseContext as Activity
    }

    val rootContext = rootView.context
    if(rootContext is Activity) return rootContext
    else {
        throw RuntimeException("Could not getInstance the underlying activity")
    }
}

/** The activity that shows the view (see [getActivity]). */
val View.activity: Activity
    @JvmName("activityOf") get() = getActivity()

/**
 * The parent supplies layout params; with attachToRoot false the caller must add the returned view
 * itself.
 */
@JvmOverloads
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(getActivity()).inflate(layoutRes, this, attachToRoot)

fun View.scaleAndDoOnFocus(
    context: Context,
    changeImageTintColor: Boolean = true,
    action: ActionCallback<Unit>? = null
) {
    if (!HardwareUtils.isTv(context)) return

    setOnFocusChangeListener { view, hasFocus ->
        val anim = AnimationUtils.loadAnimation(
            context,
            if (hasFocus) R.anim.focus_gained else R.anim.focus_lost
        )

        // Keeps the end transform after the animation, so the focused scale stays until focus is
        // lost.
        anim.fillAfter = true
        view.startAnimation(anim)
        action?.invoke()

        if (this is ImageButton) {
            backgroundTintList = ContextCompat.getColorStateList(
                context,
                if (hasFocus) {
                    R.color.focused_background_tint
                } else {
                    R.color.unfocused_background_tint
                }
            )

            if (changeImageTintColor)
                imageTintList = ContextCompat.getColorStateList(
                    context,
                    if (hasFocus) R.color.focused_tint else R.color.unfocused_tint
                )
        }
    }
}

private fun View?.setCheckedOrSelected(checked: Boolean) {
    if (this == null) return
    // Checkable views get isChecked, others isSelected, so state-list drawables can react either
    // way.
    if (this is Checkable) {
        this.isChecked = checked
    } else {
        this.isSelected = checked
    }
}

fun View?.setMargins(marginLeft: Float, marginTop: Float, marginRight: Float, marginBottom: Float) {
    if (this == null) return
    // The cast requires LinearLayout.LayoutParams; floats are truncated by toInt, so 8.9f becomes
    // 8.
    val layoutParams = this?.layoutParams as LinearLayout.LayoutParams
    layoutParams.setMargins(marginLeft.toInt(), marginTop.toInt(), marginRight.toInt(), marginBottom.toInt())
    this?.layoutParams = layoutParams
}

fun TextView.setSpannedTextOrEmpty(spanned: Spanned?) {
    // Blank means empty or whitespace only; on blank the text is cleared but visibility is left
    // unchanged.
    if (spanned != null && !spanned.isBlank()) {
        this.text = spanned
        this.visibility = View.VISIBLE
    } else {
        this.text = ""
    }
}

fun TextView.setSpannedTextOrGone(spanned: Spanned?) {
    // GONE frees the layout space, while the Invisible variants below keep it; when hidden, the
    // old text stays.
    if (spanned != null && !spanned.isBlank()) {
        this.text = spanned
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

fun TextView.setTextOrGone(string: String?) {
    if (string != null && !string.isBlank()) {
        this.text = string
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

fun TextView.setSpannedTextOrInvisible(spanned: Spanned?) {
    if (spanned != null && !spanned.isBlank()) {
        this.text = spanned
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.INVISIBLE
    }
}

fun TextView.setTextOrInvisible(string: String?) {
    if (string != null && !string.isBlank()) {
        this.text = string
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.INVISIBLE
    }
}

fun ImageView?.updateRecordIcon(content: VideoContent?): Boolean {
    if (this == null) return false
    content ?: return false

    val vpud = UserDataStore.getVideoProgramUserData(content)
    val hud = UserDataStore.getEpisodeUserData(content)
    // Shown when the episode data has a scheduled or finished recording, or when the program data
    // has smart record and type is "program"; the checked or selected state follows smart record
    // alone, so a plain recording shows unchecked.
    val isRecord = hud.isRecordScheduled || hud.isRecorded

    var showRecord = isRecord
    val displaySmartRecord =
        vpud.isSmartRecord && content.type == "program"
    if (!showRecord) {
        showRecord = displaySmartRecord
    }

    setCheckedOrSelected(displaySmartRecord)
    visibility = if (showRecord) View.VISIBLE else View.GONE
    contentDescription = LikeLabelResolver.getLabel(ActionRef.DELETE_RECORD)

    return showRecord
}

fun updateHeartVisibility(
    content: VideoContent?,
    ivBookmark: ImageView,
    ivHeart: ImageView
) {
    // The heart shows only when the bookmark icon is hidden and displayRecommended is true.
    if (ivBookmark.updateRecordIcon(content) || !content.displayRecommended()) {
        ivHeart.visibility = View.GONE
    } else {
        if (content.displayRecommended()) {
            ivHeart.visibility = View.VISIBLE
        }
    }
}
