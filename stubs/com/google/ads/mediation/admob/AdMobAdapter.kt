// Stand-in for the Mobile Ads SDK's AdMob adapter (the ad service is not rebuilt here): the class
// that names the extras bundle of a request.
package com.google.ads.mediation.admob

class AdMobAdapter
