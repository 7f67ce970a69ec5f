/*
 * Completion listener for Mobile Ads initialization that ignores the status it is given and does
 * nothing.
 */
package com.mivovex.escapeinn

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object EmptyInitializationListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
    }
}
