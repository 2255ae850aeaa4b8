// Stand-in for MPAndroidChart (com.github.mikephil.charting), in the modified form this app uses: draws a y axis. The
// modified form lets its caller reach the view port handler, to give the axis a fixed width.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {
    private final ViewPortHandler viewPortHandler;

    public YAxisRenderer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }
}
