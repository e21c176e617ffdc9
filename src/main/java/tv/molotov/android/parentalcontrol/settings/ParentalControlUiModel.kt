/*
 * Holds one snapshot of the parental control settings together with the callbacks the screen calls
 * to change them, edit the PIN, view more or submit the changes.
 */
package tv.molotov.android.parentalcontrol.settings

data class ParentalControlUiModel(
    val protectionLevel: ProtectionLevel,
    val securityType: SecurityType,
    val blurAdultCovers: Boolean,
    val hideAdultContent: Boolean,
    val updateProtectionLevel: (ProtectionLevel) -> Unit,
    val updateSecurityType: (SecurityType) -> Unit,
    val updateBlurAdultCovers: (Boolean) -> Unit,
    val updateHideAdultContent: (Boolean) -> Unit,
    val onEditPinCodeClick: () -> Unit,
    val onViewMoreClick: () -> Unit,
    val updateParentalControl: () -> Unit,
) {
    enum class SecurityType {
        MASK,
        PIN_CODE
    }

    /**
     * Declared from CSA_ALL to CSA_18, so ordinal comparisons follow this order.
     */
    enum class ProtectionLevel {
        CSA_ALL,
        CSA_10,
        CSA_12,
        CSA_16,
        CSA_18
    }
}
