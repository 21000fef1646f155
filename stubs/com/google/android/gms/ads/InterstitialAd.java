package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's InterstitialAd. MainActivity only declares a field of it; no ad is
 * shown.
 */
public class InterstitialAd {
}
