/*
 * Shows a fragment whose class name comes from the "fragment_name" extra, using all the extras as
 * its arguments. If there are no extras or the name is empty, the activity finishes. An optional
 * "title" extra sets the title.
 */
package tv.molotov.android.ui

import android.os.Bundle
import android.view.View
import unnamed.ActivityInjector

open class FragmentHolderActivity : BaseFragmentHolderActivity() {

    private var fragmentName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(this))

        ActivityInjector.inject(this)

        val extra = intent.extras
        if (extra == null) {
            finish()
            return
        }

        fragmentName = extra.getString("fragment_name")
        if (fragmentName.isNullOrEmpty()) {
            finish()
            return
        }

        if (extra.containsKey("title"))
            title = extra.getString("title")

        // A recreated activity keeps the fragment that the manager restored.
        supportFragmentManager.findFragmentById(android.R.id.content)?.let { nestedFragment = it; return }
        // fragmentName is non-null here, because the empty check above returned in that case.
        showFragment(this, fragmentName!!, extra)
    }
}
