/*
 * Shows a full-screen pager over image URLs passed in the launching intent, with a page counter, a
 * close button and an optional save button. initView reads the extras and wires the pager adapter.
 * It also keeps currentPosition in step with swipes, which drives the "n/total" indicator.
 * Pressing save runs download, which fetches the image on the visible page into the public
 * Downloads folder and adds it to the gallery, with a loading dialog and toasts reporting the
 * outcome.
 */
package com.dorritro.lms.sdk.feedback.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.ImmersionBar
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.feedback.adapter.ImageListAdapter
import com.dorritro.lms.sdk.utils.DownloadUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.saveToGallery
import com.dorritro.lms.sdk.weiget.LmsLoadDialog
import com.dorritro.lms.sdk.weiget.TToast

import java.io.File

import kotlinx.coroutines.launch

class ImageListActivity : LmsBaseActivity() {
    private val viewPager by lazy { findViewById<ViewPager2>(R.id.viewPager)!! }
    private val btnSave by lazy { findViewById<ImageView>(R.id.btnSave)!! }

    /**
     * Filled once in initView from the intent and handed to the adapter, so the pager and the
     * indicator read this same list.
     */
    private val imageUrls = mutableListOf<String>()
    private lateinit var adapter: ImageListAdapter
    /**
     * Zero-based index of the shown page; it is set from the intent, then updated by the page
     * callback.
     */
    private var currentPosition: Int = 0
    override fun setLayoutResID(): Int {
        return R.layout.activity_image_list
    }

    /**
     * Stops with a toast when offline; otherwise the download runs in a coroutine tied to the
     * activity's lifecycle.
     */
    private fun download() {
        try {
            if (!NetworkUtil.isConnected(this)) {
                TToast.shortToast(this, R.string.lms_setting_http_error)
                return
            }
            lifecycleScope.launch {
                val loadDialog = LmsLoadDialog(this@ImageListActivity)
                loadDialog.show()

                // Reads the pager directly rather than the field, so the image saved is the one on
                // screen when save is tapped.
                val currentPosition = viewPager.currentItem
                val currentImageUrl = imageUrls[currentPosition]


                //获取下载路径
                val path =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // The file takes the URL's last path segment as its name, e.g. a URL ending in
                // /img/a1.jpg is saved as Downloads/a1.jpg.
                val fileName = Uri.parse(currentImageUrl).lastPathSegment
                val downloadPath = path.path + "/" + fileName

                TLog.d("bcf", "downloadPath: $downloadPath")
                // The start time is kept only to log how long the download took.
                val startTime = System.currentTimeMillis()
                DownloadUtil.download(
                    currentImageUrl,
                    downloadPath,
                    object : DownloadUtil.OnDownloadListener {
                        override fun onDownloadSuccess(path: String?) {
                            TLog.w(
                                "bcf",
                                "onDownload结束时间：" + (System.currentTimeMillis() - startTime)
                            )
                            TLog.d("bcf", "onDownloadSuccess: $path")
                            // The dialog, toast and gallery work are posted to the UI thread, so
                            // they run on the main thread whichever thread calls the listener.
                            runOnUiThread {
                                loadDialog.dismiss()
                                TToast.shortToast(
                                    this@ImageListActivity,
                                    getString(R.string.tip_save_success)
                                )
                                // Uses downloadPath, the target given to DownloadUtil, rather than
                                // the path argument of the callback.
                                saveToGallery(
                                    this@ImageListActivity,
                                    File(downloadPath),
                                    "image/jpeg"
                                )
                            }
                        }

                        override fun onDownloading(progress: Int) {
                            TLog.d("bcf", "onDownloading: $progress")
                        }

                        override fun onDownloadFailed(e: String?) {
                            runOnUiThread {
                                TToast.shortToast(
                                    this@ImageListActivity,
                                    getString(R.string.liveData_save_error)
                                )
                                // The dialog is dismissed on failure as well as on success.
                                loadDialog.dismiss()
                            }
                            TLog.d("bcf", "onDownloadFailed: $e")
                        }

                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePageIndicator() {
        // Shows a one-based counter, e.g. position 0 of 3 images reads 1/3.
        findViewById<TextView>(R.id.tvPageIndicator)!!.text =
            "${currentPosition + 1}/${imageUrls.size}"
    }

    override fun initView() {
        super.initView()
        // Sets light status bar icons with automatic dark mode switching turned off for the image
        // viewer.
        ImmersionBar.with(this).statusBarDarkFont(false).autoDarkModeEnable(false).init()
        // A missing imageUrls extra leaves the list empty instead of failing.
        imageUrls.addAll(intent.getStringArrayListExtra("imageUrls") ?: emptyList())
        currentPosition = intent.getIntExtra("currentPosition", 0)
        val interactionType = intent.getIntExtra("interactionType", 0)

        // Save is offered only when interactionType is 0, which is also the default when the extra
        // is absent.
        btnSave.visibility = if (interactionType == 0) View.VISIBLE else View.GONE

        // The adapter is attached before currentItem is set, so the pager opens on the requested
        // image.
        adapter = ImageListAdapter(imageUrls)
        viewPager.adapter = adapter
        viewPager.currentItem = currentPosition
        updatePageIndicator()

        btnSave.setOnClickListener { download() }
        findViewById<View>(R.id.btnClose)!!.setOnClickListener { finish() }

        // Keeps currentPosition and the indicator in step as the user changes page.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updatePageIndicator()
            }
        })
    }
}
