package tv.molotov.android.myPrograms.core

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.standin.ApiStandIn

/** The person's own programs, reached from the home's "My programs" tab, signed in with the stand-in's account. */
@Config(qualifiers = "television")
class MyProgramsFragmentTest : StandInScreens(tv = true) {
    @Test
    fun theFavouritesPageShowsTheAccountsFavourites() {
        val home = openMyPrograms()
        dump(home.window.decorView, "")
        println(standIn.requests())
        assertTrue(false)
    }

    private fun openMyPrograms(): MainActivity {
        var signedIn = false
        MainScope().launch { GlobalContext.get().get<LoginWithEmailUseCase>()(ApiStandIn.EMAIL, ApiStandIn.PASSWORD); signedIn = true }
        while (!signedIn) settle(100)
        val home = open(MainActivity::class.java)
        settle(2_000)
        home.findViewById<View>(R.id.nav_my_programs)!!.performClick()
        settle(3_000)
        return home
    }

    private fun dump(view: View, indent: String) {
        println(indent + view.javaClass.simpleName + " " + (try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" }) + " shown=" + view.isShown + ((view as? TextView)?.text?.let { " '$it'" } ?: "") + ((view as? RecyclerView)?.adapter?.let { " items=" + it.itemCount } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
