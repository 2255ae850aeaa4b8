/*
 * Shows one wheel-arch page of the engine in four boxes. updateWheelBrow records the page's id,
 * class and action in the base fragment's static fields. Once init has bound the views, it also
 * shows the tip, refills the boxes only for a new page and passes the bean to the presenter.
 * Confirm reads the four boxes, turns each into a number and sends them with click_ok; Cancel and
 * the back arrow both send the all-bits mask through setMessageRes.
 */
package com.dorritro.diagnose.core.module.diagnose.wheelbrow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.presenter.module.presenter.wheelbrow.WheelBrowPresenter;
import com.dorritro.presenter.module.view.wheelbrow.WheelBrowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮眉高度: the engine asks for the wheel-arch height of the four wheels. The page shows the
 * engine's tip and one box per wheel, filled with the engine's values; Confirm sends the four
 * heights back as "lf-rf-lr-rr" with the action click_ok, Cancel leaves the page.
 */
public class WheelBrowFragment extends MVPBaseDiagnoseFragment<WheelBrowView, WheelBrowPresenter> implements WheelBrowView {

    /**
     * These views stay null until init runs; updateWheelBrow tests tvTips to know whether it has.
     */
    public TextView tvTips;
    public View wheelLayout;
    public EditText etWheelLf;
    public EditText etWheelRf;
    public EditText etWheelLr;
    public EditText etWheelRr;
    /**
     * The last page shown; null makes the next update refill the boxes.
     */
    public WheelBrowBean currentBean;

    public WheelBrowFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    @Override
    public WheelBrowPresenter getPresenter() {
        return new WheelBrowPresenter();
    }

    @Override
    public WheelBrowView getView2() {
        return this;
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before updateWheelBrow can show a page.
        View view = inflater.inflate(R.layout.fragment_wheel_brow, container, false);
        tvTips = view.findViewById(R.id.wheel_brow_dash_tip);
        wheelLayout = view.findViewById(R.id.ll_wheel_brow);
        etWheelLf = view.findViewById(R.id.et_wheel_lf);
        etWheelRf = view.findViewById(R.id.et_wheel_rf);
        etWheelLr = view.findViewById(R.id.et_wheel_lr);
        etWheelRr = view.findViewById(R.id.et_wheel_rr);
        return view;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (titleHolder != null) {
            titleHolder.setTitle(getString(R.string.wheel_eyebrow_height));
            titleHolder.setRightVisibility(View.GONE);
            titleHolder.setBackClickListener(v -> setMessageRes(Constant.getMaskAllBits()));
        }
        // Cancel comes before Confirm in the bottom bar.
        bottomBar.setButtons(createButtons());
    }

    /** Shows the engine's page; a new page id (or reset) refills the boxes with its values. */
    public void updateWheelBrow(WheelBrowBean bean, boolean reset) {
        // Worked out before fragmentId is overwritten below. If 5 is stored and bean 7 arrives,
        // the boxes refill; a repeat of 7 keeps what the user typed.
        boolean newPage = reset || currentBean == null || fragmentId != bean.id;
        currentBean = bean;
        MVPBaseDiagnoseFragment.fragmentId = bean.id;
        MVPBaseDiagnoseFragment.clazzName = bean.clazz;
        MVPBaseDiagnoseFragment.actionName = bean.action;
        // Before init there are no views, so the page is recorded but not shown and the presenter
        // gets nothing.
        if (tvTips == null) {
            return;
        }
        tvTips.setText(TextUtils.isEmpty(bean.strTips) ? bean.initTips : bean.strTips);
        if (newPage) {
            // Zero in a wheel field counts as unset, so that wheel's default is shown instead.
            etWheelLf.setText(String.valueOf(bean.wheelLf != 0 ? bean.wheelLf : bean.defaultWheelLf));
            etWheelRf.setText(String.valueOf(bean.wheelRf != 0 ? bean.wheelRf : bean.defaultWheelRf));
            etWheelLr.setText(String.valueOf(bean.wheelLr != 0 ? bean.wheelLr : bean.defaultWheelLr));
            etWheelRr.setText(String.valueOf(bean.wheelRr != 0 ? bean.wheelRr : bean.defaultWheelRr));
        }
        // Runs on every shown update, even when the boxes keep the user's text.
        presenter.update(bean);
    }

    private List<View> createButtons() {
        List<View> list = new ArrayList<>();
        MarqueeView cancel = new MarqueeView(hostActivity);
        cancel.setText(R.string.app_cancel);
        cancel.setOnClickListener(v -> setMessageRes(Constant.getMaskAllBits()));
        MarqueeView confirm = new MarqueeView(hostActivity);
        confirm.setText(R.string.app_confirm);
        confirm.setOnClickListener(v -> {
            // The order is lf, rf, lr, rr, e.g. "12.0-12.5-0-13.0".
            String result = valueOf(etWheelLf) + "-" + valueOf(etWheelRf) + "-" + valueOf(etWheelLr) + "-" + valueOf(etWheelRr);
            sendResultAction(result, "click_ok");
        });
        list.add(cancel);
        list.add(confirm);
        return list;
    }

    /**
     * Normalises one box through Float: "12" gives "12.0", " 7.50 " gives "7.5", and empty or
     * non-numeric text gives "0".
     */
    private static String valueOf(EditText editText) {
        String text = editText.getText().toString().trim();
        try {
            return String.valueOf(Float.parseFloat(text));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    @Override
    public void showBrowList() {
        wheelLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBrowList() {
        wheelLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing on this page.
     */
    @Override
    public void hideLoading() {
    }
}
