package unnamed;

/**
 * View ids (R.id) of the records TV page (myPrograms/recorded): its image and its overlay.
 * Each member forwards to the R field that it names.
 */
public final class RecordedViewIds {
    private RecordedViewIds() {
    }

    public static final int imageView = R.id.records_image_view;
    public static final int overlayView = R.id.records_overlay_view;
}
