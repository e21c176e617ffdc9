package tv.molotov.android.player

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.MessageViewModel
import unnamed.PlayerOverlayViewModel
import unnamed.PlayerPolicy

/**
 * What the player screen injects: the default overlay's policy and the overlay's channel and
 * programs (each player screen gets its own), the messages pushed during playback.
 */
val playerModule = module {
    factory { PlayerPolicy() }
    factory { PlayerHelper(get()) }
    factory { PlayerOverlayViewModel() }
    viewModel { MessageViewModel(get(), get()) }
}
