/*
 * Registers Koin bindings for feedback: one shared FeedbackManager, and a new flow object on each
 * lookup.
 */
package tv.molotov.component.feedback.manager

import org.koin.dsl.module
import unnamed.FeedbackFlowFactory
import unnamed.FeedbackManagerImpl

val feedbackModule = module {
    single<FeedbackManager> {
        FeedbackManagerImpl(appInfos = get())
    }

    factory {
        FeedbackFlowFactory.create(get())
    }
}
