package unnamed

import androidx.lifecycle.asLiveData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import tv.molotov.StandInScreens
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.poster.PosterUiModel
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow

/**
 * The my programs pages' view models, as the Application's Koin modules build them, signed in with
 * the stand-in's account: what each page loads from the API, and a favourite removed with the
 * action its tile carries.
 */
class MyProgramsPagesTest : StandInScreens(tv = false) {
    @Test
    fun theFavouritesPageShowsTheAccountsFavouritesAndARemovedOneIsGoneFromTheNextLoad() {
        signInByUseCase()
        val page = GlobalContext.get().get<FavoritesViewModel>()
        var state: SectionsUiState? = null
        page.uiLiveData.observeForever { state = it }
        page.refreshFavorites()
        settle(3_000)
        assertEquals(listOf("501", "503"), posters(state!!.sections.flatten(app)))

        // The tile's remove action, as the page's remove dialog resolves it, then the page's reload.
        var favourites: FavoritesEntity? = null
        GlobalContext.get().get<FavoritesFlow>().asLiveData().observeForever { favourites = it }
        settle(500)
        val gone = favourites!!.sections.flatMap { it.items }.filterIsInstance<ItemEntity.Program>().single { it.id == "503" }
        MainScope().launch { GlobalContext.get().get<SimpleActionResolver>().resolveAction(gone.interactionsEntity!!.onRemoveFavorite!!, {}) {} }
        settle(2_000)
        page.refreshFavorites(true)
        settle(3_000)
        assertEquals(listOf("501"), posters(state!!.sections.flatten(app)))
        assertTrue(standIn.requests().toString(), "DELETE /v3/me/favorites/programs/503 -> 200" in standIn.requests())
    }

    @Test
    fun theRecordingsPageShowsTheAccountsRecordings() {
        signInByUseCase()
        val page = GlobalContext.get().get<RecordsViewModel>()
        var state: RecordsUiModel? = null
        page.uiModelFlow.asLiveData().observeForever { state = it }
        page.refresh()
        settle(3_000)
        assertTrue(standIn.requests().toString(), "GET /v4/me/bookmarks/sections -> 200" in standIn.requests())
        assertEquals(listOf("502", "504"), posters(state!!.items))
    }


    /** The ids of the posters that the page's rows hold, in order. */
    private fun posters(rows: List<SectionItem>): List<String> = rows.flatMap { row ->
        when (row) {
            is SectionItem.SectionPosterGrid -> row.section.items
            is SectionItem.SectionPosterCarousel -> row.section.items
            else -> emptyList()
        }
    }.mapNotNull { (it as? PosterUiModel)?.id }
}
