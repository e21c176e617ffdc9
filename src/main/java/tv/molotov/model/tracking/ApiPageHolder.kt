package tv.molotov.model.tracking

/**
 * Represent an object holding a page tracking information.
 */
interface ApiPageHolder {

    /**
     * Represent the page tracking information.
     */
    val apiPage: ApiPage?
}
