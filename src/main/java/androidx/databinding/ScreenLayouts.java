/*
 * Resolves the listed layouts of several feature modules to their generated binding classes.
 * getDataBinder builds a binding only when the requested layout id and the tag on the inflated
 * root view name the same layout. getLayoutId maps such a tag back to its id and returns zero for
 * an unknown one. Views with several roots and BR id names are not handled here, so both of those
 * methods answer null.
 */
package androidx.databinding;

import android.view.View;

import unnamed.R;

/**
 * The root mapper's part for layouts whose module mappers stay out of the build, as AppLayouts
 * says (AppLayouts maps the TV search screen and its keyboards): the pages of app/base, the
 * search toolbar and results, the splash layout, the design system's empty and offline views and square button, the favourites' and recordings' rows
 * and empty views, the offers' channel row, the universal card and the option card and its header.
 */
final class ScreenLayouts extends DataBinderMapper {
    /**
     * Each branch checks one id against one tag, so their order never changes the result, and a
     * view whose tag names a different layout falls through. For example, layout_empty_view asked
     * with a view tagged layout/layout_empty_view_offline_0 fails the tag test at the
     * layout_empty_view branch and the id test at the offline branch, so it gets null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once and compared by calling equals on the constant string, so a view
        // without a tag gets null instead of an exception.
        Object tag = view.getTag();
            // Binding classes are written with their full package because they come from several
            // modules' databinding packages, which no single import would cover.
            if (layoutId == R.layout.fragment_catalog_bundle && "layout/fragment_catalog_bundle_0".equals(tag)) {
                return new tv.molotov.app.base.databinding.FragmentCatalogBundleBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_channel_detail_tv && "layout/fragment_channel_detail_tv_0".equals(tag)) {
                return new tv.molotov.app.base.databinding.FragmentChannelDetailTvBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_person_tv && "layout/fragment_person_tv_0".equals(tag)) {
                return new tv.molotov.app.base.databinding.FragmentPersonTvBindingImpl(component, view);
            }
            // The search toolbar here and the search results further down are the only search
            // layouts this method builds. The keyboards are mapped only by getLayoutId.
            if (layoutId == R.layout.layout_search_toolbar && "layout/layout_search_toolbar_0".equals(tag)) {
                return new tv.molotov.android.search.databinding.LayoutSearchToolbarBindingImpl(component, view);
            }
            if (layoutId == R.layout.activity_splash_refacto && "layout/activity_splash_refacto_0".equals(tag)) {
                return new tv.molotov.android.splash.databinding.ActivitySplashRefactoBindingImpl(component, view);
            }
            // The favourites filter screen, its title row and its filter, sort and switch rows
            // further down all come from the favourites module.
            if (layoutId == R.layout.fragment_favorites_filter && "layout/fragment_favorites_filter_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.FragmentFavoritesFilterBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_element_favorites_title && "layout/item_element_favorites_title_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesTitleBindingImpl(component, view);
            }
            // The favourites' empty view has several separate layouts: this header item, the
            // header and sections layouts, the whole empty view and layout_favorites_empty. Each
            // has its own tag and binding class, so one cannot stand in for another.
            if (layoutId == R.layout.item_universal_favorites_empty_view_header && "layout/item_universal_favorites_empty_view_header_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.ItemUniversalFavoritesEmptyViewHeaderBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_favorites_empty_view_header && "layout/layout_favorites_empty_view_header_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewHeaderBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_favorites_empty_view_sections && "layout/layout_favorites_empty_view_sections_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewSectionsBindingImpl(component, view);
            }
            // The recordings' empty view has its sections here and its header further down, and
            // each is matched on its own.
            if (layoutId == R.layout.layout_records_empty_view_sections && "layout/layout_records_empty_view_sections_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewSectionsBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_offers_channel && "layout/item_offers_channel_0".equals(tag)) {
                return new tv.molotov.android.subscription.databinding.ItemOffersChannelBindingImpl(component, view);
            }
            // The universal card, the option card header and, further down, the option card itself
            // belong to the design system, like the empty views and the square button.
            if (layoutId == R.layout.item_universal_section_card && "layout/item_universal_section_card_0".equals(tag)) {
                return new tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionCardBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_option_card_header && "layout/layout_option_card_header_0".equals(tag)) {
                return new tv.molotov.android.libs.design_system.databinding.LayoutOptionCardHeaderBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_empty_view && "layout/layout_empty_view_0".equals(tag)) {
                return new tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_favorites_empty_view && "layout/layout_favorites_empty_view_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyViewBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_favorites_empty && "layout/layout_favorites_empty_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.LayoutFavoritesEmptyBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_records_empty_view_header && "layout/layout_records_empty_view_header_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.recorded.databinding.LayoutRecordsEmptyViewHeaderBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_element_favorites_filter && "layout/item_element_favorites_filter_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesFilterBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_search_result && "layout/layout_search_result_0".equals(tag)) {
                return new tv.molotov.android.search.databinding.LayoutSearchResultBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_option_card && "layout/item_option_card_0".equals(tag)) {
                return new tv.molotov.android.libs.design_system.databinding.ItemOptionCardBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_square_button && "layout/layout_square_button_0".equals(tag)) {
                return new tv.molotov.android.libs.design_system.databinding.LayoutSquareButtonBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_element_favorites_sort && "layout/item_element_favorites_sort_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesSortBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_element_favorites_switch && "layout/item_element_favorites_switch_0".equals(tag)) {
                return new tv.molotov.android.myPrograms.favorites.databinding.ItemElementFavoritesSwitchBindingImpl(component, view);
            }
            // The offline empty view has a layout and binding separate from layout_empty_view, so
            // the two are told apart by id and tag alike.
            if (layoutId == R.layout.layout_empty_view_offline && "layout/layout_empty_view_offline_0".equals(tag)) {
                return new tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewOfflineBindingImpl(component, view);
            }
        // Null means this part has no binding for the pair. That includes every layout id that
        // getDataBinder answers through getLayoutId but no branch above builds.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts is bound from several root views.
        return null;
    }

    /**
     * Checks run in order and the first equal tag wins; every tag names one layout, so order does
     * not change the result. Besides the layouts that getDataBinder builds, this map also answers
     * the search keyboards' tags and fragment_search_tv_v3, for which getDataBinder here returns
     * null. For example, layout/layout_search_keyboard_signs_0 gives
     * R.layout.layout_search_keyboard_signs.
     */
    @Override
    public int getLayoutId(String tag) {
        // The keyboard tags come in two runs, lower case through mic-space-remove here and upper
        // case through signs further down. Each tag maps only to its own layout.
        if ("layout/layout_search_keyboard_lower_case_0".equals(tag)) return R.layout.layout_search_keyboard_lower_case;
        if ("layout/layout_search_keyboard_accents_0".equals(tag)) return R.layout.layout_search_keyboard_accents;
        if ("layout/layout_search_keyboard_google_0".equals(tag)) return R.layout.layout_search_keyboard_google;
        if ("layout/layout_search_keyboard_mic_space_remove_0".equals(tag)) return R.layout.layout_search_keyboard_mic_space_remove;
        // From here to layout_empty_view_offline, the tags are those of the layouts getDataBinder
        // builds, except the keyboards and the search screen placed among them.
        if ("layout/fragment_catalog_bundle_0".equals(tag)) return R.layout.fragment_catalog_bundle;
        if ("layout/fragment_channel_detail_tv_0".equals(tag)) return R.layout.fragment_channel_detail_tv;
        if ("layout/fragment_person_tv_0".equals(tag)) return R.layout.fragment_person_tv;
        if ("layout/layout_search_toolbar_0".equals(tag)) return R.layout.layout_search_toolbar;
        if ("layout/activity_splash_refacto_0".equals(tag)) return R.layout.activity_splash_refacto;
        if ("layout/fragment_favorites_filter_0".equals(tag)) return R.layout.fragment_favorites_filter;
        if ("layout/item_element_favorites_title_0".equals(tag)) return R.layout.item_element_favorites_title;
        if ("layout/item_universal_favorites_empty_view_header_0".equals(tag)) return R.layout.item_universal_favorites_empty_view_header;
        if ("layout/layout_favorites_empty_view_header_0".equals(tag)) return R.layout.layout_favorites_empty_view_header;
        if ("layout/layout_favorites_empty_view_sections_0".equals(tag)) return R.layout.layout_favorites_empty_view_sections;
        if ("layout/layout_records_empty_view_sections_0".equals(tag)) return R.layout.layout_records_empty_view_sections;
        if ("layout/item_offers_channel_0".equals(tag)) return R.layout.item_offers_channel;
        if ("layout/item_universal_section_card_0".equals(tag)) return R.layout.item_universal_section_card;
        if ("layout/layout_option_card_header_0".equals(tag)) return R.layout.layout_option_card_header;
        if ("layout/layout_empty_view_0".equals(tag)) return R.layout.layout_empty_view;
        if ("layout/layout_favorites_empty_view_0".equals(tag)) return R.layout.layout_favorites_empty_view;
        if ("layout/layout_favorites_empty_0".equals(tag)) return R.layout.layout_favorites_empty;
        if ("layout/layout_records_empty_view_header_0".equals(tag)) return R.layout.layout_records_empty_view_header;
        if ("layout/item_element_favorites_filter_0".equals(tag)) return R.layout.item_element_favorites_filter;
        if ("layout/layout_search_result_0".equals(tag)) return R.layout.layout_search_result;
        if ("layout/item_option_card_0".equals(tag)) return R.layout.item_option_card;
        if ("layout/layout_search_keyboard_upper_case_0".equals(tag)) return R.layout.layout_search_keyboard_upper_case;
        if ("layout/layout_search_keyboard_space_remove_0".equals(tag)) return R.layout.layout_search_keyboard_space_remove;
        if ("layout/layout_search_keyboard_signs_0".equals(tag)) return R.layout.layout_search_keyboard_signs;
        // The TV search screen's tag sits among the keyboards' tags and, like them, has no builder
        // in this class.
        if ("layout/fragment_search_tv_v3_0".equals(tag)) return R.layout.fragment_search_tv_v3;
        if ("layout/layout_square_button_0".equals(tag)) return R.layout.layout_square_button;
        if ("layout/item_element_favorites_sort_0".equals(tag)) return R.layout.item_element_favorites_sort;
        if ("layout/item_element_favorites_switch_0".equals(tag)) return R.layout.item_element_favorites_switch;
        if ("layout/layout_empty_view_offline_0".equals(tag)) return R.layout.layout_empty_view_offline;
        // Zero is never a valid resource id, so it marks a tag this part does not know, including
        // a null tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This part defines no BR ids of its own to name.
        return null;
    }
}
