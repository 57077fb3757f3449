/*
 * Stand-in for the ad SDK's listener; the stand-in ad never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
