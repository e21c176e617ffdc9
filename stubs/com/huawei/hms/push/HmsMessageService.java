// Stand-in for Huawei Push Kit's messaging service (HMS is not served here, and this device has no
// HMS core to deliver messages): a service whose subclasses receive the push messages and tokens
// that are handed to it; nothing binds to it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
