// Stand-in for Amazon Mobile Ads (an ad service, not served here). With no ad server a load ends
// in the SDK's own onAdFailedToLoad callback, so the app goes on as when no ad fills.
package com.amazon.device.ads;

public interface AdListener {

    void onAdLoaded(Ad ad, AdProperties adProperties);

    void onAdFailedToLoad(Ad ad, AdError adError);

    void onAdExpanded(Ad ad);

    void onAdCollapsed(Ad ad);

    void onAdDismissed(Ad ad);
}
