// Stand-in for Mobile Ads (not served): the AdMob adapter, a key for its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
