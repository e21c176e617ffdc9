/*
 * Hosts the TV person screen: on creation it inflates the person activity layout and passes the
 * person title resource to ActivityUtils.setupTitle.
 */
package tv.molotov.android.ui.tv.person

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.ActivityUtils
import unnamed.LayoutIds
import unnamed.ResourceIds

class PersonActivityTv : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityPersonTv)
        ActivityUtils.setupTitle(this, ResourceIds.personTitle)
    }
}
