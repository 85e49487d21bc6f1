/*
 * Stores reference lists (cars, currencies, web addresses, snaps, record types and record type
 * groups), the user profile and post limits in one SharedPreferences file, as Gson JSON strings or
 * ints. The six reference objects are kept in memory in BehaviorSubjects, loaded from storage at
 * construction. Each update method persists a value and emits it only when it differs from the
 * cached one, so getters and observers never re-parse. Post limits are read on demand and exposed
 * as coroutine Flows that re-emit when their keys change. Construction must run in order: upgrade
 * the stored profile format, load the subjects, then pull matching entries from a second
 * preferences file through the same update methods.
 */
package com.cysaria.domain.prefs.impl

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.cysaria.data.model.PostConstraints
import com.cysaria.domain.api.dto.response.Car
import com.cysaria.domain.api.dto.response.CarOfTheDay
import com.cysaria.domain.model.CarsInfo
import com.cysaria.domain.model.RecordTypeGroupInfo
import com.cysaria.domain.model.RecordTypeInfo
import com.cysaria.domain.model.WebAddressMap
import com.cysaria.domain.prefs.UpdatePrefs
import com.cysaria.v3.model.CurrencyInfo
import com.cysaria.v3.model.User
import com.cysaria.v3.ui.snap.model.SnapsInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import rx.Subscription
import rx.subjects.BehaviorSubject

/** Implementation of [UpdatePrefs] based on shared preferences. */
class UpdatePrefsImpl(context: Context) : SimplePrefsImpl(), UpdatePrefs {
    private val isLogbookEnabled = true
    /**
     * Private file holding every key in the companion object; getSharedPreferences also returns
     * it, and the limit flows listen on it.
     */
    private val prefs = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
    /**
     * One Gson instance serves every read and write here; getGsonConverter exposes it so callers
     * parse with the same configuration.
     */
    private val gson = Gson()

    /**
     * Each subject caches the last accepted value of one object. New subscribers receive the
     * current value at once, and later emissions come only from the matching update method.
     */
    private val carInfoSubject: BehaviorSubject<CarsInfo>
    private val snapsInfoSubject: BehaviorSubject<SnapsInfo>
    private val currencyInfoSubject: BehaviorSubject<CurrencyInfo>
    private val webAddressMapSubject: BehaviorSubject<WebAddressMap>
    private val recordTypeGroupInfoSubject: BehaviorSubject<RecordTypeGroupInfo>
    private val recordTypeInfoSubject: BehaviorSubject<RecordTypeInfo>

    init {
        // Runs first so the stored profile JSON is already rewritten to the current format before
        // anything reads it.
        migrate()
        // getObject from the parent yields null when nothing usable is stored; each subject then
        // starts from an empty default, so its value is never null.
        carInfoSubject = BehaviorSubject.create(getObject(PREF_CARS_MODEL, CarsInfo::class.java) ?: CarsInfo(emptyList()))
        snapsInfoSubject = BehaviorSubject.create(getObject(PREF_SNAPS_INFO, SnapsInfo::class.java) ?: SnapsInfo())
        currencyInfoSubject = BehaviorSubject.create(getObject(PREF_CURRENCIES_INFO, CurrencyInfo::class.java) ?: CurrencyInfo(emptyList()))
        webAddressMapSubject = BehaviorSubject.create(getObject(PREF_WEB_ADDRESSES, WebAddressMap::class.java) ?: WebAddressMap())
        recordTypeGroupInfoSubject = BehaviorSubject.create(
            getObject(PREF_RECORD_TYPE_GROUPS, RecordTypeGroupInfo::class.java)
                ?: RecordTypeGroupInfo()
        )

        recordTypeInfoSubject =
            BehaviorSubject.create(getObject(PREF_RECORD_TYPES, RecordTypeInfo::class.java)
                ?: RecordTypeInfo())

        // Must follow the subject assignments: the migration calls update methods that read these
        // subjects and emit into them.
        migrateFromOldPreferences(context)
    }

    /**
     * Triple order is (photo count, title length, text length). Defaults of 40, 200 and 100000
     * apply until updatePostConstraints stores values.
     */
    private fun getPostBodyLimits() = Triple(
        prefs.getInt(PREF_POST_MAX_PHOTO_COUNT, 40),
        prefs.getInt(PREF_POST_MAX_TITLE_LENGTH, 200),
        prefs.getInt(PREF_POST_MAX_TEXT_LENGTH, 100_000),
    )

    private fun getPostFeedbackMaxLength() = prefs.getInt(PREF_POST_MAX_FEEDBACK_LENGTH, 145)

    /**
     * Triple order is (cost, mileage km, mileage mi); the defaults apply until
     * updatePostInfoLimits writes these keys.
     */
    private fun getPostInfoLimits() = Triple(
        prefs.getInt(PREF_POST_MAX_COST, 100_000_000),
        prefs.getInt(PREF_POST_MAX_MILEAGE_KM, 3_000_000),
        prefs.getInt(PREF_POST_MAX_MILEAGE_MI, 1_864_512),
    )

    private fun getPostTargetingMaxLength() = prefs.getInt(PREF_POST_MAX_TARGETING_LENGTH, 8192)

    /**
     * These overloads decide whether an update is persisted and emitted. Each compares only the
     * list or map, passing a null old list straight to containsDifferent.
     */
    private fun isModified(newValue: RecordTypeGroupInfo, oldValue: RecordTypeGroupInfo?) =
        newValue.groups.containsDifferent(oldValue?.groups)

    private fun isModified(newValue: RecordTypeInfo, oldValue: RecordTypeInfo?) =
        newValue.recordTypes.containsDifferent(oldValue?.recordTypes)

    private fun isModified(newValue: CarsInfo, oldValue: CarsInfo?) =
        newValue.cars.containsDifferent(oldValue?.cars)

    private fun isModified(newValue: CurrencyInfo, oldValue: CurrencyInfo?) =
        newValue.items.containsDifferent(oldValue?.items)

    private fun isModified(newValue: WebAddressMap, oldValue: WebAddressMap?) =
        newValue.map.containsDifferent(oldValue?.map)

    /**
     * A missing old value always counts as modified. The four scalar fields are checked first, and
     * the album list is compared only when all of them match.
     */
    private fun isModified(newValue: SnapsInfo, oldValue: SnapsInfo?): Boolean {
        if (oldValue == null) {
            return true
        }

        if (newValue.isAlbumsLimitReached != oldValue.isAlbumsLimitReached) {
            return true
        }

        if (newValue.albumTitleMax != oldValue.albumTitleMax) {
            return true
        }

        if (newValue.albumTitleMin != oldValue.albumTitleMin) {
            return true
        }

        if (newValue.snapTextMax != oldValue.snapTextMax) {
            return true
        }

        return newValue.albums.containsDifferent(oldValue.albums)
    }

    /**
     * Goes through the update methods, so the cars and snaps subjects emit empty values only if
     * they held something different. The profile removal is committed synchronously.
     */
    override fun clearUserData() {
        updateUserProfile(null)
        updateCarsInfo(CarsInfo(emptyList()))
        updateSnapsInfo(SnapsInfo())
    }

    /**
     * Null flags count as visible. Example: of cars with (old = null, blocked = false) and (old =
     * true), only the first is kept when hidden and old cars are excluded.
     */
    override fun getCarModelList(includeHiddenAndOld: Boolean): List<Car> {
        if (isLogbookEnabled) {
            return if (includeHiddenAndOld) {
                carInfoSubject.value?.cars ?: emptyList()
            } else {
                carInfoSubject.value?.cars?.filter { it.old != true && it.blocked != true } ?: emptyList()
            }
        } else {
            return emptyList()
        }
    }

    /**
     * Not cached; each call parses the stored JSON again and returns null when the key is absent.
     */
    override fun getCarOfTheDay(): CarOfTheDay? {
        return getObject(PREF_CAR_OF_THE_DAY, CarOfTheDay::class.java)
    }

    override fun getCurrencyInfo(): CurrencyInfo {
        return currencyInfoSubject.value ?: CurrencyInfo()
    }

    override fun getGsonConverter(): Gson {
        return gson
    }

    override fun getRecordTypeGroupInfo() = recordTypeGroupInfoSubject.value ?: RecordTypeGroupInfo(emptyList())

    override fun getRecordTypeInfo() = recordTypeInfoSubject.value ?: RecordTypeInfo(emptyList())

    override fun getSharedPreferences(): SharedPreferences {
        return prefs
    }

    override fun getSnapsInfo(): SnapsInfo {
        return snapsInfoSubject.value
    }

    /**
     * No subject backs the profile, so each call deserializes it from storage.
     */
    override fun getUserProfile(): User? {
        return getObject(PREF_USER_PROFILE, User::class.java)
    }

    override fun getWebAddressMap(): WebAddressMap {
        return webAddressMapSubject.value ?: WebAddressMap()
    }

    /**
     * BehaviorSubject replays, so onNext fires immediately with the cached value and then after
     * every update that emits.
     */
    override fun observeCarsInfo(onNext: (CarsInfo) -> Unit): Subscription {
        return carInfoSubject.subscribe { onNext.invoke(it) }
    }

    override fun observeCurrencyInfo(onNext: (CurrencyInfo) -> Unit): Subscription {
        return currencyInfoSubject.subscribe { onNext.invoke(it) }
    }

    override fun observeRecordTypeGroupInfo(onNext: (RecordTypeGroupInfo) -> Unit): Subscription {
        return recordTypeGroupInfoSubject.subscribe { onNext.invoke(it) }
    }

    override fun observeRecordTypeInfo(onNext: (RecordTypeInfo) -> Unit): Subscription {
        return recordTypeInfoSubject.subscribe { onNext.invoke(it) }
    }

    /**
     * Emits the current limits once, then re-reads all three whenever one of their keys changes.
     * SharedPreferences holds listeners weakly, and the awaitClose lambda keeps this one reachable
     * while the flow is collected.
     */
    override fun postBodyLimitsFlow() = callbackFlow {
        trySend(getPostBodyLimits())

        // One updatePostConstraints call can change several of these keys, and SharedPreferences
        // calls the listener once per changed key, so a single update can emit up to three times.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == PREF_POST_MAX_PHOTO_COUNT || key == PREF_POST_MAX_TITLE_LENGTH || key == PREF_POST_MAX_TEXT_LENGTH) {
                trySend(getPostBodyLimits())
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // Unregistering here ties the listener's lifetime to the collector; cancelling collection
        // removes it.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * Same pattern as postBodyLimitsFlow, for the single feedback length key.
     */
    override fun postFeedbackLimitsFlow() = callbackFlow {
        trySend(getPostFeedbackMaxLength())

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == PREF_POST_MAX_FEEDBACK_LENGTH) {
                trySend(getPostFeedbackMaxLength())
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * Same pattern, fed by updatePostInfoLimits rather than updatePostConstraints.
     */
    override fun postInfoLimitsFlow() = callbackFlow {
        trySend(getPostInfoLimits())

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == PREF_POST_MAX_COST || key == PREF_POST_MAX_MILEAGE_KM || key == PREF_POST_MAX_MILEAGE_MI) {
                trySend(getPostInfoLimits())
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * Same pattern, for the single targeting length key.
     */
    override fun postTargetingLimitsFlow() = callbackFlow {
        trySend(getPostTargetingMaxLength())

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == PREF_POST_MAX_TARGETING_LENGTH) {
                trySend(getPostTargetingMaxLength())
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * A non-null model is written through the parent's putObjectSync; null removes the key with an
     * asynchronous apply.
     */
    override fun setCarOfTheDay(model: CarOfTheDay?) {
        if (model != null) {
            putObjectSync(PREF_CAR_OF_THE_DAY, model)
        } else {
            prefs.edit {
                remove(PREF_CAR_OF_THE_DAY)
            }
        }
    }

    /**
     * The value is persisted before the subject emits; an unchanged value causes neither a write
     * nor an emission. The other subject-backed update methods follow the same rule.
     */
    override fun updateCarsInfo(carsInfo: CarsInfo) {
        if (isModified(carsInfo, carInfoSubject.value)) {
            putObject(PREF_CARS_MODEL, carsInfo)
            carInfoSubject.onNext(carsInfo)
        }
    }

    override fun updateCurrencyInfo(value: CurrencyInfo) {
        if (isModified(value, currencyInfoSubject.value)) {
            putObject(PREF_CURRENCIES_INFO, value)
            currencyInfoSubject.onNext(value)
        }
    }

    /**
     * All five keys are written in one edit. The body, feedback and targeting flows each react
     * only to the keys they read.
     */
    override fun updatePostConstraints(postConstraints: PostConstraints) {
        prefs.edit {
            putInt(PREF_POST_MAX_PHOTO_COUNT, postConstraints.photosMaxCount)
            putInt(PREF_POST_MAX_TITLE_LENGTH, postConstraints.titleMaxLength)
            putInt(PREF_POST_MAX_TEXT_LENGTH, postConstraints.textMaxLength)
            putInt(PREF_POST_MAX_FEEDBACK_LENGTH, postConstraints.feedbackTextMaxLength)
            putInt(PREF_POST_MAX_TARGETING_LENGTH, postConstraints.targetingMaxLength)
        }
    }

    /**
     * These limits are not part of PostConstraints; they are written separately, and only
     * postInfoLimitsFlow observes them.
     */
    override fun updatePostInfoLimits(cost: Int, mileageKm: Int, mileageMi: Int) {
        prefs.edit {
            putInt(PREF_POST_MAX_COST, cost)
            putInt(PREF_POST_MAX_MILEAGE_KM, mileageKm)
            putInt(PREF_POST_MAX_MILEAGE_MI, mileageMi)
        }
    }

    override fun updateRecordTypeGroupInfo(recordTypeGroupInfo: RecordTypeGroupInfo) {
        if (isModified(recordTypeGroupInfo, recordTypeGroupInfoSubject.value)) {
            putObject(PREF_RECORD_TYPE_GROUPS, recordTypeGroupInfo)
            recordTypeGroupInfoSubject.onNext(recordTypeGroupInfo)
        }
    }

    override fun updateRecordTypeInfo(recordTypeInfo: RecordTypeInfo) {
        if (isModified(recordTypeInfo, recordTypeInfoSubject.value)) {
            putObject(PREF_RECORD_TYPES, recordTypeInfo)
            recordTypeInfoSubject.onNext(recordTypeInfo)
        }
    }

    override fun updateSnapsInfo(value: SnapsInfo) {
        if (isModified(value, snapsInfoSubject.value)) {
            putObject(PREF_SNAPS_INFO, value)
            snapsInfoSubject.onNext(value)
        }
    }

    /**
     * Null clears the profile with commit = true, which blocks until the write finishes. A
     * non-null user is stored only when user.isModified reports a difference from the stored
     * profile. Observers go through userProfileFlow, which reads the same key.
     */
    override fun updateUserProfile(user: User?) {
        if (user == null) {
            prefs.edit(commit = true) {
                remove(PREF_USER_PROFILE)
            }
        } else if (user.isModified(getUserProfile())) {
            putObject(PREF_USER_PROFILE, user)
        }
    }

    override fun updateWebAddressMap(value: WebAddressMap) {
        if (isModified(value, webAddressMapSubject.value)) {
            putObject(PREF_WEB_ADDRESSES, value)
            webAddressMapSubject.onNext(value)
        }
    }

    override fun userProfileFlow() = objectFlow(PREF_USER_PROFILE, User::class.java)

    /**
     * Upgrades stored data up to PREF_VERSION. Example: a stored profile {"userUrl":"a"} becomes
     * {"url":"a"}. A profile without userUrl, or no profile at all, is left unchanged.
     */
    private fun migrate() {
        // версия 1 - переименование userUrl to url
        val version = prefs.getInt(KEY_PREF_VERSION, 0)
        if (version < 1) {
            val profileJson = prefs.getString(PREF_USER_PROFILE, null)
            if (!profileJson.isNullOrEmpty()) {
                val json = gson.fromJson(profileJson, JsonObject::class.java)
                var url: String? = null
                if (json != null) {
                    val userUrlElement = json.remove("userUrl")
                    if (userUrlElement != null) {
                        url = userUrlElement.asString
                    }
                }
                if (url != null) {
                    json?.addProperty("url", url)

                    val newVersionUserProfileJson = gson.toJson(json)
                    prefs.edit {
                        putString(PREF_USER_PROFILE, newVersionUserProfileJson)
                    }
                }
            }
        }
        // Written on every construction, even when nothing changed, so the version-1 step runs
        // only while the stored version is below 1.
        prefs.edit {
            putInt(KEY_PREF_VERSION, PREF_VERSION)
        }
    }

    /**
     * Moves six object keys from a second preferences file into this one. Each value is parsed and
     * passed to its update method, so it is stored and emitted only if it differs from what this
     * file already holds. The key is then removed from the second file even when parsing failed,
     * so each key is migrated at most once.
     */
    private fun migrateFromOldPreferences(context: Context) {
        val storageName = "DRIVE2_PREFERENCES"
        val oldPrefs = context.getSharedPreferences(storageName, Context.MODE_PRIVATE)

        oldPrefs.edit {
            if (oldPrefs.contains(PREF_CURRENCIES_INFO)) {
                getOldObject(oldPrefs, PREF_CURRENCIES_INFO, CurrencyInfo::class.java)?.let {
                    updateCurrencyInfo(it)
                }
                remove(PREF_CURRENCIES_INFO)
                apply()
            }

            if (oldPrefs.contains(PREF_CARS_MODEL)) {
                getOldObject(oldPrefs, PREF_CARS_MODEL, CarsInfo::class.java)?.let {
                    updateCarsInfo(it)
                }
                remove(PREF_CARS_MODEL)
                apply()
            }

            if (oldPrefs.contains(PREF_WEB_ADDRESSES)) {
                getOldObject(oldPrefs, PREF_WEB_ADDRESSES, WebAddressMap::class.java)?.let {
                    updateWebAddressMap(it)
                }
                remove(PREF_WEB_ADDRESSES)
                apply()
            }

            if (oldPrefs.contains(PREF_SNAPS_INFO)) {
                getOldObject(oldPrefs, PREF_SNAPS_INFO, SnapsInfo::class.java)?.let {
                    updateSnapsInfo(it)
                }
                remove(PREF_SNAPS_INFO)
                apply()
            }

            if (oldPrefs.contains(PREF_RECORD_TYPES)) {
                getOldObject(oldPrefs, PREF_RECORD_TYPES, RecordTypeInfo::class.java)?.let {
                    updateRecordTypeInfo(it)
                }
                remove(PREF_RECORD_TYPES)
                apply()
            }

            if (oldPrefs.contains(PREF_RECORD_TYPE_GROUPS)) {
                getOldObject(oldPrefs, PREF_RECORD_TYPE_GROUPS, RecordTypeGroupInfo::class.java)?.let {
                    updateRecordTypeGroupInfo(it)
                }
                remove(PREF_RECORD_TYPE_GROUPS)
                apply()
            }
        }
    }

    /**
     * Any parsing failure becomes null, so a corrupt entry is skipped rather than aborting
     * construction.
     */
    private fun <T> getOldObject(oldPrefs: SharedPreferences, key: String, clazz: Class<T>): T? =
        runCatching { oldPrefs.getString(key, null)?.let { gson.fromJson(it, clazz) } }.getOrNull()

    companion object {
        // Name of this class's own preferences file, separate from the one
        // migrateFromOldPreferences reads.
        private const val STORAGE_NAME = "update_preferences"
        // The six object keys are also looked up under the same names in the second file, so
        // renaming one stops its migration.
        private const val PREF_CARS_MODEL = "CARS_INFO_PREFERENCES"
        private const val PREF_CAR_OF_THE_DAY = "prefCarOfTheDay"
        private const val PREF_CURRENCIES_INFO = "pref_currencies_info"
        private const val PREF_POST_MAX_COST = "prefPostMaxCost"
        private const val PREF_POST_MAX_FEEDBACK_LENGTH = "prefPostMaxFeedbackTextLength"
        private const val PREF_POST_MAX_MILEAGE_KM = "prefPostMaxMileageKm"
        private const val PREF_POST_MAX_MILEAGE_MI = "prefPostMaxMileageMi"
        private const val PREF_POST_MAX_PHOTO_COUNT = "prefPostMaxPhotoCount"
        private const val PREF_POST_MAX_TARGETING_LENGTH = "prefPostMaxTargetingTextLength"
        private const val PREF_POST_MAX_TEXT_LENGTH = "prefPostMaxTextLength"
        private const val PREF_POST_MAX_TITLE_LENGTH = "prefPostMaxTitleLength"
        private const val PREF_RECORD_TYPES = "RECORD_TYPE_PREFERENCES"
        private const val PREF_RECORD_TYPE_GROUPS = "RECORD_TYPE_GROUPS_PREFERENCES"
        private const val PREF_SNAPS_INFO = "pref_snaps_info"
        private const val PREF_USER_PROFILE = "pref_user_profile"
        private const val PREF_WEB_ADDRESSES = "pref_web_addresses"
        // Key under which migrate records the format version it has applied.
        private const val KEY_PREF_VERSION = "pref_version"
        // Version that migrate writes after upgrading. Raising it needs a matching upgrade step in
        // migrate, since the stored value is overwritten unconditionally.
        private const val PREF_VERSION = 1
    }
}
