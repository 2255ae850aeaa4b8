/*
 * A manual fetcher that returns a null cache timeout and routes every request error to onPdfError,
 * which subclasses must implement.
 */
package com.dorritro.diag.carpal.utils.pdf;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PdfManager extends IPDFManualManager {

    public PdfManager(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public Long getCacheTimeout() {
        return null;
    }

    @Override
    public void onRequestError(final int code, final String msg) {
        onPdfError(code, msg);
    }

    public abstract void onPdfError(final int code, final String msg);
}
