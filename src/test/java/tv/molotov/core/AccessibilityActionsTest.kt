/*
 * Builds the accessibility-action Koin modules over a real SharedPreferences file. The test writes
 * JSON under "accessibility_actions", runs the refresh use case, and then reads the actions flow.
 * A stored map whose one entry lacks every field must fail with ErrorWithMessage and publish
 * nothing. A map with all thirteen slugs must succeed and publish actions whose fields come from
 * each slug's entry.
 */
package tv.molotov.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.core.accessibilityaction.domain.usecase.GetAccessibilityActionsFlow
import tv.molotov.core.accessibilityaction.domain.usecase.RefreshAccessibilityActionsUseCase
import tv.molotov.core.accessibilityaction.getAccessibilityActionsModules
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * Refreshing reads the stored actions into the flow that the tiles read their labels from; an
 * unreadable stored value fails and publishes nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessibilityActionsTest {

    /**
     * Builds one action entry whose four fields all derive from the slug. For example, "like"
     * gives the label "like", the label_long "like long" and the content_description "like
     * description".
     */
    private fun action(slug: String) =
        """{"content_description":"$slug description","label":"$slug","label_long":"$slug long","slug":"$slug"}"""

    @Test
    fun refreshPublishesTheStoredActionsAndNothingThatCannotBeRead() = runBlocking {
        val preferences = ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences("accessibility-test", Context.MODE_PRIVATE)
        val koin = koinApplication {
            // The modules need SharedPreferences, so the test's own file is bound as them.
            modules(module { single<SharedPreferences> { preferences } } + getAccessibilityActionsModules())
        }.koin
        val refresh = koin.get<RefreshAccessibilityActionsUseCase>()
        val actionsFlow = koin.get<GetAccessibilityActionsFlow>()

        // commit writes synchronously, so the refresh right after reads this value. The "play"
        // entry is an empty object and no other slug is present.
        preferences.edit().putString("accessibility_actions", "{\"play\":{}}").commit()
        val failed = refresh()

        assertTrue((failed as Result.Failure).error is DefaultErrorEntity.ErrorWithMessage)
        // withTimeoutOrNull gives null when the flow emits nothing within 200 ms, so null shows
        // that the failed refresh published nothing.
        assertNull(withTimeoutOrNull(200) { actionsFlow.first() })

        // These are the thirteen slugs the stored map holds. joinToString turns them into one
        // object shaped like {"play":{...},"play_live":{...},...}.
        val keys = listOf(
            "play", "play_live", "start_over", "continue_watching", "remove_continue_watching", "like",
            "schedule_record", "smart_record", "remove_schedule", "delete_record", "remove_smart_record",
            "favorite", "remove_favorite"
        )
        preferences.edit()
            .putString("accessibility_actions", keys.joinToString(",", "{", "}") { "\"$it\":${action(it)}" })
            .commit()

        assertEquals(Result.Success(Unit), refresh())
        val actions = actionsFlow.first()
        // removeResumeWatching is filled from the "remove_continue_watching" entry, and
        // addFavorite from the "favorite" entry's label_long.
        assertEquals("remove_continue_watching", actions.removeResumeWatching.slug)
        assertEquals("favorite long", actions.addFavorite.labelLong)
    }
}
