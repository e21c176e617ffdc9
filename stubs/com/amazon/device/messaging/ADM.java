// Stand-in for Amazon Device Messaging (a device service of Fire TV, not served here): this
// device has none, so it is not supported, has no registration id and registering does nothing.
package com.amazon.device.messaging;

import android.content.Context;

public class ADM {
    public ADM(Context context) {
    }

    public boolean isSupported() {
        return false;
    }

    public String getRegistrationId() {
        return null;
    }

    public void startRegister() {
    }
}
