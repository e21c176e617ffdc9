package unnamed;

/**
 * The carousel layout manager's styleable (R.styleable): its attributes and their indexes.
 */
public final class CarouselStyleable {
    private CarouselStyleable() {
    }

    public static final int[] ATTRIBUTES = R.styleable.CarouselLayoutManager;
    public static final int SCALE_FACTOR = R.styleable.CarouselLayoutManager_scaleFactor;
    public static final int SPACING_FACTOR = R.styleable.CarouselLayoutManager_spacingFactor;
}
