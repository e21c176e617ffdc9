/*
 * Shows the CGU layout inside the settings graph and sends `UnsubscribeCommand` to the
 * activity-scoped settings view model.
 */
package tv.molotov.android.mychannel.settings.cgu

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel
import tv.molotov.android.mychannel.settings.R
import unnamed.UnsubscribeCommand

class MyChannelSettingsCguFragment : Fragment(R.layout.fragment_my_channel_cgu) {

    private val viewModel by sharedViewModel<MyChannelSettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, including a return from the back stack or a configuration
        // change, so it can be sent more than once.
        viewModel.onCommand(UnsubscribeCommand)
    }
}
