/*
 * Registers the recorded-programs bookmark feature with Koin, layer by layer: an API built from an
 * authenticated Retrofit, a network data source, a shared repository, use case factories and two
 * view models. Each layer's constructors take their inputs through get(), which Koin resolves by
 * type when the instance is first requested. The four modules are joined into one list that
 * getModules hands to the Koin setup.
 */
@file:JvmName("BookmarkModuleKt")

package tv.molotov.android.myPrograms.recorded.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.myPrograms.recorded.api.BookmarkApi
import tv.molotov.android.myPrograms.recorded.api.NetworkBookmarkDataSource
import tv.molotov.android.myPrograms.recorded.data.datasource.BookmarkDataSource
import tv.molotov.android.myPrograms.recorded.data.repository.DefaultBookmarkRepository
import tv.molotov.android.myPrograms.recorded.domain.repository.BookmarkRepository
import tv.molotov.android.myPrograms.recorded.domain.usecase.createRecordsSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.recorded.presentation.RecordsViewModel
import tv.molotov.android.myPrograms.recorded.presentation.filter.RecordsFilterViewModel
import unnamed.createBookmarkCategoryFlow
import unnamed.createBookmarkFlow
import unnamed.createFilterBookmarkUseCase
import unnamed.createRefreshBookmarkCategoryUseCase
import unnamed.createRefreshBookmarkHomeUseCase

private val bookmarkDataModule = module {
    // Created lazily once per Koin container; resolving it fails unless a Retrofit is registered
    // under this qualifier.
    single<BookmarkApi> {
        get<Retrofit>(named("AUTH_RETROFIT")).create(BookmarkApi::class.java)
    }

    // A factory builds a new data source on every injection, so it must not hold state that
    // callers expect to share.
    factory<BookmarkDataSource> {
        NetworkBookmarkDataSource(get(), get())
    }
}

private val bookmarkRepositoryModule = module {
    // A single makes every use case share one repository instance.
    single<BookmarkRepository> {
        DefaultBookmarkRepository(get())
    }
}

private val bookmarkUsecaseModule = module {
    factory { createBookmarkFlow(get()) }
    factory { createBookmarkCategoryFlow(get()) }
    factory { createRefreshBookmarkHomeUseCase(get()) }
    factory { createRefreshBookmarkCategoryUseCase(get()) }
    factory {
        createRecordsSuggestionOnItemClickUseCase(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { createFilterBookmarkUseCase(get()) }
}

private val presentationModule = module {
    // Each of the eight arguments is resolved by its parameter type, so every one of those types
    // must be registered.
    viewModel { RecordsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { RecordsFilterViewModel(get(), get(), get()) }
}

/**
 * Koin's plus operator joins the modules into a list; definitions resolve only on request, so one
 * module may use types declared in a later one.
 */
private val bookmarkModules: List<Module> = bookmarkDataModule + bookmarkRepositoryModule +
    bookmarkUsecaseModule + presentationModule

/** All Koin modules of the recorded programs feature, built once. */
fun getModules(): List<Module> = bookmarkModules
