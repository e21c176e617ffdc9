/*
 * Declares a Koin module whose factory builds a fresh ProgramDetailsViewModel each time it is
 * resolved.
 */
package tv.molotov.android.programdetails

import android.content.Context
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val programDetailsScreenModule = module {

    // Callers must pass the url as a parameter; it goes to both the details flow and the fetch use
    // case.
    factory { (url: String) ->
        ProgramDetailsViewModel(
            programDetailsFlow = get { parametersOf(url) },
            actionResolver = get(),
            fetchProgramDetailsUseCase = get { parametersOf(url) },
            registerAlertingForMyChannelProgramUseCase = get(),
            unregisterAlertingForMyChannelProgramUseCase = get(),
            resources = get<Context>().resources
        )
    }

}
