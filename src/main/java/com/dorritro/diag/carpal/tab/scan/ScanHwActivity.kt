/*
 * Full-screen QR and Data Matrix scanner built on the HMS RemoteView. In onCreate the layout is
 * set, the system bars are styled and initRemoteView runs. That method builds a centred scan box,
 * wires the result callback and hands the view to RemoteViewManager for its lifecycle. The first
 * non-empty decoded value is returned to the caller under the key "result" with RESULT_OK.
 * Pressing back only finishes, so the caller gets the default cancelled result.
 */
package com.dorritro.diag.carpal.tab.scan

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScanBase
import com.dorritro.diag.carpal.R

class ScanHwActivity : AppCompatActivity() {

    companion object {
    }

    /**
     * The non-null assertion fails fast if the layout lacks this id; the lazy lookup must not run
     * before setContentView.
     */
    private val previewView by lazy { findViewById<FrameLayout>(R.id.previewView)!! }
    private val topView by lazy { findViewById<View>(R.id.top_view) }
    private val backView by lazy { findViewById<ImageView>(R.id.iv_back)!! }

    private var remoteView: RemoteView? = null
    private var remoteViewManager: RemoteViewManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_scan_hw)

        ImmersionBar.with(this)
            .titleBar(topView)
            .statusBarDarkFont(false)
            .navigationBarColor(com.dorritro.ble.R.color.black)
            .init()
        // The layout must be set first, since initRemoteView adds the scanner into previewView.
        initRemoteView(savedInstanceState)
        backView.setOnClickListener { onBackClick(it) }
    }

    override fun onPause() {
        super.onPause()
        // The screen may sleep again only while the scanner is hidden; onResume sets the flag
        // back.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initRemoteView(savedInstanceState: Bundle?) {
        val metrics: DisplayMetrics = resources.displayMetrics
        val denSity: Float = metrics.density
        val width: Int = metrics.widthPixels
        val height: Int = metrics.heightPixels
        val scanFrameSize = 300
        val rect = Rect()
        // The box is 300 dp square, centred on the screen. For example, width 1080 px at density 3
        // gives a half size of 450 px, so left = 540 − 450 = 90 and right = 990. Note that width /
        // 2 is integer division.
        rect.left = (width / 2 - scanFrameSize * denSity / 2).toInt()
        rect.right = (width / 2 + scanFrameSize * denSity / 2).toInt()
        rect.top = (height / 2 - scanFrameSize * denSity / 2).toInt()
        rect.bottom = (height / 2 + scanFrameSize * denSity / 2).toInt()
        val options = RemoteView.Builder()
            .setContext(this)
            .setBoundingBox(rect).setFormat(
                HmsScanBase.QRCODE_SCAN_TYPE,
                HmsScanBase.DATAMATRIX_SCAN_TYPE
            ).build()
        remoteView = options
        // Only the first scan result is used, and only if its originalValue is non-empty; other
        // results are ignored and scanning continues.
        remoteView?.setOnResultCallback { result ->
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                    result[0].originalValue
                )
            ) {
                returnResult(result[0].originalValue)
            }
        }
        // The manager registers on this activity's lifecycle and calls the view's onCreate at
        // once.
        remoteViewManager = RemoteViewManager(remoteView)
        remoteViewManager?.attach(this, savedInstanceState)
        previewView.addView(remoteView)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Packs the decoded text under "result", marks success and closes the screen.
     */
    private fun returnResult(obtainStr: String) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("result", obtainStr)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }
}
