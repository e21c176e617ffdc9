package tv.molotov.navigation;

/**
 * Resource identifiers of the navigation module: the modal navigator's containers (the tablet's
 * dialog, the phone's bottom sheet).
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int framelayout_modal_dialog_container = R.id.framelayout_modal_dialog_container;
    public static final int framelayout_modal_bottom_sheet_container = R.id.framelayout_modal_bottom_sheet_container;
}
