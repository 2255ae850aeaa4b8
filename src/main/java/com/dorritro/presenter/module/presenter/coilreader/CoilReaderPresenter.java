/*
 * Applies a CArtiCoilReaderBean to a coil-reader view after logging it. With a view attached, it
 * first hides the reading state and shows it again only when BaseArti.cmd is not -1. It then sets
 * the title and the progress for the bean's signal type.
 */
package com.dorritro.presenter.module.presenter.coilreader;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.BaseArti;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.coilreader.CoilReaderView;

public class CoilReaderPresenter extends BasePresenter<CoilReaderView> {

    @Override
    public void onDetached() {

    }

    public final void renderCoilReader(CArtiCoilReaderBean bean) {
        LLog.logWarn("bcf", "CoilReaderPresenter 接收UI:" + bean.toString());
        if (getView() != null) {
            ((CoilReaderView) getView()).hideReading();

            // The hide above runs first, so the reading state stays off whenever cmd is -1.
            if(BaseArti.cmd != -1) {
                ((CoilReaderView) getView()).showReading();
            }

            ((CoilReaderView) getView()).setTitle(bean.title);
            ((CoilReaderView) getView()).showProgress(bean.eSignalType);
        }
    }

    public void updateCoilReader(CArtiCoilReaderBean bean) {
        renderCoilReader(bean);
    }

}
