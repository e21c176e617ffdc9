package tv.molotov.navigation

/**
 * Single-method interface, so a lambda can be passed where an instance is expected.
 */
fun interface ConsumeDestinationUseCase {
    operator fun invoke()
}

/**
 * Acknowledges the [navigator]'s latest destination once a screen has handled it.
 */
fun ConsumeDestinationUseCase(navigator: Navigator): ConsumeDestinationUseCase = ConsumeDestinationUseCase { navigator.acknowledgeDestination() }
