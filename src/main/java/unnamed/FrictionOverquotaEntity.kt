package unnamed

/**
 * One friction overquota tooltip: shown once the allowed seeks fall to [limit], with the title and
 * summary texts that the network tooltip gives.
 */
data class FrictionOverquotaEntity(
    val limit: Int,
    val actionTitle: String?,
    val actionSummary: String?,
)
