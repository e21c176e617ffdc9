package unnamed;

/**
 * Styleable attribute ids (R.styleable) of the custom views.
 * Each member forwards to the R field that it names; the parts add the members with the
 * resources that they bring.
 */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] ViewPagerIndicator = R.styleable.ViewPagerIndicator;
    public static final int ViewPagerIndicator_itemSize = R.styleable.ViewPagerIndicator_itemSize;
    public static final int ViewPagerIndicator_itemScale = R.styleable.ViewPagerIndicator_itemScale;
    public static final int ViewPagerIndicator_itemColor = R.styleable.ViewPagerIndicator_itemColor;
    public static final int ViewPagerIndicator_itemSelectedColor = R.styleable.ViewPagerIndicator_itemSelectedColor;
}
