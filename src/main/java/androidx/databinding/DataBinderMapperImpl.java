/*
 * Builds the app's single data-binding mapper by merging, in a set order, the module mappers and
 * several hand-written tables of layouts. A lookup of a binding by layout id, or of a layout id by
 * a root view's tag, goes to the merged mapper. It asks each table in the order added and keeps
 * the first answer that is not null or 0. Each table, such as the nested AppLayouts, answers only
 * when both the id and the exact root tag match, and builds the matching generated binding.
 * Otherwise it returns null or 0 so the next table is asked. The tables keep no state, so every
 * answer depends only on the arguments.
 */
package androidx.databinding;

import android.view.View;

import tv.molotov.app.base.databinding.ActivityCastBindingImpl;
import tv.molotov.app.base.databinding.LayoutNumericKeyboardBindingImpl;
import tv.molotov.app.base.databinding.FragmentSearchTvV3BindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardGoogleBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardLowerCaseBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardUpperCaseBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardAccentsBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardSignsBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardMicSpaceRemoveBindingImpl;
import tv.molotov.app.base.databinding.LayoutSearchKeyboardSpaceRemoveBindingImpl;
import tv.molotov.android.login.databinding.ActivityLoginTmpBindingImpl;
import tv.molotov.android.environment.databinding.FragmentEnvironmentSettingsBindingImpl;
import tv.molotov.android.catalog.databinding.FragmentCatalogBindingImpl;
import tv.molotov.android.channel.databinding.FragmentChannelDetailsBindingImpl;
import tv.molotov.app.base.databinding.FragmentChannelBindingImpl;
import tv.molotov.app.base.databinding.LayoutLoaderBindingImpl;
import tv.molotov.android.grid.databinding.FragmentGridBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBindingImpl;
import tv.molotov.android.home.databinding.FragmentHomeBindingImpl;
import tv.molotov.android.home.databinding.LayoutSectionListBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.DialogShortcutsBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemAvatarCardBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemChannelBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemPosterBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutAvatarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemProductOptionBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemResumeThumbnailBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysViewMoreBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutProgressBarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemShortcutBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemTradeMarketingBindingImpl;
import tv.molotov.android.subscription.databinding.DialogBottomSheetCgvBindingImpl;
import tv.molotov.android.subscription.databinding.FragmentCguBindingImpl;
import tv.molotov.payment.databinding.FragmentPaymentWebViewBindingImpl;
import tv.molotov.android.webview.databinding.FragmentWebViewBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemSectionCarouselBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateFullscreenBindingImpl;
import tv.molotov.dialog.databinding.DialogTemplateNotFullscreenBindingImpl;
import tv.molotov.dialog.databinding.LayoutDialogDecoratedButtonBindingImpl;
import tv.molotov.dialog.databinding.LayoutDialogTemplateBottomVerticalBindingImpl;
import tv.molotov.dialog.databinding.LayoutDialogTemplateContentBindingImpl;
import unnamed.R;

/**
 * The app's root data-binding mapper: the class that DataBindingUtil (and so every generated
 * binding's inflate and bind) looks bindings up in, which the build tools write for an app. It joins
 * the modules' mappers that are in the build. The app module's own mapper
 * (tv.molotov.app.base.DataBinderMapperImpl) is not, so its layouts whose bindings are built are
 * mapped here, by the same root tags.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, which is enough for the library's DataBindingUtil in this package to create
     * it. The order of the addMapper calls matters: when two tables could answer for the same
     * layout id and tag, the one added earlier builds the binding. The merged mapper also keeps
     * one instance per mapper class, so adding a class a second time has no effect.
     */
    DataBinderMapperImpl() {
        // Module mappers go first, so for any layout they already map, their answer wins over the
        // hand-written tables added below.
        addMapper(new tv.molotov.androidcore.DataBinderMapperImpl());
        addMapper(new tv.molotov.persistence.DataBinderMapperImpl());
        addMapper(new tv.molotov.mock.DataBinderMapperImpl());
        addMapper(new tv.molotov.android.cyrillx.tracker.DataBinderMapperImpl());
        addMapper(new tv.molotov.android.branoren.core.DataBinderMapperImpl());
        addMapper(new tv.molotov.viewpagerindicator.DataBinderMapperImpl());
        // The hand-written tables follow. AppLayouts, ProgramsLayouts, RowLayouts, RowLayouts2,
        // PaymentLayouts and DeleteAdvertisingBindings never list the same layout id twice, so
        // their relative order does not decide those bindings. A layout put into two tables would
        // be built by the one listed first.
        addMapper(new AppLayouts());
        addMapper(new ScreenLayouts());
        addMapper(new ProgramsLayouts());
        addMapper(new RowLayouts());
        addMapper(new RowLayouts2());
        addMapper(new RowLayouts3());
        addMapper(new RowLayouts4());
        addMapper(new PaymentLayouts());
        // Added last, so any mapper above that also answered for fragment_delete_advertising would
        // take precedence over it.
        addMapper(new DeleteAdvertisingBindings());
    }

    /**
     * The layouts with built bindings whose module mapper is not built: the cast screen, the digits
     * keyboard and the phone sign-in (whose login module mapper names module mappers no file holds);
     * the catalog, the channel pages and the grid, with the loader and sticky ad they include; the
     * phone home with its section list, and the design system's toolbar that it includes; the
     * shortcut dialog with its rows, the posters (with their overlays and progress bar), the
     * people's cards, the channel tiles, the resume-watching thumbnails, the product option and
     * trade marketing cards; a section's carousel; the offer terms screens, the payment web page and the app's web page; the custom dialog's
     * card with its two phone templates, their texts and buttons.
     */
    private static final class AppLayouts extends DataBinderMapper {
        /**
         * Builds the binding for a single-root layout. Both conditions must hold: the requested id
         * names the layout, and the root view's tag is that layout's '_0' tag. A view with no tag,
         * or with another layout's tag, fails every check and falls through to null. Example:
         * R.layout.fragment_grid with tag 'layout/fragment_grid_0' returns a new
         * FragmentGridBindingImpl, while the same id with tag 'layout/fragment_home_0' returns
         * null.
         */
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            // Read once and compared from the literal side with String.equals, so a null tag makes
            // each comparison false instead of throwing.
            Object tag = view.getTag();
            // Each match constructs a new binding over the given view; nothing is cached here, so
            // two calls for one view build two binding objects.
            if (layoutId == R.layout.activity_cast && "layout/activity_cast_0".equals(tag)) {
                return new ActivityCastBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_numeric_keyboard && "layout/layout_numeric_keyboard_0".equals(tag)) {
                return new LayoutNumericKeyboardBindingImpl(component, view);
            }
            // The TV search screen and its keyboard's layouts.
            if (layoutId == R.layout.fragment_search_tv_v3 && "layout/fragment_search_tv_v3_0".equals(tag)) {
                return new FragmentSearchTvV3BindingImpl(component, view);
            }
            // Every branch tests its own id against its own tag, so the branches cannot shadow one
            // another. Their order changes only how many comparisons a lookup makes, not which
            // binding comes back.
            if (layoutId == R.layout.layout_search_keyboard_google && "layout/layout_search_keyboard_google_0".equals(tag)) {
                return new LayoutSearchKeyboardGoogleBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_search_keyboard_lower_case && "layout/layout_search_keyboard_lower_case_0".equals(tag)) {
                return new LayoutSearchKeyboardLowerCaseBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_search_keyboard_upper_case && "layout/layout_search_keyboard_upper_case_0".equals(tag)) {
                return new LayoutSearchKeyboardUpperCaseBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_search_keyboard_accents && "layout/layout_search_keyboard_accents_0".equals(tag)) {
                return new LayoutSearchKeyboardAccentsBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_search_keyboard_signs && "layout/layout_search_keyboard_signs_0".equals(tag)) {
                return new LayoutSearchKeyboardSignsBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_search_keyboard_mic_space_remove && "layout/layout_search_keyboard_mic_space_remove_0".equals(tag)) {
                return new LayoutSearchKeyboardMicSpaceRemoveBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_search_keyboard_space_remove && "layout/layout_search_keyboard_space_remove_0".equals(tag)) {
                return new LayoutSearchKeyboardSpaceRemoveBindingImpl(component, view);
            }
            if (layoutId == R.layout.activity_login_tmp && "layout/activity_login_tmp_0".equals(tag)) {
                return new ActivityLoginTmpBindingImpl(component, view);
            }
            // Mapped the same way as the rest, by its id together with its '_0' tag; neither alone
            // is enough to build the binding.
            if (layoutId == R.layout.fragment_environment_settings && "layout/fragment_environment_settings_0".equals(tag)) {
                return new FragmentEnvironmentSettingsBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_catalog && "layout/fragment_catalog_0".equals(tag)) {
                return new FragmentCatalogBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_channel_details && "layout/fragment_channel_details_0".equals(tag)) {
                return new FragmentChannelDetailsBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_channel && "layout/fragment_channel_0".equals(tag)) {
                return new FragmentChannelBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_grid && "layout/fragment_grid_0".equals(tag)) {
                return new FragmentGridBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_loader && "layout/layout_loader_0".equals(tag)) {
                return new LayoutLoaderBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_home && "layout/fragment_home_0".equals(tag)) {
                return new FragmentHomeBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_section_list && "layout/layout_section_list_0".equals(tag)) {
                return new LayoutSectionListBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_main_toolbar && "layout/layout_main_toolbar_0".equals(tag)) {
                return new LayoutMainToolbarBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_ad_sticky && "layout/layout_ad_sticky_0".equals(tag)) {
                return new LayoutAdStickyBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_avatar_card && "layout/item_avatar_card_0".equals(tag)) {
                return new ItemAvatarCardBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_avatar && "layout/layout_avatar_0".equals(tag)) {
                return new LayoutAvatarBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_resume_thumbnail && "layout/item_resume_thumbnail_0".equals(tag)) {
                return new ItemResumeThumbnailBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_channel && "layout/item_channel_0".equals(tag)) {
                return new ItemChannelBindingImpl(component, view);
            }
            // item_poster is a single-root layout and is built here. Its overlays layout, by
            // contrast, is built only by the array method below.
            if (layoutId == R.layout.item_poster && "layout/item_poster_0".equals(tag)) {
                return new ItemPosterBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_progress_bar && "layout/layout_progress_bar_0".equals(tag)) {
                return new LayoutProgressBarBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_poster_overlays_view_more && "layout/layout_poster_overlays_view_more_0".equals(tag)) {
                return new LayoutPosterOverlaysViewMoreBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_product_option && "layout/item_product_option_0".equals(tag)) {
                return new ItemProductOptionBindingImpl(component, view);
            }
            if (layoutId == R.layout.dialog_shortcuts && "layout/dialog_shortcuts_0".equals(tag)) {
                return new DialogShortcutsBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_shortcut && "layout/item_shortcut_0".equals(tag)) {
                return new ItemShortcutBindingImpl(component, view);
            }
            if (layoutId == R.layout.item_trade_marketing && "layout/item_trade_marketing_0".equals(tag)) {
                return new ItemTradeMarketingBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_cgu && "layout/fragment_cgu_0".equals(tag)) {
                return new FragmentCguBindingImpl(component, view);
            }
            if (layoutId == R.layout.dialog_bottom_sheet_cgv && "layout/dialog_bottom_sheet_cgv_0".equals(tag)) {
                return new DialogBottomSheetCgvBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_payment_web_view && "layout/fragment_payment_web_view_0".equals(tag)) {
                return new FragmentPaymentWebViewBindingImpl(component, view);
            }
            if (layoutId == R.layout.fragment_web_view && "layout/fragment_web_view_0".equals(tag)) {
                return new FragmentWebViewBindingImpl(component, view);
            }
            // The layout named item_section is bound by ItemSectionCarouselBindingImpl, whose name
            // does not follow the layout's. So this pair cannot be derived from the id and must be
            // kept as written when either side is renamed.
            if (layoutId == R.layout.item_section && "layout/item_section_0".equals(tag)) {
                return new ItemSectionCarouselBindingImpl(component, view);
            }
            // dialog_template and its fullscreen and not-fullscreen forms are three separate ids
            // with three separate tags, so each gets its own binding class rather than one class
            // serving all three.
            if (layoutId == R.layout.dialog_template && "layout/dialog_template_0".equals(tag)) {
                return new DialogTemplateBindingImpl(component, view);
            }
            if (layoutId == R.layout.dialog_template_fullscreen && "layout/dialog_template_fullscreen_0".equals(tag)) {
                return new DialogTemplateFullscreenBindingImpl(component, view);
            }
            if (layoutId == R.layout.dialog_template_not_fullscreen && "layout/dialog_template_not_fullscreen_0".equals(tag)) {
                return new DialogTemplateNotFullscreenBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_dialog_template_content && "layout/layout_dialog_template_content_0".equals(tag)) {
                return new LayoutDialogTemplateContentBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_dialog_template_bottom_vertical && "layout/layout_dialog_template_bottom_vertical_0".equals(tag)) {
                return new LayoutDialogTemplateBottomVerticalBindingImpl(component, view);
            }
            if (layoutId == R.layout.layout_dialog_decorated_button && "layout/layout_dialog_decorated_button_0".equals(tag)) {
                return new LayoutDialogDecoratedButtonBindingImpl(component, view);
            }
            // Nothing matched. Null tells the merged mapper to try its next table; it is not an
            // error at this level.
            return null;
        }

        /**
         * Used for layouts whose inflated content has more than one root view. Only
         * layout_poster_overlays is handled; any other id returns null. The single-view method
         * above has no branch for this layout, so a one-view request for it gets null there.
         * views.length is checked before views[0], so an empty array returns null instead of
         * throwing.
         */
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            // The poster's overlays: a layout with several roots, the first tagged _0.
            if (layoutId == R.layout.layout_poster_overlays && views.length > 0
                    && "layout/layout_poster_overlays_0".equals(views[0].getTag())) {
                // The whole array is handed to the binding, not only the tagged first root.
                return new LayoutPosterOverlaysBindingImpl(component, views);
            }
            return null;
        }

        /**
         * Maps a root view's tag back to its layout id, for when a binding is looked up from an
         * already inflated view rather than from an id. This list must name the same tags as the
         * two getDataBinder methods. A layout listed here but not there yields an id with no
         * binding. One listed there but not here can be inflated by id, yet not bound from its
         * root view.
         */
        @Override
        public int getLayoutId(String tag) {
            // Each tag string appears once, so the order of these checks does not change the id
            // returned.
            if ("layout/activity_cast_0".equals(tag)) return R.layout.activity_cast;
            if ("layout/layout_numeric_keyboard_0".equals(tag)) return R.layout.layout_numeric_keyboard;
            if ("layout/fragment_search_tv_v3_0".equals(tag)) return R.layout.fragment_search_tv_v3;
            if ("layout/layout_search_keyboard_google_0".equals(tag)) return R.layout.layout_search_keyboard_google;
            if ("layout/layout_search_keyboard_lower_case_0".equals(tag)) return R.layout.layout_search_keyboard_lower_case;
            if ("layout/layout_search_keyboard_upper_case_0".equals(tag)) return R.layout.layout_search_keyboard_upper_case;
            if ("layout/layout_search_keyboard_accents_0".equals(tag)) return R.layout.layout_search_keyboard_accents;
            if ("layout/layout_search_keyboard_signs_0".equals(tag)) return R.layout.layout_search_keyboard_signs;
            if ("layout/layout_search_keyboard_mic_space_remove_0".equals(tag)) return R.layout.layout_search_keyboard_mic_space_remove;
            if ("layout/layout_search_keyboard_space_remove_0".equals(tag)) return R.layout.layout_search_keyboard_space_remove;
            if ("layout/activity_login_tmp_0".equals(tag)) return R.layout.activity_login_tmp;
            if ("layout/fragment_environment_settings_0".equals(tag)) return R.layout.fragment_environment_settings;
            if ("layout/fragment_catalog_0".equals(tag)) return R.layout.fragment_catalog;
            if ("layout/fragment_channel_details_0".equals(tag)) return R.layout.fragment_channel_details;
            if ("layout/fragment_channel_0".equals(tag)) return R.layout.fragment_channel;
            if ("layout/fragment_grid_0".equals(tag)) return R.layout.fragment_grid;
            if ("layout/layout_loader_0".equals(tag)) return R.layout.layout_loader;
            if ("layout/fragment_home_0".equals(tag)) return R.layout.fragment_home;
            if ("layout/layout_section_list_0".equals(tag)) return R.layout.layout_section_list;
            if ("layout/layout_main_toolbar_0".equals(tag)) return R.layout.layout_main_toolbar;
            if ("layout/layout_ad_sticky_0".equals(tag)) return R.layout.layout_ad_sticky;
            if ("layout/item_avatar_card_0".equals(tag)) return R.layout.item_avatar_card;
            if ("layout/layout_avatar_0".equals(tag)) return R.layout.layout_avatar;
            if ("layout/item_resume_thumbnail_0".equals(tag)) return R.layout.item_resume_thumbnail;
            if ("layout/item_channel_0".equals(tag)) return R.layout.item_channel;
            if ("layout/item_poster_0".equals(tag)) return R.layout.item_poster;
            // layout_poster_overlays is the multi-root layout. Its first root carries this tag, so
            // the id is found here even though only the array form of getDataBinder builds its
            // binding.
            if ("layout/layout_poster_overlays_0".equals(tag)) return R.layout.layout_poster_overlays;
            if ("layout/layout_progress_bar_0".equals(tag)) return R.layout.layout_progress_bar;
            if ("layout/layout_poster_overlays_view_more_0".equals(tag)) return R.layout.layout_poster_overlays_view_more;
            if ("layout/item_product_option_0".equals(tag)) return R.layout.item_product_option;
            if ("layout/dialog_shortcuts_0".equals(tag)) return R.layout.dialog_shortcuts;
            if ("layout/item_shortcut_0".equals(tag)) return R.layout.item_shortcut;
            if ("layout/item_trade_marketing_0".equals(tag)) return R.layout.item_trade_marketing;
            if ("layout/fragment_cgu_0".equals(tag)) return R.layout.fragment_cgu;
            if ("layout/dialog_bottom_sheet_cgv_0".equals(tag)) return R.layout.dialog_bottom_sheet_cgv;
            if ("layout/fragment_payment_web_view_0".equals(tag)) return R.layout.fragment_payment_web_view;
            if ("layout/fragment_web_view_0".equals(tag)) return R.layout.fragment_web_view;
            if ("layout/item_section_0".equals(tag)) return R.layout.item_section;
            if ("layout/dialog_template_0".equals(tag)) return R.layout.dialog_template;
            if ("layout/dialog_template_fullscreen_0".equals(tag)) return R.layout.dialog_template_fullscreen;
            if ("layout/dialog_template_not_fullscreen_0".equals(tag)) return R.layout.dialog_template_not_fullscreen;
            if ("layout/layout_dialog_template_content_0".equals(tag)) return R.layout.layout_dialog_template_content;
            if ("layout/layout_dialog_template_bottom_vertical_0".equals(tag)) return R.layout.layout_dialog_template_bottom_vertical;
            if ("layout/layout_dialog_decorated_button_0".equals(tag)) return R.layout.layout_dialog_decorated_button;
            // 0 is never a valid resource id, so it marks a tag this table does not know,
            // including a null tag. The merged mapper then asks its next table.
            return 0;
        }

        /**
         * This table names no binding-variable ids. Null leaves the conversion to the other
         * mappers, which the merged mapper asks in turn.
         */
        @Override
        public String convertBrIdToString(int localId) {
            return null;
        }
    }
}
