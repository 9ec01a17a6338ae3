/*
 * Takes an image URI from the launching intent, decodes it, mirrors it left to right and shows it,
 * deleting the source first when the flag extra is "1". The share button writes the shown bitmap
 * into MediaStore as a JPEG and hands that URI to a send chooser. It keeps the URI in UriGlobal so
 * that ErasePic removes the copy on the next share, save or resume. The save button writes a
 * timestamped JPEG under the app's Pictures/images folder, but only while an interstitial ad is
 * loaded, and only once per activity instance because of Guardado. Ads load asynchronously into
 * mInterstitialAd, and each show starts the next load.
 */
package net.lorlatro.flipimage

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.pm.PackageManager
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import net.lorlatro.flipimage.databinding.ActivityFlipBinding

class Flip : AppCompatActivity() {

    private lateinit var binding: ActivityFlipBinding
    /**
     * Stays 0 until the first successful save tap, then 1, after which save taps only show the
     * already-saved dialog.
     */
    var Guardado = 0
    /**
     * MediaStore record of the most recent shared JPEG, null until a share has inserted one.
     */
    var UriGlobal: Uri? = null
    /**
     * Null until a load callback succeeds and set back to null on failure, so the save button
     * works only while this holds an ad.
     */
    private var mInterstitialAd: InterstitialAd? = null
    val adRequest: AdRequest = AdRequest.Builder().build()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFlipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val deleteSource = intent.getStringExtra("bandera")
        val imagenID = Uri.parse(intent.getStringExtra("imagen_id"))
        val colorE = intent.getStringExtra("color_envio")
        val inputStream = contentResolver.openInputStream(imagenID!!)
        var imageBitmap = BitmapFactory.decodeStream(inputStream)
        inputStream?.close()
        // The bitmap is fully decoded into memory before this point, so deleting the source below
        // does not affect what is displayed.
        binding.imageViewx1.setImageBitmap(flipHorizontally(imageBitmap, colorE!!))
        if (deleteSource == "1") {
            contentResolver.delete(imagenID, null, null)
        }

        //Validacion para mostrar o cultar el boton de compartir o no

        if (SDK_INT >= Q) {

            // From Android Q on, the share button is hidden, so its Q branch below is reached only
            // if the view is made visible elsewhere.
            binding.imageButtonShared2.visibility = View.GONE
        } else {
            binding.imageButtonShared2.visibility = View.VISIBLE
        }
        //Encender Anuncios

        binding.adViewP2.loadAd(adRequest)
        // Starts loading the first interstitial early so one may be ready by the time save is
        // tapped.
        anuncioInterstitial()

        //Boton atras
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)


        //Boton de compartir imagen
        binding.imageButtonShared2.setOnClickListener {
            // Without the permission the tap only asks for it and returns. The share runs on a
            // later tap once permission is granted.
            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(WRITE_EXTERNAL_STORAGE), 1)


            }else{
                // Removes the previously shared record before inserting a new one, so repeated
                // shares do not pile up copies of Shared.jpg.
                ErasePic()
                // The cast holds because onCreate always puts a bitmap into this view.
                val drawable = binding.imageViewx1.getDrawable() as BitmapDrawable
                val bitmap = drawable.bitmap
                val relativeLocation = Environment.DIRECTORY_PICTURES + File.pathSeparator
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Shared.jpg")
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                if (SDK_INT >= Q) {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                }
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                if (SDK_INT >= Q) {
                    val mALertDialog = AlertDialog.Builder(this)
                    mALertDialog.setMessage("NO COMPATIBLE")
                    mALertDialog.setNeutralButton("OK", null)
                    val alert = mALertDialog.create()
                    alert.show()

                } else {
                    var stream: OutputStream? = null
                    var imageUri: Uri? = null

                    try {

                        // Creates an empty image row. A null result means the provider refused it,
                        // which the catch block reports.
                        imageUri = contentResolver.insert(uri, contentValues) //Salva Imagen
                        if (imageUri == null) {
                            throw IOException("Failed to create new MediaStore record.")
                        }
                        val cursor = contentResolver.query(imageUri, null, null, null, null)
                        // Writes the new row's columns to logcat.
                        DatabaseUtils.dumpCursor(cursor) // Datos del archivo
                        cursor!!.close()
                        stream = contentResolver.openOutputStream(imageUri)

                        // Remembered right after insertion so ErasePic can delete this copy when
                        // the user comes back from the chooser and onResume runs.
                        UriGlobal = imageUri
                        if (stream == null) {
                            throw IOException("Failed to get output stream.")
                        }
                        // Quality 50 on the 0–100 JPEG scale.
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream) == false) {
                            throw IOException("Failed to save bitmap.")
                        }

                        val sharingIntent = Intent(ACTION_SEND)
                        sharingIntent.type = "image/jpg"
                        // The receiving app reads the image through this content URI rather than
                        // through a file path.
                        sharingIntent.putExtra(
                            Intent.EXTRA_STREAM, imageUri
                        )

                        val shareBody = getString(R.string.app_name) + "*****"

                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                        startActivity(
                            Intent.createChooser(
                                sharingIntent, getString(R.string.shared) + ":"
                            )
                        )

                    } catch (e: IOException) {

                        // A record that was created but not filled is removed, then the error is
                        // shown to the user.
                        if (imageUri != null) {

                            contentResolver.delete(imageUri, null, null)

                        }
                        AlertDialog.Builder(this).setMessage(e.message).setNeutralButton("OK", null).show()

                    } finally {

                        // Runs on success and on failure. The stream is still null when insertion
                        // failed before it was opened.
                        stream?.close()

                    }
                }

            }






        }

        //Boton de guardar imagen
        binding.imageButtonSave.setOnClickListener{

            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(WRITE_EXTERNAL_STORAGE), 1)


            }else{

                if (Guardado == 0){


                    // With no ad loaded the tap does nothing and Guardado stays 0, so a later tap
                    // can retry.
                    if (mInterstitialAd != null) {

                        mInterstitialAd?.show(this)

                        // An interstitial is shown only once, so a fresh one is requested right
                        // after showing.
                        anuncioInterstitial()

                        ErasePic()
                        val drawable = binding.imageViewx1.getDrawable() as BitmapDrawable
                        val bitmap = drawable.bitmap
                        val imgDir = File(
                            getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES
                            ), "images"
                        )
                        // If mkdirs fails, the check below skips writing, but Guardado is still
                        // set and the success dialog still appears.
                        if (!imgDir.exists()) {
                            imgDir.mkdirs()
                        }
                        if (imgDir.exists()) {
                            guardarBitmap(bitmap, "images")
                        }

                        Guardado = 1

                        val alerta = AlertDialog.Builder(this, R.style.Theme_AlertDialog)
                        alerta.setTitle(getString(R.string.app_name))
                        alerta.setMessage(getString(R.string.guardar) + "//Android/data/net.lorlatro.flipimage/files/Pictures/images/")
                        alerta.setIcon(R.mipmap.ic_launcher_round)
                        alerta.setNeutralButton("OK", null)
                        val alert = alerta.create()
                        alert.show()
                    }



                }else{
                    val alerta = AlertDialog.Builder(this, R.style.Theme_AlertDialog)
                    alerta.setMessage(getString(R.string.guardada) + "//Android/data/net.lorlatro.flipimage/files/Pictures/images/")
                    alerta.setTitle(getString(R.string.app_name))
                    alerta.setIcon(R.mipmap.ic_launcher_round)
                    alerta.setNeutralButton("OK", null)
                    val alert = alerta.create()
                    alert.show()
                }

            }

        }


    }







    /**
     * Builds the name from epoch seconds, for example 1700000000123 ms / 1000 gives
     * 1700000000.jpg. The folder must already exist, or FileOutputStream throws, which is why the
     * caller checks it first.
     */
    private fun guardarBitmap(bitmap: Bitmap, dirimage: String) {
        val timeStampFile = System.currentTimeMillis() / 1000
        val finalStr = "$timeStampFile.jpg"
        val imgRut =
            getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + dirimage + File.separator + finalStr
        val imgFil = File(imgRut)
        val fos = FileOutputStream(imgFil)
        // Writes at quality 50. The boolean result is not checked here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos)
        fos.flush()
        fos.close()
    }

    /**
     * UriGlobal is left set after the delete, so every later call repeats the delete on the same
     * URI.
     */
    private fun ErasePic() {
        if (UriGlobal != null) {
            contentResolver.delete(UriGlobal!!, null, null)
        }
    }


    // Flips the image horizontally; color_inf is not used
    private fun flipHorizontally(bmpOriginal: Bitmap, color_inf: String): Bitmap {
        val matrix = Matrix()
        // Maps each x to -x about the origin, so a 100-pixel-wide range [0,100] becomes [-100,0].
        // createBitmap then shifts the mapped bounds back to zero, so the output stays 100 wide
        // and column 10 lands near column 90.
        matrix.postScale(-1F, 1F, 0f, 0f)
        // Filtering is on, which smooths pixels while transforming.
        return Bitmap.createBitmap(
            bmpOriginal, 0, 0, bmpOriginal.width, bmpOriginal.height, matrix, true
        )

    }

    override fun onResume() {
        // Coming back from the share chooser resumes this activity, so the temporary shared copy
        // is removed at that point.
        ErasePic()
        super.onResume()
    }

    private fun anuncioInterstitial() {

        // The callback assigns the field later, so mInterstitialAd can still be null right after
        // this call returns.
        InterstitialAd.load(this,"YOUR_AD_UNIT_ID", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Leaves the save gate closed until a later load succeeds.
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
            }
        })
    }

}
