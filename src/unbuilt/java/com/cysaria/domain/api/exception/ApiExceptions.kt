/*
 * Extension on ApiResponseException that turns its numeric code into a message resource id through
 * a fixed when table.
 */
package com.cysaria.domain.api.exception

// Maps an API error code to the string resource id of its user-facing message.
fun ApiResponseException.errorMessageRes(): Int {
    // Resource ids do not follow code order (11001 sits below 3001), so every code is listed
    // explicitly.
    return when (code) {
        1 -> 2131886231
        1001 -> 2131886232
        1002 -> 2131886233
        1003 -> 2131886234
        1004 -> 2131886235
        1005 -> 2131886236

        3001 -> 2131886242
        3002 -> 2131886243
        3003 -> 2131886244
        3004 -> 2131886245
        3005 -> 2131886246

        4001 -> 2131886247

        5001 -> 2131886248
        5002 -> 2131886249
        5003 -> 2131886250
        5004 -> 2131886251
        5005 -> 2131886252
        5006 -> 2131886253
        5007 -> 2131886254

        11001 -> 2131886237
        11002 -> 2131886238
        11003 -> 2131886239

        12001 -> 2131886240
        12002 -> 2131886241

        else -> 2131886264
    }
}
