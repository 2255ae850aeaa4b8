/*
 * Frame screen contract: show or clear a raw frame list, show a frame index and set the title.
 */
package com.dorritro.presenter.module.view.freeze;

import com.dorritro.presenter.module.view.MVPView;

import java.util.List;

public interface FreezeView extends MVPView {
    void showFrames(List frames);
    void clearFrames();
    void setTitle(String title);

    void showFrameIndex(int gIndex);
}
