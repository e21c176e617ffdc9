/*
 * Declares config and optional state access, plus a shared default holder.
 */
package unnamed

interface SharedConfigHolder : ConfigComponent {
    fun getConfig(): Event2

    companion object {
        val DEFAULT_STATE: EventHolder = EventHolder(Event2.Initial)
    }

    fun getState(): ConfigState?
}
