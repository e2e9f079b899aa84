/*
 * Checks three rules of the celebrity look-alike code under Robolectric: how remote category name
 * lists are filtered, ordered and cached, how the choose view model builds a collection id, and
 * how the GIF builder blends the user's photo into a celebrity image. The category test needs the
 * local ContentServer started and RemoteListCache initialised before preloadNames is called. It
 * reaches the background loads through waitUntil, which pumps the main looper. The GIF test reads
 * its images from stubs/data/celeb/faces, relative to the working directory, and reads the GIF
 * back from the result item's gifPath.
 */
package com.melmevan.celeb_look_alike

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import com.amazonaws.services.rekognition.model.Face
import com.amazonaws.services.rekognition.model.FaceMatch
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.melmevan.celeb_look_alike.cache.CategoryRepository
import com.melmevan.celeb_look_alike.cache.RemoteListCache
import com.melmevan.celeb_look_alike.gif.GifCreatorByFacePoints
import com.melmevan.celeb_look_alike.model.Box
import com.melmevan.celeb_look_alike.model.CelebrityResultItem
import com.melmevan.celeb_look_alike.model.Country
import com.melmevan.celeb_look_alike.model.RemoteCategoryNameListHolder
import com.melmevan.celeb_look_alike.viewmodel.CelebrityAlikeChooseViewModel
import com.melmevan.celeb_look_alike.viewmodel.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import javax.imageio.ImageIO

/** Waits for background work that reports through the main looper. */
fun waitUntil(timeoutMs: Long = 30000, done: () -> Boolean) {
    // The deadline is wall-clock time, so if a background result never arrives the test fails with
    // IllegalStateException "timed out" after timeoutMs (30 s by default) instead of hanging.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each pass advances the paused main looper by 20 ms of virtual time and runs what is due,
        // so results posted by background threads get delivered; the real sleep then gives those
        // threads time to progress.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

/**
 * NATIVE graphics mode makes bitmap decoding and canvas drawing produce real pixels, which the GIF
 * test's colour checks depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CelebRulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun categoriesAreFilteredByTheCollectionsSortedByOrderAndCachedForADay() {
        stubserver.ContentServer.ensureStarted()
        RemoteListCache.init(app)
        // Emptying both lists first makes the wait below observe this load, not lists left by an
        // earlier test in the same process.
        CategoryRepository.maleNames = emptyList()
        CategoryRepository.femaleNames = emptyList()
        CategoryRepository.preloadNames(app)
        waitUntil { CategoryRepository.maleNames.isNotEmpty() && CategoryRepository.femaleNames.isNotEmpty() }
        // "chef" has names but no collection: dropped; the server's order is not the display order.
        assertEquals(listOf("all", "actor", "singer", "model", "sport"), CategoryRepository.maleNames.map { it.type })
        assertEquals(listOf("sport"), CategoryRepository.maleNames.filter { it.premium }.map { it.type })
        assertEquals(CategoryRepository.femaleNames, CategoryRepository.getNamesForGender(Gender.FEMALE))

        // Within the day the lists come from the cache, with no request.
        CategoryRepository.maleNames = emptyList()
        // Reading the size straight after the call, with no waitUntil, relies on the cached path
        // filling maleNames before preloadNames returns.
        CategoryRepository.preloadNames(app)
        assertEquals(5, CategoryRepository.maleNames.size)
        assertFalse(RemoteListCache.isMaleExpired())
        // Backdating the stored male-list timestamp by 25 hours (90,000,000 ms) puts it past the
        // one-day window, which flips isMaleExpired without waiting a real day.
        app.getSharedPreferences("com.melmevan.celeb_look_alike.prefs", Context.MODE_PRIVATE).edit()
            .putLong("MALENAMEDATE", System.currentTimeMillis() - 25 * 3600 * 1000L).commit()
        assertTrue(RemoteListCache.isMaleExpired())
    }

    @Test
    fun collectionIdJoinsGenderTypeAndCountry() {
        // The id joins the abr prefix, the lower-case gender, the category type and the country's
        // third field with dots: FEMALE, "actress" and "USA" give abr.female.actress.USA.
        val model = CelebrityAlikeChooseViewModel(app)
        model.setGender(Gender.FEMALE)
        model.setCategory(RemoteCategoryNameListHolder("actress", 1, emptyList()))
        model.setCountry(Country("United States", 0, "USA"))
        assertEquals("abr.female.actress.USA", model.getCollectionId())
    }

    @Test
    fun gifHasThirteenFramesFadingTheUserFaceIn() {
        val faces = File("stubs/data/celeb/faces")
        fun decode(name: String) = File(faces, name).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val celeb = decode("m01.png")
        val faceBox = Box(0.5f, 0.55f, 0.25f, 0.2f)
        // Only the face id is set on the match; the result item carries the gifPath and the
        // gifCreateStarted flag checked at the end.
        val item = CelebrityResultItem(FaceMatch().withFace(Face().withFaceId("m01")), null, 1)
        // The chosen photo as a content uri whose every stream records its closing.
        val photo = Uri.parse("content://photos/f02.png")
        var opened = 0
        var closed = 0
        // Every stream the resolver hands out for this uri is counted when opened and when closed,
        // so the test can check that each one is closed.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) {
            opened++
            object : java.io.FileInputStream(File(faces, "f02.png")) { override fun close() = super.close().also { closed++ } }
        }
        // This read opens and closes one stream itself, so of the 14 counted below the transform
        // accounts for 13, as many as the GIF has frames.
        assertEquals(File(faces, "f02.png").length().toInt(), photo.readBytes(app)!!.size)
        // The same Box is passed as both the celebrity's face box and the user's face box.
        val gif = GifCreatorByFacePoints(faceBox, "rule", item, photo, faceBox)
        gif.transform(app, BitmapResource(celeb, BitmapPoolAdapter()), celeb.width, celeb.height)
        assertEquals(listOf(14, 14), listOf(opened, closed))

        // getNumImages(true) scans the whole file to count its frames.
        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        reader.input = ImageIO.createImageInputStream(File(item.gifPath))
        assertEquals(13, reader.getNumImages(true))
        val first = reader.read(0).getRGB(120, 150)
        val last = reader.read(12).getRGB(120, 150)
        val user = decode("f02.png").getPixel(120, 150)
        // Sums the absolute differences of the blue, green and red bytes (shifts 0, 8 and 16) and
        // ignores alpha; for example 0xFF102030 against 0xFF000000 gives 16 + 32 + 48 = 96.
        fun dist(a: Int, b: Int) = (0..2).sumOf { Math.abs((a shr it * 8 and 255) - (b shr it * 8 and 255)) }
        // The pixel at (120, 150) must be closer to the user's photo in the last frame than in the
        // first, which is what fading the face in means here.
        assertTrue(dist(last, user) < dist(first, user))
        // The flag reads false once transform has returned.
        assertFalse(item.gifCreateStarted)
    }
}
