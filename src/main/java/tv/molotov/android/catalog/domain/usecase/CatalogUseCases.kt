package tv.molotov.android.catalog.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import tv.molotov.android.catalog.domain.repository.CatalogRepository
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Catalog
import unnamed.FeedbackMessage
import unnamed.Logger
import unnamed.Result
import unnamed.StickyAdModel

/** The catalog of [repository], as it is loaded and updated with the user's actions. */
fun CatalogFlow(repository: CatalogRepository): CatalogFlow =
    object : CatalogFlow, Flow<Catalog?> by repository.catalogFlow {}

/** The sticky ad of [repository]'s catalog. */
fun CatalogStickyAdFlow(repository: CatalogRepository): CatalogStickyAdFlow =
    object : CatalogStickyAdFlow, Flow<StickyAdModel?> by repository.stickyAdFlow {}

/**
 * Refreshes [repository]'s catalog in the given scope; a failure (other than a cancelled request)
 * is shown as a feedback message. [onSuccess] runs once the attempt ends, whatever its result.
 */
fun RefreshCatalogUseCase(repository: CatalogRepository, feedbackManager: FeedbackManager) =
    RefreshCatalogUseCase { scope, onSuccess ->
        scope.launch {
            val result = repository.refreshCatalog()
            if (result is Result.Failure) {
                Logger.log(result.error.toString())
                if (result.error !is DefaultErrorEntity.Cancellation) {
                    feedbackManager.showFeedback(FeedbackMessage.Failure { result.error.error })
                }
            }
            onSuccess()
        }
    }

/**
 * The position of the section named by its slug, once the catalog is loaded and while the initial
 * position is still to be consumed; -1 when there is none (yet).
 */
fun GetInitialScrollPositionUseCase() =
    GetInitialScrollPositionUseCase { catalog, sectionSlug, isLoading, shouldConsumeInitialPosition ->
        if (catalog == null || isLoading || !shouldConsumeInitialPosition || sectionSlug == null) -1
        else catalog.sections.indexOfFirst { it.slug == sectionSlug }
    }
