/*
 * Maps a style string to a CustomButton subclass and builds buttons for dialog data and for tiles.
 * createForStyle first tries the short style names in createKnownStyle, then the
 * "button_"-prefixed names, and falls back to the primary button. createForTile chooses a button
 * from the tile's style, then fills its title, subtitle and text colour from the tile and wires
 * clicks to the tile's click actions.
 */
package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import tv.molotov.android.component.layout.button.BorderlessCustomButton;
import tv.molotov.android.layout.button.CustomButton;
import tv.molotov.android.component.layout.button.DarkGreyCustomButton;
import tv.molotov.android.component.layout.button.LinkCustomButton;
import tv.molotov.android.component.layout.button.OutlineSecondaryCustomButton;
import tv.molotov.android.component.layout.button.PrimaryCustomButton;
import tv.molotov.android.component.layout.button.PrimaryOuterTopCustomButton;
import tv.molotov.android.component.layout.button.PrimaryPaywallButton;
import tv.molotov.android.component.layout.button.RedCustomButton;
import tv.molotov.android.component.layout.button.SecondaryCustomButton;
import tv.molotov.model.ActionsKt;
import tv.molotov.model.business.EditorialsKt;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.TilesKt;

public class CustomButtons {
    /**
     * Only the dialog button's style is used here; the title and the rest are left for the caller
     * to set.
     */
    public static CustomButton fromData(Context context, DialogButton dialogButton) {
        return createForStyle(context, dialogButton.getStyle());
    }

    public static CustomButton createForStyle(Context context, String buttonStyle) {
        // TextUtils.isEmpty covers both null and "". Returning here matters: a switch on a null
        // String would throw NullPointerException.
        if (TextUtils.isEmpty(buttonStyle)) {
            return new PrimaryCustomButton(context);
        }

        // The short names are tried first. A null result means the style is not one of them, so
        // lookup goes on to the prefixed names below.
        CustomButton button = createKnownStyle(context, buttonStyle);

        if (button != null) {
            return button;
        }

        switch (buttonStyle) {
            case "button_primary":
                return new PrimaryCustomButton(context);
            // "button_paywall_player" has no short counterpart. Trace: "paywall_player" gets null
            // from createKnownStyle, matches nothing here, and ends up as a primary button.
            case "button_paywall_player":
                return new PrimaryPaywallButton(context);
            case "button_link":
                return new LinkCustomButton(context);
            case "button_secondary":
                return new SecondaryCustomButton(context);
            case "button_primary_outer_top":
                return new PrimaryOuterTopCustomButton(context);
            case "button_destructive":
                return new RedCustomButton(context);
            case "button_outline_secondary":
                return new OutlineSecondaryCustomButton(context);
            case "button_dark_grey":
                return new DarkGreyCustomButton(context);
            case "button_borderless":
                return new BorderlessCustomButton(context);
            // Any unknown name, such as "tertiary", gives a primary button. Every branch returns a
            // new instance, so this method never returns null.
            default:
                return new PrimaryCustomButton(context);
        }
    }

    public static CustomButton createForTile(Context context, Tile tile) {
        // The tile's style goes through the same short-name, prefixed-name and primary fallback
        // steps as dialog buttons.
        CustomButton button = CustomButtons.createForStyle(context, TilesKt.getStyle(tile));
        button.setTitle(TilesKt.getTitle(tile));
        button.setSubTitle(buildSubtitle(tile));
        button.setTextColor(TilesKt.getButtonTextColor(tile));
        // The lambda captures the tile, so each click runs that tile's on-click actions through
        // ActionsKt.handle.
        button.setOnClickListener(view -> handleClick(tile, view));

        return button;
    }

    @Nullable
    private static Spanned buildSubtitle(Tile tile) {
        Spanned primarySubtitle = TilesKt.getSubtitle(tile);

        if (!TextUtils.isEmpty(primarySubtitle)) {
            return primarySubtitle;
        }

        Spanned fallbackSubtitle = EditorialsKt.build(tile.getOuterTitleFormatter());

        if (!TextUtils.isEmpty(fallbackSubtitle)) {
            return fallbackSubtitle;
        }

        return null;
    }

    @Nullable
    private static CustomButton createKnownStyle(Context context, String buttonStyle) {
        // Both "destructive" here and "button_destructive" in createForStyle give a
        // RedCustomButton.
        switch (buttonStyle) {
            case "primary":
                return new PrimaryCustomButton(context);
            case "link":
                return new LinkCustomButton(context);
            case "secondary":
                return new SecondaryCustomButton(context);
            case "primary_outer_top":
                return new PrimaryOuterTopCustomButton(context);
            case "destructive":
                return new RedCustomButton(context);
            case "outline_secondary":
                return new OutlineSecondaryCustomButton(context);
            case "dark_grey":
                return new DarkGreyCustomButton(context);
            case "borderless":
                return new BorderlessCustomButton(context);
            default:
                return null;
        }
    }

    private static void handleClick(Tile tile, View view) {
        ActionsKt.handle(ActionsKt.getOnClickActions(tile), tile);
    }
}
