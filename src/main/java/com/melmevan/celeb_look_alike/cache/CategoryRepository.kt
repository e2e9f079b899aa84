/*
 * Keeps the male and female category name lists the app reads. Each list is filled from
 * RemoteListCache when a fresh, non-empty copy exists, and from the network otherwise. loadNames
 * handles each gender on its own: a missing or expired gender triggers a names request, and a
 * non-empty reply starts a second request for that gender's categories. The two premium steps then
 * mark and filter the names against those categories, sort them, publish them to maleNames or
 * femaleNames, and write them back to RemoteListCache. Until that chain finishes, readers see the
 * previous list, which starts empty.
 */
package com.melmevan.celeb_look_alike.cache

import android.app.Application
import android.util.Log
import com.melmevan.celeb_look_alike.model.RemoteCategory
import com.melmevan.celeb_look_alike.model.RemoteCategoryNameListHolder
import com.melmevan.celeb_look_alike.rest.ReplicaApiProvider
import com.melmevan.celeb_look_alike.viewmodel.Gender
import com.velvodex.facecompare2019.utils.AppLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CategoryRepository {

    /**
     * These are the lists that getNamesForGender returns. They are replaced whole, never changed
     * in place, either by loadNames on a cache hit or by the premium callbacks, so they stay empty
     * until one of those runs.
     */
    var maleNames: List<RemoteCategoryNameListHolder> = arrayListOf()
    var femaleNames: List<RemoteCategoryNameListHolder> = arrayListOf()

    @JvmStatic
    fun preloadNames(app: Application) {
        // Returns at once because the requests are only enqueued, so the lists may fill later.
        loadNames(app)
    }

    /**
     * A null gender, or any value other than MALE and FEMALE, falls back to the male list.
     */
    fun getNamesForGender(gender: Gender?): List<RemoteCategoryNameListHolder> {
        return when(gender) {
            Gender.MALE -> maleNames
            Gender.FEMALE -> femaleNames
            else -> maleNames
        }
    }

    /**
     * retryCount counts failed attempts. A failure of either names request calls loadNames again
     * with one more, so a retry re-checks the cache for both genders and may request again a
     * gender that did not fail.
     */
    private fun loadNames(app: Application, retryCount: Int = 0) {
        var data = RemoteListCache.getFemaleNames()
        // The cached list is used only if it is present, non-empty and not expired; otherwise it
        // is fetched.
        if (data != null && data.isNotEmpty() && !RemoteListCache.isFemaleExpired()) {
            femaleNames = data
        } else {
            AppLogger.log(this, "loading female names")

            ReplicaApiProvider.createReplicaApi(app).getFemaleCategoryNames().enqueue(object: Callback<List<RemoteCategoryNameListHolder>> {
                override fun onFailure(call: Call<List<RemoteCategoryNameListHolder>>, t: Throwable) {
                    Log.e(CategoryRepository::class.simpleName, "onFailure: ", t)
                    AppLogger.log(this, "female names failure ${t.message}")
                    // With retryCount from 0 to 4 a new attempt runs, so at most five retries
                    // follow the first call; at 5 the failure is only logged.
                    var tryCount = 5
                    if(retryCount < tryCount) {
                        AppLogger.log(
                            this,
                            "refetch female names  attempt:${retryCount}"
                        )
                        loadNames(app, retryCount+1)
                    }
                }

                override fun onResponse(
                    call: Call<List<RemoteCategoryNameListHolder>>,
                    response: Response<List<RemoteCategoryNameListHolder>>
                ) {
                    if(response.isSuccessful) {
                        val holders: List<RemoteCategoryNameListHolder>? = response.body()
                        AppLogger.log(
                            this,
                            "female names success $holders"
                        )
                        // A null or empty body leaves femaleNames as it was, and no premium
                        // request is made.
                        if (holders?.isNotEmpty() == true) {
                            fetchFemalePremium(app, holders)
                        }
                    } else {
                        AppLogger.log(
                            this,
                            "female names not successful ${response.message()}"
                        )
                    }
                }
            })
        }

        // Male loading does not wait for the female result, so both requests can be in flight at
        // once.
        data = RemoteListCache.getMaleNames()
        if (data != null && data.isNotEmpty() && !RemoteListCache.isMaleExpired()) {
            maleNames = data
        } else {
            ReplicaApiProvider.createReplicaApi(app).getMaleCategoryNames().enqueue(object: Callback<List<RemoteCategoryNameListHolder>> {
                override fun onFailure(call: Call<List<RemoteCategoryNameListHolder>>, t: Throwable) {
                    Log.e(CategoryRepository::class.simpleName, "onFailure: ", t)
                    AppLogger.log(
                        this,
                        "male names failure ${t.message}"
                    )

                    var tryCount = 5
                    if(retryCount < tryCount) {
                        AppLogger.log(
                            this,
                            "refetch female names  attempt:${retryCount}"
                        )
                        loadNames(app, retryCount+1)
                    }
                }

                override fun onResponse(
                    call: Call<List<RemoteCategoryNameListHolder>>,
                    response: Response<List<RemoteCategoryNameListHolder>>
                ) {
                    // Error statuses also reach this point, but Retrofit's body() is null for
                    // them, so the check below skips the premium request.
                    val holders: List<RemoteCategoryNameListHolder>? = response.body()
                    if (holders?.isNotEmpty() == true) {
                        fetchMalePremium(app, holders)
                    }
                }
            })
        }
    }

    /**
     * Second stage for female names: it asks for the category list and uses it to decide which
     * holders are premium and which are kept. It runs only after a non-empty names reply, and a
     * failure here is logged but not retried, which leaves femaleNames unchanged.
     */
    private fun fetchFemalePremium(app: Application, holders:  List<RemoteCategoryNameListHolder>) {
        AppLogger.log(
            this,
            "loading female names premium status "
        )

        ReplicaApiProvider.createReplicaApi(app).getFemaleCategories().enqueue(object: Callback<List<RemoteCategory>> {
            override fun onFailure(call: Call<List<RemoteCategory>>, t: Throwable) {
                Log.e(CategoryRepository::class.simpleName, "onFailure: ", t)
                AppLogger.log(
                    this,
                    "female names premium status failure ${t.message}"
                )
            }

            override fun onResponse(
                call: Call<List<RemoteCategory>>,
                response: Response<List<RemoteCategory>>
            ) {
                if(response.isSuccessful) {
                    val categories: List<RemoteCategory>? = response.body()
                    AppLogger.log(
                        this,
                        "female names premium success $categories"
                    )
                    if (categories?.isNotEmpty() == true) {
                        // premiumTypes gathers the types that have at least one premium entry.
                        // allTypes gathers every type seen.
                        val premiumTypes = LinkedHashSet<Any?>()
                        val allTypes = LinkedHashSet<Any?>()
                        categories.forEach { category ->
                            if (!premiumTypes.contains(category.categoryType) && category.premium) {
                                premiumTypes.add(category.categoryType)
                            }
                            if (!allTypes.contains(category.categoryType)) {
                                allTypes.add(category.categoryType)
                            }
                        }

                        // A holder is marked premium when its type has any premium category, and
                        // it is kept only when its type appears among the categories at all. For
                        // example, categories (A, not premium), (A, premium) and (B, not premium)
                        // give premiumTypes {A} and allTypes {A, B}. Holders of types A and C then
                        // yield one kept holder of type A, now premium, and C is dropped.
                        val filtered = ArrayList<RemoteCategoryNameListHolder>()
                        holders.forEach { holder ->
                            if (premiumTypes.contains(holder.type)) {
                                holder.premium = true
                            }
                            if (allTypes.contains(holder.type)) {
                                filtered.add(holder)
                            }
                        }

                        // Sorted by ascending order; sortedWith is stable, so holders with equal
                        // order keep their reply order.
                        femaleNames = filtered.sortedWith(object: Comparator<RemoteCategoryNameListHolder> {
                            override fun compare(h1: RemoteCategoryNameListHolder, h2: RemoteCategoryNameListHolder): Int {
                                return compareValues(h1.order, h2.order)
                            }
                        })

                        // The sorted list is also stored in RemoteListCache, where loadNames reads
                        // it back through getFemaleNames.
                        femaleNames?.let { RemoteListCache.setFemaleNames(it) }
                    }
                } else {
                    AppLogger.log(
                        this,
                        "female names premium status not successful ${response.message()}"
                    )
                }
            }
        })
    }

    /**
     * Male counterpart of fetchFemalePremium, with the same marking, filtering and ordering. A
     * failed request does nothing, and an error status gives a null body, so in both cases
     * maleNames is left unchanged.
     */
    private fun fetchMalePremium(app: Application, holders:  List<RemoteCategoryNameListHolder>) {
        ReplicaApiProvider.createReplicaApi(app).getMaleCategories().enqueue(object: Callback<List<RemoteCategory>> {
            override fun onFailure(call: Call<List<RemoteCategory>>, t: Throwable) {

            }

            override fun onResponse(
                call: Call<List<RemoteCategory>>,
                response: Response<List<RemoteCategory>>
            ) {
                val categories: List<RemoteCategory>? = response.body()
                if (categories?.isNotEmpty() == true) {
                    val premiumTypes = LinkedHashSet<Any?>()
                    val allTypes = LinkedHashSet<Any?>()
                    categories.forEach { category ->
                        if (!premiumTypes.contains(category.categoryType) && category.premium) {
                            premiumTypes.add(category.categoryType)
                        }
                        if (!allTypes.contains(category.categoryType)) {
                            allTypes.add(category.categoryType)
                        }
                    }

                    val filtered = ArrayList<RemoteCategoryNameListHolder>()
                    holders.forEach { holder ->
                        if (premiumTypes.contains(holder.type)) {
                            holder.premium = true
                        }
                        if (allTypes.contains(holder.type)) {
                            filtered.add(holder)
                        }
                    }

                    maleNames = filtered.sortedWith(object: Comparator<RemoteCategoryNameListHolder> {
                        override fun compare(h1: RemoteCategoryNameListHolder, h2: RemoteCategoryNameListHolder): Int {
                            return compareValues(h1.order, h2.order)
                        }
                    })
                    maleNames?.let { RemoteListCache.setMaleNames(it) }
                }
            }
        })
    }

}
