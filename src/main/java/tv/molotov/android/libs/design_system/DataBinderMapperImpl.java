/*
 * Turns layout ids and view tags into binding objects for this module's layouts. A caller's layout
 * id goes through layoutIndexByBrId to a local index from 1 to 54. getDataBinder then reads the
 * view's tag and sends the index to createFirstBinding (1–50) or createSecondBinding (51–54),
 * which match the tag to a layout variant and build its Impl, or throw. getLayoutId runs the other
 * way, from tag string to layout id, through LayoutIdLookup, and convertBrIdToString reads names
 * from BrIdLookup. The static tables are filled once when their class loads and are only read
 * after that.
 */
package tv.molotov.android.libs.design_system;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.molotov.android.libs.design_system.databinding.DialogShortcutsBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemAvatarCardBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemCategoryBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemChannelBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemChannelLiveBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemChannelLiveBindingSw600dpImpl;
import tv.molotov.android.libs.design_system.databinding.ItemGaugeBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemGaugeBindingTelevisionImpl;
import tv.molotov.android.libs.design_system.databinding.ItemHeaderAvatarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemHeaderEmptyViewBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemLandscapeBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemOfferCarouselBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemOptionCardBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemPosterBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemPosterBindingTelevisionImpl;
import tv.molotov.android.libs.design_system.databinding.ItemProductOptionBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemResumeThumbnailBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemSectionAdvertisingBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemSectionBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemSectionCardBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemSectionCustomizeButtonBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemShortcutBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemTagSectionBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemTradeMarketingBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionAdvertisingBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionAvatarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionCardBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionCategoryBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionChannelCarouselBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionChannelGridBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionCustomizeButtonBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionHeaderAvatarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionLandscapeBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionLiveBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionMiniTradeMarketingBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionNormalTradeMarketingBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionPosterCarouselBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionPosterGridBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionProductionOptionBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionResumeBindingImpl;
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionTagBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutAdStickyBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutAvatarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutAvatarOverlaysViewMoreBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutAvatarPageHeaderBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutBundleCardBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutDecoratedButtonBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewBindingTelevisionImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutEmptyViewOfflineBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutMainToolbarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutOptionCardHeaderBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutPosterOverlaysViewMoreBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutProgressBarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutSectionHeaderBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutSnackbarBindingImpl;
import tv.molotov.android.libs.design_system.databinding.LayoutSquareButtonBindingImpl;

import unnamed.IncludeIds;

/**
 * Four things must agree: the index numbers stored in layoutIndexByBrId, the case labels in the
 * two create methods and the View[] overload, and the tag strings in LayoutIdLookup. Adding or
 * renaming a layout means editing every one of them, or lookups will return null or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by IncludeIds layout constants, with values that are dense local indexes 1 to 54 in
     * the same order as the switch cases. SparseIntArray.get returns 0 for a key that is absent,
     * so 0 can never be a real index. That is why numbering starts at 1 and why getDataBinder
     * tests for a value above 0. The initial capacity of 54 equals the number of entries put
     * below.
     */
    private static final SparseIntArray layoutIndexByBrId = new SparseIntArray(54);

    static {
        // Entries are sorted by layout name. The index chooses the creator method. Indexes 1 to 50
        // go to createFirstBinding and 51 to 54 go to createSecondBinding, because getDataBinder
        // computes (index - 1) / 50.
        layoutIndexByBrId.put(IncludeIds.dialog_shortcuts, 1);
        layoutIndexByBrId.put(IncludeIds.item_avatar_card, 2);
        layoutIndexByBrId.put(IncludeIds.item_category, 3);
        layoutIndexByBrId.put(IncludeIds.item_channel, 4);
        // This index covers two layout variants. Case 5 tells the default layout and the sw600dp
        // one apart by the view's tag and builds a different Impl for each.
        layoutIndexByBrId.put(IncludeIds.item_channel_live, 5);
        // Also covers two variants, the default one and a television one, chosen in case 6 by tag.
        layoutIndexByBrId.put(IncludeIds.item_gauge, 6);
        layoutIndexByBrId.put(IncludeIds.item_header_avatar, 7);
        layoutIndexByBrId.put(IncludeIds.item_header_empty_view, 8);
        layoutIndexByBrId.put(IncludeIds.item_landscape, 9);
        layoutIndexByBrId.put(IncludeIds.item_offer_carousel, 10);
        layoutIndexByBrId.put(IncludeIds.item_option_card, 11);
        // Index 12 builds either the television or the default poster binding, depending on the
        // tag string.
        layoutIndexByBrId.put(IncludeIds.item_poster, 12);
        layoutIndexByBrId.put(IncludeIds.item_product_option, 13);
        layoutIndexByBrId.put(IncludeIds.item_resume_thumbnail, 14);
        layoutIndexByBrId.put(IncludeIds.item_section, 15);
        layoutIndexByBrId.put(IncludeIds.item_section_advertising, 16);
        layoutIndexByBrId.put(IncludeIds.item_section_card, 17);
        layoutIndexByBrId.put(IncludeIds.item_section_customize_button, 18);
        layoutIndexByBrId.put(IncludeIds.item_shortcut, 19);
        layoutIndexByBrId.put(IncludeIds.item_tag_section, 20);
        layoutIndexByBrId.put(IncludeIds.item_trade_marketing, 21);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_advertising, 22);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_avatar, 23);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_card, 24);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_category, 25);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_channel_carousel, 26);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_channel_grid, 27);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_customize_button, 28);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_header_avatar, 29);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_landscape, 30);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_live, 31);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_mini_trade_marketing, 32);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_normal_trade_marketing, 33);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_poster_carousel, 34);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_poster_grid, 35);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_production_option, 36);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_resume, 37);
        layoutIndexByBrId.put(IncludeIds.item_universal_section_tag, 38);
        layoutIndexByBrId.put(IncludeIds.layout_ad_sticky, 39);
        layoutIndexByBrId.put(IncludeIds.layout_avatar, 40);
        layoutIndexByBrId.put(IncludeIds.layout_avatar_overlays_view_more, 41);
        layoutIndexByBrId.put(IncludeIds.layout_avatar_page_header, 42);
        layoutIndexByBrId.put(IncludeIds.layout_bundle_card, 43);
        // Index 44 is handled both in createFirstBinding, by wrapping the single view in an array,
        // and in the View[] overload of getDataBinder.
        layoutIndexByBrId.put(IncludeIds.layout_decorated_button, 44);
        // Index 45 has a default and a television variant, told apart in case 45.
        layoutIndexByBrId.put(IncludeIds.layout_empty_view, 45);
        layoutIndexByBrId.put(IncludeIds.layout_empty_view_offline, 46);
        layoutIndexByBrId.put(IncludeIds.layout_main_toolbar, 47);
        layoutIndexByBrId.put(IncludeIds.layout_option_card_header, 48);
        // Index 49, like 44, is one of only two layouts the View[] overload of getDataBinder
        // accepts.
        layoutIndexByBrId.put(IncludeIds.layout_poster_overlays, 49);
        layoutIndexByBrId.put(IncludeIds.layout_poster_overlays_view_more, 50);
        // The first index past 50. Worked through getDataBinder: (51 - 1) / 50 = 1, so this layout
        // and the three after it go to createSecondBinding.
        layoutIndexByBrId.put(IncludeIds.layout_progress_bar, 51);
        layoutIndexByBrId.put(IncludeIds.layout_section_header, 52);
        layoutIndexByBrId.put(IncludeIds.layout_snackbar, 53);
        // The last index, 54, gives (54 - 1) / 50 = 1. An index of 101 or more would give 2, match
        // no case in getDataBinder, and return null.
        layoutIndexByBrId.put(IncludeIds.layout_square_button, 54);
    }

    /**
     * Builds the binding for local indexes 1 to 50. The tag the view carries names the resource
     * folder and layout, and each case compares it against the one or more strings valid for its
     * layout. A match constructs that variant's Impl around the view. Any other tag throws
     * IllegalArgumentException with the received value. The literal's equals is called with the
     * tag, so a tag that is not a String fails the comparison instead of throwing a
     * ClassCastException.
     */
    private final ViewDataBinding createFirstBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        // Cases 1 to 50 cover every index getDataBinder routes here, so, on that path, each call
        // either returns a binding or throws.
        switch (localizedLayoutId) {
            case 1:  {
                if ("layout/dialog_shortcuts_0".equals(tag)) {
                    return new DialogShortcutsBindingImpl(component, view);
                }
                // Throws when the index and the view's tag disagree, for example when a view built
                // from a different layout is passed with this layout's id. The message names the
                // expected layout and echoes the tag received.
                throw new IllegalArgumentException("The tag for dialog_shortcuts is invalid. Received: " + tag);
            }
            case 2:  {
                if ("layout/item_avatar_card_0".equals(tag)) {
                    return new ItemAvatarCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_avatar_card is invalid. Received: " + tag);
            }
            case 3:  {
                if ("layout/item_category_0".equals(tag)) {
                    return new ItemCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
            }
            case 4:  {
                if ("layout/item_channel_0".equals(tag)) {
                    return new ItemChannelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_channel is invalid. Received: " + tag);
            }
            case 5:  {
                // The default-folder tag maps to the base Impl, and the sw600dp-folder tag on the
                // next check maps to a separate subclass. Both strings are distinct, so the order
                // of the two checks does not change the result.
                if ("layout/item_channel_live_0".equals(tag)) {
                    return new ItemChannelLiveBindingImpl(component, view);
                }
                // A view tagged "layout-sw600dp/item_channel_live_0" gets
                // ItemChannelLiveBindingSw600dpImpl, while the plain "layout/..." tag above gets
                // ItemChannelLiveBindingImpl.
                if ("layout-sw600dp/item_channel_live_0".equals(tag)) {
                    return new ItemChannelLiveBindingSw600dpImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_channel_live is invalid. Received: " + tag);
            }
            case 6:  {
                // The television variant is checked first here, but since the two tag strings
                // differ, either order gives the same binding.
                if ("layout-television/item_gauge_0".equals(tag)) {
                    return new ItemGaugeBindingTelevisionImpl(component, view);
                }
                if ("layout/item_gauge_0".equals(tag)) {
                    return new ItemGaugeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_gauge is invalid. Received: " + tag);
            }
            case 7:  {
                if ("layout/item_header_avatar_0".equals(tag)) {
                    return new ItemHeaderAvatarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_header_avatar is invalid. Received: " + tag);
            }
            case 8:  {
                if ("layout/item_header_empty_view_0".equals(tag)) {
                    return new ItemHeaderEmptyViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_header_empty_view is invalid. Received: " + tag);
            }
            case 9:  {
                if ("layout/item_landscape_0".equals(tag)) {
                    return new ItemLandscapeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_landscape is invalid. Received: " + tag);
            }
            case 10:  {
                if ("layout/item_offer_carousel_0".equals(tag)) {
                    return new ItemOfferCarouselBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_offer_carousel is invalid. Received: " + tag);
            }
            case 11:  {
                if ("layout/item_option_card_0".equals(tag)) {
                    return new ItemOptionCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_option_card is invalid. Received: " + tag);
            }
            case 12:  {
                // Same pattern as item_gauge: the television tag picks
                // ItemPosterBindingTelevisionImpl and the default tag picks ItemPosterBindingImpl.
                if ("layout-television/item_poster_0".equals(tag)) {
                    return new ItemPosterBindingTelevisionImpl(component, view);
                }
                if ("layout/item_poster_0".equals(tag)) {
                    return new ItemPosterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_poster is invalid. Received: " + tag);
            }
            case 13:  {
                if ("layout/item_product_option_0".equals(tag)) {
                    return new ItemProductOptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_product_option is invalid. Received: " + tag);
            }
            case 14:  {
                if ("layout/item_resume_thumbnail_0".equals(tag)) {
                    return new ItemResumeThumbnailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_resume_thumbnail is invalid. Received: " + tag);
            }
            case 15:  {
                if ("layout/item_section_0".equals(tag)) {
                    return new ItemSectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_section is invalid. Received: " + tag);
            }
            case 16:  {
                if ("layout/item_section_advertising_0".equals(tag)) {
                    return new ItemSectionAdvertisingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_section_advertising is invalid. Received: " + tag);
            }
            case 17:  {
                if ("layout/item_section_card_0".equals(tag)) {
                    return new ItemSectionCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_section_card is invalid. Received: " + tag);
            }
            case 18:  {
                if ("layout/item_section_customize_button_0".equals(tag)) {
                    return new ItemSectionCustomizeButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_section_customize_button is invalid. Received: " + tag);
            }
            case 19:  {
                if ("layout/item_shortcut_0".equals(tag)) {
                    return new ItemShortcutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_shortcut is invalid. Received: " + tag);
            }
            case 20:  {
                if ("layout/item_tag_section_0".equals(tag)) {
                    return new ItemTagSectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_tag_section is invalid. Received: " + tag);
            }
            case 21:  {
                if ("layout/item_trade_marketing_0".equals(tag)) {
                    return new ItemTradeMarketingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_trade_marketing is invalid. Received: " + tag);
            }
            case 22:  {
                if ("layout/item_universal_section_advertising_0".equals(tag)) {
                    return new ItemUniversalSectionAdvertisingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_advertising is invalid. Received: " + tag);
            }
            case 23:  {
                if ("layout/item_universal_section_avatar_0".equals(tag)) {
                    return new ItemUniversalSectionAvatarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_avatar is invalid. Received: " + tag);
            }
            case 24:  {
                if ("layout/item_universal_section_card_0".equals(tag)) {
                    return new ItemUniversalSectionCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_card is invalid. Received: " + tag);
            }
            case 25:  {
                if ("layout/item_universal_section_category_0".equals(tag)) {
                    return new ItemUniversalSectionCategoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_category is invalid. Received: " + tag);
            }
            case 26:  {
                if ("layout/item_universal_section_channel_carousel_0".equals(tag)) {
                    return new ItemUniversalSectionChannelCarouselBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_channel_carousel is invalid. Received: " + tag);
            }
            case 27:  {
                if ("layout/item_universal_section_channel_grid_0".equals(tag)) {
                    return new ItemUniversalSectionChannelGridBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_channel_grid is invalid. Received: " + tag);
            }
            case 28:  {
                if ("layout/item_universal_section_customize_button_0".equals(tag)) {
                    return new ItemUniversalSectionCustomizeButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_customize_button is invalid. Received: " + tag);
            }
            case 29:  {
                if ("layout/item_universal_section_header_avatar_0".equals(tag)) {
                    return new ItemUniversalSectionHeaderAvatarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_header_avatar is invalid. Received: " + tag);
            }
            case 30:  {
                if ("layout/item_universal_section_landscape_0".equals(tag)) {
                    return new ItemUniversalSectionLandscapeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_landscape is invalid. Received: " + tag);
            }
            case 31:  {
                if ("layout/item_universal_section_live_0".equals(tag)) {
                    return new ItemUniversalSectionLiveBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_live is invalid. Received: " + tag);
            }
            case 32:  {
                if ("layout/item_universal_section_mini_trade_marketing_0".equals(tag)) {
                    return new ItemUniversalSectionMiniTradeMarketingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_mini_trade_marketing is invalid. Received: " + tag);
            }
            case 33:  {
                if ("layout/item_universal_section_normal_trade_marketing_0".equals(tag)) {
                    return new ItemUniversalSectionNormalTradeMarketingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_normal_trade_marketing is invalid. Received: " + tag);
            }
            case 34:  {
                if ("layout/item_universal_section_poster_carousel_0".equals(tag)) {
                    return new ItemUniversalSectionPosterCarouselBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_poster_carousel is invalid. Received: " + tag);
            }
            case 35:  {
                if ("layout/item_universal_section_poster_grid_0".equals(tag)) {
                    return new ItemUniversalSectionPosterGridBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_poster_grid is invalid. Received: " + tag);
            }
            case 36:  {
                if ("layout/item_universal_section_production_option_0".equals(tag)) {
                    return new ItemUniversalSectionProductionOptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_production_option is invalid. Received: " + tag);
            }
            case 37:  {
                if ("layout/item_universal_section_resume_0".equals(tag)) {
                    return new ItemUniversalSectionResumeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_resume is invalid. Received: " + tag);
            }
            case 38:  {
                if ("layout/item_universal_section_tag_0".equals(tag)) {
                    return new ItemUniversalSectionTagBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_universal_section_tag is invalid. Received: " + tag);
            }
            case 39:  {
                if ("layout/layout_ad_sticky_0".equals(tag)) {
                    return new LayoutAdStickyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_ad_sticky is invalid. Received: " + tag);
            }
            case 40:  {
                if ("layout/layout_avatar_0".equals(tag)) {
                    return new LayoutAvatarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_avatar is invalid. Received: " + tag);
            }
            case 41:  {
                if ("layout/layout_avatar_overlays_view_more_0".equals(tag)) {
                    return new LayoutAvatarOverlaysViewMoreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_avatar_overlays_view_more is invalid. Received: " + tag);
            }
            case 42:  {
                if ("layout/layout_avatar_page_header_0".equals(tag)) {
                    return new LayoutAvatarPageHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_avatar_page_header is invalid. Received: " + tag);
            }
            case 43:  {
                if ("layout/layout_bundle_card_0".equals(tag)) {
                    return new LayoutBundleCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_bundle_card is invalid. Received: " + tag);
            }
            case 44:  {
                if ("layout/layout_decorated_button_0".equals(tag)) {
                    // This constructor takes a View array, so the single root view is wrapped in a
                    // one-element array. The same class is built from a caller's array in the
                    // View[] overload of getDataBinder.
                    return new LayoutDecoratedButtonBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for layout_decorated_button is invalid. Received: " + tag);
            }
            case 45:  {
                if ("layout/layout_empty_view_0".equals(tag)) {
                    return new LayoutEmptyViewBindingImpl(component, view);
                }
                // The television variant of the empty view is checked after the default one. The
                // strings are distinct, so the order does not matter.
                if ("layout-television/layout_empty_view_0".equals(tag)) {
                    return new LayoutEmptyViewBindingTelevisionImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_empty_view is invalid. Received: " + tag);
            }
            case 46:  {
                if ("layout/layout_empty_view_offline_0".equals(tag)) {
                    return new LayoutEmptyViewOfflineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_empty_view_offline is invalid. Received: " + tag);
            }
            case 47:  {
                if ("layout/layout_main_toolbar_0".equals(tag)) {
                    return new LayoutMainToolbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_main_toolbar is invalid. Received: " + tag);
            }
            case 48:  {
                if ("layout/layout_option_card_header_0".equals(tag)) {
                    return new LayoutOptionCardHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_option_card_header is invalid. Received: " + tag);
            }
            case 49:  {
                if ("layout/layout_poster_overlays_0".equals(tag)) {
                    // As in case 44, the binding's constructor takes a View array, so the single
                    // view is wrapped before it is passed.
                    return new LayoutPosterOverlaysBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for layout_poster_overlays is invalid. Received: " + tag);
            }
            case 50:  {
                if ("layout/layout_poster_overlays_view_more_0".equals(tag)) {
                    return new LayoutPosterOverlaysViewMoreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_poster_overlays_view_more is invalid. Received: " + tag);
            }
        }
        // Reached only for an index that has no case here. Indexes 1 to 50 all have cases, so
        // calls routed from getDataBinder never get here.
        return null;
    }

    /**
     * Same contract as createFirstBinding, for local indexes 51 to 54. Each of these layouts has
     * one tag variant only, and each is built from a single view.
     */
    private final ViewDataBinding createSecondBinding(DataBindingComponent component, View view,
            int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            case 51:  {
                if ("layout/layout_progress_bar_0".equals(tag)) {
                    return new LayoutProgressBarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_progress_bar is invalid. Received: " + tag);
            }
            case 52:  {
                if ("layout/layout_section_header_0".equals(tag)) {
                    return new LayoutSectionHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_section_header is invalid. Received: " + tag);
            }
            case 53:  {
                if ("layout/layout_snackbar_0".equals(tag)) {
                    return new LayoutSnackbarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_snackbar is invalid. Received: " + tag);
            }
            case 54:  {
                if ("layout/layout_square_button_0".equals(tag)) {
                    return new LayoutSquareButtonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_square_button is invalid. Received: " + tag);
            }
        }
        // Reached only for an index outside 51 to 54. getDataBinder routes only 51 to 100 here,
        // and only 51 to 54 exist in layoutIndexByBrId.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added below. A new list with fresh mapper
        // instances is built on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The library's base adapters mapper comes first, followed by two mappers from other
        // packages of the app.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new tv.molotov.androidcore.DataBinderMapperImpl());
        result.add(new tv.molotov.core.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for keys it does not hold, so only ids 0 to 4 give a name
        // and any other id gives null.
        return BrIdLookup.brIdToName.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // An unregistered layoutId reads as 0 from the SparseIntArray. It skips the block below,
        // and the method returns null instead of throwing.
        int localizedLayoutId = layoutIndexByBrId.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the root view passed in is checked. Its tag must be one of the strings that the
            // chosen case compares against.
            final Object tag = view.getTag();
            if (tag == null) {
                // A missing tag throws a plain RuntimeException, while a present but unexpected
                // tag throws IllegalArgumentException inside the create methods.
                throw new RuntimeException(
                        "view must have a tag");
            }
            // bindings are created in blocks of 50 layouts per method
            switch ((localizedLayoutId - 1) / 50) {
                // Worked routing: index 1 gives (1 - 1) / 50 = 0 and index 50 gives 49 / 50 = 0,
                // so both go to createFirstBinding. Index 51 gives 50 / 50 = 1, so it goes to
                // createSecondBinding.
                case 0: {
                    return createFirstBinding(component, view, localizedLayoutId, tag);
                }
                case 1: {
                    return createSecondBinding(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Returned for layout ids this mapper does not know, and for any index whose block number
        // has no case above.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0 instead of throwing. 0 is also what the method returns for any tag it
        // does not know.
        if (tag == null) {
            return 0;
        }
        // Several tags can map to the same id. For example, "layout/item_channel_live_0" and
        // "layout-sw600dp/item_channel_live_0" both give IncludeIds.item_channel_live, so this
        // lookup cannot be reversed to recover the variant.
        Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
        // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same index table as the single-view overload, so an unknown id reads as 0 and
        // ends in null.
        int localizedLayoutId = layoutIndexByBrId.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. The other views in the array are passed to the
            // constructor unchecked.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException(
                        "view must have a tag");
            }
            // Only indexes 44 and 49 are handled for arrays. Every other registered layout returns
            // null here, even though the single-view getDataBinder would build it.
            switch(localizedLayoutId) {
                case 44:  {
                    if ("layout/layout_decorated_button_0".equals(tag)) {
                        // The caller's whole array goes to the constructor, unlike case 44 in
                        // createFirstBinding, which wraps one view.
                        return new LayoutDecoratedButtonBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for layout_decorated_button is invalid. Received: " + tag);
                }
                case 49:  {
                    if ("layout/layout_poster_overlays_0".equals(tag)) {
                        // Like case 44, the caller's full array goes to the binding, and the tag
                        // check uses only the first view.
                        return new LayoutPosterOverlaysBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException("The tag for layout_poster_overlays is invalid. Received: " + tag);
                }
            }
        }
        // Returned for unknown layout ids and for registered layouts other than the two
        // array-capable ones.
        return null;
    }

    /**
     * Kept in its own nested class, so its table is filled by class initialization the first time
     * convertBrIdToString reads it, not when the outer class loads.
     */
    private static class BrIdLookup {
        /**
         * The keys run 0 to 4 with no gaps, and the initial capacity of 5 matches the number of
         * entries.
         */
        static final SparseArray<String> brIdToName = new SparseArray<String>(5);
        static {
            // Key 0 holds "_all". The other keys map to the names of binding variables, and
            // convertBrIdToString returns those names as they are.
            brIdToName.put(0, "_all");
            brIdToName.put(1, "badge");
            brIdToName.put(2, "decoratedButtonUiModel");
            brIdToName.put(3, "isSelected");
            brIdToName.put(4, "uim");
        }
    }

    /**
     * A nested holder class like BrIdLookup, so this map is filled the first time getLayoutId
     * reads it. There are 58 entries: one per layout (54) plus four extra variant tags, one each
     * for item_channel_live, item_gauge, item_poster and layout_empty_view.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(58);
        static {
            // Each key is a folder-qualified tag string of the form "<folder>/<layout>_0", the
            // same strings the create methods compare against. Each value is the matching
            // IncludeIds constant.
            tagToLayoutId.put("layout/dialog_shortcuts_0", IncludeIds.dialog_shortcuts);
            tagToLayoutId.put("layout/item_avatar_card_0", IncludeIds.item_avatar_card);
            tagToLayoutId.put("layout/item_category_0", IncludeIds.item_category);
            tagToLayoutId.put("layout/item_channel_0", IncludeIds.item_channel);
            tagToLayoutId.put("layout/item_channel_live_0", IncludeIds.item_channel_live);
            // A second key for the same layout id, so a view inflated from the sw600dp folder also
            // resolves to IncludeIds.item_channel_live.
            tagToLayoutId.put("layout-sw600dp/item_channel_live_0", IncludeIds.item_channel_live);
            // The television and default item_gauge tags both resolve to IncludeIds.item_gauge.
            // getDataBinder then tells them apart again by tag.
            tagToLayoutId.put("layout-television/item_gauge_0", IncludeIds.item_gauge);
            tagToLayoutId.put("layout/item_gauge_0", IncludeIds.item_gauge);
            tagToLayoutId.put("layout/item_header_avatar_0", IncludeIds.item_header_avatar);
            tagToLayoutId.put("layout/item_header_empty_view_0", IncludeIds.item_header_empty_view);
            tagToLayoutId.put("layout/item_landscape_0", IncludeIds.item_landscape);
            tagToLayoutId.put("layout/item_offer_carousel_0", IncludeIds.item_offer_carousel);
            tagToLayoutId.put("layout/item_option_card_0", IncludeIds.item_option_card);
            // The same two-to-one mapping for item_poster: the television and default tags share
            // one layout id.
            tagToLayoutId.put("layout-television/item_poster_0", IncludeIds.item_poster);
            tagToLayoutId.put("layout/item_poster_0", IncludeIds.item_poster);
            tagToLayoutId.put("layout/item_product_option_0", IncludeIds.item_product_option);
            tagToLayoutId.put("layout/item_resume_thumbnail_0", IncludeIds.item_resume_thumbnail);
            tagToLayoutId.put("layout/item_section_0", IncludeIds.item_section);
            tagToLayoutId.put("layout/item_section_advertising_0", IncludeIds.item_section_advertising);
            tagToLayoutId.put("layout/item_section_card_0", IncludeIds.item_section_card);
            tagToLayoutId.put("layout/item_section_customize_button_0", IncludeIds.item_section_customize_button);
            tagToLayoutId.put("layout/item_shortcut_0", IncludeIds.item_shortcut);
            tagToLayoutId.put("layout/item_tag_section_0", IncludeIds.item_tag_section);
            tagToLayoutId.put("layout/item_trade_marketing_0", IncludeIds.item_trade_marketing);
            tagToLayoutId.put("layout/item_universal_section_advertising_0", IncludeIds.item_universal_section_advertising);
            tagToLayoutId.put("layout/item_universal_section_avatar_0", IncludeIds.item_universal_section_avatar);
            tagToLayoutId.put("layout/item_universal_section_card_0", IncludeIds.item_universal_section_card);
            tagToLayoutId.put("layout/item_universal_section_category_0", IncludeIds.item_universal_section_category);
            tagToLayoutId.put("layout/item_universal_section_channel_carousel_0", IncludeIds.item_universal_section_channel_carousel);
            tagToLayoutId.put("layout/item_universal_section_channel_grid_0", IncludeIds.item_universal_section_channel_grid);
            tagToLayoutId.put("layout/item_universal_section_customize_button_0", IncludeIds.item_universal_section_customize_button);
            tagToLayoutId.put("layout/item_universal_section_header_avatar_0", IncludeIds.item_universal_section_header_avatar);
            tagToLayoutId.put("layout/item_universal_section_landscape_0", IncludeIds.item_universal_section_landscape);
            tagToLayoutId.put("layout/item_universal_section_live_0", IncludeIds.item_universal_section_live);
            tagToLayoutId.put("layout/item_universal_section_mini_trade_marketing_0", IncludeIds.item_universal_section_mini_trade_marketing);
            tagToLayoutId.put("layout/item_universal_section_normal_trade_marketing_0", IncludeIds.item_universal_section_normal_trade_marketing);
            tagToLayoutId.put("layout/item_universal_section_poster_carousel_0", IncludeIds.item_universal_section_poster_carousel);
            tagToLayoutId.put("layout/item_universal_section_poster_grid_0", IncludeIds.item_universal_section_poster_grid);
            tagToLayoutId.put("layout/item_universal_section_production_option_0", IncludeIds.item_universal_section_production_option);
            tagToLayoutId.put("layout/item_universal_section_resume_0", IncludeIds.item_universal_section_resume);
            tagToLayoutId.put("layout/item_universal_section_tag_0", IncludeIds.item_universal_section_tag);
            tagToLayoutId.put("layout/layout_ad_sticky_0", IncludeIds.layout_ad_sticky);
            tagToLayoutId.put("layout/layout_avatar_0", IncludeIds.layout_avatar);
            tagToLayoutId.put("layout/layout_avatar_overlays_view_more_0", IncludeIds.layout_avatar_overlays_view_more);
            tagToLayoutId.put("layout/layout_avatar_page_header_0", IncludeIds.layout_avatar_page_header);
            tagToLayoutId.put("layout/layout_bundle_card_0", IncludeIds.layout_bundle_card);
            tagToLayoutId.put("layout/layout_decorated_button_0", IncludeIds.layout_decorated_button);
            tagToLayoutId.put("layout/layout_empty_view_0", IncludeIds.layout_empty_view);
            // The fourth extra variant key, bringing the total from 54 layouts to 58 tags.
            tagToLayoutId.put("layout-television/layout_empty_view_0", IncludeIds.layout_empty_view);
            tagToLayoutId.put("layout/layout_empty_view_offline_0", IncludeIds.layout_empty_view_offline);
            tagToLayoutId.put("layout/layout_main_toolbar_0", IncludeIds.layout_main_toolbar);
            tagToLayoutId.put("layout/layout_option_card_header_0", IncludeIds.layout_option_card_header);
            tagToLayoutId.put("layout/layout_poster_overlays_0", IncludeIds.layout_poster_overlays);
            tagToLayoutId.put("layout/layout_poster_overlays_view_more_0", IncludeIds.layout_poster_overlays_view_more);
            tagToLayoutId.put("layout/layout_progress_bar_0", IncludeIds.layout_progress_bar);
            tagToLayoutId.put("layout/layout_section_header_0", IncludeIds.layout_section_header);
            tagToLayoutId.put("layout/layout_snackbar_0", IncludeIds.layout_snackbar);
            // The last entry. Its value must match the IncludeIds key that layoutIndexByBrId maps
            // to index 54, or getLayoutId and getDataBinder will disagree about this layout.
            tagToLayoutId.put("layout/layout_square_button_0", IncludeIds.layout_square_button);
        }
    }
}
