/*
 * Supplies the HD scan screen's settings to the shared OCR scan base: its layout, its flashlight
 * icons and two bias values, the lower for text and the higher for barcodes, and it shows the type
 * selector instead of the scan list.
 */
package com.dorritro.ocr;

import android.view.View;

import com.dorritro.ocr.base.OCRScanBaseActivity;

public class OCRScanHDActivity extends OCRScanBaseActivity {

  public final int hdLayoutRes = R.layout.activity_ocr_scan_hd;
  public final int flashOnIconRes= R.drawable.ic_ocr_flashlight_open_hd_svg;
  public final int flashOffIconRes = R.drawable.ic_ocr_flashlight_close_hd_svg;
  public final float ratioLow = 1f/2.f;
  public final float ratioHigh = 0.9f;

  @Override
  public float getTextBias() {
    return ratioLow;
  }

  /**
   * Shows the type selector and removes the scan list from the layout, since GONE, unlike
   * INVISIBLE, also frees its space.
   */
  @Override
  public void showScanRecycler() {
    getSelectTypeView().setVisibility(View.VISIBLE);
    getScanRecycler().setVisibility(View.GONE);
  }

  @Override
  public float getBarcodeBias() {
    return ratioHigh;
  }

  @Override
  public int getFlashlightOpenIcon() {
    return flashOnIconRes;
  }

  @Override
  public int getFlashlightCloseIcon() {
    return flashOffIconRes;
  }

  @Override
  public int getLayoutRes() {
    return hdLayoutRes;
  }
}
