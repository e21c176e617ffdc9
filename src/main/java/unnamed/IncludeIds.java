package unnamed;

/**
 * Layout ids (R.layout) of the included layouts that the generated bindings map.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class IncludeIds {
    private IncludeIds() {
    }

    public static final int ITEM_TRADE_MARKETING = R.layout.item_trade_marketing;
}
