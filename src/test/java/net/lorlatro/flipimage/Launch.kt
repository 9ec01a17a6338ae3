/*
 * Supplies FlipTest with the steps a phone would take, putting a picture into the media store and
 * starting Flip, and adds a runner that drives Flip by hand from system properties. takePicture
 * registers MediaProvider and writes the picture into a new row. startFlip builds the intent Flip
 * reads, and tap clicks a button and then drains the main looper. Launch.start reads the
 * properties, optionally sets the SDK level and grants storage, and sets Flip up. After the start
 * and after each tap, it prints the dialog, any new permission request, the share button, the
 * chooser, the saved files and the media store rows, and writes screenshots under target.
 */
package net.lorlatro.flipimage

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Intent
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.android.providers.media.MediaProvider
import java.io.File
import java.io.InputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Registers the media store stand-in, as the phone has it, and puts a picture into it as a camera would. */
fun takePicture(picture: InputStream): Uri {
    // This must run before any resolver call to the MediaStore authority, or insert would find no
    // provider.
    Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val values = ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "camera.jpg") }
    // MediaProvider returns the collection URI with the new id appended, which openOutputStream
    // then maps to that row's file.
    val row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    resolver.openOutputStream(row)!!.use { picture.copyTo(it) }
    return row
}

/** Makes Flip ready to start with the three extras that the screen which picks the picture gives it. */
fun startFlip(picture: Uri, bandera: String): ActivityController<Flip> {
    // The picture travels as its URI string under imagen_id; color_envio is always "0", and
    // bandera is passed through unchanged.
    val intent = Intent(RuntimeEnvironment.getApplication(), Flip::class.java)
        .putExtra("imagen_id", picture.toString()).putExtra("color_envio", "0").putExtra("bandera", bandera)
    // The controller comes back unstarted, so each caller chooses how far to take the lifecycle.
    return Robolectric.buildActivity(Flip::class.java, intent)
}

/** Taps a button of Flip, then lets the main thread run what the tap posted. */
fun Flip.tap(id: Int) {
    findViewById<View>(id)!!.performClick()
    // performClick runs the listener at once; idle then runs what it posted, including the
    // interstitial's onAdLoaded.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The start: Robolectric hosts Flip as a phone would, and this does the phone's part and no more. It is
 * no test, and the test command does not run it:
 * mvn -q test -Dtest=Launch -Dimage=<picture> [-Dbandera=1] [-Dgrant=true] [-Dsdk=28] [-Dtaps=save,share,return]
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    /**
     * Holds the request already printed, compared by identity, because the shadow keeps returning
     * the same object until a new request is made.
     */
    private var lastRequest: Any? = null

    @Test
    fun start() {
        val image = System.getProperty("image") ?: error("Name the picture with -Dimage=<file>")
        // This must be set before Flip is built; for example, -Dsdk=28 shows the share button, as
        // belowQ does in FlipTest.
        System.getProperty("sdk")?.let { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", it.toInt()) }
        if (System.getProperty("grant") == "true") {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE)
        }
        // The picture file is closed once its bytes are copied into the media store row.
        val controller = startFlip(File(image).inputStream().use { takePicture(it) }, System.getProperty("bandera", "0")).setup()
        val flip = controller.get()
        report(flip, "start")
        screenshot(flip, "start")
        // Splitting an empty property yields one empty string, which the filter drops, so no taps
        // run.
        val taps = System.getProperty("taps", "").split(',').filter { it.isNotBlank() }
        for (tap in taps) {
            when (tap) {
                "save" -> flip.tap(R.id.imageButtonSave)
                "share" -> flip.tap(R.id.imageButtonShared2)
                "return" -> controller.pause().resume()
                else -> error("Unknown tap '$tap': save, share or return")
            }
            report(flip, tap)
        }
        if (taps.isNotEmpty()) screenshot(flip, "end")
    }

    private fun report(flip: Flip, step: String) {
        // Draining first lets posted work, such as the ad load, finish before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        println("== after $step")
        // Only a dialog that is still showing is printed, then dismissed so the next report does
        // not repeat it.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            val title = it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text ?: ""
            println("dialog: $title | ${it.findViewById<TextView>(android.R.id.message)?.text}")
            it.dismiss() // the user taps OK
        }
        shadowOf(flip).lastRequestedPermission?.takeIf { it !== lastRequest }?.let {
            lastRequest = it
            println("permission requested: ${it.requestedPermissions.joinToString()}")
        }
        val shown = flip.findViewById<View>(R.id.imageButtonShared2)!!.visibility == View.VISIBLE
        println("share button: ${if (shown) "shown" else "hidden"}")
        // nextStartedActivity removes the intent it returns, so each chooser is printed only once.
        shadowOf(flip).nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let {
            val stream = it.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            println("chooser for ${it.action} ${it.type}, stream $stream, text ${it.getStringExtra(Intent.EXTRA_TEXT)}")
        }
        val folder = File(flip.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "images")
        println("Pictures/images: ${folder.list()?.sorted() ?: "none"}")
        // The media store dump lists every row with its id, so a return that deletes the shared
        // copy shows up here.
        flip.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { print("media store: " + DatabaseUtils.dumpCursorToString(it)) }
    }

    private fun screenshot(flip: Flip, name: String) {
        val screen = flip.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        val file = File("target/screen-$name.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
