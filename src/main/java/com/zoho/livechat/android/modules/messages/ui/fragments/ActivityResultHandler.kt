/*
 * Routes a request code to one of two follow-ups for a ChatFragment: opening a system chooser for
 * a file of any type, or taking a picture once camera permission is granted. Any other code does
 * nothing, and invoke is a suspend function, so it must be called from a coroutine.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zoho.livechat.android.utils.ManifestPermissionUtil
import com.zoho.salesiqembed.ktx.isNotNull

internal class ActivityResultHandler(private val requestCode: Int, private val fragment: ChatFragment) {

    suspend operator fun invoke() {
        // File picker request
        if (this.requestCode == 301) {
            if (fragment.activity.isNotNull()) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("*/*")
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                try {
                    fragment.activity?.startActivityForResult(
                        Intent.createChooser(intent, "Select a File to Upload"),
                        0
                    )

                } catch (ex: ActivityNotFoundException) {
                    // Shown when no app can handle ACTION_GET_CONTENT, so the request fails with a
                    // message instead of crashing.
                    Toast.makeText(
                        fragment.activity, "Please install a File Manager.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        // Camera permission request
        } else if (this.requestCode == 302) {
            if (fragment.activity.isNotNull() && ContextCompat.checkSelfPermission(
                    fragment.requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                fragment.takePicture()
            } else if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                ManifestPermissionUtil.handlePermissionDenied(Manifest.permission.CAMERA)
            }
        }
    }
}
