// Stands in for the Google ad service's banner view: it loads no ad, and shows a grey strip once asked to.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) = setBackgroundColor(Color.LTGRAY)
}
