package unnamed

/**
 * Declares an interface, extending o89, that loads item state and layout for a job, checks pinning
 * and availability, and normalizes or resolves types.
 */
interface ContentStateStore : o89 {
    fun loadItemState(job: t69): ItemState
    fun createSession(state: s79): ax4
    fun isUnder(type: ax4, fqName: tj3): Boolean
    fun isPinned(job: t69): Boolean
    fun isAvailable(job: t69): Boolean
    fun normalize(type: ax4): ax4
    fun resolve(type: ax4): ax4
    fun getItemLayout(job: t69): ItemLayout
    fun loadItem(job: t69): ItemState
}
