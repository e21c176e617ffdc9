/*
 * Describes what an empty or error screen shows: an icon, an optional image, a title, a subtitle,
 * tile buttons and labelled click actions. The companion factories each fill an EmptyStateBuilder
 * for one situation, such as a server-supplied empty view, resource strings, an API error,
 * offline, retry, cancel, explore or a generic error. Each factory then calls build, which hands
 * the builder's values to the private constructor. Click handlers capture the Context or Activity
 * passed to the factory and ignore the clicked View.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.annotation.DrawableRes
import tv.molotov.android.App
import tv.molotov.android.layout.button.CustomButton
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.ActionRef
import tv.molotov.model.business.buildString
import tv.molotov.model.business.toButtonList
import tv.molotov.model.response.WsEmptyView

/**
 * The constructor is private, so instances are created only through EmptyStateBuilder.build.
 */
class EmptyStateView private constructor(
	val drawableRes: Int?,
	val imageUrl: String?,
	val title: String?,
	val subtitle: String?,
	val buttons: ArrayList<CustomButton>,
	val primaryActionLabel: String?,
	val primaryOnClick: ((View) -> Unit)?,
	val secondaryActionLabel: String?,
	val secondaryOnClick: ((View) -> Unit)?
) {

	companion object {

		/**
		 * Falls back to the default-title view when emptyView is null. Otherwise the title and
		 * subtitle are built from the server's formatters, and each button description becomes a
		 * tile button on the builder.
		 */
		fun createFromEmptyView(activity: Activity, emptyView: WsEmptyView?): EmptyStateView {
			if (emptyView == null) {
				return createWithTitle(activity.resources)
			}
			val builder = EmptyStateBuilder()
				.drawableRes(R.drawable.ic_empty_state)
				.imageUrl(emptyView.imageUrl)
				.title(emptyView.titleFormatter.buildString())
				.subtitle(emptyView.subtitleFormatter.buildString())

			// An explicit button list wins even when it is empty; the interaction's list is used
			// only when buttons is null, and if both are null no buttons are added.
			val buttons = emptyView.buttons ?: emptyView.interaction.toButtonList()
			buttons?.forEach {
				val button = CustomButtons.createForTile(activity, it)
				builder.addButton(button)
			}
			return builder.build()
		}

		/**
		 * Title defaults to R.string.empty_default_title; a subtitle is set only when subtitleRes
		 * is given.
		 */
		fun createWithTitle(
			res: Resources,
			titleRes: Int = R.string.empty_default_title,
			subtitleRes: Int? = null
		): EmptyStateView {
			val builder = EmptyStateBuilder()
				.drawableRes(R.drawable.ic_empty_state)
				.title(res.getString(titleRes))
			subtitleRes?.let {
				builder.subtitle(res.getString(it))
			}
			return builder.build()
		}

		/**
		 * Sets no title; the only text is the error's display message, shown as the subtitle.
		 */
		fun createFromApiError(apiError: ApiError): EmptyStateView {
			return EmptyStateBuilder()
				.drawableRes(R.drawable.ic_empty_state)
				.subtitle(apiError.displayMessage())
				.build()
		}

		/**
		 * Uses the offline icon with a click action supplied by the caller; the subtitle is chosen
		 * by getErrorMessage.
		 */
		fun createWithAction(
			context: Context,
			onClick: (View) -> Unit
		): EmptyStateView {
			return EmptyStateBuilder()
				.drawableRes(R.drawable.ic_offline_state)
				.title(context.getString(R.string.empty_action_title))
				.subtitle(context.getErrorMessage())
				.primaryAction(context.getString(R.string.empty_action_label), onClick)
				.build()
		}

		/**
		 * The branches are checked in order. A TV device always gets the TV message. Otherwise the
		 * streaming message is shown while streaming is not disabled, and the playback-blocked
		 * message is reached only when streaming is disabled.
		 */
		private fun Context.getErrorMessage(): String = getString(
			when {
				HardwareUtils.isTv(this) -> R.string.empty_error_message_tv
				UserCache.isStreamingDisabled().not() -> R.string.empty_error_message_streaming
				UserCache.isPlaybackBlocked() -> R.string.empty_error_message_playback_blocked
				else -> R.string.empty_error_message_default
			}
		)

		/**
		 * The primary action passes the captured context to the crash reporter's empty-state
		 * handler; the retry, offline and cancel factories wire their action the same way.
		 */
		fun createGenericError(context: Context): EmptyStateView {
			return EmptyStateBuilder()
				.drawableRes(R.drawable.ic_error_state)
				.title(context.getString(R.string.empty_generic_error_title))
				.primaryAction(context.getString(R.string.empty_generic_error_action)) {
					App.getCrashReporter().handleEmptyStateAction(context)
				}
				.build()
		}

		/**
		 * The button label comes from LikeLabelResolver for the explore-programs action, and a tap
		 * opens the section home from the given activity.
		 */
		fun createExplore(activity: Activity): EmptyStateView {
			return EmptyStateBuilder()
				.drawableRes(R.drawable.ic_empty_state)
				.title(activity.getString(R.string.empty_explore_title))
				.primaryAction(LikeLabelResolver.getLabel(ActionRef.EXPLORE_PROGRAMS)) {
					App.navigator.openSectionHome(activity)
				}
				.build()
		}

		fun createRetry(activity: Activity): EmptyStateView {
			return EmptyStateBuilder()
				.drawableRes(R.drawable.ic_retry_state)
				.title(activity.getString(R.string.empty_unavailable_title))
				.subtitle(activity.getString(R.string.empty_retry_subtitle))
				.primaryAction(activity.getString(R.string.empty_action_label)) {
					App.getCrashReporter().handleEmptyStateAction(activity)
				}
				.build()
		}

		/**
		 * Reads its strings through context.resources, which gives the same text as
		 * context.getString.
		 */
		fun createOffline(context: Context): EmptyStateView {
			return EmptyStateBuilder()
				.drawableRes(R.drawable.ic_offline_state)
				.title(context.resources.getString(R.string.empty_unavailable_title))
				.subtitle(context.resources.getString(R.string.empty_offline_subtitle))
				.primaryAction(context.resources.getString(R.string.empty_offline_action_label)) {
					App.getCrashReporter().handleEmptyStateAction(context)
				}
				.build()
		}

		fun createCancel(activity: Activity): EmptyStateView {
			return EmptyStateBuilder()
				.drawableRes(R.drawable.ic_retry_state)
				.title(activity.getString(R.string.empty_cancel_title))
				.subtitle(activity.getString(R.string.empty_cancel_subtitle))
				.primaryAction(activity.getString(R.string.empty_action_label)) {
					App.getCrashReporter().handleEmptyStateAction(activity)
				}
				.build()
		}

	}

	/**
	 * A fluent builder in which every setter returns this for chaining, except addButton, which
	 * returns Unit and must be called as a separate statement.
	 */
	class EmptyStateBuilder {

		/**
		 * Stays null until drawableRes is called; every factory shown here sets it.
		 */
		@DrawableRes
		private var drawableRes: Int? = null
		private var imageUrl: String? = null
		private var title: String? = null
		private var subtitle: String? = null
		private val buttons = ArrayList<CustomButton>()
		private var primaryActionLabel: String? = null
		private var secondaryActionLabel: String? = null
		private var primaryOnClick: ((View) -> Unit)? = null
		private var secondaryOnClick: ((View) -> Unit)? = null

		fun drawableRes(@DrawableRes drawableRes: Int): EmptyStateBuilder {
			this.drawableRes = drawableRes
			return this
		}

		fun imageUrl(imageUrl: String?): EmptyStateBuilder {
			this.imageUrl = imageUrl
			return this
		}

		fun title(title: String?): EmptyStateBuilder {
			this.title = title
			return this
		}

		fun subtitle(subtitle: String?): EmptyStateBuilder {
			this.subtitle = subtitle
			return this
		}

		/**
		 * Sets the label and the handler together, so a second call replaces both.
		 */
		fun primaryAction(label: String?, onClick: ((View) -> Unit)?): EmptyStateBuilder {
			this.primaryActionLabel = label
			this.primaryOnClick = onClick
			return this
		}

		fun addButton(button: CustomButton) {
			buttons.add(button)
		}

		/**
		 * Passes the builder's own button list rather than a copy, so later addButton calls on the
		 * same builder also change the built view's buttons.
		 */
		fun build() = EmptyStateView(
			drawableRes = drawableRes,
			imageUrl = imageUrl,
			title = title,
			subtitle = subtitle,
			buttons = buttons,
			primaryActionLabel = primaryActionLabel,
			primaryOnClick = primaryOnClick,
			secondaryActionLabel = secondaryActionLabel,
			secondaryOnClick = secondaryOnClick
		)
	}
}
