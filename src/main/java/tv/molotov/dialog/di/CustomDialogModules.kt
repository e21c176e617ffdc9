/*
 * Koin module that tells Koin how to build the custom dialog's ViewModel.
 */
package tv.molotov.dialog.di

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.core.dialog.domain.model.DialogEntity
import tv.molotov.dialog.presentation.CustomDialogViewModel

val dialogModule = module {
    // The caller passes the DialogEntity as an injection parameter. Koin resolves the other
    // arguments from other definitions, and takes resources from the registered Context.
    viewModel {  (dialogEntity: DialogEntity) ->
        CustomDialogViewModel(
            dialogEntity = dialogEntity,
            actionResolver = get(),
            simpleActionResolver = get(),
            resources = get<Context>().resources,
            appInfos = get()
        )
    }
}
