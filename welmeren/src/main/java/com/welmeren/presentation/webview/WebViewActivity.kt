/*
 * Hosts a full-screen WebView that loads the URL passed in the "ENDPOINT" extra and lets the page
 * upload files and save PNG downloads to shared storage. For uploads, the chrome client keeps the
 * page's file callback, checks storage and camera permissions, and shows a dialog offering either
 * a content picker or the camera. onActivityResult then answers that callback with one URI, or
 * with an empty array, and clears it. For downloads, the listener records the URL and MIME type,
 * checks storage permissions, and calls handleDownload; blob URLs take a detour through injected
 * JavaScript and the AndroidCallbacks bridge before being decoded. Decoded bitmaps go to the
 * MediaStore on API 29 and up, and to a file plus a MediaStore row on older releases.
 */
package com.welmeren.presentation.webview

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.welmeren.common.SSApplication
import com.welmeren.common.di.SSViewModelUtils
import com.welmeren.presentation.base.BaseActivity
import com.zalvilin.R

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Activity that bridges the page's file chooser and download events to Android pickers, the
 * camera, permissions and the MediaStore.
 */
class WebViewActivity : BaseActivity() {

    /**
     * The request codes tell apart the results and permission callbacks that come back to this
     * activity.
     */
    companion object {
        private const val FILE_BROWSER_REQUEST_CODE = 9898
        private const val TAKE_PHOTO_REQUEST_CODE = 9899
        private const val REQUEST_CODE_STORAGE_PERMISSION = 1001
        @JvmStatic
        fun start(context: Context, endpoint: String) {
            // The "ENDPOINT" extra key must match the one read in onCreate before loading the
            // page.
            context.startActivity(
                    Intent(context, WebViewActivity::class.java).putExtra("ENDPOINT", endpoint)
            )
        }
    }

    private var component: WebViewActivityComponent? = null
    private var viewModel: WebViewActivityViewModel? = null
    private var webView: WebView? = null
    /**
     * The URL and MIME type of the pending download are kept so the download can resume in
     * onRequestPermissionsResult after the user grants storage access.
     */
    private var downloadUrl: String? = null
    private var mimeType: String? = null
    /**
     * The page's pending chooser callback, shared by the chooser, the dialog's cancel listener and
     * onActivityResult; each path answers it and then clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var storagePermissions: Array<String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    override fun injectDependencies() {
        // The component must exist before getViewModel, which receives it; the view model's
        // resourceProvider supplies button labels and toast texts later.
        component = DaggerWebViewActivityComponent.builder()
            .appComponent(SSApplication.getAppComponent(this))
            .build()
        component?.inject(this)
        viewModel = SSViewModelUtils.getViewModel(
                WebViewActivityViewModel::class.java,
                component,
                this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")

        webView = WebView(this)
        setContentView(webView)
        webView?.settings?.javaScriptEnabled = true
        // Returning true from onShowFileChooser tells the WebView that the app handles the chooser
        // and will answer the callback itself.
        webView?.setWebChromeClient(object: WebChromeClient() {
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                this@WebViewActivity.filePathCallback = filePathCallback
                val permissionsToRequest = storagePermissions + Manifest.permission.CAMERA
                // When any permission is missing, the request is sent and the chooser is answered
                // at once with an empty array so the page is not left waiting; the user has to
                // open the chooser again after granting.
                if (requestMissingPermissions(permissionsToRequest) == false) {
                    filePathCallback?.onReceiveValue(arrayOf())
                    return true
                }
                val dialog = AlertDialog.Builder(this@WebViewActivity)
                        .setView(R.layout.file_uploader_dialog)
                        .setCancelable(true)
                        .setOnCancelListener(object : DialogInterface.OnCancelListener {
                            override fun onCancel(dialog: DialogInterface?) {
                                filePathCallback?.onReceiveValue(arrayOf())
                            }
                        }).create()
                dialog.show()
                dialog.findViewById<AppCompatButton>(com.welmeren.R.id.chooseFile)?.apply {
                    text = viewModel?.resourceProvider?.getString(R.string.photoLibrary)
                    setOnClickListener {
                        dialog.dismiss()
                        Intent(Intent.ACTION_GET_CONTENT).apply {
                            addCategory(Intent.CATEGORY_OPENABLE)
                            type = "*/*"
                        }.run {
                            this@WebViewActivity.startActivityForResult(Intent.createChooser(this, "File Browser"), FILE_BROWSER_REQUEST_CODE)
                        }
                    }
                }
                dialog.findViewById<AppCompatButton>(com.welmeren.R.id.takePhoto)?.apply {
                    text = viewModel?.resourceProvider?.getString(R.string.takePhoto)
                    setOnClickListener {
                        dialog.dismiss()
                        // No output URI is given, so the camera app returns only a small thumbnail
                        // bitmap in the "data" extra, which onActivityResult saves.
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE).run {
                            this@WebViewActivity.startActivityForResult(this, TAKE_PHOTO_REQUEST_CODE)
                        }
                    }
                }
                return true
            }
        })
        webView?.setDownloadListener(object: DownloadListener {
            // Both values are stored first because the permission request below is asynchronous,
            // and the download may only continue later in onRequestPermissionsResult.
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                downloadUrl = url
                mimeType = mimetype
                if (requestMissingPermissions(storagePermissions)) {
                    handleDownload(url, mimeType)
                }
            }
        })
        // The name "AndroidCallbacks" must match the object the injected blob script calls in
        // handleImageData.
        webView?.addJavascriptInterface(JavascriptCallbackInterface(), "AndroidCallbacks")

        webView?.loadUrl(intent?.getStringExtra("ENDPOINT"))
    }

    /**
     * Requests the given permissions that are not granted yet.
     * Returns true only when all of them are already granted.
     */
    private fun requestMissingPermissions(permissions: Array<String>): Boolean {
        // Collects only the permissions not yet granted; for example, with CAMERA granted but both
        // storage permissions denied, only the two storage permissions are requested and the
        // method returns false.
        mutableListOf<String>().apply {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(this@WebViewActivity, permission)
                        != PackageManager.PERMISSION_GRANTED
                ) {
                    add(permission)
                }
            }
        }.run {
            if (isEmpty()) {
                return true
            }
            ActivityCompat.requestPermissions(this@WebViewActivity, toTypedArray(),
                    REQUEST_CODE_STORAGE_PERMISSION)
            return false
        }
    }

    /**
     * At this stage is the user permission check for downloading ONLY. (IMAGE ONLY)
     */
    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode != REQUEST_CODE_STORAGE_PERMISSION) {
            return
        }
        var granted = false
        for (grantResult in grantResults) {
            granted = grantResult == PackageManager.PERMISSION_GRANTED
        }
        // A request that includes CAMERA came from the file chooser, so only a storage-only
        // request resumes the stored download.
        if (granted &&
                !permissions.contains(Manifest.permission.CAMERA) &&
                permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            handleDownload(downloadUrl, mimeType)
        }
    }

    /**
     * Checking the type of data that needs to be downloaded.
     * Here we are only downloading the image if it's data is of 'image/png' format.
     */
    private fun handleDownload(url: String?, mimeType: String?) {
        try {
            // Only an exact "image/png" MIME type is accepted; any other value, including null,
            // throws into the catch below and shows the invalid-format toast.
            if (mimeType == "image/png") {
                handleImageData(url)
            } else {
                throw Exception("The image format is not compatible.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val message = viewModel?.resourceProvider?.getString(R.string.imageInvalidFormat)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * This method decodes the bytes for an image into a bitmap
     * and passes it over to 'saveBitmap' for saving the fetched image.
     * Blob URLs are first read as base64 data by the page.
     */
    private fun handleImageData(url: String?) {
        // A null URL, or one with neither prefix, does nothing.
        when {
            (url != null && url.startsWith("data:image/png;base64")) -> {
                // Strips the data URL header so only the base64 payload remains, e.g.
                // "data:image/png;base64,XYZ" becomes "XYZ".
                val encodedData = url.replace("data:image/png;base64,", "")
                try {
                    val imageBytes = android.util.Base64.decode(encodedData, android.util.Base64.DEFAULT)
                    val imageData = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    saveBitmap(imageData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val message = viewModel?.resourceProvider?.getString(R.string.imageDownloadError)
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                }
            }
            (url != null && url.startsWith("blob")) -> {
                // The script downloads the blob inside the page, turns it into a data URL with
                // FileReader, and passes it to getBase64FromBlobData. The second pass through
                // handleImageData saves it only if that data URL starts with the PNG prefix.
                webView?.loadUrl(
                        "javascript: var xhr = new XMLHttpRequest();" +
                                "xhr.open('GET', '$url', true);" +
                                "xhr.setRequestHeader('Content-type','image/png');" +
                                "xhr.responseType = 'blob';" +
                                "xhr.onload = function(e) {" +
                                "    if (this.status == 200) {" +
                                "        var blobImage = this.response;" +
                                "        var reader = new FileReader();" +
                                "        reader.readAsDataURL(blobImage);" +
                                "        reader.onloadend = function() {" +
                                "            base64data = reader.result;" +
                                "            AndroidCallbacks.getBase64FromBlobData(base64data);" +
                                "        }" +
                                "    }" +
                                "};" +
                                "xhr.send();"
                )
            }
        }
    }

    /**
     * Methods annotated with JavascriptInterface are called on a WebView background thread, so the
     * result is moved to the UI thread before it touches views or shows toasts.
     */
    inner class JavascriptCallbackInterface {
        @JavascriptInterface
        fun getBase64FromBlobData(base64Data: String?) {
            // Reuses the mimeType recorded at download start, which must have been "image/png" for
            // the blob branch to run.
            runOnUiThread { handleDownload(base64Data, mimeType) }
        }
    }

    /**
     * This method saves the received bitmap, it does not return a URI in cases
     * where it is unable to save due to any error.
     */
    private fun saveBitmap(bitmapImage: Bitmap): Uri? {
        return try {
            // On API 29 and up, the image is written through a MediaStore row under Pictures/<app
            // name>, with no direct file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = createImageValues()
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${getString(R.string.app_name)}")
                // While IS_PENDING is set, other apps do not see the row; it is cleared by the
                // update below once the bytes have been written.
                values.put(MediaStore.Images.Media.IS_PENDING, true)

                val uri = contentResolver?.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                )
                uri?.let {
                    writeBitmap(bitmapImage, contentResolver?.openOutputStream(it))
                    values.put(MediaStore.Images.Media.IS_PENDING, false)
                    contentResolver?.update(uri, values, null, null)
                }
                // The URI is returned even if writeBitmap failed, because writeBitmap handles its
                // own errors and does not rethrow.
                uri
            } else {
                // Before API 29, the PNG is written directly into a folder named after the app in
                // external storage. It is then registered through the DATA column so it appears in
                // the MediaStore.
                val path = "${Environment.getExternalStorageDirectory().path}/" +
                        getString(R.string.app_name)
                val file = File(path)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // The file name is the current time in milliseconds plus ".png".
                val image = File(file, "${System.currentTimeMillis()}.png")
                writeBitmap(bitmapImage, FileOutputStream(image))
                val values = createImageValues()
                values.put(MediaStore.Images.Media.DATA, image.absolutePath)
                contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val message = viewModel?.resourceProvider?.getString(R.string.imageSaveError)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            null
        }
    }

    private fun createImageValues(): ContentValues {
        return ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // DATE_ADDED is stored in seconds while DATE_TAKEN is stored in milliseconds, so 5250
            // ms becomes 5 here.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        }
    }

    /**
     * A null stream, such as a failed openOutputStream, writes nothing and shows no error.
     */
    private fun writeBitmap(bitmapImage: Bitmap, outputStream: OutputStream?) {
        try {
            outputStream?.let {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val message = viewModel?.resourceProvider?.getString(R.string.imageSaveError)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Each branch gives the callback exactly one answer, either a single URI or an empty
            // array, before the field is cleared.
            FILE_BROWSER_REQUEST_CODE -> {
                if (resultCode != Activity.RESULT_OK) {
                    filePathCallback?.onReceiveValue(arrayOf())
                } else {
                    data?.data?.let {
                        filePathCallback?.onReceiveValue(arrayOf(it))
                    } ?: run {
                        filePathCallback?.onReceiveValue(arrayOf())
                    }
                }
                // Clearing the field stops a later result from reaching a callback that has
                // already been answered.
                filePathCallback = null
            }
            TAKE_PHOTO_REQUEST_CODE -> {
                if (resultCode != Activity.RESULT_OK) {
                    filePathCallback?.onReceiveValue(arrayOf())
                } else {
                    // The thumbnail is stored in the MediaStore first, because the page needs a
                    // content URI and not a bitmap.
                    val imageBitmap = data?.extras?.get("data") as? Bitmap
                    val imageUri = imageBitmap?.let { saveBitmap(it) }
                    imageUri?.let {
                        filePathCallback?.onReceiveValue(arrayOf(it))
                    } ?: run {
                        filePathCallback?.onReceiveValue(arrayOf())
                    }
                }
                filePathCallback = null
            }
        }
    }

    /**
     * Loading changes from the base class are ignored here, so no loading indicator is shown.
     */
    override fun onLoadingChanged(shouldShow: Boolean) { }
}
