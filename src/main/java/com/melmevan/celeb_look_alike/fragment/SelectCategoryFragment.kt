/*
 * A category-picking screen that, on button press, searches a Rekognition face collection with the
 * image chosen in the shared view model, then opens a result screen. The click starts a coroutine
 * on the default dispatcher. It runs the blocking face search, wraps each match with its 1-based
 * position, and fetches extra info for every match in parallel into one shared list. Back on the
 * main thread it builds the result arguments and navigates, after an AdRequest show callback when
 * one was built. searchJob is shared by the click handler and the category observer, so changing
 * category cancels a running search.
 */
package com.melmevan.celeb_look_alike.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.rekognition.model.BoundingBox
import com.amazonaws.services.rekognition.model.Image
import com.amazonaws.services.rekognition.model.ResourceNotFoundException
import com.amazonaws.services.rekognition.model.SearchFacesByImageRequest
import com.amazonaws.services.rekognition.model.SearchFacesByImageResult
import com.melmevan.celeb_look_alike.AppContainer
import com.melmevan.celeb_look_alike.CelebLookAlikeApp
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.adapter.CategoryAdapter
import com.melmevan.celeb_look_alike.adapter.RecommendedCategoryAdapter
import com.melmevan.celeb_look_alike.hide
import com.melmevan.celeb_look_alike.model.CelebInfo
import com.melmevan.celeb_look_alike.model.CelebrityResultItem
import com.melmevan.celeb_look_alike.readBytes
import com.melmevan.celeb_look_alike.rest.RekognitionClientProvider
import com.melmevan.celeb_look_alike.rest.ReplicaApiProvider
import com.melmevan.celeb_look_alike.show
import com.melmevan.celeb_look_alike.toast
import com.melmevan.celeb_look_alike.util.RippleHelper
import com.melmevan.celeb_look_alike.viewmodel.CelebrityAlikeChooseViewModel
import com.velvodex.facecompare2019.core.AdRequest
import com.velvodex.facecompare2019.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class SelectCategoryFragment : Fragment(R.layout.admcla_fragment_select_category) {

    private var progressBar: ProgressBar? = null
    private var buttonText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var horizontalRecyclerView: RecyclerView? = null
    private var button: ViewGroup? = null
    /**
     * The current search coroutine, cancelled before a new search starts and whenever the category
     * changes, so at most one search can reach navigation.
     */
    private var searchJob: Job? = null
    /**
     * Built once per view; stays null when there is no activity or the container has no adManager,
     * and navigation then happens without it.
     */
    private var adHelper: AdRequest? = null

    private fun showButton() {
        buttonText?.show()
        progressBar?.hide()
    }

    private fun showProgress() {
        buttonText?.hide()
        progressBar?.show()
    }

    /**
     * The 80 ms post plus the destination check means navigation only happens while this fragment
     * is still current, so a late or repeated callback does not fire the action from another
     * destination, where the navigation component would throw.
     */
    private fun navigateToResult(bundle: Bundle) {
        val view = view ?: return
        view.postDelayed({
            val currentDest = findNavController().currentDestination?.id ?: return@postDelayed
            if (currentDest == R.id.selectCategoryFragment) {
                Log.d("adm_celeb", "now navigating: ")
                findNavController().navigate(
                    R.id.action_selectCategoryFragment_to_resultFragment, bundle
                )
            }
        }, 80)
    }

    /**
     * Retries by recursion with no pause: attemptNo runs from 0, and a retry happens while it is
     * below 10, so a match gets at most 11 attempts. After the last failure, celebInfo stays null.
     * Any exception counts as a failure, including a null faceId. Blocks its thread, so it must
     * run off the main thread.
     */
    private fun fetchCelebInfoWithRetry(celebrityResultItem: CelebrityResultItem, faceMatches: CopyOnWriteArrayList<CelebrityResultItem>, attemptNo: Int = 0) {
        try {
            val faceId = celebrityResultItem.faceMatch.face.faceId!!
            AppLogger.log(this, "fetch $attemptNo: ${celebrityResultItem.resultPos}")
            val result = requestCelebInfo(celebrityResultItem.resultPos, faceId)
            assignCelebInfo(faceMatches, faceId, result)
        } catch (e: Exception) {
            AppLogger.log(this, "match exception $attemptNo:  ${e.message}")
            if (attemptNo < 10) {
                fetchCelebInfoWithRetry(celebrityResultItem, faceMatches, attemptNo + 1)
            } else {
                AppLogger.log(this, "max attemp returning")
            }
        }
    }

    /**
     * Writes the result to every item with that faceId, not just the caller's item.
     */
    private fun assignCelebInfo(faceMatches: List<CelebrityResultItem>, faceId: String, result: CelebInfo?) {
        faceMatches.forEach {
            if (it.faceMatch.face.faceId == faceId) {
                it.celebInfo = result
            }
        }
    }

    /**
     * Retrofit's execute() is synchronous, and body() is null for an unsuccessful HTTP response.
     * Such a response yields null without throwing, so it is not retried.
     */
    @Throws(IOException::class)
    private fun requestCelebInfo(resultPosition: Int, faceId: String): CelebInfo? {
        return ReplicaApiProvider
            .createReplicaApi(requireContext()).getCelebInfo(faceId).execute().body()
    }

    val viewModel by activityViewModels<CelebrityAlikeChooseViewModel>()

    /**
     * Fails with a NullPointerException when no image is selected or its bytes cannot be read, and
     * the click handler's catch turns that into the generic error toast. The tiny threshold lets
     * almost any face in the collection count as a match, capped at 12. A search with no matches
     * returns null after the toast.
     */
    @Throws(IOException::class)
    private suspend fun makeAwsRekognitionRequest(): SearchFacesByImageResult? {
        val req = SearchFacesByImageRequest()
        req.collectionId = viewModel.getCollectionId()
        val image = Image()
        val bytes = viewModel.selectedImage.value!!.uri.readBytes(requireContext())
        image.bytes = ByteBuffer.wrap(bytes!!)
        req.image = image
        req.faceMatchThreshold = 0.001f
        req.maxFaces = 12
        AppLogger.log(this, "starting aws search")
        val res = RekognitionClientProvider.getClient().searchFacesByImage(req)
        AppLogger.log(this, "end aws search: ")
        if (res.faceMatches.isNullOrEmpty()) {
            // This runs on a background dispatcher, so the toast is switched to the main thread.
            withContext(Dispatchers.Main) {
                toast(getString(R.string.admcla_no_match_found))
            }
            return null
        }
        return res
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adHelper = activity?.let { AppContainer.getInstance().adManager?.createRequest(it)?.build() }
        button = view.findViewById(R.id.btn)
        buttonText = view.findViewById(R.id.btnTxt)
        progressBar = view.findViewById(R.id.btnProgress)
        recyclerView = view.findViewById(R.id.recyclerView)
        horizontalRecyclerView = view.findViewById(R.id.recyclerViewHorizontal)

        context?.let { context ->
            // A plain color drawable has no height, so the divider is that color drawn 1 px high.
            GradientDrawable().apply { setColor(ContextCompat.getColor(context, R.color.admcla_gray_bg)); setSize(0, 1) }.let { drawable ->
                val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                divider.setDrawable(drawable)
                recyclerView?.addItemDecoration(divider)
            }
        }

        RippleHelper.applyRippleToViews(button)
        horizontalRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView?.adapter = CategoryAdapter(activity, viewModel)
        horizontalRecyclerView?.adapter = RecommendedCategoryAdapter(activity, viewModel)

        // A category change refreshes both lists, abandons any search started under the old
        // category, and restores the button label.
        viewModel.category.observe(viewLifecycleOwner) {
            recyclerView?.adapter?.notifyDataSetChanged()
            horizontalRecyclerView?.adapter?.notifyDataSetChanged()
            searchJob?.cancel()
            showButton()
        }

        button?.setOnClickListener {
            if (isCategoryMissing()) return@setOnClickListener
            searchJob?.cancel()
            showProgress()

            // The default dispatcher keeps the blocking SDK and Retrofit calls off the main
            // thread.
            searchJob = lifecycleScope.launch(Dispatchers.Default) {
                try {
                    val res = makeAwsRekognitionRequest()
                    if (res == null) {
                        withContext(Dispatchers.Main) { showButton() }
                        return@launch
                    }

                    // Positions are 1-based in the order Rekognition returned them; for example,
                    // the third match gets 3.
                    val data = res.faceMatches.map {
                        CelebrityResultItem(it, null, res.faceMatches.indexOf(it) + 1)
                    }
                    // Every async task below iterates this same list while others update items in
                    // it, and copy-on-write iteration tolerates that.
                    val faceMatches = CopyOnWriteArrayList(data.toList())
                    // Each async inherits the default dispatcher, so the fetches run in parallel.
                    // fetchCelebInfoWithRetry catches its own exceptions, so awaitAll finishes
                    // even when some fetches fail.
                    faceMatches.map { async { fetchCelebInfoWithRetry(it, faceMatches) } }.awaitAll()
                    AppLogger.log(this, "fetch finished")
                    withContext(Dispatchers.Main) {
                        val searchedImgUri = viewModel.selectedImage.value?.uri
                        // Copied into an ArrayList for createArgs.
                        val faceMatchResults = ArrayList(faceMatches)
                        val searchedFaceBoundingBox: BoundingBox = res.searchedFaceBoundingBox
                        val resultUuid: String = UUID.randomUUID().toString()
                        val resultData = ResultFragment.createArgs(searchedImgUri, faceMatchResults, searchedFaceBoundingBox, resultUuid)
                        if (adHelper != null) {
                            Log.d("adm_celeb", "adHelper not null showing: ")
                            // Here navigation waits for the show callback with the interval key,
                            // rather than happening at once.
                            adHelper?.show(CelebLookAlikeApp.RCKEY_INTERS_INTERVAL) {
                                Log.d("adm_celeb", "adHelper show end start navigate: ")
                                navigateToResult(resultData)
                            }

                        } else {
                            navigateToResult(resultData)
                        }
                        // Runs straight away, without waiting for the ad or the delayed
                        // navigation.
                        showButton()

                        AppLogger.log(this, "results::::: ")

                    }
                } catch (e: Exception) {
                    AppLogger.log(this, "match exception: ${e.message}")
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        showButton()
                        // Errors whose message contains "thread interrupted" end quietly once the
                        // button is reset, with no toast.
                        if (e.message?.contains("thread interrupted") == true) return@withContext
                        var message: String = getString(R.string.admcla_error)
                        // A Rekognition error saying the image has no faces gets its own toast
                        // instead of the generic one.
                        if (e.message != null && e.message!!.contains("There are no faces in the image")) {
                            toast(getString(R.string.admcla_no_face_error))
                            return@withContext
                        }
                        // Raised when the collection from getCollectionId does not exist; it gets
                        // the category or country message.
                        if (e is ResourceNotFoundException) {
                            message = getString(R.string.admcla_no_category_country)
                        }
                        toast(message)
                    }
                }
            }
        }
    }

    /**
     * The click handler returns early on a null category, so no search starts before a category is
     * chosen.
     */
    private fun isCategoryMissing() = viewModel.category.value == null

}
