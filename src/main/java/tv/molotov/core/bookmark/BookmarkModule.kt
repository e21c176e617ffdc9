/*
 * Registers the bookmark feature with Koin: a Retrofit-built API feeds a network data source,
 * which backs one shared repository, and the home and category flows and refresh use cases are
 * built from that repository. Koin resolves this chain on first request.
 */
package tv.molotov.core.bookmark

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.bookmark.api.BookmarkApi
import tv.molotov.core.bookmark.api.NetworkBookmarkDataSource
import tv.molotov.core.bookmark.data.datasource.BookmarkDataSource
import tv.molotov.core.bookmark.data.repository.DefaultBookmarkRepository
import tv.molotov.core.bookmark.domain.repository.BookmarkRepository
import tv.molotov.core.bookmark.domain.usecase.BookmarkCategoryFlow
import tv.molotov.core.bookmark.domain.usecase.BookmarkHomeFlow
import tv.molotov.core.bookmark.domain.usecase.RefreshBookmarkCategoryUseCase
import tv.molotov.core.bookmark.domain.usecase.RefreshBookmarkHomeUseCase
import tv.molotov.core.bookmark.domain.usecase.createCategoryFlow
import tv.molotov.core.bookmark.domain.usecase.createHomeFlow
import tv.molotov.core.bookmark.domain.usecase.createRefreshCategoryUseCase
import tv.molotov.core.bookmark.domain.usecase.createRefreshHomeUseCase

private val dataModule = module {

    // Resolution fails unless a Retrofit is bound under the AUTH_RETROFIT qualifier in the same
    // Koin application. The created API is kept as a singleton.
    single<BookmarkApi> { get<Retrofit>(named("AUTH_RETROFIT")).create(BookmarkApi::class.java) }

    factory<BookmarkDataSource> {
        // This is a factory, but the singleton repository resolves it only once and keeps that
        // instance.
        NetworkBookmarkDataSource(get())
    }
}

private val repositoryModule = module {

    single<BookmarkRepository> {
        DefaultBookmarkRepository(get())
    }
}

private val usecaseModule = module {

    // Each injection builds a new flow or use case, but they all wrap the same repository.
    factory<BookmarkHomeFlow> { createHomeFlow(repository = get()) }

    factory<BookmarkCategoryFlow> { createCategoryFlow(repository = get()) }

    factory<RefreshBookmarkHomeUseCase> { createRefreshHomeUseCase(repository = get()) }

    factory<RefreshBookmarkCategoryUseCase> { createRefreshCategoryUseCase(repository = get()) }
}

/**
 * Adding modules yields a list, which can be passed to Koin's modules call in one go.
 */
private val bookmarkModules = dataModule + repositoryModule + usecaseModule

fun getBookmarkModules() = bookmarkModules
