/*
 * Keeps a female list and a male list of RemoteCategoryNameListHolder as JSON in private
 * SharedPreferences. Each list has a save timestamp and an in-memory copy that is filled on the
 * first read. init must run before any other call. Each setter updates the memory copy, the
 * timestamp and the JSON together. Expiry is checked apart from reads, so callers decide when to
 * refetch. Two unrelated values are also kept here: a swipe-animation flag and a last-result uuid.
 */
package com.melmevan.celeb_look_alike.cache

import android.content.Context
import android.content.SharedPreferences
import com.melmevan.celeb_look_alike.gson.GsonProvider
import com.melmevan.celeb_look_alike.model.RemoteCategoryNameListHolder
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

object RemoteListCache {

    private const val femaleNameKey = "FEMALENAME"
    private const val maleNameKey = "MALENAME"
    private const val femaleNameDateKey = "FEMALENAMEDATE"
    private const val maleNameDateKey = "MALENAMEDATE"

    /**
     * Calling anything before init throws, because this is still unassigned.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Null means not yet read from prefs; the setters fill it directly.
     */
    private var femaleCache: List<RemoteCategoryNameListHolder>? = null
    private var maleCache: List<RemoteCategoryNameListHolder>? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("com.melmevan.celeb_look_alike.prefs", Context.MODE_PRIVATE)
    }

    private fun readLong(key: String): Long = prefs.getLong(key, 0)

    // A stored list is stale when it was never saved or is older than one day.
    private fun isExpired(key: String): Boolean {
        val lastUpdate = readLong(key)
        val now = Date().time
        // Example: a list saved 25 hours ago gives 90,000,000 ms, which is above 86,400,000 ms, so
        // it is expired. At exactly 24 hours the list is still fresh.
        return lastUpdate == 0L || now - lastUpdate > TimeUnit.DAYS.toMillis(1)
    }

    /**
     * The outer apply returns this object for chaining. The inner apply writes asynchronously.
     */
    private fun saveLong(key: String, value: Long) = apply { prefs.edit().putLong(key, value).apply() }

    @Suppress("UNCHECKED_CAST")
    fun getFemaleNames(): List<RemoteCategoryNameListHolder> {
        if (femaleCache == null) {
            val type = FemaleNameListType().type
            // A missing key parses from "[]" to an empty list. A null result makes requireNotNull
            // throw.
            femaleCache = loadList(femaleNameKey, type) as List<RemoteCategoryNameListHolder>?
        }
        // Returns a copy, so edits by the caller never reach the cache.
        return ArrayList(requireNotNull(femaleCache))
    }

    fun loadList(prefName: String, type: Type): List<*>? =
        GsonProvider.create().fromJson<List<*>>(prefs.getString(prefName, "[]"), type)

    @Suppress("UNCHECKED_CAST")
    fun getMaleNames(): List<RemoteCategoryNameListHolder> {
        if (maleCache == null) {
            val type = MaleNameListType().type
            maleCache = loadList(maleNameKey, type) as List<RemoteCategoryNameListHolder>?
        }
        return ArrayList(requireNotNull(maleCache))
    }

    /**
     * The key must match the one used by setSwipeAnimShown.
     */
    fun getSwipeAnimShowed(): Boolean = prefs.getBoolean("SWIPE_ANIM_SHOWEDDD", false)

    fun isFemaleExpired(): Boolean = isExpired(femaleNameDateKey)

    fun isMaleExpired(): Boolean = isExpired(maleNameDateKey)

    fun setFemaleNames(list: List<RemoteCategoryNameListHolder>) = apply {
        femaleCache = ArrayList(list)
        saveLong(femaleNameDateKey, Date().time)
        saveList(femaleNameKey, list)
    }

    fun setLastResultUuid(uuid: String?) {
        // A null uuid removes the key.
        prefs.edit().putString("LASTRESULTUUID_SHAREONINSTAGRAM", uuid).apply()
    }

    fun saveList(prefName: String, list: List<*>) = apply {
        val json = GsonProvider.create().toJson(list)
        prefs.edit().putString(prefName, json).apply()
    }

    fun setMaleNames(list: List<RemoteCategoryNameListHolder>) = apply {
        // The copy isolates the cache from later changes to the caller's list.
        maleCache = ArrayList(list)
        saveLong(maleNameDateKey, Date().time)
        saveList(maleNameKey, list)
    }

    fun setSwipeAnimShown(value: Boolean) {
        prefs.edit().putBoolean("SWIPE_ANIM_SHOWEDDD", value).apply()
    }
}
