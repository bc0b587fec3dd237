/*
 * Wraps the Fragment-based flows for picking, capturing and cropping images, and converts between
 * Uris, files and MediaStore rows. takePicture and zoomPicture each create an output destination
 * before starting the activity: a MediaStore row in DCIM on Android 10 and later, and a file-based
 * Uri on older versions. They pass that destination as EXTRA_OUTPUT, start the activity for result
 * and return it, so the caller reads the image from it when the result arrives. zoomPicture uses
 * getImageContentUri to turn Uris from outside the app's FileProvider into MediaStore Uris.
 */
package com.mitetro.bhealth.utils

import android.Manifest
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mitetro.bhealth.ring.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object CameraUtils {

    /**
     * Only checks whether CAMERA is currently granted; it never asks the user for it.
     */
    fun checkCamera(context: Context): Boolean {
        val permission = Manifest.permission.CAMERA
        val checkSelfPermission = ContextCompat.checkSelfPermission(context, permission)
        return checkSelfPermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns a File for file: and content: Uris and null for any other scheme. A file: Uri maps
     * directly to its path. A content: Uri is streamed into a new .jpg named by the current time
     * in milliseconds, under the app's external DCIM folder, so each call makes a fresh copy.
     */
    fun getFileByUri(context: Context, uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return File(uri.path!!)
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            //把文件复制到沙盒目录
            var `is`: InputStream? = null
            var os: FileOutputStream? = null
            return try {
                val path = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                val cameraFile = File(path, System.currentTimeMillis().toString() + ".jpg")
                `is` = context.contentResolver.openInputStream(uri)
                os = FileOutputStream(cameraFile)
                val buffer = ByteArray(4096)
                var len: Int
                // read returns how many bytes it filled, so only len bytes are written; a
                // 10,000-byte image is copied as two 4096-byte chunks and a final 1,808-byte chunk
                // before read returns -1.
                while (`is`!!.read(buffer).also { len = it } != -1) {
                    os.write(buffer, 0, len)
                    os.flush()
                }
                `is`.close()
                os.close()
                cameraFile
            } catch (e: IOException) {
                e.printStackTrace()
                `is`?.close()
                os?.close()
                null
            } catch (e: Throwable) {
                `is`?.close()
                os?.close()
                throw e
            }
        }
        return null
    }


    /**
     * Finds the MediaStore image row whose DATA column equals path and returns its content Uri,
     * for example EXTERNAL_CONTENT_URI with /42 appended for _ID 42. If no row matches but the
     * file exists, a new row holding that path is inserted and its Uri returned; otherwise the
     * result is null.
     */
    fun getImageContentUri(context: Context, path: String): Uri? {
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),

            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(path), null
        )
        val baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // use closes the cursor after whichever branch runs, including the insert branch.
        return cursor.use { when {
            cursor != null && cursor.moveToFirst() -> {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                ContentUris.withAppendedId(baseUri, id.toLong())
            }
            File(path).exists() -> {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, path)
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
            }
            else -> {
                null
            }
        } }
    }

    /**
     * The chosen image comes back through the fragment's activity result under requestCode.
     */
    fun pickPicture(fragment: Fragment, requestCode: Int) {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.type = "image/*"
        fragment.startActivityForResult(intent, requestCode)
    }


    /**
     * 调用系统相机
     */
    fun takePicture(fragment: Fragment, requestCode: Int): Uri? {
        // The returned Uri is where the camera writes the photo, so the caller keeps it to read
        // the image after the result arrives.
        var uri: Uri?
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // On Android 10 and later, a DCIM row named by the timestamp is inserted first and its Uri
        // becomes the output; insert may return null, and null is then passed and returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
            //1.首先 向MediaStore.Images.Media.EXTERNAL_CONTENT_URI 中插入图片信息
            uri = fragment.requireContext().contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            // Below Android 10 the target is a timestamp-named file in the public DCIM directory,
            // turned into a Uri by FileUtils.getUri.
            val imgFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                File.separator + fileName
            )
            uri = FileUtils.getUri(fragment.requireContext(), imgFile.absolutePath)
        }


        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        fragment.startActivityForResult(intent, requestCode)
        return uri
    }

    /**
     * 调用系统裁剪
     */
    fun zoomPicture(fragment: Fragment, uri: Uri, requestCode: Int, camera: Boolean): Uri {
        // Starts a square crop of uri that produces a 200 by 200 JPEG and returns the Uri that the
        // cropped image is written to.
        val intent = Intent("com.android.camera.action.CROP")
        val realPath = FileUtils.parseUri(fragment.requireContext(), uri)
        var uri2: Uri? = uri
        println("-->$uri parseUri:$realPath")
        // A Uri whose authority is not the app's FileProvider is resolved to a path with
        // FileUtils.parseUri and replaced by the matching MediaStore Uri, which may insert a new
        // row or come back null.
        if (uri2!!.authority!!.contentEquals("com.mitetro.bhealth.fileProvider") == false) { //非本应用FileProvider的Uri，换成媒体库Uri
            val cameraPicUri = getImageContentUri(
                fragment.requireContext(),
                FileUtils.parseUri(fragment.requireContext(), uri)
            )
            uri2 = cameraPicUri
        }
        intent.setDataAndType(uri2, "image/*")
        // Read and write grants are added only for images that came from the camera.
        if (camera) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        intent.putExtra("crop", "true")
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        intent.putExtra("scale", true) //黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG)
        intent.putExtra("scaleUpIfNeeded", true) //黑边

        // The crop output gets a _CROP.jpg suffix on the timestamp, so it is kept apart from
        // capture files. The MediaStore insert is asserted non-null, so a failed insert throws
        // instead of returning.
        val cutUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                System.currentTimeMillis().toString() + "_CROP.jpg"
            )
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
            //1.首先 向MediaStore.Images.Media.EXTERNAL_CONTENT_URI 中插入图片信息
            fragment.requireContext().contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        } else {
            Uri.fromFile(
                File(
                    fragment.requireContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DCIM),
                    System.currentTimeMillis().toString() + "_CROP.jpg"
                )
            )
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cutUri)
        intent.putExtra("return-data", false) // 若为false则表示不返回数据
        fragment.startActivityForResult(intent, requestCode)
        return cutUri
    }


}
