/*
 * Wraps each kind of carousel section in a sealed list-entry type that can be compared with
 * another entry in two ways. isSameKind checks only the subclass, while isSameItem also requires
 * the wrapped section's id to match. Every subclass is a data class, so plain equals further
 * compares the whole wrapped content. SectionPosterGrid is the one entry whose identity also
 * depends on its contents: it matches only when its poster ids line up position by position with
 * the new entry's.
 */
package unnamed

import tv.molotov.designSystem.poster.PosterUiModel

/**
 * Sealed, so every entry is one of the nested classes below and a when over SectionItem can be
 * exhaustive.
 */
sealed class SectionItem {

    // True when both lists have the same size and hold posters with the same ids, position by position.
    fun allIdsMatch(oldList: List<PosterUiModel>, newList: List<PosterUiModel>): Boolean =
        oldList.size == newList.size && oldList.zip(newList).all { (old, new) -> old.id == new.id }

    /**
     * True for the same subclass wrapping a section with the same id; a section whose other
     * content changed still counts as the same item, except in SectionPosterGrid.
     */
    abstract fun isSameItem(newItem: SectionItem): Boolean

    /**
     * Looser than isSameItem: any entry of the same subclass qualifies whatever its id, so
     * isSameItem being true implies this is true for every subclass here.
     */
    abstract fun isSameKind(newItem: SectionItem): Boolean

    data class SectionHeaderAvatar(val headerAvatar: CarouselSection.GenericSection.PlaceholderSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionHeaderAvatar && headerAvatar.id == newItem.headerAvatar.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionHeaderAvatar
    }

    /**
     * layoutId takes part in data-class equality but not in isSameItem, so two headers with one
     * section id and different layouts are the same item yet not equal.
     */
    data class SectionEmptyViewHeader(
        val layoutId: Int,
        val emptyViewHeader: CarouselSection.GenericSection.EmptyViewSection
    ) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionEmptyViewHeader && emptyViewHeader.id == newItem.emptyViewHeader.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionEmptyViewHeader
    }

    /**
     * Several entries wrap a plain CarouselSection, so the subclass alone tells them apart: one
     * section wrapped as SectionAvatar is never the same item or kind as that section wrapped as
     * SectionCategory.
     */
    data class SectionAvatar(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionAvatar && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionAvatar
    }

    /**
     * Typed to GutterItemSection, so only that variant can be wrapped as a card.
     */
    data class SectionCard(val card: CarouselSection.GenericSection.GutterItemSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionCard && card.id == newItem.card.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionCard
    }

    data class SectionLive(val live: CarouselSection.GenericSection.LiveSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionLive && live.id == newItem.live.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionLive
    }

    data class SectionAdvertising(val advertising: CarouselSection.GenericSection.SingleItemSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionAdvertising && advertising.id == newItem.advertising.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionAdvertising
    }

    data class SectionCustomizeButton(val customizeButton: CarouselSection.GenericSection.ExtraItemSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionCustomizeButton && customizeButton.id == newItem.customizeButton.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionCustomizeButton
    }

    data class SectionCategory(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionCategory && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionCategory
    }

    data class SectionLandscape(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionLandscape && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionLandscape
    }

    data class SectionNormalTradeMarketing(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionNormalTradeMarketing && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionNormalTradeMarketing
    }

    data class SectionMiniTradeMarketing(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionMiniTradeMarketing && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionMiniTradeMarketing
    }

    data class SectionPosterCarousel(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionPosterCarousel && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionPosterCarousel
    }

    data class SectionChannelCarousel(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionChannelCarousel && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionChannelCarousel
    }

    /**
     * Unlike SectionChannelCarousel, which takes any CarouselSection, this requires a
     * ChannelSection.
     */
    data class SectionChannelGrid(val section: CarouselSection.ChannelSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionChannelGrid && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionChannelGrid
    }

    data class SectionResume(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionResume && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionResume
    }

    data class SectionProductOption(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionProductOption && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionProductOption
    }

    data class SectionTag(val section: CarouselSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem) =
            newItem is SectionTag && section.id == newItem.section.id

        override fun isSameKind(newItem: SectionItem) = newItem is SectionTag
    }

    data class SectionPosterGrid(val section: CarouselSection.PosterSection) : SectionItem() {
        override fun isSameItem(newItem: SectionItem): Boolean {
            // With equal section ids, posters [1, 2, 3] against [1, 3, 2] give false because ids
            // are compared by position, [1, 2] against [1, 2, 3] fails on size, and two empty
            // lists give true.
            return newItem is SectionPosterGrid &&
                    section.id == newItem.section.id &&
                    allIdsMatch(section.items, newItem.section.items)
        }

        /**
         * Ignores posters, so a grid whose posters changed is still the same kind.
         */
        override fun isSameKind(newItem: SectionItem) = newItem is SectionPosterGrid
    }
}
