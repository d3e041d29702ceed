// Stand-in for the StartApp SDK (an ad service, not served here). With no ad server a load ends
// in onFailedToReceiveAd and a show in adNotDisplayed, so the app goes on as when no ad fills.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
