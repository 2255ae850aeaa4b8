/*
 * Extends the base report-edit screen with CarPal section handling, report naming and unit or type
 * popups. onViewBound fills the twelve section fields, and updateReportName and hideAllSections
 * dereference them, so they rely on it having run. showUnitPopup sends sign 1 to a custom unit
 * list whose choice lands in selectUnit, and every other sign to an attach list whose choice lands
 * in updateSystemTypeTitle. The inherited builder holds the report name text: updateReportName
 * appends to it, and updateSystemTypeTitle reads it to build the full name.
 */
package com.dorritro.diag.carpal.diagnose.report;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diag.carpal.utils.ScreenUtil;
import com.dorritro.diag.carpal.widget.UnitPop;
import com.dorritro.diagnose.core.module.diagnose.report.ReportEditFragment;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.tool.DiagnoseTool;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑报告Fragment
 */
public class CarPalReportEditFragment extends ReportEditFragment {

    /**
     * These stay null until onViewBound assigns them, and hideAllSections dereferences every one
     * of them.
     */
    public View firstSectionView, secondSectionView, thirdSectionView, fourthSectionView, fifthSectionView, sixthSectionView, seventhSectionView,
            eighthSectionView, ninthSectionView, tenthSectionView, eleventhSectionView, twelfthSectionView;

    public CarPalReportEditFragment(IDiagnoseAidlInterface iDiagnoseAidlInterface) {
        super(iDiagnoseAidlInterface);
    }


    @Override
    public int getLayoutId() {
        return R.layout.report_fragment_edit;
    }

    @Override
    public void showUnitPopup(int sign, View view, String[] dates) {
        // This holds a color resource id, not a resolved color, and is resolved only when passed
        // to navigationBarColor; hasShaow ends up driving isDarkTheme, not a shadow.
        int colorPrimary = R.color.white;
        boolean hasShaow = false;
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            colorPrimary = R.color.black;
            hasShaow = true;
        }

        // Sign 1 is the mileage unit picker; the early return means none of the attach-list code
        // below runs for sign 1.
        if (sign == 1) {
            // The selection index is looked up in this two-entry array, not in dates, so the shown
            // list must line up with it: position 0 gives "km" and position 1 gives "miles".
            String[] data = new String[]{"km", "miles"};
            UnitPop unitPop = new UnitPop(hostActivity, mileageUnitText.getText().toString().trim(), dates, selectedPosition -> {
                selectUnit(data, selectedPosition);
            });
            // The popup is anchored to the mileage label, a quarter of the screen width wide,
            // shifted 20dp left and 10 down, with no dimmed background.
            new XPopup.Builder(hostActivity)
                    .navigationBarColor(ContextCompat.getColor(hostActivity, R.color.black))
                    .popupWidth(ScreenUtil.getScreenWidth(hostActivity) / 4)
                    .offsetY(10)
                    .offsetX(-ConvertUtils.dp2px(20))
                    .hasShadowBg(false)
                    .isCenterHorizontal(true)
                    .atView(mileageUnitText)
                    .asCustom(unitPop)
                    .show();
            return;
        }

        XPopup.Builder builder = new XPopup.Builder(hostActivity)
                .isDarkTheme(hasShaow)
                .navigationBarColor(ContextCompat.getColor(hostActivity, colorPrimary))
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .atView(view);
        // Sign 0 uses the full width of the system type label; any other sign uses a third of it,
        // so a 900 px label gives a 300 px popup.
        int systemTypeTextWidth = systemTypeText.getWidth();
        if (sign != 0) {
            systemTypeTextWidth = systemTypeTextWidth / 3;
        }
        AttachPopupView attachPopup = builder
                .popupWidth(systemTypeTextWidth)//popWith
                .offsetY(SizeUtils.dp2px(8))
                .asAttachList(dates, null, (position, text) -> {
                    updateSystemTypeTitle(sign, position, text);
                });
        attachPopup.show();

        if (DiagnoseTool.isSecondOemObd() && sign == 1) {
            // Posting waits until the popup has been attached and laid out, so its list view can
            // be found.
            attachPopup.post(() -> {
                highlightSelectedInPopup(attachPopup);
            });
        }
    }

    @Override
    public void openReportList() {
        // The report is posted as a sticky event before the activity starts, so a subscriber
        // registering later in CarPalReportRVActivity can still receive it.
        EventBus.getDefault().postSticky(reportBean);//发送消息
        Intent intent = new Intent(hostActivity, CarPalReportRVActivity.class);//intent对象
        /**启动*/
        this.hostActivity.startActivity(intent);
    }

    @Override
    public void updateReportName() {
        // The builder is appended to, not reset, so any text already in it stays at the front.
        // Report type 1 adds the basic-info label only for the listed device kinds, type 2 adds
        // the fault-code label, and type 3 adds a data-stream label.
        if (reportBean.getReportInfoBean().getReportType() == 1) {
            if (DiagnoseTool.isTp005Vci() || DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                builder.append(getString(R.string.report_basic_info));
            }
        } else if (reportBean.getReportInfoBean().getReportType() == 2) {

            // For fault-code reports with function 1, every section is hidden, the same as for
            // data-stream reports.
            if (reportBean.getReportInfoBean().getReportFuntion() == 1) {
                hideAllSections();
            }

            builder.append(getString(R.string.fault_code_report));
        } else if (reportBean.getReportInfoBean().getReportType() == 3) {

            hideAllSections();
            if (DiagnoseTool.isTp005Vci()) {
                builder.append(getString(R.string.report_data_stream_freeze_frame));
            } else {
                builder.append(getString(R.string.data_flow_report));
            }

        }

        // The cast needs the host to be CarPalDiagnoseFragmentActivity. The engine case discards
        // the text built above, forces function 1 and hides all sections, whatever the report type
        // was.
        if (TextUtils.equals(((CarPalDiagnoseFragmentActivity) getActivity()).maintainInfo, "engine")) {
            reportBean.getReportInfoBean().setReportFuntion(1);
            builder = new StringBuilder();
            builder.append(getString(R.string.engine_report));
            hideAllSections();
        }


        // Only the displayed copy is cleaned: "/" becomes "_", then spaces are removed, so "A B/C"
        // shows as "AB_C" while builder keeps "A B/C".
        reportNameEdit.setText(builder.toString().replace("/", "_").replace(" ", ""));
    }

    /**
     * Hides all twelve bound sections; it would throw if onViewBound had not yet run.
     */
    public final void hideAllSections() {
        firstSectionView.setVisibility(View.GONE);
        secondSectionView.setVisibility(View.GONE);
        thirdSectionView.setVisibility(View.GONE);
        sixthSectionView.setVisibility(View.GONE);
        eighthSectionView.setVisibility(View.GONE);
        fourthSectionView.setVisibility(View.GONE);
        fifthSectionView.setVisibility(View.GONE);
        seventhSectionView.setVisibility(View.GONE);
        tenthSectionView.setVisibility(View.GONE);
        eleventhSectionView.setVisibility(View.GONE);
        twelfthSectionView.setVisibility(View.GONE);
        ninthSectionView.setVisibility(View.GONE);
    }

    /**
     * The list position is used directly as an index into data and becomes both the label text and
     * distanceUnit.
     */
    public final void selectUnit(String[] data, int selectedPosition) {
        LLog.logWarn("bcf", "position---" + selectedPosition + "--text--" + data[selectedPosition]);
        mileageUnitText.setText(data[selectedPosition]);
        distanceUnit = data[selectedPosition];
    }

    /**
     * Only sign 0 changes anything. Position 0 means before, 1 means after, and any other value
     * means in progress, with isCalibration switching to the calibration wording. The new name is
     * the raw builder text plus the type plus "_" plus the full-system label, without the "/" and
     * space cleanup done in updateReportName.
     */
    public final void updateSystemTypeTitle(int sign, int position, String text) {
        if (sign == 0) {
            if (position == 0) {
                if (isCalibration) {
                    reportTypeName = getString(R.string.pre_calibration);
                } else {
                    reportTypeName = getString(R.string.report_system_type_before);
                }

            } else if (position == 1) {
                if (isCalibration) {
                    reportTypeName = getString(R.string.post_calibration);
                } else {
                    reportTypeName = getString(R.string.report_system_type_after);
                }
            } else {
                if (isCalibration) {
                    reportTypeName = getString(R.string.ing_calibration);
                } else {
                    reportTypeName = getString(R.string.report_system_type_ing);
                }
            }

            systemTypeText.setText(reportTypeName);
            reportNameEdit.setText(builder + reportTypeName + "_" + hostActivity.getString(R.string.full_system_report));
        }
    }

    /**
     * Only the child views currently attached are checked, and a row is tinted when its tv_text
     * equals the mileage label text. Earlier tints are never cleared.
     */
    public final void highlightSelectedItem2(RecyclerView recyclerView) {
        // 遍历所有条目并高亮选中项

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            TextView textView = childView.findViewById(R.id.tv_text);
            if (textView != null && TextUtils.equals(textView.getText(), mileageUnitText.getText())) {
                // 高亮显示选中的条目
                childView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.diagnose_nav3));
            }
        }
    }

    public final void highlightSelectedInPopup(AttachPopupView attachPopupView) {
        // 在 AttachPopupView 中找到 RecyclerView

        RecyclerView recyclerView = attachPopupView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            return; // 如果找不到 RecyclerView，则返回
        }


        // This second post waits for the list to lay out its rows; before that getChildCount could
        // still be zero.
        recyclerView.post(() -> {
            highlightSelectedItem2(recyclerView);
        });
    }

    /**
     * 绑定报告各区块视图.
     *
     * @param root Fragment 的根布局.
     */
    @Override
    public void onViewBound(View root) {
        // Each field is bound by its layout id, in the same order the section fields are declared.
        firstSectionView = root.findViewById(R.id.sign_trouble_first_section);
        secondSectionView = root.findViewById(R.id.diagnose_info_first_section);
        thirdSectionView = root.findViewById(R.id.adas_one_first_section);
        fourthSectionView = root.findViewById(R.id.data_temp_first_section);
        fifthSectionView = root.findViewById(R.id.data_off_sectoin_root);
        sixthSectionView = root.findViewById(R.id.data_stream_fist_section);
        seventhSectionView = root.findViewById(R.id.data_stream_active_test);
        eighthSectionView = root.findViewById(R.id.data_stream_freeze_section_root);
        ninthSectionView = root.findViewById(R.id.data_stream_sort_base);
        tenthSectionView = root.findViewById(R.id.maintenace_first_section);
        eleventhSectionView = root.findViewById(R.id.adas_one_second_section);
        twelfthSectionView = root.findViewById(R.id.adas_one_third_section);
        // The eleventh and twelfth sections start hidden for every report; the other ten stay as
        // the layout declares until updateReportName hides them.
        eleventhSectionView.setVisibility(View.GONE);
        twelfthSectionView.setVisibility(View.GONE);
    }
}
