package tv.molotov.android.player

import org.koin.dsl.module
import unnamed.PlayerPolicy

/**
 * What the player screen injects: the default overlay's policy and the measurement helper. The
 * overlay's view model and the messages' view model are AppModulesKt's and AppModules' own.
 */
val playerModule = module {
    factory { PlayerPolicy() }
    factory { PlayerHelper(get()) }
}
