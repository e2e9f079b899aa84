/*
 * Shows the celebrity look-alike results passed in through the arguments as a horizontal,
 * one-page-at-a-time pager, with a header for the current page's name, similarity and counter. The
 * user can switch between GIF and photo display, save or share the current result, or go back.
 * createArgs builds the Bundle, and onViewCreated reads it into the list, Uri and bounding box.
 * setupAdapter then builds the adapter for the current mode and attaches a PagerSnapHelper, whose
 * scroll callbacks drive showItem. isGif and currentPosition are the shared state:
 * onSaveInstanceState stores them, and onViewStateRestored reapplies them by rebuilding the
 * adapter.
 */
package com.melmevan.celeb_look_alike.fragment

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import com.amazonaws.services.rekognition.model.BoundingBox
import com.melmevan.celeb_look_alike.AppContainer
import com.melmevan.celeb_look_alike.CelebLookAlikeApp
import com.melmevan.celeb_look_alike.R
import com.melmevan.celeb_look_alike.adapter.PhotoAdapter
import com.melmevan.celeb_look_alike.adapter.ResultAdapter
import com.melmevan.celeb_look_alike.cache.RemoteListCache
import com.melmevan.celeb_look_alike.gone
import com.melmevan.celeb_look_alike.getSnapPosition
import com.melmevan.celeb_look_alike.logd
import com.melmevan.celeb_look_alike.model.CelebrityResultItem
import com.melmevan.celeb_look_alike.preventDoubleClick
import com.melmevan.celeb_look_alike.scrollToPosition
import com.melmevan.celeb_look_alike.show
import com.melmevan.celeb_look_alike.util.CaptureSharer
import com.melmevan.celeb_look_alike.util.RippleHelper
import com.melmevan.celeb_look_alike.util.ImageSharer
import com.melmevan.celeb_look_alike.view.SimilarityBar
import com.melmevan.celeb_look_alike.viewmodel.CelebrityAlikeChooseViewModel
import com.velvodex.facecompare2019.config.ConsentManager
import com.velvodex.facecompare2019.popuprate.dialog.RatePopup
import com.velvodex.facecompare2019.popuprate.listener.ActionListener
import com.velvodex.facecompare2019.utils.PermissionUtils
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import android.icu.number.NumberFormatter
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class ResultFragment : Fragment(R.layout.admcla_fragment_result), View.OnClickListener {

    private val viewModel: CelebrityAlikeChooseViewModel by createViewModelLazy(
        CelebrityAlikeChooseViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory })

    private var selectedFileUri: Uri? = null
    /**
     * Assigned only inside the arguments block of onViewCreated, so every path that reads it
     * (setupAdapter, showItem, onClick) must run only when arguments were supplied; otherwise the
     * lateinit access throws.
     */
    private lateinit var list: CopyOnWriteArrayList<CelebrityResultItem>
    /**
     * Readable from outside but written only from the "box" argument.
     */
    var boundingBox: BoundingBox? = null
        private set

    private var isGif = false
    /**
     * Last page index passed to showItem; setupAdapter scrolls back to it after an adapter
     * rebuild, and it is saved under "currPos".
     */
    var currentPosition = 0
        private set

    private var arrowImage: ImageView? = null
    private var similarityBar: SimilarityBar? = null
    private var currPageText: TextView? = null
    private var nameText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var pagerIndicator: IndefinitePagerIndicator? = null

    private var gifViewButton: ViewGroup? = null
    private var photoViewButton: ViewGroup? = null
    private var captureLayout: ViewGroup? = null

    private var gifViewText: TextView? = null
    private var photoViewText: TextView? = null

    private var pagerSnapHelper: SnapHelper? = null

    /**
     * Updates the header for one page. Negative positions, such as a missing snap result, are
     * ignored, while indexes past the list end would fail in list[position].
     */
    private fun showItem(position: Int) {
        if (position < 0) return

        // Once the user reaches any page past the first, the swipe hint is marked shown, so
        // playArrowAnimation below hides the arrow for good.
        if (position > 0) {
            if (!RemoteListCache.getSwipeAnimShowed()) {
                RemoteListCache.setSwipeAnimShown(true)
            }
        }

        playArrowAnimation()

        // The counter counts down from the list size: with 5 items, position 0 gives 5 and
        // position 4 gives 1. The value is passed both as a raw Int and as a locale-formatted
        // string.
        currPageText?.text = getString(
            R.string.admcla_result_num_info,
            list.size - position,
            list.size,
            NumberFormatter.withLocale(Locale.getDefault()).format(list.size - position)
        )

        val item = list[position]
        similarityBar?.progress = item.faceMatch.similarity

        nameText?.text = list[position].celebInfo?.name
        currentPosition = position
    }

    private fun showRatePopup() {
        // The popup is only offered when AppContainer holds the rate popup manager.
        if (AppContainer.getInstance().ratePopup != null) {
            // A stored value of 0 means unset; fall back to 3
            val rateInitial =
                ConsentManager.getInstance().getLong(CelebLookAlikeApp.RCKEY_RATE_INITIAL).takeIf { it != 0L } ?: 3L
            // toInt truncates the stored Long, so remote values above Int range would not arrive
            // intact.
            val rateInterval =
                ConsentManager.getInstance().getLong(CelebLookAlikeApp.RCKEY_RATE_INTERVAL).takeIf { it != 0L } ?: 3L

            val ratePopup =
                RatePopup(activity, object : ActionListener {
                    override fun onResult(
                        rated: Boolean, dismissed: Boolean, stars: Int,
                    ) {

                    }
                })
            ratePopup.show(
                "admcla_result",
                rateInitial.toInt(),
                rateInterval.toInt()
            )
        }
    }

    /**
     * Keyed on the same stored flag that showItem sets, so the bounce repeats until the first
     * swipe and the arrow stays hidden afterwards.
     */
    private fun playArrowAnimation() {
        if (RemoteListCache.getSwipeAnimShowed()) {
            arrowImage?.clearAnimation()
            arrowImage?.gone()
        } else {
            val bounceAnimation =
                AnimationUtils.loadAnimation(context, R.anim.admcla_bounce_rl)
            arrowImage?.startAnimation(bounceAnimation)
        }
    }

    /**
     * Falls back to 0 when no snap helper exists yet, so save and share then use the first item.
     */
    private fun getSnappedPosition(): Int {
        return pagerSnapHelper?.getSnapPosition(recyclerView) ?: 0
    }

    /**
     * Rebuilds the pager for the current isGif mode and can be called repeatedly (mode toggle,
     * state restore). It first removes the old fling and scroll listeners so that listeners do not
     * pile up.
     */
    private fun setupAdapter() {
        // A new PagerSnapHelper is attached further down, and attachToRecyclerView throws if an
        // OnFlingListener is already set, so the previous helper's listener must be cleared first.
        recyclerView?.onFlingListener = null
        recyclerView?.clearOnScrollListeners()
        recyclerView?.setItemViewCacheSize(20)

        // Styles the segmented control: the active side gets the button background and full alpha,
        // the other loses its background and is dimmed to 0.7.
        if (isGif) {
            gifViewButton?.setBackgroundResource(R.drawable.admcla_segementedcontrol_btn)
            photoViewButton?.background = null

            gifViewText?.alpha = 1f
            photoViewText?.alpha = 0.7f

            // When selectedFileUri is null, this assigns a null adapter in GIF mode, leaving the
            // pager empty.
            recyclerView?.adapter =
                selectedFileUri?.let {
                    ResultAdapter(
                        this,
                        list,
                        it
                    )
                }
        } else {
            photoViewButton?.setBackgroundResource(R.drawable.admcla_segementedcontrol_btn)
            gifViewButton?.background = null

            photoViewText?.alpha = 1f
            gifViewText?.alpha = 0.7f

            recyclerView?.adapter =
                PhotoAdapter(
                    list,
                    selectedFileUri
                )
        }

        pagerIndicator?.attachToRecyclerView(recyclerView)
        pagerIndicator?.show()

        pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper?.attachToRecyclerView(recyclerView)

        // A rebuild otherwise starts at page 0; this keeps the user on the page they were viewing
        // when switching mode or restoring.
        if (currentPosition != 0) {
            pagerSnapHelper?.scrollToPosition(recyclerView, currentPosition)
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling settles, every item is rebound so the visible page refreshes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    logd("SCROLL_STATE_IDLE")
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Every scroll step re-reads the snapped page, so the header follows the swipe;
                // when no snap position is available the header is left unchanged.
                val snapPosition = pagerSnapHelper?.getSnapPosition(recyclerView) ?: return
                showItem(snapPosition)
            }
        })

        // A second full rebind 200 ms after setup, once the RecyclerView has had time to lay out.
        recyclerView?.postDelayed({ recyclerView?.adapter?.notifyDataSetChanged() }, 200)

        // Draws the header immediately, because onScrolled only fires after the first scroll.
        showItem(currentPosition)
    }

    override fun onClick(view: View?) {
        // Runs before dispatch, for every clicked view.
        view?.preventDoubleClick()
        when (view?.id) {
            R.id.btnDownload -> {
                // Saving runs only after WRITE_EXTERNAL_STORAGE is granted. GIF mode saves the
                // file of the snapped item, and photo mode renders captureLayout to a PNG.
                activity?.let { activity ->
                    PermissionUtils.requestPermissionsThen(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        Runnable {
                            if (isGif) {
                                list[getSnappedPosition()]
                                    .let {
                                        CaptureSharer.saveGif(File(it.gifPath), activity)
                                    }
                            } else {
                                captureLayout?.let {
                                    CaptureSharer.saveCaptureAsPng(
                                        it,
                                        activity
                                    )
                                }
                            }
                        }
                    )
                }

            }
            R.id.btnShare -> {
                activity?.let { activity ->
                    if (isGif) {
                        // Shares the GIF of the snapped page, through a Uri obtained from
                        // ImageSharer.getFileUri.
                        list[getSnappedPosition()]
                            .let {
                                CaptureSharer.shareGif(
                                    ImageSharer.getFileUri(activity, it.gifPath),
                                    activity
                                )
                            }
                    } else {
                        captureLayout?.let {
                            CaptureSharer.shareCaptureAsImage(
                                it,
                                activity
                            )
                        }
                    }
                }
            }
            // Retry goes back to the previous destination rather than recomputing here.
            R.id.btnRetry -> {
                findNavController().popBackStack()
            }
            // Both toggles only flip the mode and rebuild, and currentPosition keeps the page.
            R.id.btnGifView -> {
                isGif = true
                setupAdapter()
            }
            R.id.btnPhotoView -> {
                isGif = false
                setupAdapter()
            }
        }
    }

    /**
     * These keys must match the ones read in onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("isGif", isGif)
        outState.putInt("currPos", currentPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recyclerView)
        // A horizontal linear layout combined with the PagerSnapHelper makes each result a full
        // page.
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        captureLayout = view.findViewById(R.id.captureLayout)

        gifViewButton = view.findViewById(R.id.btnGifView)
        photoViewButton = view.findViewById(R.id.btnPhotoView)

        gifViewText = view.findViewById(R.id.txtGifView)
        photoViewText = view.findViewById(R.id.txtPhotoView)

        val retryBtn = view.findViewById<TextView>(R.id.btnRetry)
        val downloadBtn = view.findViewById<TextView>(R.id.btnDownload)
        val shareBtn = view.findViewById<TextView>(R.id.btnShare)

        arrowImage = view.findViewById(R.id.imgArrow)
        similarityBar = view.findViewById(R.id.sbSimilarity)
        nameText = view.findViewById(R.id.txtName)
        currPageText = view.findViewById(R.id.txtCurrPage)
        pagerIndicator = view.findViewById(R.id.pagerIndicator)

        RippleHelper.applyRippleToViews(retryBtn, downloadBtn, shareBtn)

        retryBtn?.setOnClickListener(this)
        shareBtn?.setOnClickListener(this)
        downloadBtn?.setOnClickListener(this)
        arrowImage?.setOnClickListener(this)
        gifViewButton?.setOnClickListener(this)
        photoViewButton?.setOnClickListener(this)

        arguments?.let {
            // createArgs stores a null uri as no entry, so this yields null.
            selectedFileUri = it.getString("selectedFileUri")?.let { uri -> Uri.parse(uri) }
            // Copied into a CopyOnWriteArrayList; a missing "list" entry gives an empty list.
            list = CopyOnWriteArrayList(it.getParcelableArrayList("list") ?: emptyList())
            // The hard cast expects createArgs to have stored "box".
            boundingBox = it.getSerializable("box") as BoundingBox
            logd("selectedFileUri : $selectedFileUri")
            logd("box : $boundingBox")

            // Runs only when arguments exist, because it reads the lateinit list.
            setupAdapter()
        }

        // Starts or hides the arrow hint even when no arguments were given.
        playArrowAnimation()

        showRatePopup()
    }

    /**
     * Fragment calls this after onViewCreated, so the first setupAdapter call has used the
     * defaults; the adapter is set up again with the restored values.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.let {
            isGif = it.getBoolean("isGif")
            currentPosition = it.getInt("currPos")
            // The arguments check keeps setupAdapter away from the lateinit list when
            // onViewCreated never assigned it.
            if (arguments != null) setupAdapter()
        }
    }

    companion object {
        /**
         * Builds the Bundle onViewCreated reads. The Uri is stored as its string form and parsed
         * back there. The keys "list", "selectedFileUri" and "box" must match the reads in
         * onViewCreated.
         */
        fun createArgs(
            uri: Uri?,
            list: ArrayList<CelebrityResultItem>,
            box: BoundingBox,
            resultUuid: String
        ): Bundle {
            return Bundle().apply {
                putParcelableArrayList("list", list)
                putString("selectedFileUri", uri?.toString())
                putSerializable("box", box)
                putString("resultUuid", resultUuid)
            }
        }
    }
}
