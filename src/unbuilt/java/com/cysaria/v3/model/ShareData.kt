/*
 * Groups share details; publicUri and source are required, deepLink and packageId may be null.
 */
package com.cysaria.v3.model

import android.net.Uri

data class ShareData(val deepLink: Uri?, val publicUri: Uri, val packageId: String?, val source: String)
