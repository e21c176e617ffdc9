package unnamed

/**
 * Job completed on request through [complete] or [a]; [c0] is true when an ancestor job reports it.
 */
open class SupervisorCoroutineJob(parent: xe4?) : jf4(true), yl1 {
    /* true when some ancestor job reports c0() */
    private val supervisorScope: Boolean

    init {
        m0(parent)
        // Computed once, after m0(parent); ancestors changing later do not update c0().
        supervisorScope = isSupervisorAncestor()
    }

    override fun a(exception: Throwable): Boolean = s0(bm1(exception))

    override fun c0(): Boolean = supervisorScope

    override fun complete(): Boolean = s0(Unit)

    override fun d0(): Boolean = true

    private fun isSupervisorAncestor(): Boolean {
        // The walk ends false at the first link that is not a jd1.
        var job: jf4? = (g0() as? jd1)?.t() ?: return false
        while (job != null) {
            if (job.c0()) return true
            job = (job.g0() as? jd1)?.t() ?: return false
        }
        return false
    }
}
