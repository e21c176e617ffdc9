/*
 * Groups four versions of one type with a file path and class id.
 */
package unnamed

data class IncompatibleVersionErrorData<T>(
    val actualVersion: T,
    val compilerVersion: T,
    val languageVersion: T,
    val expectedVersion: T,
    val filePath: String,
    val classId: IntRangePair
)
