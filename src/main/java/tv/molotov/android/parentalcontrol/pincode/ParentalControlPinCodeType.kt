/*
 * The two modes of the pin code flow, creating a pin or editing one.
 */
package tv.molotov.android.parentalcontrol.pincode

enum class ParentalControlPinCodeType {
    CREATE,
    EDIT,
}
