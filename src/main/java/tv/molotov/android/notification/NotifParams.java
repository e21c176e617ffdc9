/*
 * Describes one notification to show and builds it from several sources. NotifParams holds a Type
 * plus the texts, images, buttons, checkboxes and metadata that presenters read; its constructor
 * is private, so instances come only from NotifParamsFactory. The factory offers direct builders
 * for toasts, native dialogs and snackbars. It also offers fromDialog, which resolves a WsDialog's
 * type and subType strings into a Type, converts its formatted texts and copies buttons,
 * checkboxes, images and metadata across. A null result from the factory means nothing should be
 * shown.
 */
package tv.molotov.android.notification;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.molotov.model.ActionsKt;
import tv.molotov.model.HtmlFormatter;
import tv.molotov.model.action.Interaction;
import tv.molotov.model.business.Checkbox;
import tv.molotov.model.business.EditorialsKt;
import tv.molotov.model.business.Image;
import tv.molotov.model.business.ImageBundle;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.notification.WsDialog;

import unnamed.ArrayUtils;
import unnamed.DialogButton;
import unnamed.FormField;

public class NotifParams {

    /**
     * Constants fall into three groups: toast and dialogs, snackbars, and interstitials; both
     * switches in NotifDialogs branch on them, so adding a constant means checking both.
     */
    public enum Type {

        TOAST,
        NATIVE_DIALOG,
        CUSTOM_DIALOG,
        DIALOG_FIRST_BOOKMARK,
        DIALOG_IMAGE_TOP,
        DIALOG_EUROPE,
        DIALOG_WITH_POSTER,

        SNACKBAR,
        OFFLINE_SNACKBAR,

        INTERSTITIAL_POST_CONVERSION,
        INTERSTITIAL_CHECK_LIST,
        INTERSTITIAL_PRE_LAUNCH,
        INTERSTITIAL_IMAGE_TOP,
        INTERSTITIAL_PRE_CANCEL,
        INTERSTITIAL_ERROR,
        INTERSTITIAL_POST_CANCEL,
        INTERSTITIAL_BOOKMARK_END
    }

    @NonNull
    public final Type type;
    public String title;
    public String subtitle;
    public ImageBundle imageBundle;
    public String message;
    public String footer;
    @DrawableRes
    public int imageResId;
    /**
     * Copied from WsDialog.blocking in fromDialog; the direct builders leave it false.
     */
    public boolean blocking;

    @NonNull
    public final Map<String, String> metadata;

    @NonNull
    public final List<DialogButton> buttons;

    @NonNull
    public final List<FormField> checkboxes;

    // Snackbar
    public long durationMs;

    /**
     * Creates the three collections so they are never null; they are final but mutable, and the
     * factory fills them after construction.
     */
    private NotifParams(@NonNull Type type) {
        this.type = type;
        metadata = new HashMap<>();
        buttons = new ArrayList<>();
        checkboxes = new ArrayList<>();
    }

    public static class NotifParamsFactory {

        /**
         * Null and empty messages both return null, so callers must handle a missing toast;
         * fromDialog passes that null on when buildString yields an empty message.
         */
        @Nullable
        public static NotifParams toast(@Nullable String message) {
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            final NotifParams params = new NotifParams(Type.TOAST);
            params.message = message;
            return params;
        }

        @NonNull
        public static NotifParams nativeDialog(@Nullable String title, @Nullable String message) {
            final NotifParams params = new NotifParams(Type.NATIVE_DIALOG);
            params.title = title;
            params.message = message;
            return params;
        }

        @NonNull
        public static NotifParams snackbar(@NonNull String message, @DrawableRes int imageResId, long durationMs, @Nullable DialogButton button) {
            final NotifParams params = new NotifParams(Type.SNACKBAR);
            params.message = message;
            params.imageResId = imageResId;
            params.durationMs = durationMs;
            // The caller's button object is restyled in place to "button_primary" and stored, not
            // copied.
            if (button != null) {
                button.setStyle("button_primary");
                params.buttons.add(button);
            }
            return params;
        }

        @NonNull
        public static NotifParams offlineSnackbar(@NonNull String message, @Nullable DialogButton button) {
            final NotifParams params = new NotifParams(Type.OFFLINE_SNACKBAR);
            params.message = message;
            params.imageResId = 0;
            // The offline snackbar stores -1 here instead of a caller-supplied duration, and sets
            // no image.
            params.durationMs = -1L;
            if (button != null) {
                button.setStyle("button_primary");
                params.buttons.add(button);
            }
            return params;
        }

        /**
         * A null dialog, a null type or an unrecognised type string gives null, which fromDialog
         * turns into a null result.
         */
        @Nullable
        private static Type resolveType(@Nullable WsDialog dialog) {
            if (dialog == null) {
                return null;
            }
            final String type = dialog.type;
            if (type == null) {
                return null;
            }
            switch (type) {
                case "dialog":
                    return resolveDialogType(dialog);
                case "interstitial":
                    return resolveInterstitialType(dialog);
                case "toast":
                    return Type.TOAST;
            }
            return null;
        }

        /**
         * Dialogs always resolve: a missing or unknown subType falls back to CUSTOM_DIALOG, so for
         * example subType "promo" gives CUSTOM_DIALOG.
         */
        private static Type resolveDialogType(WsDialog dialog) {
            final String subtype = dialog.subType;
            if (subtype == null) {
                return Type.CUSTOM_DIALOG;
            }
            switch (subtype) {
                case "bookmark_error":
                    return Type.DIALOG_WITH_POSTER;
                case "first_bookmark_activation":
                    return Type.DIALOG_FIRST_BOOKMARK;
                case "dialog_with_image_top":
                    return Type.DIALOG_IMAGE_TOP;
                case "europe":
                    return Type.DIALOG_EUROPE;
            }
            return Type.CUSTOM_DIALOG;
        }

        /**
         * Unlike dialogs, interstitials have no fallback: a null or unknown subType returns null,
         * so the whole notification is dropped.
         */
        private static Type resolveInterstitialType(WsDialog dialog) {
            final String subtype = dialog.subType;
            if (subtype == null) {
                return null;
            }
            switch (subtype) {
                case "post_conversion":
                    return Type.INTERSTITIAL_POST_CONVERSION;
                case "post_cancellation":
                    return Type.INTERSTITIAL_POST_CANCEL;
                case "pre_cancellation":
                    return Type.INTERSTITIAL_PRE_CANCEL;
                case "pre_launch":
                    return Type.INTERSTITIAL_PRE_LAUNCH;
                case "nfl_optins":
                    return Type.INTERSTITIAL_CHECK_LIST;
                case "dialog_with_image_top":
                    return Type.INTERSTITIAL_IMAGE_TOP;
                case "error":
                    return Type.INTERSTITIAL_ERROR;
                case "tinder_bookmark_end":
                    return Type.INTERSTITIAL_BOOKMARK_END;
            }
            return null;
        }

        private static void addButton(NotifParams params, DialogButton button) {
            params.buttons.add(button);
        }

        private static void addCheckbox(NotifParams params, FormField checkbox) {
            params.checkboxes.add(checkbox);
        }

        @Nullable
        public static NotifParams fromDialog(@Nullable WsDialog dialog) {
            // A non-null type implies a non-null dialog, since resolveType returns null for a null
            // dialog, so the field reads below cannot hit a null dialog.
            final Type type = resolveType(dialog);
            if (type == null) {
                return null;
            }
            final String title = EditorialsKt.buildString(dialog.title);
            final String subtitle = EditorialsKt.buildString(dialog.subtitle);
            final String message = EditorialsKt.buildString(dialog.htmlMessage);
            // Toasts use only the message; the title and subtitle are computed but discarded, and
            // an empty message gives null.
            if (Type.TOAST.equals(type)) {
                return NotifParamsFactory.toast(message);
            }
            final NotifParams params = new NotifParams(type);
            params.title = title;
            params.subtitle = subtitle;
            final ImageBundle imgBundle = new ImageBundle();
            // Starts from a new bundle, so params never shares the dialog's bundle object; the
            // logo is put under the key "logo" after the copied entries.
            if (!ArrayUtils.isEmpty(dialog.imageBundle)) {
                imgBundle.putAll(dialog.imageBundle);
            }
            final Image logo = dialog.image;
            if (logo != null) {
                imgBundle.put("logo", logo);
            }
            params.imageBundle = imgBundle;
            params.message = message;
            params.footer = EditorialsKt.buildString(dialog.htmlFooter);
            params.blocking = dialog.blocking;
            // Local drawables are chosen by type; for example, subType "error" resolves to
            // INTERSTITIAL_ERROR and gets notif_cancellation, while DIALOG_WITH_POSTER keeps 0.
            if (Type.DIALOG_FIRST_BOOKMARK.equals(type)) {
                params.imageResId = R.drawable.notif_first_bookmark;
            } else if (Type.DIALOG_EUROPE.equals(type)) {
                params.imageResId = R.drawable.notif_europe;
            } else if (Type.INTERSTITIAL_PRE_CANCEL.equals(type) || Type.INTERSTITIAL_ERROR.equals(type)) {
                params.imageResId = R.drawable.notif_cancellation;
            } else if (Type.INTERSTITIAL_POST_CANCEL.equals(type)) {
                params.imageResId = R.drawable.notif_post_cancellation;
            }
            final Interaction interaction = dialog.interaction;
            // interaction may be null; both the button list and the checkbox list are then treated
            // as null and skipped.
            final List<Tile> buttons = interaction == null ? null : interaction.buttons;
            if (!ArrayUtils.isEmpty(buttons)) {
                for (Tile button : buttons) {
                    final String buttonTitle;
                    final HtmlFormatter titleFormatter = button.titleFormatter;
                    // A formatter wins over the plain title and is rendered without HTML markup;
                    // otherwise the raw title is used, which may be null.
                    if (titleFormatter != null) {
                        buttonTitle = EditorialsKt.buildStringWithoutHtml(titleFormatter);
                    } else {
                        buttonTitle = button.title;
                    }
                    // Each button gets the interaction's click actions for that tile, plus the
                    // tile's subtitle, style and metadata; buttons are added in list order.
                    final DialogButton dialogButton = new DialogButton(buttonTitle, TilesKt.getSubtitleStr(button), TilesKt.getStyle(button), ActionsKt.getOnClickActions(interaction, button), button.getMetadata());
                    addButton(params, dialogButton);
                }
            }
            final List<Checkbox> checkboxes = interaction == null ? null : interaction.checkboxes;
            if (!ArrayUtils.isEmpty(checkboxes)) {
                for (Checkbox checkbox : checkboxes) {
                    // The title keeps its formatted output while the required-error text is
                    // stripped of HTML; index, default state and required flag are copied as is.
                    final FormField formField = new FormField(EditorialsKt.buildString(checkbox.getTitle()),
                            checkbox.getIndex(), checkbox.getDefaultState(), checkbox.getRequired(),
                            EditorialsKt.buildStringWithoutHtml(checkbox.getRequiredError()));
                    NotifParamsFactory.addCheckbox(params, formField);
                }
            }
            final Map<String, String> metadata = dialog.metadata;
            // Entries are copied into the params' own map, so later changes to dialog.metadata do
            // not reach it.
            if (metadata != null) {
                params.metadata.putAll(metadata);
            }
            return params;
        }
    }

}
