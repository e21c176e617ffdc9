package unnamed

interface Performable {

    /**
     * Asks the implementing element to perform its action.
     */
    fun perform()
}
