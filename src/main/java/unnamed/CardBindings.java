package unnamed;

import androidx.cardview.widget.CardView;

/**
 * The dialog's card: rounded and raised when the dialog is a card, flat and square when its
 * template fills the screen.
 */
public final class CardBindings {
    private static final float CARD_RADIUS_DP = 8f;
    private static final float CARD_ELEVATION_DP = 4f;

    private CardBindings() {
    }

    public static void bindCard(CardView card, boolean isCard) {
        final float density = card.getResources().getDisplayMetrics().density;
        card.setRadius(isCard ? CARD_RADIUS_DP * density : 0f);
        card.setCardElevation(isCard ? CARD_ELEVATION_DP * density : 0f);
    }
}
