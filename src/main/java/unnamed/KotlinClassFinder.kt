/*
 * Looks up Kotlin binary classes by Java class or by class id for a given metadata version,
 * returning a lookup result or null.
 */
package unnamed

interface KotlinClassFinder : StreamOpener {
    sealed class LookupResult {
        class Found(
            val kotlinJvmBinaryClass: KotlinJvmBinaryClass,
            private val fileBytes: ByteArray? = null
        ) : LookupResult()

        class ClassFileContent protected constructor() : LookupResult() {
            var bytes: ByteArray? = null
                private set
        }

        /**
         * Gives the binary class only for a Found result, and null for any other result.
         */
        val binaryClass get() = (this as? Found)?.kotlinJvmBinaryClass
    }

    fun findKotlinClass(javaClass: JavaClass, metadataVersion: MetadataVersion): LookupResult?

    fun findKotlinClassFromJava(classId: ClassId, metadataVersion: MetadataVersion): LookupResult?
}
