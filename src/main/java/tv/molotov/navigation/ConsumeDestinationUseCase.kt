package tv.molotov.navigation

/**
 * Single-method interface, so a lambda can be passed where an instance is expected.
 */
fun interface ConsumeDestinationUseCase {
    operator fun invoke()
}
