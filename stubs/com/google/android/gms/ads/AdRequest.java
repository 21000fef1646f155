package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdRequest. MainActivity only declares a field of it; no ad is
 * requested.
 */
public class AdRequest {
}
