package net.lorlatro.flipimage

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.android.providers.media.MediaProvider
import java.io.InputStream
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Registers the media store stand-in, as the phone has it, and puts a picture into it as a camera would. */
fun takePicture(picture: InputStream): Uri {
    Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val values = ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "camera.jpg") }
    val row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
    resolver.openOutputStream(row)!!.use { picture.copyTo(it) }
    return row
}

/** Makes Flip ready to start with the three extras that the screen which picks the picture gives it. */
fun startFlip(picture: Uri, bandera: String): ActivityController<Flip> {
    val intent = Intent(RuntimeEnvironment.getApplication(), Flip::class.java)
        .putExtra("imagen_id", picture.toString()).putExtra("color_envio", "0").putExtra("bandera", bandera)
    return Robolectric.buildActivity(Flip::class.java, intent)
}
