/*
 * Lets the user pick a fuel level on a LevelView while a dashboard gauge and a percentage label
 * follow it, then confirm it. updateBean stores the bean, resets the caption when the bean id
 * changes or a clear is asked for, records the id, class and action in shared static fields, and
 * passes the bean to the presenter. showFailure sets the starting level from the bean's
 * inputLevelDefault and only then hooks up the change callback; showSuccess and showFuelLevel do
 * nothing. Confirm saves the level into Constants.fuel_level and sends the zero code only when the
 * level is above 3. Back and Prev send the mask-all-bits code.
 */
package com.dorritro.diagnose.core.module.diagnose.fuellevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.core.widget.dashboard.DashboardPressureView;
import com.dorritro.diagnose.core.widget.dashboard.LevelView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.presenter.module.presenter.fuellevel.FuelLevelPresenter;
import com.dorritro.presenter.module.view.fuellevel.FuelLevelView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 燃油液位
 */
public class FuelLevelFragment extends MVPBaseDiagnoseFragment<FuelLevelView, FuelLevelPresenter> implements FuelLevelView {

    public TextView tvTips;
    public DashboardPressureView fuel_level_dash;
    public LevelView fuel_level_select;
    public TextView fuel_level_select_text;
    public TextView tv_select_text_number;
    public TextView tv_error_hint;


    /**
     * Set by updateBean and read by showFailure, so updateBean has to run before showFailure or
     * the bean is still null.
     */
    public FuelLevelBean currentBean = null;

    public FuelLevelFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }

    public int getLayoutId() {
        return R.layout.fragment_fuel_level;
    }

    @Override
    public FuelLevelPresenter getPresenter() {
        return new FuelLevelPresenter();
    }

    @Override
    public FuelLevelView getView2() {
        return this;
    }

    public void updateBean(FuelLevelBean fuelLevelBean, boolean isClear) {
        currentBean = fuelLevelBean;
        // The comparison reads the static fragmentId before it is overwritten below. So the
        // caption resets only when a bean with a different id arrives or isClear is true; a repeat
        // of the same id with isClear false keeps it.
        if (fragmentId != fuelLevelBean.id || isClear) {
            fuel_level_select_text.setText(getString(R.string.fuel_level) + ":  ");
        }
        MVPBaseDiagnoseFragment.fragmentId = fuelLevelBean.id;
        MVPBaseDiagnoseFragment.clazzName = fuelLevelBean.clazz;
        MVPBaseDiagnoseFragment.actionName = fuelLevelBean.action;
        this.presenter.onBeanReceived(fuelLevelBean);
    }

    @Override
    public void showFuelLevel() {
    }

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views; no listeners are set here, since the level callback is attached later
        // in showFailure.
        View view = inflater.inflate(getLayoutId(), container,false);
        tvTips = view.findViewById(R.id.tv_tips);
        fuel_level_dash = view.findViewById(R.id.fuel_level_dash);
        fuel_level_select = view.findViewById(R.id.fuel_level_select);
        fuel_level_select_text = view.findViewById(R.id.fuel_level_select_text);
        tv_select_text_number = view.findViewById(R.id.tv_select_text_number);
        tv_error_hint = view.findViewById(R.id.tv_error_hint);
        return view;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (titleHolder != null) {
            titleHolder.setTitle(getString(R.string.vehicle_data));
            titleHolder.setRightVisibility(View.GONE);
            titleHolder.setRightEnabled(false);
            titleHolder.getRightView().setVisibility(View.GONE);
            titleHolder.getBackView().setVisibility(View.VISIBLE);
            // Back goes through onBackClick to exitFuelLevel with the "ExitFuelLevel" event
            // string, the same path the event bus uses.
            titleHolder.setBackClickListener(this::onBackClick);
        }
        // The bottom bar gets Prev first, then Confirm, as createButtons returns them.
        List list = createButtons();
        bottomBar.setButtons(list);
    }

    private void onBackClick(View view) {
        exitFuelLevel("ExitFuelLevel");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void exitFuelLevel(String event) {
        // Only the exact string "ExitFuelLevel" leads to an exit; any other String event delivered
        // here is ignored.
        if (event.equals("ExitFuelLevel")) {
            setMessageRes(Constant.getMaskAllBits());
        }
    }

    public final List<View> createButtons() {
        List<View> list = new ArrayList<>();
        MarqueeView confirm = new MarqueeView(hostActivity);
        MarqueeView cancel = new MarqueeView(hostActivity);
        cancel.setText(R.string.app_prev);
        confirm.setText(R.string.app_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check also recolours the label and shows the error hint, so pressing Confirm
                // at a low level shows the hint and sends nothing.
                if(isLevelValid(FuelLevelFragment.this)){
                    // The chosen level goes into the shared static Constants.fuel_level before the
                    // zero code is sent.
                    Constants.fuel_level = fuel_level_select.getLevel();
                    setMessageRes(Constant.getZero());
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMessageRes(Constant.getMaskAllBits());
            }
        });

        // Cancel is added first, so it sits before Confirm in the bar.
        list.add(cancel);
        list.add(confirm);
        return list;
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showFailure() {
        // inputLevelDefault is treated as tenths. Above 10 it is clamped to 10 ("100%"). From 1 to
        // 10 it is used as is, e.g. 7 gives "7"+"0%" = "70%". Zero or below falls back to 5
        // ("50%").
        if(currentBean.inputLevelDefault > 10){
            fuel_level_select.setLevel(10);
            fuel_level_dash.setSpeed(10,50, null);
            tv_select_text_number.setText("100%");
        }else if(currentBean.inputLevelDefault > 0){
            fuel_level_select.setLevel(currentBean.inputLevelDefault);
            fuel_level_dash.setSpeed(currentBean.inputLevelDefault,50, null);
            tv_select_text_number.setText(currentBean.inputLevelDefault+"0%");
        }else{
            fuel_level_select.setLevel(5);
            fuel_level_dash.setSpeed(5,50, null);
            tv_select_text_number.setText("50%");
        }
        // The callback is attached only here, so dragging the level moves the gauge and the label
        // only after showFailure has run.
        fuel_level_select.setCallback(this::onLevelChanged);
    }

    /**
     * value is in tenths. 0 is shown as "0%" because adding "0%" would give "00%"; 6 is shown as
     * "60%". The gauge moves with 500 as its second argument, against 50 when the level is first
     * set, and then the validity colouring is applied.
     */
    public final Unit onLevelChanged(Integer value){
        fuel_level_dash.setSpeed(value,500, null);
        if(value == 0){
            tv_select_text_number.setText(String.valueOf(value)+"%");
        }else{
            tv_select_text_number.setText(String.valueOf(value)+"0%");
        }
        applyLevelState();
        return null;
    }

    /**
     * Reads the view's current level. Levels 3 or lower (30% or less) are invalid: the label gets
     * the key colour, the hint shows and the method returns false. Levels of 4 and up restore the
     * normal colour, hide the hint and return true.
     */
    public final boolean applyLevelState (){
        if((fuel_level_select.getLevel()<=3)){
            tv_select_text_number.setTextColor(hostActivity.getColor(R.color.key_color));
            tv_error_hint.setVisibility(View.VISIBLE);
            return  false;
        }else{
            tv_select_text_number.setTextColor(hostActivity.getColor(R.color.txt_333));
            tv_error_hint.setVisibility(View.GONE);
            return  true;
        }
    }

    /**
     * Static wrapper with the same result and the same side effects on the fragment's views.
     */
    public static boolean isLevelValid(FuelLevelFragment fuelLevelFragment){
        return fuelLevelFragment.applyLevelState();
    }
}
