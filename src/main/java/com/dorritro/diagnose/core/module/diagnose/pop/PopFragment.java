/*
 * Pop-up fragment in the diagnose flow, built on MVPBaseDiagnoseFragment with a PopView and
 * PopPresenter pair. It is constructed with the diagnose AIDL service, which it hands to the base
 * class, and offers entry points to show a PopupBean, with or without navigation, and to dismiss
 * it.
 */
package com.dorritro.diagnose.core.module.diagnose.pop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.listener.IDiagnoseTranslateListener;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;
import com.dorritro.presenter.module.presenter.pop.PopPresenter;
import com.dorritro.presenter.module.view.pop.PopView;

/**
 * @desc   : Arti PopFragment
 */
public class PopFragment extends MVPBaseDiagnoseFragment<PopView, PopPresenter> implements PopView {
    /**
     * Public and settable from outside; no code in this class reads it.
     */
    public IDiagnoseTranslateListener translateListener;

    /**
     * The AIDL service goes only to the base constructor; this class keeps no reference of its
     * own.
     */
    public PopFragment(IDiagnoseAidlInterface aidlService){
        super(aidlService);
    }

    @Override
    public View init(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public PopPresenter getPresenter() {
        return null;
    }

    @Override
    public PopView getView2() {
        return null;
    }


    public void showPopup(PopupBean bean, Boolean isShowNav) {

    }

    public void dismissPopup() {

    }

    @Override
    public void showPop() {

    }

    @Override
    public void hidePop() {

    }
}
