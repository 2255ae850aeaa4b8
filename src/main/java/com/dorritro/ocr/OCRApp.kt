/*
 * Turns a Bitmap into strings using ML Kit text recognition or barcode scanning, and picks a VIN
 * from recognized text. Each recognize method calls an analysis method and passes its raw result
 * to an extract method that flattens it into a list. An analysis method claims the shared
 * analyzing flag, waits on a latch for the Play Services task, closes its client and returns the
 * result. Both analysis methods share the flag, so only one text or barcode scan runs at a time.
 * An overlapping call gets null, which the extract methods turn into an empty list.
 */
package com.dorritro.ocr

import android.graphics.Bitmap
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.dorritro.ocr.bean.OCRConfigBean
import com.dorritro.ocr.tool.OCRLog
import com.dorritro.ocr.tool.VinTool
import java.util.Locale
import java.util.concurrent.CountDownLatch

object OCRApp {
    /**
     * Either analysis method sets this inside a synchronized block, and the task's completion
     * listener clears it on another thread, so it is volatile for visibility.
     */
    @Volatile
    var analyzing: Boolean = false

    /**
     * This shared settings object can be replaced as a whole, and the HD activities read their
     * vertical bias values from it each time they lay out.
     */
    @JvmStatic
    var config: OCRConfigBean = OCRConfigBean()

    /**
     * When true, pickVin takes the first VinTool.extractVin hit. When false, it calls
     * VinTool.extractLongestCode over the whole list.
     */
    @Volatile
    var fastVinMode: Boolean = true

    /**
     * In fast mode, strList is read in order and the first non-blank extractVin result wins, so
     * later entries are never checked; if nothing matches, the result is empty. The chosen string
     * is uppercased with Locale.ENGLISH so the output does not depend on the device locale, such
     * as Turkish dotted i.
     */
    @JvmStatic
    fun pickVin(strList: ArrayList<String>): String {
        return if (fastVinMode) {
            var vin = ""
            for (text in strList) {
                val candidate = VinTool.extractVin(text)
                if (candidate.isNotBlank()) {
                    vin = candidate
                    break
                }
            }
            vin
        } else {
            VinTool.extractLongestCode(strList)
        }.uppercase(Locale.ENGLISH)
    }

    /** Receives OCRLog's lines (level, tag, message, whether to keep it in the full log); unset, they go to logcat. */
    @JvmStatic
    var recognizeCallback: ((level: Int, tag: String, msg: String, fullLog: Boolean) -> Unit)? = null

    /**
     * Returns the text of individual line elements rather than whole lines, using the Latin model.
     * The list is empty when another scan is running or recognition fails.
     */
    @JvmStatic
    fun recognizeTextLines(bitmap: Bitmap): ArrayList<String> {
        val result = analysisText(bitmap, 1)
        return extractTextElements(result)
    }

    @JvmStatic
    fun recognizeChineseTextLines(bitmap: Bitmap): ArrayList<String> {
        val result = analysisText(bitmap, 2)
        return extractTextElements(result)
    }

    /**
     * Only QR and Aztec codes whose value type is text or URL produce entries. The list is empty
     * when another scan is busy or the scan fails.
     */
    @JvmStatic
    fun recognizeBarcodeValues(bitmap: Bitmap): ArrayList<String> {
        val scanList = analysisBarcodeScanning(bitmap)
        return extractBarcodeValues(scanList)
    }

    /** Blocks until the scan finishes; returns null when another scan is running. */
    fun analysisBarcodeScanning(bitmap: Bitmap): List<Barcode>? {
        // The check and the set happen under one lock, so two threads cannot both see false and
        // start scans. The lock is released before the long wait.
        synchronized(this) {
            if (analyzing) {
                return null
            }
            analyzing = true
        }
        // The completion listener counts this down once. Because await blocks the caller, this
        // method must not run on the main thread: Tasks delivers listeners added without an
        // executor on the main thread, so the latch would never open.
        val latch = CountDownLatch(1)
        var result: List<Barcode>? = null
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC)
            .enableAllPotentialBarcodes()
            .build()
        // A new client is made on each call and closed once the wait ends.
        val scanner = BarcodeScanning.getClient(options)
        OCRLog.infoTransient("ocr_log", "开始识别")
        // Rotation is given as 0 degrees, so the bitmap is expected to be upright already.
        val task = scanner.process(bitmap, 0)
        // The listeners run in the order they are added, so the result is stored before the
        // waiting caller is released.
        task.addOnSuccessListener(OnSuccessListener {
            result = it
        }).addOnFailureListener(OnFailureListener {
            OCRLog.debug("ocr_log", "识别失败: $result")
        }).addOnCompleteListener(OnCompleteListener {
            OCRLog.infoTransient("ocr_log", "结束识别")
            analyzing = false
            latch.countDown()
        })
        latch.await()
        scanner.close()
        return result
    }

    fun extractBarcodeValues(barcodes: List<Barcode>?): ArrayList<String> {
        val result = ArrayList<String>()
        // A null list, as returned when a scan was already running, yields an empty result.
        barcodes ?: return result
        for (barcode in barcodes) {
            // Only TEXT and URL value types are kept; other types and blank values are dropped. An
            // exception while reading a value yields blank, so that barcode is skipped instead of
            // failing the whole list.
            val value = when (barcode.valueType) {
                Barcode.TYPE_TEXT -> try {
                    barcode.rawValue.orEmpty()
                } catch (e: Exception) {
                    ""
                }
                Barcode.TYPE_URL -> try {
                    barcode.url?.url.orEmpty()
                } catch (e: Exception) {
                    ""
                }
                else -> ""
            }
            if (value.isNotBlank()) {
                result.add(value)
            }
        }
        return result
    }

    /** Blocks until the scan finishes; modelType 1 uses the Latin model, any other value the Chinese one. */
    fun analysisText(bitmap: Bitmap, modelType: Int): Text? {
        synchronized(this) {
            if (analyzing) {
                return null
            }
            analyzing = true
        }
        val latch = CountDownLatch(1)
        var result: Text?  = null
        val scanner = if (modelType == 1) {
            TextRecognition.getClient(TextRecognizerOptions.Builder().build())
        } else {
            TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
        }
        OCRLog.infoTransient("ocr_log", "开始识别")
        val task = scanner.process(bitmap, 0)
        // The listeners run in the order they are added, so the result is stored before the
        // waiting caller is released.
        task.addOnSuccessListener(OnSuccessListener {
            result = it
        }).addOnFailureListener(OnFailureListener {
            OCRLog.debug("ocr_log", "识别失败: $result")
        }).addOnCompleteListener(OnCompleteListener {
            OCRLog.infoTransient("ocr_log", "结束识别")
            analyzing = false
            latch.countDown()
        })
        latch.await()
        scanner.close()
        return result
    }

    fun extractTextElements(text: Text?): ArrayList<String> {
        val result = ArrayList<String>()
        // Null input, from a busy or failed scan, gives an empty list.
        text ?: return result
        // Text is collected from blocks, then their lines, then their elements, so items follow
        // the recognizer's nesting order. An element whose text read throws is skipped.
        for (block in text.textBlocks) {
            for (line in block.lines) {
                for (element in line.elements) {
                    val value = runCatching {
                        element.text
                    }.getOrNull()
                    if (value != null) {
                        result.add(value)
                    }
                }
            }
        }
        return result
    }
}
