/*
 * Lets the user edit how one live data item is shown: its style (number, line chart or dial), its
 * unit and a sub-range picked on a two-thumb seek bar. bindData works on a copy of the item,
 * records its current settings as a baseline through saveCurrentState and sets up the views. After
 * each edit, isSettingChanged compares the screen against that baseline to enable or disable the
 * save button. Range ends are stored as percentages 0–100 of the converted min–max span and turned
 * into real values for the seek bar, then back into percentages on save. Saving updates the
 * baseline that buildDao writes into the copy, caches the chosen unit in the shared DiagnoseUtil
 * map by position and item index, and posts an "ExitLiveData" event.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diagnose.core.base.BaseDiagnoseFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataAppNewly;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.widget.LiveDataUnitSettingPop;
import com.dorritro.diagnose.core.widget.seekbar.OnRangeChangedListener;
import com.dorritro.diagnose.core.widget.seekbar.RangeSeekBar;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据流通用设置界面（单个数据流）。
 * <p>
 * 功能：
 * <li>① 数据流类型切换
 * <li>② 单位/刻度调整
 * <li>③ 数值范围（最大值/最小值）修改
 * <li>④ 保存配置修改
 * <li>⑤ 数据流重置到初始配置
 */
public class LiveDataSettingFragment extends BaseDiagnoseFragment implements View.OnClickListener {

    /**
     * Takes no arguments; the item to edit arrives later through bindData, not through a Bundle.
     */
    public static LiveDataSettingFragment newInstance() {
        return new LiveDataSettingFragment();
    }

    /**
     * View references filled in init; the three layout and image pairs are the number, line chart
     * and dial style buttons, and each button's clickable flag also records whether that style is
     * offered for the current item.
     */
    public TextView nameText;
    public RelativeLayout numberLayout;
    public ImageView numberImg;
    public RelativeLayout chartLayout;
    public ImageView chartImg;
    public RelativeLayout dashboardLayout;
    public ImageView dashboardImg;
    public TextView unitText;
    public LinearLayout rangeLayout;
    public ConstraintLayout smallRangeLayout;
    public LinearLayout helpLayout;
    public TextView helpText;
    public TextView rangeMinText, rangeMaxText;
    public ImageView typeImg;
    public RangeSeekBar rangeSeekBar;
    public TextView typeText;
    public TextView intervalText;
    public View intervalTitleLayout;
    public View intervalLine;
    public TextView typeNameText;
    public Button saveButton;
    public ConstraintLayout typeLayout;
    public ConstraintLayout typeImgLayout;
    public Button resetButton;

    /**
     * Current pick on screen, changed by selectType; it is compared with dataType, the saved
     * baseline, to decide whether saving is possible.
     */
    public int selectedType = 0;        // 当前选中的类型 (0: 数字, 1: 图表, 2: 仪表)
    public LiveDataDao liveData;
    /**
     * Baseline style set by saveState; only isSettingChanged and buildDao read it, so it differs
     * from selectedType only while a style change is pending.
     */
    public int dataType = 0;
    /**
     * Baseline range ends as percentages 0–100 of the converted span, not real values; for example
     * 25 on a 0–200 range means 50.
     */
    public float progressMin = 0, progressMax = 0;
    /**
     * Unit picked in the popup: 0 takes symbols and conversions from numberUnits, 1 from
     * chartUnits; saveState sets it back to the baseline unit.
     */
    public int unitIndex = 0; // 单位索引
    /**
     * Kept as text and compared with String.valueOf(unitIndex); Integer.parseInt is applied to it
     * in several places and throws if it is not an integer.
     */
    public String unitSetting;// SP中的单位设置
    public int position;      // 数据流位置
    /**
     * Unit that saveToCache stores for the item; set from getUnitType on bind and from each popup
     * choice or reset.
     */
    public int unitType = 0;  // 单位类型
    /**
     * Unit tables built once per fragment and passed, together or one at a time, to getUnitSource,
     * getUnitSymbol and convertValue to resolve liveData.unit.
     */
    public HashMap numberUnits = UnitUtils.buildUnitMap(0);
    public HashMap chartUnits = UnitUtils.buildUnitMap(1);

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(),container,false);
        nameText = view.findViewById(R.id.tv_name);
        numberLayout = view.findViewById(R.id.rl_number);
        numberImg = view.findViewById(R.id.iv_number);
        chartLayout = view.findViewById(R.id.rl_chart);
        chartImg = view.findViewById(R.id.iv_chart);
        dashboardLayout = view.findViewById(R.id.rl_dashboard);
        dashboardImg = view.findViewById(R.id.iv_dashboard);
        unitText = view.findViewById(R.id.tv_unit);
        rangeLayout = view.findViewById(R.id.ll_range);
        smallRangeLayout = view.findViewById(R.id.rl_small_range);
        helpLayout = view.findViewById(R.id.ll_help);
        helpText = view.findViewById(R.id.tv_help);
        rangeMinText = view.findViewById(R.id.tv_range_min);
        rangeMaxText = view.findViewById(R.id.tv_range_max);
        typeImg = view.findViewById(R.id.livedata_setting_type_img);
        rangeSeekBar = view.findViewById(R.id.sb_range);
        typeText = view.findViewById(R.id.livedata_setting_type_text);
        intervalText = view.findViewById(R.id.livedata_setting_interval_text);
        intervalTitleLayout = view.findViewById(R.id.livedata_setting_interval_title_lay);
        intervalLine = view.findViewById(R.id.livedata_setting_interval_line);
        typeNameText = view.findViewById(R.id.livedata_setting_type_name);
        saveButton = view.findViewById(R.id.livedata_setting_save_btn);
        typeLayout = view.findViewById(R.id.livedata_setting_type_lay);
        typeImgLayout = view.findViewById(R.id.livedata_setting_type_img_lay);
        resetButton = view.findViewById(R.id.livedata_setting_reset_btn);

        // The three style buttons, the unit text and the reset button all route to onClick; the
        // save button is wired separately in initView.
        numberLayout.setOnClickListener(this);
        chartLayout.setOnClickListener(this);
        dashboardLayout.setOnClickListener(this);
        unitText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        //设置范围变化事件
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // A thumb at or beyond an end shows the item's own min or max text unchanged.
                // Inner positions are rounded to two decimals, up on the left and down on the
                // right, so the shown interval never claims more than the thumbs cover, e.g.
                // 12.341 shows as 12.35 and 87.679 as 87.67. Any failure, such as liveData still
                // being null before the first bindData, is only logged.
                try {
                    String minDisplayValue = view.getLeftSeekBar().getProgress() <= view.getMinProgress() ? liveData.getConversion_after_min() : formatValue(leftValue, RoundingMode.UP);
                    String maxDisplayValue = view.getRightSeekBar().getProgress() >= view.getMaxProgress() ? liveData.conversion_after_max : formatValue(rightValue, RoundingMode.DOWN);
                    intervalText.setText(minDisplayValue + " - " + maxDisplayValue + liveData.conversion_after_unit);
                    // 更新保存按钮状态
                    updateSaveButton();
                } catch (Exception e) {
                    // 捕获异常并记录日志
                    LLog.logDebug("livedata", "设置范围值异常: " + e.getMessage() + ", livedata: " + liveData);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Scrolling movement lets a name or unit longer than its TextView scroll inside the view.
        nameText.setMovementMethod(ScrollingMovementMethod.getInstance());
        unitText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initView() {
        // The global unit preference loaded next, "0" when absent, is the fallback getUnitType
        // uses when no unit is cached for the item, so this must run before bindData.
        saveButton.setOnClickListener(v -> onSaveClicked());
        // NOTE: 获取SP中的单位设置
        unitSetting = (String) SPUtils.getInstance(context).get("unit", "0");
        // On the first OEM OBD variant the style panel has no background; selectType also uses the
        // *_selected icons there.
        if (DiagnoseTool.isFirstOemObd()) {
            typeLayout.setBackground(null);
        }
    }

    /**
     * Fills the page for one item and takes a new baseline; it can run again on the same views for
     * another item, so visibility, clickability and icons are set again on each call.
     */
    public void bindData(LiveDataDao liveData, int position) {
        this.position = position;
        // A Gson round trip makes a new object, so unit and range edits here do not touch the
        // caller's item; buildDao later hands this copy back.
        this.liveData = GsonUtils.fromJson(GsonUtils.toJson(liveData), LiveDataDao.class);
        nameText.setText(this.liveData.getName());
        unitText.setText(this.liveData.getConversion_after_unit());
        // Source 3 means the unit has no alternative, so the arrow is removed and the unit text is
        // not clickable; other sources show the down arrow and open the popup.
        if (UnitUtils.getUnitSource(this.liveData.unit, numberUnits, chartUnits) != 3) {
            Drawable rightDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_livedata_setting_down);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            unitText.setCompoundDrawables(null, null, rightDrawable, null);
            unitText.setCompoundDrawablePadding(DensityUtil.dip2px(10f));
            unitText.setClickable(true);
        } else {
            unitText.setCompoundDrawables(null, null, null, null);
            unitText.setClickable(false);
        }
        // A unit cached for this item overrides the global preference; unitSetting and unitType
        // both take it.
        this.unitSetting = String.valueOf(getUnitType());
        this.unitType = Integer.parseInt(unitSetting);
        // Must follow the unitSetting update above, because saveState copies unitSetting into the
        // baseline unitIndex; it also records the item's style and stored percentages.
        saveCurrentState();

        // The range controls appear only when both converted bounds are present and numeric. With
        // non-numeric bounds the parse below throws; that is caught, so the seek bar is left
        // unconfigured.
        if (!TextUtils.isEmpty(this.liveData.getConversion_after_min()) && !TextUtils.isEmpty(this.liveData.getConversion_after_max())) {
            if (CoreUtils.isNumeric(this.liveData.getConversion_after_min()) && CoreUtils.isNumeric(this.liveData.getConversion_after_max())) {
                rangeLayout.setVisibility(View.VISIBLE);
                smallRangeLayout.setVisibility(View.VISIBLE);
                intervalTitleLayout.setVisibility(View.VISIBLE);
                intervalLine.setVisibility(View.VISIBLE);
                // The page is kept for the next item, so the seek bar a switch hid below comes back.
                rangeSeekBar.setVisibility(View.VISIBLE);
            } else {
                rangeLayout.setVisibility(View.GONE);
                smallRangeLayout.setVisibility(View.GONE);
                intervalTitleLayout.setVisibility(View.GONE);
                intervalLine.setVisibility(View.GONE);
            }
            try {
                float minFloat = Float.parseFloat(this.liveData.getConversion_after_min());
                float maxFloat = Float.parseFloat(this.liveData.getConversion_after_max());
                LiveDataDao liveDataDao = this.liveData;
                // Stored percentages become real values on the converted scale: with min 0, max
                // 200 and progressMin 25 the left thumb goes to 0.25 × 200 + 0 = 50. Results
                // beyond the ends are clamped.
                float realProgressMin = (liveDataDao.progressMin / 100f) * (maxFloat - minFloat) + minFloat;
                float realProgressMax = (liveDataDao.progressMax / 100f) * (maxFloat - minFloat) + minFloat;
                if (realProgressMin < minFloat) {
                    realProgressMin = minFloat;
                }
                if (realProgressMax > maxFloat) {
                    realProgressMax = maxFloat;
                }
                rangeSeekBar.setIndicatorTextDecimalFormat("0");
                // The third argument is the minimum gap between the thumbs, 6% of the span, e.g.
                // 12 on a 0–200 range.
                rangeSeekBar.setRange(minFloat, maxFloat, Math.abs(maxFloat - minFloat) * 0.06f);
                rangeSeekBar.setProgress(realProgressMin, realProgressMax);
                // Ends stored as exactly 0 or 100 show the item's own bound text, so no rounding
                // appears; other ends use the same rounding as the range listener.
                String displayMinText = (liveDataDao.progressMin == 0 ? liveDataDao.getConversion_after_min() : formatValue(realProgressMin, RoundingMode.UP));
                String displayMaxText = (liveDataDao.progressMax == 100 ? liveDataDao.conversion_after_max : formatValue(realProgressMax, RoundingMode.DOWN));
                intervalText.setText(displayMinText + " - " + displayMaxText + this.liveData.conversion_after_unit);
                // 设置范围最大值和最小值文本
                rangeMinText.setText(this.liveData.getConversion_after_min() + this.liveData.getConversion_after_unit());
                rangeMaxText.setText(this.liveData.getConversion_after_max() + this.liveData.getConversion_after_unit());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A chart needs a numeric current value, and a dial also needs numeric bounds.
            // Disabled buttons get grey icons here. updateBackgrounds restores icons only for
            // clickable buttons, so this must happen before selectType.
            if (CoreUtils.isNumeric(liveData.getConversion_after_value())) {
                if (CoreUtils.isNumeric(this.liveData.getConversion_after_min()) && CoreUtils.isNumeric(this.liveData.getConversion_after_max())) {
                    dashboardLayout.setClickable(true);
                } else {
                    dashboardLayout.setClickable(false);
                    dashboardImg.setImageResource(R.mipmap.ic_livedata_dash_click_false);
                }
                chartLayout.setClickable(true);
            } else {
                chartLayout.setClickable(false);
                chartImg.setImageResource(R.mipmap.ic_livedata_chart_click_false);
                dashboardLayout.setClickable(false);
                dashboardImg.setImageResource(R.mipmap.ic_livedata_dash_click_false);
                // With a non-numeric value the seek bar is still shown when the bounds are
                // numeric, so the range stays editable while chart and dial are off.
                if (CoreUtils.isNumeric(this.liveData.getConversion_after_min()) && CoreUtils.isNumeric(this.liveData.getConversion_after_max())) {
                    rangeSeekBar.setVisibility(View.VISIBLE);
                    intervalTitleLayout.setVisibility(View.VISIBLE);
                    intervalLine.setVisibility(View.VISIBLE);
                } else {
                    rangeSeekBar.setVisibility(View.GONE);
                    intervalTitleLayout.setVisibility(View.GONE);
                    intervalLine.setVisibility(View.GONE);
                }
            }
        } else {
            // Without both bounds, the raw value rather than the converted one decides whether a
            // chart is offered, and the dial is always off.
            if (CoreUtils.isNumeric(liveData.getValue())) {
                chartLayout.setClickable(true);
            } else {
                chartLayout.setClickable(false);
                chartImg.setImageResource(R.mipmap.ic_livedata_chart_click_false);
            }
            rangeLayout.setVisibility(View.GONE);
            dashboardLayout.setClickable(false);
            dashboardImg.setImageResource(R.mipmap.ic_livedata_dash_click_false);
            intervalTitleLayout.setVisibility(View.GONE);
            intervalLine.setVisibility(View.GONE);
        }
        // Highlights the stored style; it runs after the clickability settings above, so the grey
        // icons survive updateBackgrounds.
        selectType(this.liveData.type);
        if (TextUtils.isEmpty(this.liveData.getHelp())) {
            helpLayout.setVisibility(View.GONE);
        } else {
            helpLayout.setVisibility(View.VISIBLE);
            helpText.setText(this.liveData.getHelp());
        }
        // Right after the baseline is taken, the screen normally matches it, so the save button
        // stays disabled until the user edits something.
        updateSaveButton();
    }

    /**
     * 重置为默认设置
     */
    private void resetSettings() {
        // 首先切换到数值判断
        selectType(0);
        // Reset goes back to the number style, the global unit preference and the full range. The
        // baseline is left as it is, so the save button turns on if any of these differ from it.
        int unitIndex0;
        // 获取SP设置
        String unitSetting0 = (String) SPUtils.getInstance(context).get("unit", "0");
        unitIndex0 = Integer.parseInt(unitSetting0);
        this.unitIndex = unitIndex0;
        this.unitType = unitIndex0;
        // 获取单位名称
        String unitAfterValue = UnitUtils.getUnitSymbol(unitIndex0, unitIndex0 == 0 ? numberUnits : chartUnits, liveData.unit);
        // An empty symbol keeps the current unit text instead of blanking it.
        if (!TextUtils.isEmpty(unitAfterValue)) {
            liveData.conversion_after_unit = unitAfterValue;
        }
        // 更新单位按钮文本
        unitText.setText(liveData.conversion_after_unit);
        // Both thumbs move to the ends, which isSettingChanged reads as exactly 0% and 100%.
        rangeSeekBar.setProgress(rangeSeekBar.getMinProgress(), rangeSeekBar.getMaxProgress());
        if (!TextUtils.isEmpty(liveData.getConversion_after_min()) && !TextUtils.isEmpty(liveData.getConversion_after_max())
                && CoreUtils.isNumeric(liveData.getConversion_after_min()) && CoreUtils.isNumeric(liveData.getConversion_after_max())) {
            // Bounds are converted again from the raw liveData.min and max for the preference
            // unit; only element 0 of each result is used.
            String[] conversionMinValue = UnitUtils.convertValue(unitIndex0, unitIndex0 == 0 ? numberUnits : chartUnits, liveData.unit, liveData.min);
            String[] conversionMaxValue = UnitUtils.convertValue(unitIndex0, unitIndex0 == 0 ? numberUnits : chartUnits, liveData.unit, liveData.max);
            liveData.setConversion_after_min(conversionMinValue[0]);
            liveData.setConversion_after_max(conversionMaxValue[0]);
            // 设置范围最大值和最小值文本
            rangeMinText.setText(liveData.getConversion_after_min() + liveData.conversion_after_unit);
            rangeMaxText.setText(liveData.getConversion_after_max() + liveData.conversion_after_unit);
            // 更新显示的数值范围
            intervalText.setText(liveData.getConversion_after_min() + " - " + liveData.conversion_after_max + liveData.conversion_after_unit);
        }
    }

    /**
     * 处理保存逻辑
     */
    public void onSaveClicked() {
        // Thumb positions become percentages of the span: on a 0–200 range a left thumb at 50
        // saves as 25. With a zero span the float division gives NaN or infinity rather than
        // throwing.
        float realProgressMin = (rangeSeekBar.getLeftSeekBar().getProgress() - rangeSeekBar.getMinProgress()) / (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress()) * 100;
        float realProgressMax = (rangeSeekBar.getRightSeekBar().getProgress() - rangeSeekBar.getMinProgress()) / (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress()) * 100;
        // saveState takes max before min. The baseline unit stays the unchanged unitSetting, while
        // the chosen unit reaches the cache through unitType in saveToCache.
        saveState(selectedType, realProgressMax, realProgressMin, Integer.parseInt(unitSetting));
        // The unit is cached before the "ExitLiveData" string is posted to the default EventBus.
        saveToCache();
        // 发送退出实时数据事件
        EventBus.getDefault().post("ExitLiveData");
    }

    /**
     * 保存设置到缓存
     */
    public void saveToCache() {
        // The shared map holds, per position, a map from item index to its cached unit. If there
        // is no inner map for this position, nothing is stored; an existing entry for the index is
        // replaced.
        Map<Integer, LiveDataAppNewly> selectDataStreamIndexMap = (Map<Integer, LiveDataAppNewly>) DiagnoseUtil.getInstance().getConcurrentMap().get(position);
        if (null != selectDataStreamIndexMap) {
            selectDataStreamIndexMap.put(liveData.index, new LiveDataAppNewly(unitType));
        }
    }

    /**
     * 获取单位类型
     */
    public int getUnitType() {
        // Reads the same nested map that saveToCache writes. With no map for the position or no
        // entry for the index it falls back to unitSetting.
        Map<Integer, LiveDataAppNewly> dataStreamIndexMap = (Map<Integer, LiveDataAppNewly>) DiagnoseUtil.getInstance().getConcurrentMap().get(position);
        if (null != dataStreamIndexMap) {
            LiveDataAppNewly dataAppNewly = dataStreamIndexMap.get(liveData.index);
            if (null != dataAppNewly) {
                return dataAppNewly.getUnitType();
            }
        }
        return Integer.parseInt(unitSetting);
    }

    /**
     * 构建当前设置的数据流对象
     */
    public LiveDataDao buildDao() {
        // Writes the baseline into the working copy and returns that same copy rather than a new
        // object; after onSaveClicked the baseline holds the saved style and percentages.
        liveData.type = dataType;
        liveData.progressMin = progressMin;
        liveData.progressMax = progressMax;
        return liveData;
    }

    @Override
    public void onClick(View v) {
        // Style buttons and reset check the save button at once; the unit text only opens the
        // popup, and the check runs when an option is picked.
        int id = v.getId();
        if (id == R.id.rl_number) {
            selectType(0);
            updateSaveButton();
        } else if (id == R.id.rl_chart) {
            selectType(1);
            updateSaveButton();
        } else if (id == R.id.rl_dashboard) {
            selectType(2);
            updateSaveButton();
        } else if (id == R.id.livedata_setting_reset_btn) {
            resetSettings();
            updateSaveButton();
        } else if (id == R.id.tv_unit) {
            onUnitClicked();
        }
    }

    /**
     * 处理单位点击事件
     */
    public final void onUnitClicked() {
        // 获取单位类型
        int unitSource = UnitUtils.getUnitSource(liveData.unit, numberUnits, chartUnits);
        // Sources 0 to 2 all offer the same two options: the index 0 symbol from numberUnits and
        // the index 1 symbol from chartUnits. Source 3 disables the unit text and shows nothing.
        // Any other source opens the popup with two empty labels.
        String preUnit = "", afterUnit = "";
        if (unitSource == 0) {
            preUnit = UnitUtils.getUnitSymbol(0, numberUnits, liveData.unit);
            afterUnit = UnitUtils.getUnitSymbol(1, chartUnits, liveData.unit);
        } else if (unitSource == 1) {
            preUnit = UnitUtils.getUnitSymbol(0, numberUnits, liveData.unit);
            afterUnit = UnitUtils.getUnitSymbol(1, chartUnits, liveData.unit);
        } else if (unitSource == 2) {
            preUnit = UnitUtils.getUnitSymbol(0, numberUnits, liveData.unit);
            afterUnit = UnitUtils.getUnitSymbol(1, chartUnits, liveData.unit);
        } else if (unitSource == 3) {
            unitText.setClickable(false);
            return;
        }
        showUnitPopup(preUnit, afterUnit);
    }

    /**
     * 显示单位选择弹窗
     */
    public void showUnitPopup(String preUnit, String afterUnit) {
        // The popup passes the tapped view to onUnitOptionClicked. It is anchored at the unit text
        // and destroyed on dismiss, so each tap builds a new instance.
        LiveDataUnitSettingPop liveDataUnitSettingPop = new LiveDataUnitSettingPop(context, preUnit, afterUnit, this::onUnitOptionClicked);
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .atView(unitText)
                .setPopupCallback(new SimpleCallback() {
                    // The arrow points up while the popup is open and back down on dismiss, with
                    // the same bounds and padding bindData uses.
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // 设置向上箭头 (展开状态)
                        Drawable rightDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_livedata_setting_up);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        unitText.setCompoundDrawables(null, null, rightDrawable, null);
                        unitText.setCompoundDrawablePadding(DensityUtil.dip2px(10f));
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // 设置向下箭头 (收起状态)
                        Drawable rightDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_livedata_setting_down);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        unitText.setCompoundDrawables(null, null, rightDrawable, null);
                        unitText.setCompoundDrawablePadding(DensityUtil.dip2px(10f));
                    }
                })
                .asCustom(liveDataUnitSettingPop)
                .show();
    }

    /**
     * 处理单位选项点击
     */
    public final void onUnitOptionClicked(View view) {
        // tv1 selects unit 0 and tv2 unit 1; any other id keeps the previous index but still
        // refreshes. unitType follows, so this choice is what saveToCache stores.
        int id = view.getId();
        if (id == R.id.tv1) {
            unitIndex = 0;
        } else if (id == R.id.tv2) {
            unitIndex = 1;
        }
        unitType = unitIndex;
        // 刷新显示数据
        refreshRangeDisplay();
        // 更新保存按钮
        updateSaveButton();
    }

    /**
     * 刷新范围显示
     */
    public void refreshRangeDisplay() {
        // 获取单位
        String conversionAfterUnit = UnitUtils.getUnitSymbol(unitIndex, unitIndex == 0 ? numberUnits : chartUnits, liveData.unit);
        // An empty symbol keeps the old unit text.
        if (!TextUtils.isEmpty(conversionAfterUnit)) {
            liveData.conversion_after_unit = conversionAfterUnit;
        }
        // 更新单位按钮文本
        unitText.setText(liveData.conversion_after_unit);
        // 获取转化后的最小值、最大值以及步长
        try {
            // Bounds are always converted from the raw min and max rather than from the previous
            // converted values, so switching units back and forth does not add up rounding.
            String[] conversionMinValue = UnitUtils.convertValue(unitIndex, unitIndex == 0 ? numberUnits : chartUnits, liveData.unit, liveData.min);
            String[] conversionMaxValue = UnitUtils.convertValue(unitIndex, unitIndex == 0 ? numberUnits : chartUnits, liveData.unit, liveData.max);
            liveData.setConversion_after_min(conversionMinValue[0]);
            liveData.setConversion_after_max(conversionMaxValue[0]);
            // 设置范围最大值和最小值文本
            rangeMinText.setText(liveData.getConversion_after_min() + liveData.conversion_after_unit);
            rangeMaxText.setText(liveData.getConversion_after_max() + liveData.conversion_after_unit);
            float minFloat = Float.parseFloat(liveData.getConversion_after_min());
            float maxFloat = Float.parseFloat(liveData.getConversion_after_max());
            // 拖动条当前进度百分比 (0-100)，再换算为新单位下的实际值
            float previousLeftProgress = (rangeSeekBar.getLeftSeekBar().getProgress() - rangeSeekBar.getMinProgress()) / (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress()) * 100;
            float previousRightProgress = (rangeSeekBar.getRightSeekBar().getProgress() - rangeSeekBar.getMinProgress()) / (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress()) * 100;
            // Thumbs keep their relative position: a left thumb at 25% of a 0–100 range lands at
            // 0.25 × 180 + 32 = 77 on a 32–212 range, clamped to the new ends.
            float previousLeftProgressFloat = (previousLeftProgress / 100f) * (maxFloat - minFloat) + minFloat;
            float previousRightProgressFloat = (previousRightProgress / 100f) * (maxFloat - minFloat) + minFloat;
            if (previousLeftProgressFloat < minFloat) {
                previousLeftProgressFloat = minFloat;
            }
            if (previousRightProgressFloat > maxFloat) {
                previousRightProgressFloat = maxFloat;
            }
            rangeSeekBar.setIndicatorTextDecimalFormat("0");
            // Same 6% minimum gap as bindData. Any failure, such as a non-numeric bound, is
            // swallowed after the texts above may already have changed, and the seek bar then
            // keeps its old range.
            rangeSeekBar.setRange(minFloat, maxFloat, Math.abs(maxFloat - minFloat) * 0.06f);
            rangeSeekBar.setProgress(previousLeftProgressFloat, previousRightProgressFloat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLayoutId() {
        return R.layout.fragment_livedata_setting;
    }

    /**
     * 判断设置是否已更改
     */
    public boolean isSettingChanged() {
        // Thumbs at or beyond an end count as exactly 0 or 100, so a full range matches a stored
        // 0/100 baseline without float noise; other positions use the same percentage formula as
        // onSaveClicked.
        float leftProgress = rangeSeekBar.getLeftSeekBar().getProgress() <= rangeSeekBar.getMinProgress() ? 0 : (rangeSeekBar.getLeftSeekBar().getProgress() - rangeSeekBar.getMinProgress()) / (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress()) * 100;
        float rightProgress = rangeSeekBar.getRightSeekBar().getProgress() >= rangeSeekBar.getMaxProgress() ? 100 : (rangeSeekBar.getRightSeekBar().getProgress() - rangeSeekBar.getMinProgress()) / (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress()) * 100;
        boolean isSelect = dataType != selectedType;
        // Range differences of 0.1 percentage points or less are ignored.
        boolean isChange = Math.abs(progressMin - leftProgress) > 0.1f;
        boolean isMax = Math.abs(progressMax - rightProgress) > 0.1f;
        boolean isUnitChange = !String.valueOf(unitIndex).equals(unitSetting);
        // With the interval section hidden, only style and unit changes enable saving.
        if (intervalTitleLayout.getVisibility() == View.VISIBLE) {
            return isSelect || isChange || isMax || isUnitChange;
        } else {
            return isSelect || isUnitChange;
        }
    }

    /**
     * 格式化数值
     */
    public String formatValue(Float value, RoundingMode mode) {
        try {
            // new BigDecimal keeps the exact binary value, so 12.34f is really 12.340000152… and
            // rounding UP gives 12.35, not 12.34.
            BigDecimal number = new BigDecimal(value);
            // 设置 2 位小数并应用传入的 mode
            BigDecimal result = number.setScale(2, mode);
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 更新保存按钮状态
     */
    public void updateSaveButton() {
        // Runs after each edit and at the end of bindData.
        saveButton.setEnabled(isSettingChanged());
    }

    /**
     * 保存当前状态
     */
    public final void saveCurrentState() {
        // Baseline taken from the item as bound: its style and stored percentages, plus the unit
        // currently in unitSetting.
        saveState(liveData.type, liveData.progressMax, liveData.progressMin, Integer.parseInt(unitSetting));
    }

    /**
     * 保存状态设置
     */
    public final void saveState(int type, float progressMax, float progressMin, int unitIndex) {
        // Parameter order is max before min. It also sets the working unitIndex to the given
        // baseline unit, so a pending unit choice counts as unchanged afterwards.
        this.progressMin = progressMin;
        this.progressMax = progressMax;
        this.dataType = type;
        this.unitIndex = unitIndex;
    }

    public final void selectType(int type) {
        // updateBackgrounds first resets all three buttons, so only the chosen one ends up
        // highlighted. A value outside 0–2 is still stored and leaves no button highlighted.
        selectedType = type;
        updateBackgrounds();
        if (type == 0) {
            numberLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.livedata_select_true));
            if (DiagnoseTool.isFirstOemObd()) {
                numberImg.setImageResource(R.mipmap.ic_livedata_number_selected);
            } else {
                numberImg.setImageResource(R.mipmap.ic_livedata_number_select);
            }
            typeImg.setImageResource(R.mipmap.ic_livedata_setting_type_text);
            typeNameText.setVisibility(View.VISIBLE);
            typeText.setText(R.string.live_data_style_number);
            // The bias moves the style image sideways in the type panel: 0.78 for number, which
            // also shows the name text, and 0.65 for chart and dial.
            applyTypeBias(typeLayout, typeImgLayout, 0.78f);
        } else if (type == 1) {
            chartLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.livedata_select_true));
            if (DiagnoseTool.isFirstOemObd()) {
                chartImg.setImageResource(R.mipmap.ic_livedata_chart_selected);
            } else {
                chartImg.setImageResource(R.mipmap.ic_livedata_chart_select);
            }
            typeImg.setImageResource(R.mipmap.ic_livedata_setting_type_chart);
            typeNameText.setVisibility(View.GONE);
            typeText.setText(R.string.live_data_style_line_graph);
            applyTypeBias(typeLayout, typeImgLayout, 0.65f);
        } else if (type == 2) {
            dashboardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.livedata_select_true));
            if (DiagnoseTool.isFirstOemObd()) {
                dashboardImg.setImageResource(R.mipmap.ic_livedata_dash_selected);
            } else {
                dashboardImg.setImageResource(R.mipmap.ic_livedata_dash_select);
            }
            typeImg.setImageResource(R.mipmap.ic_livedata_setting_type_dash);
            typeNameText.setVisibility(View.GONE);
            typeText.setText(R.string.live_data_style_dial);
            applyTypeBias(typeLayout, typeImgLayout, 0.65f);
        }
    }

    public final void updateBackgrounds() {
        numberLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.livedata_select_no_active));
        chartLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.livedata_select_no_active));
        dashboardLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.livedata_select_no_active));
        // Only clickable buttons get their normal icon back; disabled ones keep the grey icon set
        // in bindData.
        if(numberLayout.isClickable()){
            numberImg.setImageResource(R.mipmap.ic_livedata_number_simple);
        }
        if(chartLayout.isClickable()){
            chartImg.setImageResource(R.mipmap.ic_livedata_chart_simple);
        }
        if(dashboardLayout.isClickable()){
            dashboardImg.setImageResource(R.mipmap.ic_livedata_dash_simple);
        }
    }

    public final void applyTypeBias(ConstraintLayout parent, ConstraintLayout target, float bias) {
        // Copies the parent's current constraints, changes only the target's horizontal bias and
        // applies the set back; the target needs an id and must be a direct child of the parent
        // for the bias to take effect.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parent);
        constraintSet.setHorizontalBias(target.getId(), bias);
        constraintSet.applyTo(parent);
    }
}
