package tv.molotov.core.link.domain.model

/**
 * Entity which refers to an online code status
 *
 */
enum class AuthStatusEntity {
    /**
     * Means that the online code has been validated.
     */
    OK,

    /**
     * Means that the online code has not yet been validated.
     */
    WAITING,

    /**
     * Means that the online code has expired
     */
    EXPIRED,
}
