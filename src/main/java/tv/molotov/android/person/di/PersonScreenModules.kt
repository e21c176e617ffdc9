/*
 * Provides the Koin module for the Person screen, which builds PersonViewModel and passes the
 * caller's URL on to the PersonFlow and RefreshPersonDetailsUseCase lookups.
 */
package tv.molotov.android.person.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import tv.molotov.android.person.presentation.PersonViewModel
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase
import tv.molotov.android.shared.presentation.usecase.ToggleFollowUseCase
import tv.molotov.core.person.domain.usecase.PersonFlow
import tv.molotov.core.person.domain.usecase.RefreshPersonDetailsUseCase

/**
 * Returns Person screen dependency injection module.
 */
fun getPersonScreenModules(): Module {
  // Every call returns the same module instance, held in a top-level val.
  return personScreenModules
}

private val personScreenModules = module {
  // Requesters must supply one String parameter, such as parametersOf(url), which Koin
  // destructures as url.
  viewModel { (url: String) ->
    PersonViewModel(
        get<PersonFlow> { parametersOf(url) },
        get<RefreshPersonDetailsUseCase> { parametersOf(url) },
        get<ToggleFollowUseCase>(),
        get<DefaultOnItemClickUseCase>(),
        get<DefaultOnItemLongClickUseCase>()
    )
  }
}
