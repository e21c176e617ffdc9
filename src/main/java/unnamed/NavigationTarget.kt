/*
 * Defines every navigation destination as one sealed class tree, where each subtype carries only
 * the data its destination needs: a URL, a legacy Bundle, a backend entity, a dialog entity or
 * callbacks. Nested sealed classes group dialogs, bundle offers and screens, so a `when` over one
 * group can be exhaustive without listing the others. Singleton objects stand for destinations
 * without parameters, and data classes compare by their fields.
 */
package unnamed

import kotlin.Function0 as ActionCallback
import android.net.Uri
import android.os.Bundle
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * Being sealed, all subtypes must live in this package and module, which lets a `when` over a
 * target be exhaustive without an else branch.
 */
sealed class NavigationTarget {
    object DismissTarget : NavigationTarget()
    /**
     * Only the dialog targets nested here belong to this branch; CustomDialog, ShortcutDialog and
     * ShowConsent sit directly under NavigationTarget, so a `when` over DialogTarget does not
     * cover them.
     */
    sealed class DialogTarget : NavigationTarget() {
        object CloseDialog : DialogTarget()
        object CancelDialog : DialogTarget()
        sealed class PinErrorDialogBase : DialogTarget() {
            object PinRetryDialog : PinErrorDialogBase()
            /**
             * The flag defaults to false, so `Edit()` means an edit that no wrong PIN caused.
             */
            data class Edit(
                val isCausedByWrongPin: Boolean = false,
            ) : PinErrorDialogBase()
        }

        sealed class PinDialogBase : DialogTarget() {
            /**
             * The flag defaults to false, so `Check()` asks for a plain check rather than a change
             * of PIN.
             */
            data class Check(
                val shouldModifyPin: Boolean = false,
            ) : PinDialogBase()
            object PinCancelDialog : PinDialogBase()
        }
        object NoOpDialog : DialogTarget()
    }

    /**
     * Both callbacks are Function0 values, and lambdas compare by reference, so two ShowConsent
     * values built from separate lambdas are unequal even when the bodies match.
     */
    data class ShowConsent(
        val onNoticeAccepted: ActionCallback<Unit>,
        val onNoticeDeclined: ActionCallback<Unit>
    ) : NavigationTarget()

    /**
     * The title may be null, but the url is always required.
     */
    data class WebView(
        val title: String?,
        val url: String,
    ) : NavigationTarget()

    data class PaymentIap(
        val url: String
    ) : NavigationTarget()

    data class PaymentChooser(
        val backendActionEntity: BackendActionEntity
    ) : NavigationTarget()

    data class Ad(
        val adEntity: StickyAdModel
    ) : NavigationTarget()

    /**
     * Unlike PaymentIap, this target also needs a non-null title.
     */
    data class Payment(
        val url: String,
        val title: String
    ) : NavigationTarget()

    /**
     * Carries the backend action as it is, without turning it into a more specific target.
     */
    data class Legacy(
        val action: BackendActionEntity
    ) : NavigationTarget()

    data class LegacyProgram(
        val itemEntity: ItemEntity.Program
    ) : NavigationTarget()

    sealed class BundleOffersTarget : NavigationTarget() {
        /**
         * Bundle does not override equals, so this and every other Bundle-holding data class
         * compare equal only when they hold the same Bundle instance.
         */
        data class PaymentModal(
            val params: Bundle
        ) : BundleOffersTarget()

        data class BundleOffersCGU(
            val url: String
        ) : BundleOffersTarget()

        data class BundleOffersCGV(
            val cgv: String
        ) : BundleOffersTarget()

        data class BundleOffersList(
            val url: String,
        ) : BundleOffersTarget()

        data class BundleOptionsList(
            val url: String,
        ) : BundleOffersTarget()

        data class BundleOptionDetails(
            val url: String,
        ) : BundleOffersTarget()
    }

    data class ShortcutDialog(
        val shortcutDialogParams: ShortcutDialogParams
    ) : NavigationTarget()

    data class Feedback(
        val label: String?,
        val icon: String?,
        val subType: String?
    ) : NavigationTarget()

    sealed class ScreenTarget : NavigationTarget() {
        /**
         * EmptyScreen, BlankScreen and NotificationEmptyScreen are separate objects and never
         * equal one another.
         */
        object EmptyScreen : ScreenTarget()

        sealed class RecordsScreenBase : ScreenTarget() {
            data class Records(
                val legacyBundle: Bundle
            ) : RecordsScreenBase()

            object RecordsDefaultScreen : RecordsScreenBase()
        }

        data class PaymentSelector(
            val url: String
        ): ScreenTarget()

        sealed class NotificationScreenBase : ScreenTarget() {
            object NotificationDefaultScreen : NotificationScreenBase()
            data class NotificationCenter(
                val legacyBundle: Bundle
            ) : NotificationScreenBase()

            data class CardProduct(
                val legacyBundle: Bundle
            ) : NotificationScreenBase()

            object NotificationEmptyScreen : NotificationScreenBase()
        }

        data class ProductOffer(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        data class Store(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        data class DetailOffer(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        data class DetailTemplate(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        /**
         * The constructor is internal, so code outside this module cannot create this target
         * directly.
         */
        data class UserName internal constructor(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        data class ContinueWatching(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        data class TemplateCatalogBundle(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        data class FilteredCatalog(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        data class CatalogAction(
            val legacyBundle: Bundle
        ) : ScreenTarget()

        /**
         * The section is optional, while the catalog url must always be given.
         */
        data class Catalog(
            val url: String,
            val section: String?
        ) : ScreenTarget()

        /**
         * Holds an already parsed Uri, whereas the other url targets keep plain strings.
         */
        data class CustomTabs(
            val uri: Uri
        ) : ScreenTarget()


        data class DeleteAdvertising(
            val url: String
        ) : ScreenTarget()

        object BlankScreen : ScreenTarget()

        data class Grid(
            val url: String
        ) : ScreenTarget()

        data class ChannelDetails(
            val url: String
        ) : ScreenTarget()

        // The targets that the legacy navigators send: a slug or url, or the legacy screen's bundle.
        object Home : ScreenTarget()
        object AccountHome : ScreenTarget()
        object Devices : ScreenTarget()
        object Logout : ScreenTarget()
        object Settings : ScreenTarget()
        object DownloadSettings : ScreenTarget()
        object VideoQuality : ScreenTarget()
        object ParentalControl : ScreenTarget()
        /**
         * The url is nullable here, as in PersonDetail and ProgramDetail, so whoever handles these
         * targets must deal with a missing url.
         */
        data class Section(val url: String?) : ScreenTarget()
        data class PersonDetail(val url: String?) : ScreenTarget()
        data class ProgramDetail(val url: String?) : ScreenTarget()
        data class Bookmarks(val legacyBundle: Bundle) : ScreenTarget()
        data class FragmentPage(val legacyBundle: Bundle) : ScreenTarget()
        data class FriendsList(val legacyBundle: Bundle) : ScreenTarget()
        data class FriendsZoom(val legacyBundle: Bundle) : ScreenTarget()
        data class GiftList(val legacyBundle: Bundle) : ScreenTarget()
        data class GiftDetail(val legacyBundle: Bundle) : ScreenTarget()
        data class LegacyChannelDetail(val legacyBundle: Bundle) : ScreenTarget()
    }

    /**
     * Sits outside DialogTarget, so code that matches only DialogTarget subtypes will not handle
     * it.
     */
    data class CustomDialog(
        val dialogEntity: DialogEntity
    ) : NavigationTarget()
}
