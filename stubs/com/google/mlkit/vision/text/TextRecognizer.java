// Stand-in for Google ML Kit (com.google.mlkit), whose models no registry here serves.
// No text-recognition model can be had here, so each request fails with that reason; no text is made up.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;

public class TextRecognizer implements Closeable {
    private final TextRecognizerOptionsInterface options;

    TextRecognizer(TextRecognizerOptionsInterface options) {
        this.options = options;
    }

    public Task<Text> process(Bitmap bitmap, int rotationDegrees) {
        return Tasks.forException(new UnsupportedOperationException(
                "No text recognition model is available for " + options.getClass().getSimpleName()));
    }

    @Override
    public void close() {
    }
}
