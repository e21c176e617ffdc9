/*
 * Routing contract that opens a fragment with either an ActionPageState or a Bundle of arguments.
 */
package tv.molotov.android.framework

import android.os.Bundle
import androidx.fragment.app.Fragment
import unnamed.ActionPageState

interface LegacyRouter {

    fun open(newFragment: Fragment, pageDescriptor: ActionPageState)

    fun open(newFragment: Fragment, args: Bundle)
}
