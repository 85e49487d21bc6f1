package review

import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.v3.auth.domain.IsAuthorized

/**
 * What the in-app review prompt is decided on: the app's prefs ([settings], which keep when the
 * prompt was last shown) and the signed-in user ([session]).
 */
class ReviewUseCase(val settings: AppPrefs, val session: IsAuthorized)
