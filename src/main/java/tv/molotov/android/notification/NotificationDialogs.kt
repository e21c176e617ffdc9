/*
 * Builds fixed-content dialogs and shows them through the notification display path. Each public
 * function starts from a fresh WsDialog made by createSampleDialog, then sets its type and
 * subType, and may attach an ImageBundle holding "logo" and/or "background" images. It then
 * converts the dialog with NotifParams.NotifParamsFactory.fromDialog and passes it to
 * NotifDialogs. Dialogs of type "interstitial" go to showInterstitial, and those of type "dialog"
 * go to show. No state is shared between calls, because every function builds its own dialog.
 */
package tv.molotov.android.notification

import android.app.Activity
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Image
import tv.molotov.model.business.ImageAsset
import tv.molotov.model.business.ImageBundle
import tv.molotov.model.business.Tile
import tv.molotov.model.notification.WsDialog

object NotificationDialogs {
    /**
     * Returns a new WsDialog on each call, with footer, message, title and subtitle all set and
     * one button defined. The callers then change type, subType and images on it, so a fresh
     * instance keeps one call's changes from reaching another.
     */
    private fun createSampleDialog(): WsDialog {
        val dialog = WsDialog()
        // The format string has two %s slots, matching the two parts listed below in the same
        // order; the other formatters in this method follow the same pattern.
        dialog.htmlFooter = HtmlFormatter("%s\n%s").apply {
            parts = listOf(
                HtmlFormatter.Part().apply {
                    text = "footer - this is the first line, in bold"
                    bold = true
                },
                HtmlFormatter.Part().apply {
                    text = "footer - this is the second line, in red"
                    color = "#FF0000"
                })
        }

        dialog.htmlMessage = HtmlFormatter("%s\n%s").apply {
            parts = listOf(
                HtmlFormatter.Part().apply {
                    text = "message - this is the first line, in bold"
                    bold = true
                },
                HtmlFormatter.Part().apply {
                    text = "message - this is the second line, in red"
                    color = "#FF0000"
                })
        }

        dialog.interaction = Interaction().apply {
            buttons = listOf(Tile().apply {
                // The key "close" must match a key in the actions map set below, since that map is
                // where this button's action is registered.
                onClickActionKeys = arrayOf("close")
                title = "button title"
                subtitleFormatter = HtmlFormatter("button subtitle")
            })

            // Registers the action under the same "close" key that the button lists in
            // onClickActionKeys.
            actions = mapOf("close" to Action("dismiss", null, null, ""))
        }

        // The first title part sets both bold and color, while the footer and message parts set
        // only one of them each.
        dialog.title = HtmlFormatter("%s\n%s").apply {
            parts = listOf(
                HtmlFormatter.Part().apply {
                    text = "Title line1 formatter bold red"
                    bold = true
                    color = "#FF0000"
                },
                HtmlFormatter.Part().apply {
                    text = "Title line2 formatter bold black"
                    bold = true
                    color = "#000000"
                })
        }

        dialog.subtitle = HtmlFormatter("%s\n%s").apply {
            parts = listOf(
                HtmlFormatter.Part().apply {
                    text = "Subtitle line1 formatter bold red"
                    bold = true
                    color = "#FF0000"
                },
                HtmlFormatter.Part().apply {
                    text = "Subtitle line2 formatter bold black"
                    bold = true
                    color = "#000000"
                })
        }

        return dialog
    }


    /**
     * Uses the shared content with no images and shows it through the interstitial path.
     */
    fun showPostCancellation(activity: Activity) {
        val dialog = createSampleDialog()
        dialog.type = "interstitial"
        dialog.subType = "post_cancellation"
        NotifDialogs.showInterstitial(activity, NotifParams.NotifParamsFactory.fromDialog(dialog))
    }

    /**
     * This is the only function here that uses the plain show path and also attaches an image, a
     * logo only.
     */
    fun showBookmarkError(activity: Activity) {
        val dialog = createSampleDialog()
        dialog.type = "dialog"
        dialog.subType = "bookmark_error"
        val imageBundle = ImageBundle()

        val logo = Image()
        logo.large = ImageAsset(300, 300, "http://art.tvstream.example/arts/m2/446x588/Ch8SHQoUgFwiFA_MbBFF5qaNKcjXXN6miqESA2pwZxgBCh8IARIbChSxT7NZZX7O0Wz61c_uqwWDCkXl0hIDcG5n/jpg")
        // Images are stored in the bundle by string key, and every function here that adds a logo
        // uses "logo".
        imageBundle["logo"] = logo
        dialog.imageBundle = imageBundle
        NotifDialogs.show(activity, NotifParams.NotifParamsFactory.fromDialog(dialog))
    }

    /**
     * Uses the shared content with no images, shown through the plain show path.
     */
    fun showEurope(activity: Activity) {
        val dialog = createSampleDialog()
        dialog.type = "dialog"
        dialog.subType = "europe"
        NotifDialogs.show(activity, NotifParams.NotifParamsFactory.fromDialog(dialog))
    }

    /**
     * This interstitial carries both images, keyed "logo" and "background".
     */
    fun showDialogWithImageTop(activity: Activity) {
        val dialog = createSampleDialog()
        dialog.type = "interstitial"
        dialog.subType = "dialog_with_image_top"
        val imageBundle = ImageBundle()

        val logo = Image()
        logo.large = ImageAsset(300, 300, "https://images.tvstream.example/data/c5/a7/13/0e1d4894a0e5f20e15df611ad51da2235a13a7c5.png")
        imageBundle["logo"] = logo

        val backgroundImage = Image()
        backgroundImage.large = ImageAsset(300, 300, "https://images.tvstream.example/data/03/bd/8f/b62f43fe66e8d099cc1bb00c93ab47f25c8fbd03.png")
        // The background goes under the key "background", also used by showPostConversion.
        imageBundle["background"] = backgroundImage

        dialog.imageBundle = imageBundle
        NotifDialogs.showInterstitial(activity, NotifParams.NotifParamsFactory.fromDialog(dialog))
    }

    /**
     * Has the same structure as showDialogWithImageTop, including the same background asset, and
     * differs only in subType and the logo asset.
     */
    fun showPostConversion(activity: Activity) {
        val dialog = createSampleDialog()
        dialog.type = "interstitial"
        dialog.subType = "post_conversion"
        val imageBundle = ImageBundle()

        val logo = Image()
        logo.large = ImageAsset(300, 300, "https://images.tvstream.example/data/marketing/_1529667896_Vignettes%20250x250@2x.png")
        imageBundle["logo"] = logo

        val backgroundImage = Image()
        backgroundImage.large = ImageAsset(300, 300, "https://images.tvstream.example/data/03/bd/8f/b62f43fe66e8d099cc1bb00c93ab47f25c8fbd03.png")
        imageBundle["background"] = backgroundImage

        dialog.imageBundle = imageBundle
        NotifDialogs.showInterstitial(activity, NotifParams.NotifParamsFactory.fromDialog(dialog))
    }

    /**
     * This interstitial carries a logo only and no background.
     */
    fun showPreLaunch(activity: Activity) {
        val dialog = createSampleDialog()
        dialog.type = "interstitial"
        dialog.subType = "pre_launch"
        val imageBundle = ImageBundle()

        val logo = Image()
        logo.large = ImageAsset(300, 300, "https://images.tvstream.example/data/marketing/_1531643944_Finale_Android_Phone.jpg")
        imageBundle["logo"] = logo

        dialog.imageBundle = imageBundle
        NotifDialogs.showInterstitial(activity, NotifParams.NotifParamsFactory.fromDialog(dialog))
    }
}
