/*
 * Keeps a decoded result, its JSON and a copied name list; toCallResult wraps the data, or gives
 * null.
 */
package unnamed

class ResponseHolder(val value: ResultPair<*>, val json: String, serviceNames: List<String>) {
    private val serviceNames: List<String> = serviceNames.toList()

    fun toCallResult(): ServiceResult? {
        val op = value.result
        if (op != null) {
            val data = op.data
            return ServiceResult(data, json, serviceNames)
        }
        return null
    }
}
