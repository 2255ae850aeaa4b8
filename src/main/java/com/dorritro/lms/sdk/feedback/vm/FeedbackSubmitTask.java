/*
 * Runnable that captures every argument of one FeedbackViewModel.uploadChunk call and forwards
 * them unchanged when run, so a chunk upload can be handed to an executor or thread.
 */
package com.dorritro.lms.sdk.feedback.vm;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

public final class FeedbackSubmitTask implements Runnable {
    public final Function1 callback;
    public final int count;
    public final CopyOnWriteArrayList attachments;
    public final int index;
    public final File file;
    public final String title;
    public final String content;
    public final int type;
    public final FeedbackViewModel viewModel;

    public FeedbackSubmitTask(int type, FeedbackViewModel viewModel, String title, String content, Function1 callback, File file, int index, int count, CopyOnWriteArrayList attachments) {
        this.type = type;
        this.viewModel = viewModel;
        this.title = title;
        this.content = content;
        this.callback = callback;
        this.file = file;
        this.index = index;
        this.count = count;
        this.attachments = attachments;
    }

    @Override
    public final void run() {
        FeedbackViewModel.uploadChunk(this.type, this.viewModel, this.title, this.content, this.callback, this.file, this.index, this.count, this.attachments);
    }
}
