// Stands in for the Google ad service's load error; the stand-in's ads never fail to load.
package com.google.android.gms.ads

class LoadAdError
