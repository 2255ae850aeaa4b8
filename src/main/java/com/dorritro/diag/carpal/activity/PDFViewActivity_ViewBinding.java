/*
 * Butter Knife binding for PDFViewActivity that fills its title bar and PDF view fields from the
 * given root view and clears them in unbind.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class PDFViewActivity_ViewBinding implements Unbinder {
  public PDFViewActivity target;

  public PDFViewActivity_ViewBinding(PDFViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PDFViewActivity target = this.target;

    // Nulling the fields drops the activity's references to the bound views after unbinding.
    target.titleBar = null;
    target.pdfView = null;
  }
}
