/*
 * Robolectric tests that drive the celebrity look-alike navigation graph inside a host activity:
 * picking a photo, choosing gender, country and category, searching, and using the result screen.
 * Before each test, start() resets FileProvider roots, starts the stub content server and grants
 * camera and storage permissions. It also installs an ad provider that records interstitial keys.
 * Helpers read the current destination fragment through the nav host, click views and advance the
 * main looper so posted work and navigation complete. screenshot writes PNGs to target/screens,
 * and the assertions read the content resolver, toast and dialog shadows.
 */
package com.melmevan.celeb_look_alike

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.melmevan.celeb_look_alike.cache.CategoryRepository
import com.amazonaws.services.rekognition.model.BoundingBox
import com.amazonaws.services.rekognition.model.Face
import com.amazonaws.services.rekognition.model.FaceMatch
import com.melmevan.celeb_look_alike.fragment.ResultFragment
import com.melmevan.celeb_look_alike.model.CelebrityResultItem
import com.melmevan.celeb_look_alike.model.Country
import com.melmevan.celeb_look_alike.model.Dimension
import com.melmevan.celeb_look_alike.model.SelectedImage
import com.melmevan.celeb_look_alike.util.ImageSharer
import com.melmevan.celeb_look_alike.viewmodel.CelebrityAlikeChooseViewModel
import com.melmevan.celeb_look_alike.viewmodel.Gender
import com.velvodex.facecompare2019.core.AdManager
import com.velvodex.facecompare2019.core.AdRequest
import com.velvodex.facecompare2019.core.AdRequestBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/** Hosts the module's graph as the app's activity does. */
class CelebHostActivity : AppCompatActivity() {
    /**
     * The theme is set before super.onCreate so the AppCompat window uses it; on recreation the
     * fragment manager restores the nav host itself, so a second one is not added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // Primary navigation makes this host receive back presses and lets the test's nav and
        // screen getters find it; commitNow makes the host exist when setup returns.
        val host = NavHostFragment.create(R.xml.nav_adm_celeb_look_alike)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
    }
}

/**
 * 360x640 dp at xhdpi (density 2) gives a 720x1280 px decor view for screenshots; native graphics
 * mode makes drawing and bitmap compression produce real pixels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CelebFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var controller: org.robolectric.android.controller.ActivityController<CelebHostActivity>
    private lateinit var activity: CelebHostActivity
    private val faces = File("stubs/data/celeb/faces").absoluteFile
    /**
     * Each interstitial show appends its interval key, in order.
     */
    private val adKeys = mutableListOf<String>()

    @Before
    fun start() {
        // FileProvider keeps each authority's roots for the process: drop the last test's data dir.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        stubserver.ContentServer.ensureStarted()
        // Granted up front, so every permission screen the code opens reports success.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The host's providers, as FaceCelebrityApplication hands them in, with an interstitial that records its key.
        AppContainer.AdBannerBuilder(app).setAdProviders(AdManager { a ->
            object : AdRequestBuilder(a) {
                override fun build() = object : AdRequest(a) {
                    // The after callback runs first and then the key is recorded; a null callback
                    // or key throws.
                    override fun show(intervalKey: String?, after: Runnable?) = after!!.run().also { adKeys += intervalKey!! }
                }
            }
        }, null).setRatePopup(com.velvodex.facecompare2019.popuprate.PopupRateManager.getInstance()).apply()
        // Blocks until the category names are loaded, since the category screen's list count is
        // compared with them.
        waitUntil { CategoryRepository.maleNames.isNotEmpty() }
        controller = Robolectric.buildActivity(CelebHostActivity::class.java).setup()
        activity = controller.get()
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due, including posted
     * clicks and navigation.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private val nav get() = NavHostFragment.findNavController(activity.supportFragmentManager.primaryNavigationFragment!!)
    /**
     * The current destination is the nav host's child primary navigation fragment, so this value
     * changes on every navigation.
     */
    private val screen: Fragment get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    /**
     * Falls back to the activity-scoped view model when another screen is current.
     */
    private val model get() = (screen as? com.melmevan.celeb_look_alike.fragment.SelectPhotoFragment)?.viewModel
        ?: androidx.lifecycle.ViewModelProvider(activity)[CelebrityAlikeChooseViewModel::class.java]
    private fun view(id: Int): View = screen.requireView().findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun click(id: Int) = view(id).performClick().also { idle() }
    /**
     * Idling first lets the RecyclerView lay out so the holder exists; the !! fails the test when
     * the row is not bound.
     */
    private fun clickRow(listId: Int, position: Int) {
        idle()
        (view(listId) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Runs the permission screen that PermissionUtils opened (the permissions are granted). */
    private fun allow() {
        // nextStartedActivity pops the request the code just started, so each call consumes one
        // permission screen.
        Robolectric.buildActivity(com.gun0912.tedpermission.TedPermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
    }

    private fun screenshot(name: String) {
        // The wait lets animations and image loads settle before the decor view is drawn.
        idle(300)
        val v = activity.window.decorView
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        FileOutputStream("target/screens/$name.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun pickPhoto(uri: Uri) {
        // The later wait requires a different object, so picking the same file twice still waits
        // for the new detection.
        val before = model.selectedImage.value
        click(R.id.btn)
        allow()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // The chooser's first initial intent must be the camera, and it must write into the app's
        // provider under captured/.
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        assertTrue(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.toString()
            .startsWith("content://com.velvodex.facecompare2019.admclaprovider/captured/"))
        // The result arrives as a picked file, with its Uri in the data field.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        // Detection is done once the message is no longer SelectedImage.emptyMessage.
        waitUntil { model.selectedImage.value.let { it != null && it !== before && it.faceMessageResID != SelectedImage.emptyMessage } }
        idle()
    }

    /** Photo with a face, gender, country ALL: the category screen. */
    private fun toCategories() {
        pickPhoto(Uri.fromFile(File(faces, "m03.png")))
        click(R.id.genderRadioMale)
        click(R.id.countryLayout)
        clickRow(R.id.recyclerView, 0)
        // Waits for the country screen to pop back before continuing.
        idle(500)
        click(R.id.btn)
    }

    @Test
    fun photoIsPickedCopiedAndItsFaceFound() {
        // A 200x200 bitmap of one fill colour contains no face.
        val blank = File(app.cacheDir, "blank.png")
        FileOutputStream(blank).use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(-1) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        pickPhoto(Uri.fromFile(blank))
        assertEquals(app.getString(R.string.admcla_no_face_image), text(R.id.txtSubContent))
        assertEquals(View.GONE, view(R.id.genderLayout).visibility)

        pickPhoto(Uri.fromFile(File(faces, "m03.png")))
        val selected = model.selectedImage.value!!
        // The picked file is copied into the view model's cache folder under a .jpg name instead
        // of being read in place.
        assertTrue(File(selected.uri.path!!).let { it.exists() && it.parent == model.cacheDir && it.name.endsWith(".jpg") })
        // The face rectangle found in m03.png must be wider than 50 px and contain the point (120,
        // 150).
        assertTrue(selected.face!!.let { it.width() > 50 && it.contains(120, 150) })
        assertTrue(SelectedImage.getMessageList().map { app.getString(it) }.contains(text(R.id.txtSubContent)))
        assertEquals(View.VISIBLE, view(R.id.genderLayout).visibility)
        screenshot("celeb-1-photo")
    }

    @Test
    fun genderAndCountryAreCheckedBeforeContinuing() {
        pickPhoto(Uri.fromFile(File(faces, "m03.png")))
        // Continue checks gender before country: the first toast asks for gender, and the second,
        // after female is chosen, asks for country.
        click(R.id.btn)
        assertEquals(app.getString(R.string.admcla_select_gender_msg), ShadowToast.getTextOfLatestToast())
        click(R.id.genderRadioFemale)
        assertEquals(Gender.FEMALE, model.gender.value)
        click(R.id.btn)
        assertEquals(app.getString(R.string.admcla_select_country_msg), ShadowToast.getTextOfLatestToast())
        click(R.id.countryLayout)
        // 18 countries are listed, and row 1 is asserted below to be USA.
        assertEquals(18, (view(R.id.recyclerView) as RecyclerView).adapter!!.itemCount)
        screenshot("celeb-2-countries")
        clickRow(R.id.recyclerView, 1)
        idle(500)
        // Choosing a row pops back to the photo screen by itself.
        assertEquals(R.id.admcla_selectPhotoFragment, nav.currentDestination!!.id)
        assertEquals("USA", model.country.value!!.key)
        assertEquals(app.getString(R.string.admcla_c_usa), text(R.id.txtCountry))
        assertEquals(app.getString(R.string.admcla_continue), text(R.id.btnTxt))
        screenshot("celeb-2-gender-country")
    }

    @Test
    fun countryTappedTwiceOrLeftByBackPopsOnlyTheCountryScreen() {
        // The first pass taps a second row right after the first, and the second presses back
        // after it; both must leave the photo screen current instead of popping it as well.
        for (back in listOf(false, true)) {
            click(R.id.countryLayout)
            clickRow(R.id.recyclerView, 1)
            if (back) activity.onBackPressedDispatcher.onBackPressed() else clickRow(R.id.recyclerView, 2)
            idle(500)
            assertEquals(R.id.admcla_selectPhotoFragment, nav.currentDestination?.id)
        }
    }

    @Test
    fun rotationKeepsTheSelectionsAndTheResultViewAndPage() {
        // recreate returns a new activity instance, so the field is refreshed before the view
        // model and views are read again.
        fun rotate() = controller.recreate().also { activity = controller.get(); idle(300) }
        pickPhoto(Uri.fromFile(File(faces, "m03.png")))
        click(R.id.genderRadioMale)
        rotate()
        assertEquals(Gender.MALE, model.gender.value)
        assertTrue(model.isFacePhotoSelected())

        // Two hand-built matches skip the search and navigate straight to the result screen.
        val items = listOf("m01", "m02").map { CelebrityResultItem(FaceMatch().withSimilarity(88f).withFace(Face().withFaceId(it)), null, 1) }
        nav.navigate(R.id.resultFragment, ResultFragment.createArgs(Uri.fromFile(File(faces, "m01.png")), ArrayList(items), BoundingBox(), "u"))
        idle()
        click(R.id.btnGifView)
        (view(R.id.recyclerView) as RecyclerView).scrollToPosition(1)
        idle(300)
        rotate()
        assertTrue((view(R.id.recyclerView) as RecyclerView).adapter is com.melmevan.celeb_look_alike.adapter.ResultAdapter)
        // The page label counts from the far end: position 1 of 2 reads "1 of 2", as positions 0
        // and 1 of 3 read "3 of 3" and "2 of 3" below; so the scrolled page survives rotation.
        assertEquals("1 of 2", text(R.id.txtCurrPage))
    }

    @Test
    fun categoriesSearchResultsDownloadShareRetry() {
        toCategories()
        assertEquals(R.id.selectCategoryFragment, nav.currentDestination!!.id)
        assertEquals(CategoryRepository.maleNames.size, (view(R.id.recyclerView) as RecyclerView).adapter!!.itemCount)
        assertEquals(4, (view(R.id.recyclerViewHorizontal) as RecyclerView).adapter!!.itemCount)
        clickRow(R.id.recyclerView, 1)
        // Row 1 of the category list, with male and country ALL, gives this collection id.
        assertEquals("abr.male.actor.ALL", model.getCollectionId())
        screenshot("celeb-3-categories")

        click(R.id.btn)
        waitUntil { nav.currentDestination!!.id == R.id.resultFragment }
        idle(300)
        // Exactly one interstitial was shown on the way to the result, under the app's interval
        // key.
        assertEquals(listOf(CelebLookAlikeApp.RCKEY_INTERS_INTERVAL), adKeys)
        assertEquals("Kerem Aydin", text(R.id.txtName))
        assertEquals("3 of 3", text(R.id.txtCurrPage))
        // The first match shows a similarity above 90 and the arrow, and the arrow is hidden on
        // later pages.
        assertTrue((view(R.id.sbSimilarity) as com.melmevan.celeb_look_alike.view.SimilarityBar).progress > 90f)
        assertEquals(View.VISIBLE, view(R.id.imgArrow).visibility)
        screenshot("celeb-5-result-photo")
        (view(R.id.recyclerView) as RecyclerView).scrollToPosition(1)
        idle(300)
        assertEquals("2 of 3", text(R.id.txtCurrPage))
        assertEquals(View.GONE, view(R.id.imgArrow).visibility)
        (view(R.id.recyclerView) as RecyclerView).scrollToPosition(0)
        idle(300)

        click(R.id.btnGifView)
        @Suppress("UNCHECKED_CAST")
        val items = screen.javaClass.getDeclaredField("list").apply { isAccessible = true }.get(screen) as List<CelebrityResultItem>
        waitUntil { items[0].gifPath.isNotEmpty() }
        val page = { (view(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as android.widget.ImageView }
        // The page shows Glide's GifDrawable once the file is loaded.
        waitUntil { page().drawable is com.bumptech.glide.load.resource.gif.GifDrawable }
        screenshot("celeb-5-result-gif")
        val gif = File(items[0].gifPath)
        // getNumImages(true) scans the whole file, so this counts all 13 frames.
        assertEquals(13, ImageIO.getImageReadersByFormatName("gif").next().apply { input = ImageIO.createImageInputStream(gif) }.getNumImages(true))

        // Download: the GIF, then the photo card, each into the gallery.
        click(R.id.btnDownload)
        allow()
        idle(700)
        click(R.id.btnPhotoView)
        click(R.id.btnDownload)
        allow()
        // Inserts are kept in call order, so the GIF save comes before the photo card save; the
        // GIF record goes to Pictures/FaceCompare.
        val inserts = shadowOf(app.contentResolver).insertStatements.map { it.contentValues }
        assertEquals(listOf("image/gif", "image/png"), inserts.map { it.getAsString(MediaStore.Images.Media.MIME_TYPE) })
        assertEquals("Pictures/FaceCompare", inserts[0].getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals(app.getString(R.string.admcla_result_gallery_save), ShadowToast.getTextOfLatestToast())

        // Share: the photo card through the chooser, Instagram first; the choice is recorded.
        val send = Intent(Intent.ACTION_SEND).setType("image/*")
        shadowOf(app.packageManager).addResolveInfoForIntent(send, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.instagram.android"; name = "Share" }
        })
        idle(700)
        click(R.id.btnShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.instagram.android", target.`package`)
        // The stream points into the images/ path of the app's provider, and ImageSharer maps a
        // cache gifs/ file to the gifs/ path.
        assertTrue(target.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().contains("admclaprovider/images/"))
        assertTrue(ImageSharer.getFileUri(activity, File(activity.cacheDir, "gifs/a.gif").path).toString().endsWith("admclaprovider/gifs/a.gif"))
        // FLAG_NO_CREATE returns only an existing PendingIntent, so the !! proves that the share
        // registered one for MyReceiver.
        val pending = android.app.PendingIntent.getBroadcast(app, 0, Intent(app, com.melmevan.celeb_look_alike.util.MyReceiver::class.java),
            android.app.PendingIntent.FLAG_NO_CREATE or android.app.PendingIntent.FLAG_MUTABLE)!!
        // Sending it with a chosen component simulates the chooser's callback; the assertion
        // expects the receiver to store the intent's uuid under LASTRESULTUUID_SHAREONINSTAGRAM.
        pending.send(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.instagram.android", "Share")))
        idle()
        assertEquals(shadowOf(pending).savedIntent.getStringExtra("uuid"),
            app.getSharedPreferences("com.melmevan.celeb_look_alike.prefs", 0).getString("LASTRESULTUUID_SHAREONINSTAGRAM", null))

        // Retry goes back to the category screen, not the photo screen.
        click(R.id.btnRetry)
        assertEquals(R.id.selectCategoryFragment, nav.currentDestination!!.id)
    }

    @Test
    fun ratePopupShowsOnTheFirstResultThenEverySecond() {
        val item = CelebrityResultItem(FaceMatch().withSimilarity(88f).withFace(Face().withFaceId("m01")), null, 1)
        // Each pass resets the dialog shadow, so the latest dialog belongs to this visit, and each
        // pass uses a fresh uuid.
        val shown = (1..3).map {
            org.robolectric.shadows.ShadowDialog.reset()
            nav.navigate(R.id.resultFragment, ResultFragment.createArgs(Uri.fromFile(File(faces, "m01.png")), arrayListOf(item), BoundingBox(), "u$it"))
            idle()
            (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true).also {
                org.robolectric.shadows.ShadowDialog.getLatestDialog()?.dismiss()
                nav.popBackStack()
                idle()
            }
        }
        // This is the pattern RatePopup gives for initial 1 and interval 2: visits 1 and 3 show
        // the dialog and visit 2 does not.
        assertEquals(listOf(true, false, true), shown)
    }

    @Test
    fun searchErrorsEachHaveTheirToast() {
        // Starts directly on the category screen and sets the view model state by hand instead of
        // picking a photo.
        nav.navigate(R.id.selectCategoryFragment)
        idle()
        val face = Uri.fromFile(File(faces, "m01.png"))
        val blank = File(app.cacheDir, "white.png").also { f ->
            FileOutputStream(f).use { Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(-1) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        model.setGender(Gender.MALE)
        model.setCategory(CategoryRepository.maleNames.first { it.type == "actor" })
        fun search(photo: Uri, country: String, message: Int) {
            model.selectedImage.value = SelectedImage(photo, Rect(), Dimension(), R.string.admcla_face_detect_1)
            model.country.value = Country(country, 0, country)
            // Resetting toasts lets the wait see only this search's message.
            ShadowToast.reset()
            click(R.id.btn)
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
            idle()
            // The button text is visible again, so the loading state has ended after each error.
            assertEquals(View.VISIBLE, view(R.id.btnTxt).visibility)
        }
        // The cases are a country without this category, a country with no match, a photo without
        // a face, and a file that does not exist; each one leaves the category screen current.
        search(face, "NOR", R.string.admcla_no_category_country)
        search(face, "CAN", R.string.admcla_no_match_found)
        search(Uri.fromFile(blank), "USA", R.string.admcla_no_face_error)
        search(Uri.fromFile(File(app.cacheDir, "missing.jpg")), "USA", R.string.admcla_error)
        assertEquals(R.id.selectCategoryFragment, nav.currentDestination!!.id)
    }
}
