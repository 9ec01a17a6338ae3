/*
 * Runs Flip under Robolectric against the in-memory MediaProvider and checks what a user would see
 * and keep: the mirrored picture, whether the source row is removed, saving into the app's own
 * Pictures/images folder, sharing through the media store below Q, and the generated view
 * bindings. Most tests go through flip or open, which encode the gradient picture as PNG, insert
 * it with takePicture and build Flip with startFlip. The tap helper then clicks a button and
 * drains the main looper so that posted work, such as the interstitial load, runs. Tests that
 * lower SDK_INT through belowQ rely on restoreSdk running after each test.
 */
package net.lorlatro.flipimage

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.viewbinding.ViewBinding
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import net.lorlatro.flipimage.databinding.ActivityFlipBinding
import net.lorlatro.flipimage.databinding.ActivityMainBinding
import net.lorlatro.flipimage.databinding.ActivitySplashBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FlipTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when JUnit builds the instance for a test, before the body runs, so restoreSdk can
     * put back whatever belowQ overwrote.
     */
    private val sdk = Build.VERSION.SDK_INT

    /** Red growing to the right, blue to the left: mirrored, the left edge is red. */
    private val picture = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).apply {
        // x * 17 keeps every channel within 0..255: column 0 is (0, y*30, 255) and column 15 is
        // (255, y*30, 0). After a flip, red 255 sits at x 0 and blue 255 at x 15.
        for (x in 0 until 16) for (y in 0 until 8) setPixel(x, y, Color.rgb(x * 17, y * 30, 255 - x * 17))
    }

    /**
     * Returns an unstarted controller so a test can stop at create(); PNG keeps every pixel
     * exactly, which the pixel-by-pixel comparison needs.
     */
    private fun flip(bandera: String = "0"): ActivityController<Flip> {
        val png = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return startFlip(takePicture(ByteArrayInputStream(png.toByteArray())), bandera)
    }

    /**
     * setup() takes Flip through create, start and resume and makes it visible, so its buttons can
     * be tapped.
     */
    private fun open(bandera: String = "0") = flip(bandera).setup()

    /**
     * Null when no dialog has been shown or the latest one has no such view.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    /**
     * An absent folder counts as no saved files.
     */
    private fun savedFiles(flip: Flip) =
        File(flip.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "images").listFiles()?.toList() ?: emptyList()

    /**
     * Column 0 holds _ID because MediaProvider.query always puts _ID first, so row.getLong(0) is
     * the row's id.
     */
    private fun sharedRows(): List<Uri> =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            // The sequence yields the same cursor for every row and ends when moveToNext fails;
            // being lazy, filter and map read each row before the cursor moves on.
            generateSequence { if (it.moveToNext()) it else null }
                .filter { row -> row.getString(row.getColumnIndexOrThrow("_display_name")) == "Shared.jpg" }
                .map { row -> ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0)) }
                .toList()
        }

    /**
     * Thresholds above 200 leave room for JPEG loss while still telling red 255 from the 0 at the
     * opposite edge; row 4 is a middle row.
     */
    private fun assertMirroredJpeg(jpeg: InputStream) {
        val saved = jpeg.use { BitmapFactory.decodeStream(it) }
        assertEquals(16, saved.width)
        assertTrue(Color.red(saved.getPixel(0, 4)) > 200 && Color.blue(saved.getPixel(15, 4)) > 200)
    }

    /**
     * SDK_INT is not put back here; restoreSdk does that after the test.
     */
    private fun belowQ(block: () -> Unit) {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        block()
    }

    @After
    fun restoreSdk() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)

    @Test
    fun opensThePictureMirroredLeftToRight() {
        val shown = (open().get().findViewById<ImageView>(R.id.imageViewx1)!!.drawable as BitmapDrawable).bitmap
        // Shown column x must equal source column 15 - x; for example, shown column 0 holds source
        // column 15.
        for (x in 0 until 16) for (y in 0 until 8) assertEquals(picture.getPixel(15 - x, y), shown.getPixel(x, y))
    }

    @Test
    fun deletesTheSourceOnlyWithBandera1() {
        // Bandera "1" must leave no row behind, "0" must keep the single inserted row.
        for ((bandera, rows) in listOf("1" to 0, "0" to 1)) {
            val flip = open(bandera)
            app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
                .use { assertEquals(rows, it.count) }
            // Turning the phone keeps the picture, though its source is gone.
            RuntimeEnvironment.setQualifiers("+land")
            // configurationChange recreates the activity, and the new instance must still show a
            // bitmap.
            assertTrue(flip.configurationChange().get().findViewById<ImageView>(R.id.imageViewx1)!!.drawable is BitmapDrawable)
        }
    }

    @Test
    fun savesTheMirroredPictureOnceWithThePermission() {
        val flip = open().get()
        flip.tap(R.id.imageButtonSave)
        // Without the grant, a tap only asks for the permission: no file is written and no dialog
        // appears.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(flip).lastRequestedPermission.requestedPermissions.single())
        assertEquals(emptyList<File>(), savedFiles(flip))
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        flip.tap(R.id.imageButtonSave)
        val saved = savedFiles(flip).single()
        // The file name must be exactly ten digits followed by .jpg.
        assertTrue(saved.name.matches(Regex("\\d{10}\\.jpg")))
        assertMirroredJpeg(saved.inputStream())
        assertEquals("Flip Image", dialogText(androidx.appcompat.R.id.alertTitle))
        val folder = "//Android/data/net.lorlatro.flipimage/files/Pictures/images/"
        assertEquals(flip.getString(R.string.guardar) + folder, dialogText(android.R.id.message))

        // Saving the same picture again writes no second file and switches the message to the
        // guardada text.
        flip.tap(R.id.imageButtonSave)
        assertEquals(flip.getString(R.string.guardada) + folder, dialogText(android.R.id.message))
        assertEquals(listOf(saved), savedFiles(flip))
    }

    @Test
    fun savesOnlyOnceTheInterstitialHasLoaded() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        // Only create() runs, and the interstitial's answer is still queued on the main looper, so
        // the first tap finds no loaded ad.
        val flip = flip().create().get()
        flip.tap(R.id.imageButtonSave) // the ad answers after this tap
        assertEquals(emptyList<File>(), savedFiles(flip))
        assertNull(ShadowDialog.getLatestDialog())
        flip.tap(R.id.imageButtonSave)
        assertEquals(1, savedFiles(flip).size)
    }

    @Test
    fun hidesShareFromQ() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val flip = open().get()
        // From Q on the button is hidden, yet a click must still answer with a dialog and add no
        // shared copy.
        assertEquals(View.GONE, flip.findViewById<View>(R.id.imageButtonShared2)!!.visibility)
        flip.tap(R.id.imageButtonShared2)
        assertEquals("NO COMPATIBLE", dialogText(android.R.id.message))
        assertEquals(emptyList<Uri>(), sharedRows())
    }

    @Test
    fun sharesBelowQ() = belowQ {
        val flip = open().get()
        assertEquals(View.VISIBLE, flip.findViewById<View>(R.id.imageButtonShared2)!!.visibility)
        flip.tap(R.id.imageButtonShared2)
        // Before the grant, sharing only asks for the permission and adds no row.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(flip).lastRequestedPermission.requestedPermissions.single())
        assertEquals(emptyList<Uri>(), sharedRows())

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        // Two shares must leave a single Shared.jpg row, the one named by the second chooser, so
        // each share replaces the earlier copy.
        for (share in 1..2) {
            flip.tap(R.id.imageButtonShared2)
            val chooser = shadowOf(flip).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("Flip Image*****", send.getStringExtra(Intent.EXTRA_TEXT))
            val copy = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals(listOf(copy), sharedRows())
            assertMirroredJpeg(app.contentResolver.openInputStream(copy)!!)
        }

        // The media store cannot write: the tap reports it and keeps no empty record.
        File(app.filesDir, "media").run { deleteRecursively() && createNewFile() }
        // The provider's folder was resolved lazily by the earlier shares, so opening a row file
        // under a path that is now a plain file fails.
        flip.tap(R.id.imageButtonShared2)
        assertTrue(dialogText(android.R.id.message)!!.isNotEmpty())
        assertEquals(emptyList<Uri>(), sharedRows())
    }

    @Test
    fun returningDeletesTheSharedCopy() = belowQ {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val controller = open()
        controller.get().tap(R.id.imageButtonShared2)
        assertEquals(1, sharedRows().size)
        // Pausing and resuming stands for coming back from the chooser; the copy made for sharing
        // must be gone afterwards.
        controller.pause().resume()
        assertEquals(emptyList<Uri>(), sharedRows())
    }

    @Test
    fun showsTheBackArrow() {
        // The home-as-up bit must be set among the action bar's display options.
        assertTrue(open().get().supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
    }

    @Test
    fun bindingsHandOutEveryViewOrNameTheMissingOne() {
        val inflater = LayoutInflater.from(app)
        // Each entry holds an inflated binding, its bind function and one view ID; removing that
        // view must make bind throw a NullPointerException whose message names the view.
        val bindings = listOf<Triple<ViewBinding, (View) -> ViewBinding, Int>>(
            Triple(ActivityFlipBinding.inflate(inflater), ActivityFlipBinding::bind, R.id.textViewx1),
            Triple(ActivityMainBinding.inflate(inflater), ActivityMainBinding::bind, R.id.button3),
            Triple(ActivitySplashBinding.inflate(inflater), ActivitySplashBinding::bind, R.id.textView2),
        )
        for ((binding, bind, last) in bindings) {
            val root = binding.root as ViewGroup
            root.removeView(root.findViewById(last))
            val error = assertThrows(NullPointerException::class.java) { bind(root) }
            val name = app.resources.getResourceEntryName(last)
            // The expected message gives the ID as package:id/name.
            assertEquals("Missing required view with ID: net.lorlatro.flipimage:id/$name", error.message)
        }
    }
}
