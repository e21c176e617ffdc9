/*
 * Maps each carousel section to the list item that renders it, using a when over the section
 * subtypes. Poster and channel sections choose a grid or a carousel item from their layout manager
 * type, and trade-marketing sections choose a mini or a normal item from isMini. Every other
 * section always maps to one fixed item.
 */
package unnamed

import tv.molotov.designSystem.carousel.LayoutManagerType

fun CarouselSection.toViewItem(): SectionItem {
    // This when is an expression with no else, so the compiler requires a branch for every
    // CarouselSection subtype, and adding a subtype without a branch does not compile.
    return when (this) {
        is CarouselSection.GenericSection.GutterItemSection -> {
            // GenericSection items take the section under an item-specific parameter name, such as
            // card, while the other items take it as section.
            SectionItem.SectionCard(card = this)
        }

        is CarouselSection.GenericSection.ExtraItemSection -> {
            SectionItem.SectionCustomizeButton(customizeButton = this)
        }

        is CarouselSection.GenericSection.SingleItemSection -> {
            SectionItem.SectionAdvertising(advertising = this)
        }

        is CarouselSection.GenericSection.PlaceholderSection -> {
            SectionItem.SectionHeaderAvatar(headerAvatar = this)
        }

        is CarouselSection.PosterSection -> {
            // Only Grid gives the grid item; any other LayoutManagerType falls back to the
            // carousel item.
            if (layoutManagerType is LayoutManagerType.Grid) {
                SectionItem.SectionPosterGrid(section = this)
            } else {
                SectionItem.SectionPosterCarousel(section = this)
            }
        }
        is CarouselSection.AvatarSection -> {
            SectionItem.SectionAvatar(section = this)
        }

        is CarouselSection.TradeMarketingSection -> {
            // isMini alone decides between the two trade-marketing items.
            if (isMini) {
                SectionItem.SectionMiniTradeMarketing(section = this)
            } else {
                SectionItem.SectionNormalTradeMarketing(section = this)
            }
        }

        is CarouselSection.CategorySection -> {
            SectionItem.SectionCategory(section = this)
        }
        is CarouselSection.ChannelSection -> {
            // Applies the same Grid test as poster sections; any other layout gives the carousel
            // item.
            if (layoutManagerType is LayoutManagerType.Grid) {
                SectionItem.SectionChannelGrid(section = this)
            } else {
                SectionItem.SectionChannelCarousel(section = this)
            }
        }
        is CarouselSection.ProductOptionSection -> {
            SectionItem.SectionProductOption(section = this)
        }
        is CarouselSection.ResumeSection -> {
            SectionItem.SectionResume(section = this)
        }
        is CarouselSection.LandscapeSection -> {
            SectionItem.SectionLandscape(section = this)
        }

        is CarouselSection.TagSection -> {
            SectionItem.SectionTag(section = this)
        }

        is CarouselSection.GenericSection.LiveSection -> {
            // LiveSection is wrapped under the parameter name live.
            SectionItem.SectionLive(live = this)
        }
        is CarouselSection.GenericSection.EmptyViewSection -> {
            // Unlike the other items, this one also carries the section's layoutId.
            SectionItem.SectionEmptyViewHeader(
                layoutId = layoutId,
                emptyViewHeader = this
            )
        }
    }


}
