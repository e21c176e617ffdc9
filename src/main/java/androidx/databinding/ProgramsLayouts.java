/*
 * Maps the my-programs layouts to their generated bindings for the root mapper. getDataBinder
 * builds a binding when the layout id and the root view's '_0' tag both match, and getLayoutId
 * turns such a tag back into the id. Every other input gets null or 0, so the merged mapper asks
 * its next table.
 */
package androidx.databinding;

import android.view.View;

import unnamed.R;

/**
 * The root mapper's part for the my programs screens: the phone hub and its toolbar,
 * the favourites page and its filter header, the recordings page and its empty view (whose one
 * written binding is the television one), whose module mappers stay out (ScreenLayouts says why).
 */
final class ProgramsLayouts extends DataBinderMapper {
    /**
     * A null tag, or a tag from another layout, fails every check here and yields null. Each
     * branch builds a fresh binding from the package of the screen it serves.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.fragment_my_programs && "layout/fragment_my_programs_0".equals(tag)) {
            return new tv.molotov.android.myPrograms.core.databinding.FragmentMyProgramsBindingImpl(component, view);
        }
        if (layoutId == R.layout.layout_my_programs_toolbar && "layout/layout_my_programs_toolbar_0".equals(tag)) {
            return new tv.molotov.android.myPrograms.core.databinding.LayoutMyProgramsToolbarBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_my_programs_favorites && "layout/fragment_my_programs_favorites_0".equals(tag)) {
            return new tv.molotov.android.myPrograms.favorites.databinding.FragmentMyProgramsFavoritesBindingImpl(component, view);
        }
        if (layoutId == R.layout.layout_favorites_filter_header && "layout/layout_favorites_filter_header_0".equals(tag)) {
            return new tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesFilterHeaderBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_my_programs_recorded && "layout/fragment_my_programs_recorded_0".equals(tag)) {
            return new tv.molotov.android.myPrograms.recorded.databinding.FragmentMyProgramsRecordedBindingImpl(component, view);
        }
        // Any root tagged 'layout/layout_records_empty_view_0' gets the TelevisionImpl class; no
        // other binding class is built for this layout here.
        if (layoutId == R.layout.layout_records_empty_view && "layout/layout_records_empty_view_0".equals(tag)) {
            return new tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewBindingTelevisionImpl(component, view);
        }
        return null;
    }

    /**
     * None of these layouts is built from several roots, so the array form always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Must list the same six tags as getDataBinder; 0 marks an unknown or null tag.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_my_programs_0".equals(tag)) return R.layout.fragment_my_programs;
        if ("layout/layout_my_programs_toolbar_0".equals(tag)) return R.layout.layout_my_programs_toolbar;
        if ("layout/fragment_my_programs_favorites_0".equals(tag)) return R.layout.fragment_my_programs_favorites;
        if ("layout/layout_favorites_filter_header_0".equals(tag)) return R.layout.layout_favorites_filter_header;
        if ("layout/fragment_my_programs_recorded_0".equals(tag)) return R.layout.fragment_my_programs_recorded;
        if ("layout/layout_records_empty_view_0".equals(tag)) return R.layout.layout_records_empty_view;
        return 0;
    }

    /**
     * No binding-variable ids are named here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
