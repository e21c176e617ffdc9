package tv.molotov.android.player

import org.koin.dsl.module
import unnamed.PlayerOverlayViewModel
import unnamed.PlayerPolicy

/**
 * What the player screen injects: the default overlay's policy and the overlay's channel and
 * programs (each player screen gets its own).
 */
val playerModule = module {
    factory { PlayerPolicy() }
    factory { PlayerOverlayViewModel() }
}
