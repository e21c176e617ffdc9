/*
 * Picks the random source by platform level. API 34 or higher, or a level that can't be read, gets
 * Sdk34RandomSource; anything lower gets the base factory's choice.
 */
package unnamed

internal open class SdkVersionAwareFactory : BaseFactory() {

    override fun randomSource(): RandomSource {
        return if (isAtLeastSdk(34)) {
            Sdk34RandomSource()
        } else {
            super.randomSource()
        }
    }

    private fun isAtLeastSdk(version: Int): Boolean =
        SdkIntHolder.sdkInt.let { it == null || it >= version }

    // SDK level read by reflection, null when it can't be read
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (notAndroid: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }

}
