/*
 * Koin module registering a factory for CustomDialogViewModel, which takes the DialogEntity from
 * the caller and resolves its other dependencies from the container.
 */
package unnamed

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.dialog.presentation.CustomDialogViewModel

object DialogModule {
    val module = module {
        // The dialog is destructured from the parameters given when the view model is requested,
        // so callers must pass it.
        viewModel { (dialog: DialogEntity) ->
            val actionResolver = get<ActionResolver>()
            val simpleActionResolver = get<SimpleActionResolver>()
            // Only the Resources of the registered Context are handed on.
            val resources = get<Context>().resources
            val appInfos = get<AppInfos>()
            CustomDialogViewModel(
                dialog,
                actionResolver,
                simpleActionResolver,
                resources,
                appInfos
            )
        }
    }
}
