/*
 * Looks up a PdfActivity's title bar, PDF view and error layout by resource id and type, and
 * stores each in the activity's field; unbind sets those fields back to null. Each lookup is
 * required, so the constructor fails if the activity's layout lacks any of these ids.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class PdfActivity_ViewBinding implements Unbinder {
    public PdfActivity target;

    public PdfActivity_ViewBinding(PdfActivity target,
                                   View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mPDFView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPDFView'", PDFView.class);
        target.mRlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'mRlError'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PdfActivity target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes any later unbind call return at once.
        this.target = null;
        target.titleBar = null;
        target.mPDFView = null;
        target.mRlError = null;
    }

}
