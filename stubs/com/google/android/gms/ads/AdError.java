// Stand-in for the ads SDK's AdError: the reason an ad failed.
package com.google.android.gms.ads;

public class AdError {
    public AdError(String message) {}
}
