/*
 * Holds one read-write Boolean, shouldModifyPin, that implementations must both expose and accept.
 */
package tv.molotov.android.parentalcontrol.core.data.datasource

interface ParentalControlLocalDataSource {

    var shouldModifyPin: Boolean
}
