// Stands in for the Google ad service's interstitial ad: it always loads, and shows nothing.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest

class InterstitialAd private constructor() {
    fun show(activity: Activity) {}

    companion object {
        /** Answers later on the main thread, as the ad service does, with a loaded ad. */
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(InterstitialAd()) }
        }
    }
}
