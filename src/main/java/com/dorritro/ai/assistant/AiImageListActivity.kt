/*
 * Shows a swipeable pager of image URLs handed in through the intent and saves the visible one to
 * the gallery. The page position lives in currentPosition, set from the intent at start and
 * updated by the pager callback, and both the indicator text and the save action read it. Saving
 * first loads the URL as a bitmap through Glide, then either writes it directly on Android 10 and
 * later or asks for the write-storage permission first on older versions, handing the bitmap to
 * ImageSaver in both cases.
 */
package com.dorritro.ai.assistant

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dorritro.ai.assistant.adapter.AiImageListAdapter
import com.dorritro.ai.assistant.util.FlavorUtil
import com.dorritro.lms.sdk.weiget.TToast

/**
 * 图片列表页面
 * 支持滑动切换图片
 * 点击保存按钮保存当前显示的图片
 */
class AiImageListActivity : AppCompatActivity() {
    private lateinit var viewPager: ViewPager2
    private lateinit var adapter: AiImageListAdapter
    /**
     * Filled once in onCreate before the adapter is built from it.
     */
    private val imageUrls = mutableListOf<String>()
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_activity_imagelist)


        ImmersionBar.with(this)
            .statusBarDarkFont(!FlavorUtil.isAppCarPal())
            .autoDarkModeEnable(false)
            .init()

        // 获取传递的图片链接列表和初始位置
        imageUrls.addAll(intent.getStringArrayListExtra("imageUrls") ?: listOf())
        // The position arrives as a string extra; a missing or non-numeric value such as "abc"
        // gives 0, while "3" opens the fourth image.
        currentPosition = intent.getStringExtra("currentPosition")?.toIntOrNull() ?: 0


        viewPager = findViewById(R.id.viewPager)!!
        adapter = AiImageListAdapter(imageUrls)
        viewPager.adapter = adapter
        viewPager.setCurrentItem(currentPosition)
        updatePageIndicator()

        // 设置保存按钮点击事件
        findViewById<View>(R.id.btnSave)!!.setOnClickListener {
            saveImage()
        }

        // 设置关闭按钮点击事件
        findViewById<View>(R.id.btnClose)!!.setOnClickListener {
            finish()
        }

        // 监听页面切换，更新页码指示器
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the field in step with swipes so saveImage picks the image the user sees.
                currentPosition = position
                updatePageIndicator()
            }
        })
    }

    /**
     * 更新页码指示器
     * "当前页/总页数" 例如 "1/10"
     */
    private fun updatePageIndicator() {
        // currentPosition is zero-based, hence the +1.
        findViewById<TextView>(R.id.tvPageIndicator)!!.text =
            "${currentPosition + 1}/${imageUrls.size}"
    }


    /**
     * 保存图片
     * 获取当前显示的图片并保存到相册
     */
    private fun saveImage() {
        val currentImageUrl = imageUrls[currentPosition]
        // Loads the URL again as a Bitmap; only a successful load reaches the permission and save
        // step.
        Glide.with(this)
            .asBitmap()
            .load(currentImageUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    checkPermissionAndSaveImage(this@AiImageListActivity, resource)
                }
            })
    }

    /**
     * 检查权限并保存图片
     * Android 10 以下需要检查存储权限
     */
    fun checkPermissionAndSaveImage(context: Context, bitmap: Bitmap) {
        // This cutoff matches ImageSaver, which uses MediaStore from Q upward and direct file
        // writes below, so the two checks must change together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上不需要存储权限
            ImageSaver.saveToGallery(context, bitmap)
        } else {
            // Android 10 以下需要检查权限
            XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(object : OnPermissionCallback {
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        // A permanent refusal also reports type 3 to
                        // AiProxyHelper.onPermissionDenied, whose body is empty.
                        if (doNotAskAgain) {
                            TToast.shortToast(
                                this@AiImageListActivity,
                                R.string.ai_album_permissions
                            )
                            //用户点击了“不再提醒”
                            AiProxyHelper.onPermissionDenied(
                                this@AiImageListActivity,
                                3
                            )
                        } else {
                            TToast.shortToast(
                                this@AiImageListActivity,
                                R.string.lms_authorization_failure
                            )
                        }
                    }

                    // Only one permission is requested, so reaching here means it was granted.
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        ImageSaver.saveToGallery(context, bitmap)
                    }
                })
        }
    }
}
