/*
 * Registers the bookmark feature with Koin as four modules, combined into bookmarkModules. View
 * models draw on use cases, and the use cases built from a repository share one BookmarkRepository
 * singleton. BookmarkApi is also a singleton, made from the Retrofit registered as AUTH_RETROFIT,
 * while data sources and use cases are rebuilt on each request. Each definition delegates to a
 * private function that resolves constructor arguments from the scope by type.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.android.myPrograms.recorded.api.BookmarkApi
import tv.molotov.android.myPrograms.recorded.data.datasource.BookmarkDataSource
import tv.molotov.android.myPrograms.recorded.domain.repository.BookmarkRepository
import tv.molotov.android.myPrograms.recorded.domain.usecase.BookmarkFlow
import tv.molotov.android.myPrograms.recorded.domain.usecase.FilterBookmarkUseCase
import tv.molotov.android.myPrograms.recorded.domain.usecase.RecordsSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.recorded.domain.usecase.RefreshBookmarkHomeUseCase
import tv.molotov.android.myPrograms.recorded.domain.usecase.getRecordsSuggestionOnItemClickUseCase
import tv.molotov.androidcore.AppInfos

private val apiModule: Module = module {
    // single makes one BookmarkApi per Koin application, created on first request and reused
    // afterwards.
    single<BookmarkApi> { createBookmarkApi(this, it) }
    // factory builds a new data source on every resolution, each wrapping dependencies resolved at
    // that moment.
    factory<BookmarkDataSource> { createBookmarkDataSource(this, it) }
}

private val repositoryModule: Module = module {
    single<BookmarkRepository> { createBookmarkRepository(this, it) }
}

private fun createBookmarkApi(scope: Scope, parametersHolder: ParametersHolder): BookmarkApi {
    // Throws when resolved if no Retrofit is registered under this qualifier; an unqualified
    // Retrofit is not substituted.
    return scope.get<Retrofit>(named("AUTH_RETROFIT")).create(BookmarkApi::class.java)
}

private fun createBookmarkDataSource(scope: Scope, parametersHolder: ParametersHolder): BookmarkDataSource {
    return NetworkBookmarkDataSource(
        scope.get(),
        scope.get()
    )
}

private fun createBookmarkRepository(scope: Scope, parametersHolder: ParametersHolder): BookmarkRepository {
    return BookmarkRepositoryImpl(
        scope.get()
    )
}

private val useCaseModule: Module = module {
    factory { createBookmarkFlow(this, it) }
    factory { createRefreshBookmarkHomeUseCase(this, it) }
    factory { createRecordsSuggestionOnItemClickUseCase(this, it) }
    factory { createFilterBookmarkUseCase(this, it) }
}

private fun createBookmarkFlow(scope: Scope, parametersHolder: ParametersHolder): BookmarkFlow {
    // Resolves to the single-argument createBookmarkFlow overload, not this function, since the
    // argument counts differ.
    return createBookmarkFlow(scope.get<BookmarkRepository>())
}

private fun createRefreshBookmarkHomeUseCase(scope: Scope, parametersHolder: ParametersHolder): RefreshBookmarkHomeUseCase {
    return createRefreshBookmarkHomeUseCase(scope.get<BookmarkRepository>())
}

private fun createRecordsSuggestionOnItemClickUseCase(scope: Scope, parametersHolder: ParametersHolder): RecordsSuggestionOnItemClickUseCase {
    // Four dependencies are resolved by the parameter types of
    // getRecordsSuggestionOnItemClickUseCase, so changing its signature changes what is pulled
    // from Koin.
    return getRecordsSuggestionOnItemClickUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun createFilterBookmarkUseCase(scope: Scope, parametersHolder: ParametersHolder): FilterBookmarkUseCase {
    val repository = scope.get<BookmarkRepository>()
    // The repository is captured once per use case; each invoke forwards the filter to
    // filterBookmarks and returns its result.
    return object : FilterBookmarkUseCase {
        override fun invoke(filter: BookmarkFilterEntity) = repository.filterBookmarks(filter)
    }
}

private val viewModelModule: Module = module {
    viewModel {
        createBookmarkHomeViewModel(this, it)
    }

    viewModel { createBookmarkViewModel(this, it) }
}

private fun createBookmarkHomeViewModel(scope: Scope, parametersHolder: ParametersHolder): RecordsViewModel {
    // All eight arguments are resolved by constructor parameter type, so each type must be
    // registered in a loaded module.
    return RecordsViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}

private fun createBookmarkViewModel(scope: Scope, parametersHolder: ParametersHolder): RecordsFilterViewModel {
    return RecordsFilterViewModel(
        scope.get<BookmarkFlow>(),
        scope.get<FilterBookmarkUseCase>(),
        scope.get<AppInfos>()
    )
}

// Declared last so that every module above is initialized before being combined.
val bookmarkModules: List<Module> = apiModule + repositoryModule + useCaseModule + viewModelModule
