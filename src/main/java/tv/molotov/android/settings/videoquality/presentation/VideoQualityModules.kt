/*
 * Registers a Koin view-model definition that builds the video-quality screen's view model from
 * the settings flow, the get and save use cases and the feedback manager, all resolved from the
 * container.
 */
package tv.molotov.android.settings.videoquality.presentation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.user.domain.usecase.GetUserVideoQualityUseCase
import tv.molotov.core.user.domain.usecase.SaveUserVideoQualityUseCase
import tv.molotov.core.user.domain.usecase.UserVideoQualityFlow

val videoQualityScreenModules = module {
    viewModel {
        VideoQualityViewModel(
            get<UserVideoQualityFlow>(),
            get<GetUserVideoQualityUseCase>(),
            get<SaveUserVideoQualityUseCase>(),
            get<FeedbackManager>(),
        )
    }
}
