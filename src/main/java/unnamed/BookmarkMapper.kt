/*
 * Turns a bookmark network response into domain entities. The first entry point builds a flat
 * BookmarkEntity list from the items of every section. The second builds a BookmarkHomeEntity for
 * the bookmark home screen. That path picks sections by slug: "bookmarks-gauge", "categories-list"
 * and "bookmarks", plus the first section with none of these slugs as the card section. It maps
 * each one through helpers that return a Result and turns their failures into null fields, so
 * buildBookmarkContent returns Success. The device type decides whether categories (non-TV) or
 * whole section lists (TV) are filled, and an emptyView in the response skips all section
 * handling.
 */
package unnamed

import tv.molotov.android.myPrograms.recorded.api.model.BookmarkNetworkModel
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.SectionNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.api.model.items.ItemNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.datasource.model.items.toItemEntity
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType
import tv.molotov.core.shared.domain.model.SectionEntity

/**
 * Every section's items feed this list whatever the section slug, so it is not limited to the
 * "bookmarks" section.
 */
fun toBookmarkItems(model: BookmarkNetworkModel): Result<DefaultErrorEntity, List<BookmarkEntity>> {
  return model.collectBookmarkItems()
}

fun toBookmarkContent(model: BookmarkNetworkModel, type: DeviceType): Result<DefaultErrorEntity, BookmarkHomeEntity> {
  return model.resolveBookmarkContent(type)
}

/**
 * Collapses mapCategories to a nullable list: a missing "categories-list" section or a Failure
 * from combining the items gives null, which buildBookmarkContent stores unchanged.
 */
private fun List<SectionNetworkModel>.extractCategories(): List<BookmarkCategoryEntity>? {
  val result = mapCategories()
  return if (result is Result.Success) result.value else null
}

/**
 * Sections whose mapSectionByDisplayType returns null are dropped before combining. If the
 * combined Result is not Success, the whole TV list becomes null rather than a partial list.
 */
private fun List<SectionNetworkModel>.extractTvSections(deviceType: DeviceType): List<SectionEntity>? {
  val result = this.mapNotNull { it.mapSectionByDisplayType(deviceType) }.combineResults()
  return if (result is Result.Success) result.value else null
}

fun ItemNetworkModel.mapBookmarkItem(): Result<DefaultErrorEntity, BookmarkEntity> {
  // Each required field returns early with its own Failure message. The first missing field,
  // checked in the order id, poster, title, channel, program, episode, decides the error. Subtitle
  // and description may stay null.
  val id = this.id ?: return Result.Failure(DefaultErrorEntity.Unknown("id not found in bookmark mapping"))
  // Only the large variant of the "poster_with_channel" image is accepted, so a bundle lacking
  // that key or that size fails the mapping.
  val poster = this.imageBundle
    ?.get("poster_with_channel")
    ?.large
    ?.url
    ?: return Result.Failure(DefaultErrorEntity.Unknown("poster not found in bookmark mapping"))

  // A plain title wins; the formatted title is used only when title is null.
  val title = this.title
    ?: this.titleFormatter?.toFormattedText()
    ?: return Result.Failure(DefaultErrorEntity.Unknown("title not found in bookmark mapping"))

  val channelID = this.metadata?.channelId ?: return Result.Failure(DefaultErrorEntity.Unknown("channel ID not found in bookmark mapping"))
  val programID = this.metadata?.programID ?: return Result.Failure(DefaultErrorEntity.Unknown("program ID not found in bookmark mapping"))
  val episodeID = this.metadata?.episodeID ?: return Result.Failure(DefaultErrorEntity.Unknown("episode ID not found in bookmark mapping"))

  return Result.Success(
    BookmarkEntity(
      id = id,
      title = title,
      subTitle = this.subtitle,
      description = this.description,
      imageUrl = poster,
      channelId = channelID,
      programId = programID,
      episodeId = episodeID,
    )
  )
}

/**
 * Never fails: a missing title or subtitle becomes an empty string and a missing ratio becomes 0f.
 * The gauge description is taken from the item's subtitle.
 */
private fun mapGaugeItem(item: ItemNetworkModel): BookmarkGaugeEntity {
  return BookmarkGaugeEntity(
    title = item.title ?: "",
    description = item.subtitle ?: "",
    ratio = item.ratio ?: 0f,
  )
}

/**
 * Returns null when the list is empty or every section carries one of the three reserved slugs.
 * The mapper itself may also yield null.
 */
private fun List<SectionNetworkModel>.findFirstSection(deviceType: DeviceType): Result<DefaultErrorEntity, SectionEntity>? =
  this.firstOrNull { it.slug !in listOf("bookmarks-gauge", "categories-list", "bookmarks") }
    ?.let { it.mapSectionByDisplayType(deviceType) }

/**
 * A missing section or a null items list yields a Failure. An empty items list is still passed to
 * combineResults.
 */
private fun List<SectionNetworkModel>.mapCategories(): Result<DefaultErrorEntity, List<BookmarkCategoryEntity>> =
  this.firstOrNull { it.slug == "categories-list" }
    ?.items
    ?.map { item -> item.mapCategory() }
    ?.combineResults()
    ?: Result.Failure(DefaultErrorEntity.Unknown("Category section not found"))

private fun BookmarkNetworkModel.collectBookmarkItems(): Result<DefaultErrorEntity, List<BookmarkEntity>> {
  return sections
    .mapNotNull { it.items }
    .flatten()
    .map { item ->
      item.mapBookmarkItem()
    }.combineResults()
}

fun ItemNetworkModel.mapCategory(): Result<DefaultErrorEntity, BookmarkCategoryEntity> {
  val title = titleFormatter?.toFormattedText()
    ?: return Result.Failure(DefaultErrorEntity.Unknown("title is null when mapping category"))
  val url = actions?.get(ActionNetworkModel.Key.DETAIL.label)?.url
    ?: return Result.Failure(DefaultErrorEntity.Unknown("url is null when mapping category"))
  // The id is the last segment of the detail action's URL split on "/". For "a/b/c" it is "c", and
  // a URL ending in "/" gives an empty id.
  val uuid = url.split("/")
  val subTitle = subtitleFormatter?.toFormattedText()
  // The formatted description is parsed as the video count: "12" gives 12 and a null formatter
  // gives 0. Non-numeric text throws NumberFormatException out of this function.
  val videoCount = descriptionFormatter?.toFormattedText()?.toInt() ?: 0

  // backendAction is looked up by the first onClick name, so a null or empty onClick passes null
  // to findActionByName.
  val entity = BookmarkCategoryEntity(
    id = uuid.last(),
    title = title,
    subTitle = subTitle,
    videoCount = videoCount,
    backendAction = actions?.findActionByName(this.onClick?.firstOrNull()),
  )

  return Result.Success(entity)
}

private fun BookmarkNetworkModel.resolveBookmarkContent(deviceType: DeviceType): Result<DefaultErrorEntity, BookmarkHomeEntity> {
  return buildBookmarkContent(deviceType)
}

private fun List<SectionNetworkModel>.findBookmarksGauge() = this
  .firstOrNull { it.slug == "bookmarks-gauge" }
  ?.items
  ?.firstOrNull()
  ?.let { mapGaugeItem(it) }

private fun BookmarkNetworkModel.buildBookmarkContent(deviceType: DeviceType): Result<DefaultErrorEntity, BookmarkHomeEntity> {
  // Empty view found
  if (emptyView != null) {
    // No section is read on this path. Categories and items are empty lists here, whereas the
    // other path leaves null in whichever of the two the device type does not use.
    val prepareEmptyViewModel = emptyView.toEmptyViewModel(deviceType)
    return Result.Success(
      BookmarkHomeEntity(
        cardSection = null,
        latestBookmarks = null,
        categories = emptyList(),
        items = emptyList(),
        gauge = null,
        emptyViewEntity = prepareEmptyViewModel,
      )
    )
  }

  // Each Failure or null from these lookups becomes a null field rather than failing the home
  // entity.
  val fCardSection = sections.findFirstSection(deviceType)
  val cardSection = if (fCardSection is Result.Success) fCardSection.value else null
  val fLatestsSection = sections.findBookmarkSection(deviceType)
  val latestBookmarks = if (fLatestsSection is Result.Success) fLatestsSection.value else null
  val gauge = sections.findBookmarksGauge()

  // Categories are built only for non-TV devices and items only for TV, so exactly one of the two
  // is attempted.
  val categories = if (deviceType != DeviceType.TV) sections.extractCategories() else null

  val items = if (deviceType == DeviceType.TV) sections.extractTvSections(deviceType) else null

  return Result.Success(
    BookmarkHomeEntity(
      cardSection = cardSection,
      latestBookmarks = latestBookmarks,
      categories = categories,
      items = items,
      gauge = gauge,
    )
  )
}

/**
 * A missing "bookmarks" section or a null items list gives a Failure. Otherwise every item is
 * converted with toItemEntity and the combined result must be Success, or require throws
 * IllegalArgumentException. Those converted items are then discarded and the section is mapped
 * again by display type.
 */
private fun List<SectionNetworkModel>.findBookmarkSection(deviceType: DeviceType): Result<DefaultErrorEntity, SectionEntity>? {
  val slug = "bookmarks"
  val section = this.firstOrNull { it.slug == slug }

  if (section == null) {
    return Result.Failure(DefaultErrorEntity.Unknown("Bookmark section not found"))
  }

  val fItems = section.items
    ?.mapNotNull { it.toItemEntity(null, deviceType) }
    ?.combineResults()
    ?: return Result.Failure(DefaultErrorEntity.Unknown("Bookmark section not found"))

  require(fItems is Result.Success)

  return section.mapSectionByDisplayType(deviceType)
}
