package tv.molotov.android.ui.mobile.catalog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import unnamed.R

/** The phone's catalog pages that a home section's "see all" opens, loaded through the stand-in. */
class CatalogPagesTest : StandInScreens(tv = false) {
    @Test
    fun explore() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        while (shadowOf(app).nextStartedActivity != null) Unit
        for (position in listOf(2, 4, 5)) {
            val list = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
            list.scrollToPosition(position)
            settle(300)
            val more = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.viewMoreText)
            println("EXPLORE more=" + more?.text + " shown=" + more?.isShown)
            more!!.performClick()
            val started = settle(3_000)
            println("EXPLORE started=" + started + " " + started?.extras?.keySet())
            println("EXPLORE fragments=" + fragments(home.supportFragmentManager).map { it.javaClass.simpleName })
            val page = fragments(home.supportFragmentManager).lastOrNull { it.javaClass.simpleName in setOf("GridFragment", "TemplateCatalogActionFragment", "TemplateCatalogFragment") }
            println("EXPLORE page=" + page + " texts=" + page?.view?.let { v -> all(v).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } })
            page?.view?.let { v -> all(v).filterIsInstance<RecyclerView>().forEach { println("EXPLORE list " + it.id + " count=" + it.adapter?.itemCount + " children=" + it.childCount) } }
            println("EXPLORE requests=" + standIn.requests().takeLast(6))
            home.onBackPressed()
            settle(1_000)
        }
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}
