package unnamed;

/**
 * Ids read by the my-programs download and web-view bindings: data-binding variable ids,
 * forwarding to BR, and the layout ids of the download screen (R.layout), which come with its layouts.
 */
public final class BrIds {
    private BrIds() {
    }

    public static final int liveData = BR.liveData;
    public static final int viewModel = BR.viewModel;
    public static final int fragment_my_programs_download = R.layout.fragment_my_programs_download;
    public static final int layout_my_programs_download_header = R.layout.layout_my_programs_download_header;
    public static final int layout_my_programs_downloaded_empty = R.layout.layout_my_programs_downloaded_empty;
}
