// Stands in for the Google ad service's ad request, which needs Google's ad servers.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
