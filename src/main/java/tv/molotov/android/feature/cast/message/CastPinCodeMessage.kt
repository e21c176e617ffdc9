/*
 * Cast data message whose action is pin_code and which carries the given PIN in the pin_code JSON
 * field.
 */
package tv.molotov.android.feature.cast.message

import unnamed.JsonFieldName

class CastPinCodeMessage(@JsonFieldName("pin_code") val pinCode: String) :
        CastDataMessage(), CastMessage {

    init {
        action = "pin_code"
    }
}
