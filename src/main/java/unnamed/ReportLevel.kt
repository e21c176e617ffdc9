/*
 * Three report levels, each carrying a lowercase text label.
 */
package unnamed

enum class ReportLevel(val label: String) {
    IGNORE("ignore"), WARN("warn"), STRICT("strict");

    fun isIgnore(): Boolean = this == IGNORE

    fun isWarn(): Boolean = this == WARN

    companion object
}
