/*
 * Shows a downloaded PDF as a vertical strip of page images. onViewCreated reads the arguments set
 * by newInstance and starts a Downloader on its own thread. The DownloadListener relays each
 * download event to the PDFShowListener on the main thread through post. On completion, showPages
 * renders every page to a bitmap and adds them to the layout. onDestroyView releases the
 * downloader and clears the layout, so a render that finishes later drops its bitmaps.
 */
package com.dorritro.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.dorritro.download.DownloadListener;
import com.dorritro.download.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a PDF manual (resuming a partial file, unless a download is forced) and shows its pages
 * one under the other. The listener hears the download and display events.
 */
public class PDFFragment extends Fragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_URL = "url";
    private static final String ARG_FORCE = "force";
    private static final String ARG_FILE_NAME = "fileName";
    private static final String ARG_FILE_SIZE = "fileSize";

    /** Code of onPDFError when the downloaded file cannot be opened as a PDF. */
    public static final int ERROR_RENDER = 1;

    /**
     * Every callback reaches the host on the main thread, because the fragment sends each one
     * through post.
     */
    public interface PDFShowListener {
        void onStart(String downloadUrl);

        void onComplete(String downloadUrl, String path);

        void onFailure(String downloadUrl);

        void onProgress(String downloadUrl, int progress, long taotalLength, long currentLength);

        void onResume(String downloadUrl);

        void onPause(String downloadUrl);

        void onPDFError(String downloadUrl, int code, String errorMsg);

        void onStorageLess(String downloadUrl, long needSize, long freeSpace);

        void onRequestSame(String downloadUrl);

        void onWaitDownload(String downloadUrl);
    }

    /**
     * Not kept in the arguments, so a fragment the system rebuilds from its arguments has none
     * until setShowListener is called again. While it is null, post drops every event.
     */
    private PDFShowListener showListener;
    private LinearLayout pages;
    private Downloader downloader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param type     where the document comes from (2: a URL to download)
     * @param force    true downloads the file again even if a copy is kept
     * @param fileSize expected size in bytes, used when the server gives no length
     */
    public static PDFFragment newInstance(int type, String url, PDFShowListener listener, Boolean force,
                                          String fileName, long fileSize) {
        PDFFragment fragment = new PDFFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_URL, url);
        // A null force counts as false.
        args.putBoolean(ARG_FORCE, force != null && force);
        args.putString(ARG_FILE_NAME, fileName);
        args.putLong(ARG_FILE_SIZE, fileSize);
        fragment.setArguments(args);
        fragment.setShowListener(listener);
        return fragment;
    }

    public void setShowListener(PDFShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.setBackgroundColor(Color.LTGRAY);
        pages = new LinearLayout(inflater.getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        final String url = args.getString(ARG_URL);
        final boolean force = args.getBoolean(ARG_FORCE);
        final String fileName = args.getString(ARG_FILE_NAME);
        final long fileSize = args.getLong(ARG_FILE_SIZE);
        // Files go to a pdf folder under the app's cache directory.
        final String root = new File(requireContext().getCacheDir(), "pdf").getAbsolutePath();
        downloader = new Downloader(root, 1, null, null, null);
        downloader.addListener(downloadListener);
        // download is called on a new thread each time the view is created, not on the main
        // thread.
        new Thread(() -> downloader.download(url, force, root, fileName, fileSize), "pdf-download").start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (downloader != null) {
            // The downloader goes with the view. pages is nulled so that the final post in
            // showPages finds no layout and returns.
            downloader.release();
            downloader = null;
        }
        pages = null;
    }

    /**
     * Runs r on the main thread, and only if a listener is set at that moment, so the lambdas
     * below call showListener without a null check.
     */
    private void post(Runnable r) {
        mainHandler.post(() -> {
            if (showListener != null) {
                r.run();
            }
        });
    }

    private final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(String url) {
            post(() -> showListener.onStart(url));
        }

        @Override
        public void onProgress(String url, int progress, long totalSize, long downloadedSize) {
            post(() -> showListener.onProgress(url, progress, totalSize, downloadedSize));
        }

        @Override
        public void onComplete(String url, String filePath) {
            post(() -> showListener.onComplete(url, filePath));
            // The listener hears of completion before the pages are rendered; showPages then
            // renders on whatever thread this callback arrives on.
            showPages(url, filePath);
        }

        @Override
        public void onPause(String url) {
            post(() -> showListener.onPause(url));
        }

        @Override
        public void onFailure(String url) {
            post(() -> showListener.onFailure(url));
        }

        @Override
        public void onWaitDownload(String url) {
            post(() -> showListener.onWaitDownload(url));
        }

        @Override
        public void onStorageLess(String url, long storage, long urlContentLength) {
            // The two numbers are passed in the other order from how they arrive: urlContentLength
            // becomes needSize and storage becomes freeSpace.
            post(() -> showListener.onStorageLess(url, urlContentLength, storage));
        }

        @Override
        public void onRequestSame(String url) {
            post(() -> showListener.onRequestSame(url));
        }
    };

    /** Renders every page at the view's width, off the main thread, then shows them. */
    private void showPages(String url, String path) {
        // Pages render at least 720 pixels wide, or wider when the layout is already wider. A
        // layout not yet measured reports 0, so 720 is used.
        final int width = Math.max(pages != null ? pages.getWidth() : 0, 720);
        final List<Bitmap> bitmaps = new ArrayList<>();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height keeps the page's aspect ratio with integer division: an A4 page of
                    // 595 by 842 points at width 720 gives 720 * 842 / 595 = 1018 pixels. Both
                    // maxima keep the size at least 1 and avoid dividing by zero.
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // A new bitmap is transparent, so it is filled white to give the page a white
                    // background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                }
            }
        } catch (Exception | UnsatisfiedLinkError | OutOfMemoryError e) {
            // Failing to open or render the file, a missing native library, or running out of
            // memory ends in onPDFError with ERROR_RENDER and no pages shown. A missing message
            // arrives as the text "null".
            post(() -> showListener.onPDFError(url, ERROR_RENDER, String.valueOf(e.getMessage())));
            return;
        }
        mainHandler.post(() -> {
            // The view may have been destroyed while the pages rendered.
            if (pages == null) {
                return;
            }
            // Pages shown before are replaced by the new ones.
            pages.removeAllViews();
            for (Bitmap bitmap : bitmaps) {
                ImageView image = new ImageView(pages.getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
    }
}
