/*
 * Stand-in for Google's Mobile Ads SDK, which is not served here: only the members the app calls.
 */
package com.google.android.gms.ads.initialization

/**
 * Empty here; the SDK's status reports each adapter's state.
 */
class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
