// Part of the Mobile Ads stand-in (see com.google.android.gms.ads.MobileAds): the SDK's state once
// initialised, with no ad adapters.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
