/*
 * Describes what an empty, offline or error placeholder shows: an icon resource, an optional image
 * URL, a title, a subtitle, a list of tile buttons and up to two text buttons with click handlers.
 * Values are gathered on the nested Builder, whose setters return the builder so calls chain, and
 * build passes them into the constructor. The companion factories put together preset screens from
 * string and drawable resources. fromEmptyView maps a WsEmptyView response and falls back to the
 * resource default when the response is null. Both connection-error presets get their subtitle
 * from connectionErrorHint, which picks it from the device type and the UserCache download flags.
 */
package tv.molotov.android.component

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
import unnamed.LikeLabelResolver
import unnamed.CustomButtons
import unnamed.R
import unnamed.UserCache

/**
 * The constructor is private, so instances come only from Builder.build, either directly or
 * through the companion factories.
 */
class PlaceHolderConfig private constructor(
    val icon: Int?,
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?,
    val buttons: ArrayList<CustomButton>,
    val primaryText: String?,
    val primaryOnClick: ((view: View) -> Unit)?,
    val secondaryText: String?,
    val secondaryOnClick: ((view: View) -> Unit)?
) {

    /**
     * Every field starts as null or an empty list, so any part that is never set reaches the
     * config as null or as no buttons.
     */
    class Builder {

        private var icon: Int? = null
        private var imageUrl: String? = null
        private var title: String? = null
        private var subtitle: String? = null
        /**
         * This list is handed to the config as it is, not copied, so buttons added after build
         * also show up in configs already built from this builder.
         */
        private val buttons = ArrayList<CustomButton>()
        private var primaryText: String? = null
        private var primaryOnClick: ((view: View) -> Unit)? = null
        private var secondaryText: String? = null
        private var secondaryOnClick: ((view: View) -> Unit)? = null

        /**
         * Unlike the setters this returns Unit, so it cannot be chained; fromEmptyView calls it on
         * a builder held in a local variable.
         */
        fun addButton(button: CustomButton) {
            buttons.add(button)
        }

        fun build(): PlaceHolderConfig {
            return PlaceHolderConfig(
                icon,
                imageUrl,
                title,
                subtitle,
                buttons,
                primaryText,
                primaryOnClick,
                secondaryText,
                secondaryOnClick
            )
        }

        /**
         * Takes a non-null id, so an icon that has been set cannot be reset to null through this
         * builder.
         */
        fun setIcon(@DrawableRes icon: Int): Builder {
            this.icon = icon
            return this
        }

        fun setImageUrl(imageUrl: String?): Builder {
            this.imageUrl = imageUrl
            return this
        }

        /**
         * Label and handler are stored as a pair; passing null for both clears a primary button
         * set earlier.
         */
        fun setPrimaryButton(text: String?, onClick: ((view: View) -> Unit)?): Builder {
            primaryText = text
            primaryOnClick = onClick
            return this
        }

        fun setSecondaryButton(text: String?, onClick: ((view: View) -> Unit)?): Builder {
            secondaryText = text
            secondaryOnClick = onClick
            return this
        }

        fun setSubtitle(subtitle: String?): Builder {
            this.subtitle = subtitle
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }
    }

    companion object {

        /**
         * With only res given, the result has the empty-state icon, the R.string.empty_default
         * title, a null subtitle and no buttons.
         */
        fun fromResources(res: Resources, titleRes: Int = R.string.empty_default, subtitleRes: Int? = null): PlaceHolderConfig {
            val builder = Builder()
                    .setIcon(R.drawable.ic_empty_state)
                    .setTitle(res.getString(titleRes))
            // The subtitle is looked up only when an id is supplied, so leaving it out gives a
            // null subtitle rather than a lookup with no id.
            if (subtitleRes != null) {
                builder.setSubtitle(res.getString(subtitleRes))
            }

            return builder.build()
        }

        /**
         * Single-button variant: the primary_action label runs the caller's onClick.
         */
        fun connectionError(context: Context, onClick: (view: View) -> Unit): PlaceHolderConfig {
            return Builder()
                    .setIcon(R.drawable.ic_offline_state)
                    .setTitle(context.getString(R.string.connection_error_title))
                    .setSubtitle(connectionErrorHint(context))
                    .setPrimaryButton(context.getString(R.string.primary_action), onClick)
                    .build()
        }

        /**
         * Same as connectionError, plus a secondary button labelled
         * connection_error_secondary_button that runs secondaryOnClick.
         */
        fun connectionErrorDual(context: Context, primaryOnClick: (view: View) -> Unit, secondaryOnClick: (view: View) -> Unit): PlaceHolderConfig {
            return Builder()
                    .setIcon(R.drawable.ic_offline_state)
                    .setTitle(context.getString(R.string.connection_error_title))
                    .setSubtitle(connectionErrorHint(context))
                    .setPrimaryButton(context.getString(R.string.primary_action), primaryOnClick)
                    .setSecondaryButton(context.getString(R.string.connection_error_secondary_button), secondaryOnClick)
                    .build()
        }

        /**
         * The click handler captures context and calls openHome(context, false) on
         * App.getCrashReporter().
         */
        fun crash(context: Context): PlaceHolderConfig {
            return Builder()
                    .setIcon(R.drawable.ic_error_state)
                    .setTitle(context.getString(R.string.crash_title))
                    .setPrimaryButton(context.getString(R.string.crash_button)) {
                        App.getCrashReporter().openHome(context, false)
                    }
                    .build()
        }

        fun fromEmptyView(activity: Activity, wsEmptyView: WsEmptyView?): PlaceHolderConfig {
            return if (wsEmptyView != null) {
                // The icon is always ic_empty_state, with imageUrl, title and subtitle taken from
                // the response. Buttons come from wsEmptyView.buttons when that is non-null,
                // otherwise from interaction.toButtonList(). A non-null but empty buttons list
                // therefore gives no buttons and does not fall back.
                val builder = Builder()
                    .setIcon(R.drawable.ic_empty_state)
                    .setImageUrl(wsEmptyView.imageUrl)
                    .setTitle(wsEmptyView.titleFormatter.buildString())
                    .setSubtitle(wsEmptyView.subtitleFormatter.buildString())

                (wsEmptyView.buttons ?: wsEmptyView.interaction.toButtonList()).forEach {
                    builder.addButton(CustomButtons.createForTile(activity, it))
                }

                builder.build()
            } else {
                // A null response gives the same result as fromResources with its defaults.
                fromResources(activity.resources)
            }
        }

        /**
         * The primary label comes from LikeLabelResolver for ActionRef.EXPLORE_PROGRAMS instead of
         * from a string resource.
         */
        fun noBookmarks(activity: Activity): PlaceHolderConfig {
            return Builder()
                    .setIcon(R.drawable.ic_empty_state)
                    .setTitle(activity.getString(R.string.no_bookmarks_title))
                    .setPrimaryButton(LikeLabelResolver.getLabel(ActionRef.EXPLORE_PROGRAMS)) {
                        App.getCrashReporter().openSectionHome(activity)
                    }
                    .build()
        }

        /**
         * Expression body, so the return type is inferred as PlaceHolderConfig; the button calls
         * openStoreOffer with a null second argument.
         */
        fun noOfflineContent(activity: Activity) =
                Builder()
                        .setIcon(R.drawable.ic_offline_state)
                        .setTitle(activity.getString(R.string.no_offline_content_title))
                        .setSubtitle(activity.getString(R.string.no_offline_content_subtitle))
                        .setPrimaryButton(activity.getString(R.string.no_offline_content_button)) {
                            App.getCrashReporter().openStoreOffer(activity, null)
                        }
                        .build()

        /**
         * Differs from noOfflineContentCantDownload only in its title (offline_title) and its
         * subtitle string.
         */
        fun noOfflineContentCanDownload(activity: Activity) =
                Builder()
                        .setIcon(R.drawable.ic_offline_state)
                        .setTitle(activity.getString(R.string.offline_title))
                        .setSubtitle(activity.getString(R.string.no_offline_content_can_download_subtitle))
                        .setPrimaryButton(activity.getString(R.string.primary_action)) {
                            App.getCrashReporter().openHome(activity, false)
                        }
                        .build()

        fun noOfflineContentCantDownload(activity: Activity) =
                Builder()
                        .setIcon(R.drawable.ic_offline_state)
                        .setTitle(activity.getString(R.string.no_offline_content_title))
                        .setSubtitle(activity.getString(R.string.no_offline_content_cant_download_subtitle))
                        .setPrimaryButton(activity.getString(R.string.primary_action)) {
                            App.getCrashReporter().openHome(activity, false)
                        }
                        .build()

        /**
         * context.resources.getString returns the same strings that context.getString would.
         */
        fun offlineFirstConnection(context: Context): PlaceHolderConfig {
            return Builder()
                .setIcon(R.drawable.ic_offline_state)
                .setTitle(context.resources.getString(R.string.offline_title))
                .setSubtitle(context.resources.getString(R.string.offline_first_connection_subtitle))
                .setPrimaryButton(context.resources.getString(R.string.offline_first_connection_button)) {
                    App.getCrashReporter().openHome(context, false)
                }
                .build()
        }

        /**
         * Branches are checked in order and the first match wins. On TV the UserCache flags are
         * never read. Off TV without the download feature the not_download_feature hint is used.
         * With the feature, canDownload true gives the can_download hint and false gives the
         * premium hint.
         */
        private fun connectionErrorHint(context: Context): String {
            return when {
                HardwareUtils.isTv(context) ->
                    context.getString(R.string.hint_check_connection)
                !UserCache.hasDownloadFeature() ->
                    context.getString(R.string.hint_check_connection_not_download_feature)
                UserCache.canDownload() ->
                    context.getString(R.string.hint_check_connection_can_download)
                else ->
                    context.getString(R.string.hint_check_connection_premium_not_download_feature)
            }
        }
    }
}
