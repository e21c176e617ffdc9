/*
 * Registers the category feature with Koin dependency injection. A Retrofit-created CategoryApi
 * and a network data source feed one shared repository, which four use-case factories receive. The
 * three modules are joined into one list that getCategoryModules returns for loading.
 */
package tv.molotov.core.category

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import tv.molotov.core.category.api.CategoryApi
import tv.molotov.core.category.api.NetworkCategoryDataSource
import tv.molotov.core.category.data.datasource.CategoryDataSource
import tv.molotov.core.category.data.repository.DefaultCategoryRepository
import tv.molotov.core.category.domain.repository.CategoryRepository
import tv.molotov.core.category.domain.usecase.GetCategoryDetailsUseCase
import tv.molotov.core.category.domain.usecase.GetCategorySectionDetailsUseCase
import tv.molotov.core.category.domain.usecase.RefreshCategoryDetailsUseCase
import tv.molotov.core.category.domain.usecase.RefreshCategorySectionDetailsUseCase
import tv.molotov.core.category.domain.usecase.createGetCategoryDetailsUseCase
import tv.molotov.core.category.domain.usecase.createGetCategorySectionDetailsUseCase
import tv.molotov.core.category.domain.usecase.createRefreshCategoryDetailsUseCase
import tv.molotov.core.category.domain.usecase.createRefreshCategorySectionDetailsUseCase

private val categoryDataModules = module {
    //APIS

    single<CategoryApi> {
        // Resolves the Retrofit qualified as "AUTH_RETROFIT", so a definition with that qualifier
        // must be loaded too, or resolution fails.
        get<Retrofit>(named("AUTH_RETROFIT")).create(CategoryApi::class.java)
    }

    //DATA SOURCES

    single<CategoryDataSource> {
        // Both constructor arguments are resolved by type. As a single, the data source is built
        // once and shared.
        NetworkCategoryDataSource(
            get(),
            get()
        )
    }
}

private val categoryDomainModules = module {
    //REPOSITORIES

    single<CategoryRepository> {
        DefaultCategoryRepository(
            get()
        )
    }
}

private val categoryUsecaseModule = module {
    // USECASES

    factory<GetCategoryDetailsUseCase> {
        // A factory builds a new use case on each injection, while the repository passed in stays
        // a singleton.
        createGetCategoryDetailsUseCase(get())
    }

    factory<GetCategorySectionDetailsUseCase> {
        createGetCategorySectionDetailsUseCase(get())
    }

    factory<RefreshCategoryDetailsUseCase> {
        createRefreshCategoryDetailsUseCase(get())
    }

    factory<RefreshCategorySectionDetailsUseCase> {
        createRefreshCategorySectionDetailsUseCase(get())
    }
}

/**
 * These modules must be loaded together, since each layer resolves its dependencies from the layer
 * below.
 */
private val categoryModules: List<Module> = categoryDataModules + categoryDomainModules + categoryUsecaseModule

fun getCategoryModules() = categoryModules
