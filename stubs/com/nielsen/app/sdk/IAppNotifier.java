// Stand-in for the audience measurement SDK's listener (the SDK is not served): the app's tracker
// implements it to hear of the SDK's events.
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
