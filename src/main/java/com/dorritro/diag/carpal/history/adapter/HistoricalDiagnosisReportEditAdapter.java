/*
 * Binds an editable diagnostic report into a RecyclerView, one row per element of a mixed list in
 * which each element's class chooses the row layout. Header fields and the note field get
 * TextWatchers that write every edit straight back into the same ReportHeadBean or
 * ReportOtherBean, so the list items are the edited report. Binding the header row sets
 * showHistory, and getItemViewType reads that flag for system rows, so those rows take the history
 * layout only after such a header has been bound. Fault-code status text is built as HTML font
 * spans from one of three color palettes chosen in the constructor. Taps on the mileage unit and
 * on pictures go to one OnItemDiagnoseListener.
 */
package com.dorritro.diag.carpal.history.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorritro.ble.R;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportOtherBean;
import com.dorritro.diag.carpal.tab.bean.FeedBackImageBean;
import com.dorritro.diagnose.core.utils.StreamUtils;
import com.dorritro.diag.carpal.utils.TextUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.module.diagnose.report.ReportPicAdapter;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Items are plain objects that are typed by class at each position, and the watchers set up during
 * binding edit those same objects in place rather than copies.
 */
public class HistoricalDiagnosisReportEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; each value must map to the same holder class in both switches, or the cast
     * in onBindViewHolder fails.
     */
    public static final int HEADER_VIEW = 0;            //头部
    public static final int FOOTER_VIEW = 1;            //尾部
    public static final int DIAGNOSE_SYSTEM_VIEW = 2;   //非厂家-诊断数据系统视图
    public static final int DIAGNOSE_SYSTEM_V_VIEW = 3;   //厂家-诊断数据系统视图
    public static final int DTC_TITLE_VIEW = 4;          //电控系统抬头
    public static final int DTC_DETAIL_VIEW = 5;          //电控系统内容
    public static final int DATA_SYSTEM_TITLE_VIEW = 6;      //数据流系统抬头
    public static final int DATA_SYSTEM_DETAIL_VIEW = 7;      //数据流系统内容
    public static final int OTHER_VIEW = 8;    //其他
    /**
     * Raw list shared with the caller: setItems keeps the caller's reference and getItems hands it
     * back, so a change made through either side reaches the screen only after a notify call.
     */
    private List items = new ArrayList<>();//所有的列表数据

    /**
     * Set by setItemListener; notifyHeaderClick checks it for null, while the picture callbacks
     * reach it through getItemListener.
     */
    private OnItemDiagnoseListener itemListener;//点击事件的监听
    private Context context;
    /**
     * The seven status strings are built once in the constructor as font-wrapped HTML and later
     * concatenated into row text, so the palette is fixed for the life of the adapter instance.
     */
    private String htmlOkText;     //ok.文本，包含html
    private String htmlFaultText;  //故障.文本，包含html
    private String htmlCurrentText;//当前.文本，包含html
    private String htmlHistoryText;//历史.文本，包含html
    private String htmlPendingText;//未决.文本，包含html
    private String htmlTemporaryText;//临时.文本，包含html
    private String htmlNaText;//N/A.文本，包含html
    /**
     * Set while binding a header row and read by getItemViewType for every SystemDiagnoseBean; it
     * keeps its last value until another header bind changes it, and starts as false.
     */
    private boolean showHistory;
    /**
     * The header bean whose mileage has already been converted to miles, kept so that binding the
     * same bean again, for example after scrolling, does not multiply the stored value by the
     * factor a second time.
     */
    private ReportHeadBean mileageConvertedBean;

    /**
     * Wraps a status text in a font tag of one of two colors, picked by DiagnoseTool.isFirstOemObd
     * on each call; used for DTC rows that carry their own status text.
     */
    private String wrapStatusHtml(String text) {
        if (DiagnoseTool.isFirstOemObd()) {
            return String.format("<font color='#FFFFFF'>%s</font>", text);
        } else {
            return String.format("<font color='#2B79D8'>%s</font>", text);
        }
    }

    /**
     * Builds every status HTML snippet up front from string resources. isFirstOemObd is tested
     * before isSecondOemObd, so the first palette applies if both report true, and the third
     * palette applies when neither does.
     */
    public HistoricalDiagnosisReportEditAdapter(Context context) {
        this.context = context;

        if (DiagnoseTool.isFirstOemObd()) {
            htmlOkText = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.general_ok));
            htmlFaultText = String.format("<font color='#D21929'>%s</font>", context.getString(R.string.report_diagnose_result_warn_1));
            htmlCurrentText = String.format("<font color='#D21929'>%s</font>", context.getString(R.string.report_trouble_code_status_curr));
            htmlHistoryText = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_status_his));
            htmlPendingText = String.format("<font color='#D21929'>%s</font>", context.getString(R.string.report_trouble_code_status_pending));
            htmlTemporaryText = String.format("<font color='#D21929'>%s</font>", context.getString(R.string.report_trouble_code_status_temporary));
            htmlNaText = String.format("<font color='#D21929'>%s</font>", "N/A");
        } else if (DiagnoseTool.isSecondOemObd()) {
            htmlOkText = String.format("<font color='#FBD823'>%s</font>", context.getString(R.string.general_ok));
            htmlFaultText = String.format("<font color='#FF565F'>%s</font>", context.getString(R.string.report_diagnose_result_warn_1));
            htmlCurrentText = String.format("<font color='#FF565F'>%s</font>", context.getString(R.string.report_trouble_code_status_curr));
            htmlHistoryText = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_status_his));
            htmlPendingText = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_status_pending));
            htmlTemporaryText = String.format("<font color='#FFFFFF'>%s</font>", context.getString(R.string.report_trouble_code_status_temporary));
            htmlNaText = String.format("<font color='#FFFFFF'>%s</font>", "N/A");
        } else {
            htmlOkText = "<font color='#2B79D8'>" + context.getString(R.string.general_ok) + "</font>";
            htmlFaultText = "<font color='#F5222D'>" + context.getString(R.string.report_diagnose_result_warn_1) + "</font>";
            htmlCurrentText = "<font color='#F5222D'>" + context.getString(R.string.report_trouble_code_status_curr) + "</font>";
            htmlHistoryText = "<font color='#2B79D8'>" + context.getString(R.string.report_trouble_code_status_his) + "</font>";
            htmlPendingText = "<font color='#2B79D8'>" + context.getString(R.string.report_trouble_code_status_pending) + "</font>";
            htmlTemporaryText = "<font color='#2B79D8'>" + context.getString(R.string.report_trouble_code_status_temporary) + "</font>";
            htmlNaText = "<font color='#2B79D8'>" + "N/A" + "</font>";
        }
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must notify the adapter itself.
     */
    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps an item's class to a row type. A String counts only when it equals "footer"; any other
     * String, or an object of a class not listed here, yields -1, which onCreateViewHolder has no
     * case for. SystemDiagnoseBean rows split on showHistory, so their type depends on what the
     * last header bind set.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            if (items.get(position).equals("footer")) {
                return FOOTER_VIEW;
            }
        } else if (items.get(position) instanceof ReportHeadBean) {
            return HEADER_VIEW;
        } else if (items.get(position) instanceof SystemDiagnoseInfoBean.SystemDiagnoseBean) {
            if (showHistory) {
                return DIAGNOSE_SYSTEM_V_VIEW;
            } else {
                return DIAGNOSE_SYSTEM_VIEW;
            }
        } else if (items.get(position) instanceof DTCInfoBean) {
            return DTC_TITLE_VIEW;
        } else if (items.get(position) instanceof DTCInfoBean.DTCBean) {
            return DTC_DETAIL_VIEW;
        } else if (items.get(position) instanceof DSInfoBean) {
            return DATA_SYSTEM_TITLE_VIEW;
        } else if (items.get(position) instanceof DSInfoBean.DSBean) {
            return DATA_SYSTEM_DETAIL_VIEW;
        } else if (items.get(position) instanceof ReportOtherBean) {
            return OTHER_VIEW;
        }
        return -1;
    }

    /**
     * Replaces the whole list and redraws every row; the given list is kept by reference.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Fills the header's edit fields from the bean, converts the mileage once when the stored unit
     * setting asks for miles, then attaches one watcher per field so that typing writes straight
     * back into this same bean.
     */
    private void bindHeader(HeaderViewHolder holder, final ReportHeadBean reportHeadBean) {
        holder.getReportNameEdit().setText(reportHeadBean.getReportName());
        // Creating an empty DescribeInfoBean here lets every getter below and every watcher's
        // setter run without a null check on the describe info.
        if (reportHeadBean.getDescribeInfoBean() == null) {
            reportHeadBean.setDescribeInfoBean(new DescribeInfoBean());
        }
        holder.getBrandEdit().setText(reportHeadBean.getDescribeInfoBean().getBrand());
        holder.getModelEdit().setText(reportHeadBean.getDescribeInfoBean().getModel());
        holder.getYearEdit().setText(reportHeadBean.getDescribeInfoBean().getYear());
        //公英里 0公里，1英里
        String mileageUnitStr = (String) SPUtils.getInstance(context).get("unit","0");
        LLogNoWrite.logE("bcf", "HistoricalDiagnosisReportEditAdapter--" + "mMileageUnit=" + reportHeadBean.getmMileageUnit()+"--unit="+mileageUnitStr);

        // The conversion runs only when the bean has no unit of its own and has not already been
        // converted; in every other case the stored mileage is shown as it is.
        if(TextUtils.isEmpty(reportHeadBean.getmMileageUnit()) && reportHeadBean != mileageConvertedBean) {
            if (mileageUnitStr.equals("1")) {
                try {
                    // Kilometres to miles, truncated toward zero by the int cast: a stored "120"
                    // gives 120 × 0.6213727366498067 = 74.56..., shown and saved back as "74".
                    // Non-numeric or missing mileage throws, is logged, and leaves both the field
                    // and the bean unchanged.
                    String tmpmile = String.valueOf((int) (Integer.parseInt(reportHeadBean.getDescribeInfoBean().getMileage().trim()) * 0.6213727366498067));
                    holder.getMileageEdit().setText(tmpmile);
                    reportHeadBean.getDescribeInfoBean().setMileage(tmpmile);
                    // Remembering the bean stops the next bind of it from converting the already
                    // converted value again.
                    mileageConvertedBean = reportHeadBean;
                } catch (Exception e) {
                    LLogNoWrite.logE("bcf", "HistoricalDiagnosisReportEditAdapter--" + "错误信息=" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                holder.getMileageEdit().setText(reportHeadBean.getDescribeInfoBean().getMileage());
            }
        }else{
            holder.getMileageEdit().setText(reportHeadBean.getDescribeInfoBean().getMileage());
        }

        holder.getVinEdit().setText(reportHeadBean.getDescribeInfoBean().getUserVIN());
        holder.getEngineEdit().setText(reportHeadBean.getDescribeInfoBean().getEngine());
        holder.getEngineSubTypeEdit().setText(reportHeadBean.getDescribeInfoBean().getEngineSubType());
        holder.getPlateNumberEdit().setText(reportHeadBean.getDescribeInfoBean().getPlateNumber());
        holder.getCustomerNameEdit().setText(reportHeadBean.getDescribeInfoBean().getCustomerName());
        holder.getCustomerCallEdit().setText(reportHeadBean.getDescribeInfoBean().getCustomerCall());
        // Index -1 is the report name and 0 to 9 follow the describe fields in the order above;
        // the index selects the setter inside the watcher's switch, so a field and its index must
        // always be changed together.
        bindFieldWatcher(reportHeadBean, holder.getReportNameEdit(), -1);
        bindFieldWatcher(reportHeadBean, holder.getBrandEdit(), 0);
        bindFieldWatcher(reportHeadBean, holder.getModelEdit(), 1);
        bindFieldWatcher(reportHeadBean, holder.getYearEdit(), 2);
        bindFieldWatcher(reportHeadBean, holder.getMileageEdit(), 3);
        bindFieldWatcher(reportHeadBean, holder.getVinEdit(), 4);
        bindFieldWatcher(reportHeadBean, holder.getEngineEdit(), 5);
        bindFieldWatcher(reportHeadBean, holder.getEngineSubTypeEdit(), 6);
        bindFieldWatcher(reportHeadBean, holder.getPlateNumberEdit(), 7);
        bindFieldWatcher(reportHeadBean, holder.getCustomerNameEdit(), 8);
        bindFieldWatcher(reportHeadBean, holder.getCustomerCallEdit(), 9);

        // A unit saved on the bean takes precedence; otherwise the label follows the stored
        // setting, and any value other than "0" is shown as miles.
        if(!TextUtils.isEmpty(reportHeadBean.getmMileageUnit())) {
            holder.getMileageUnitText().setText(reportHeadBean.getmMileageUnit());
        }else{
            if (mileageUnitStr.equals("0")) {
                holder.getMileageUnitText().setText("km");
            } else {
                holder.getMileageUnitText().setText("miles");
            }
        }
        // The tap reports the holder's layout position as read at tap time, together with the unit
        // TextView so the listener can change its label.
        holder.getMileageUnitText().setOnClickListener(view -> notifyHeaderClick(reportHeadBean, holder, view));
    }

    /**
     * The EditText's tag holds the watcher attached to it last; removing that watcher first keeps
     * a recycled view from writing into the bean of a row it showed earlier and stops watchers
     * from piling up on each rebind.
     */
    private void bindFieldWatcher(ReportHeadBean bean, EditText target, int fieldIndex) {
        if (target.getTag() instanceof TextWatcher) {
            target.removeTextChangedListener((TextWatcher) target.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on every edit, so the bean always holds the field's
                // latest text; only the report name goes through Utils.sanitizeFileName, and the
                // bean stores that sanitized result rather than the raw text in the field.
                switch (fieldIndex) {
                    case -1:
                        String reportName = s.toString();
                        String strfilter = Utils.sanitizeFileName(reportName);
                        LLogNoWrite.logE("bcf", "HistoricalDiagnosisReportEditAdapter--过滤str=" + strfilter);
                        bean.setReportName(strfilter);
                        break;
                    case 0:
                        bean.getDescribeInfoBean().setBrand(s.toString());
                        break;
                    case 1:
                        bean.getDescribeInfoBean().setModel(s.toString());
                        break;
                    case 2:
                        bean.getDescribeInfoBean().setYear(s.toString());
                        break;
                    case 3:
                        bean.getDescribeInfoBean().setMileage(s.toString());
                        break;
                    case 4:
                        bean.getDescribeInfoBean().setUserVIN(s.toString());
                        break;
                    case 5:
                        bean.getDescribeInfoBean().setEngine(s.toString());
                        break;
                    case 6:
                        bean.getDescribeInfoBean().setEngineSubType(s.toString());
                        break;
                    case 7:
                        bean.getDescribeInfoBean().setPlateNumber(s.toString());
                        break;
                    case 8:
                        bean.getDescribeInfoBean().setCustomerName(s.toString());
                        break;
                    case 9:
                        bean.getDescribeInfoBean().setCustomerCall(s.toString());
                        break;
                }
            }
        };
        // Storing the watcher in the tag together with adding it is what lets the next bind find
        // and remove it.
        target.addTextChangedListener(watcher);
        target.setTag(watcher);
    }

    /**
     * Gives the row's picture grid a new four-column GridLayoutManager and a new ReportPicAdapter
     * on every bind, handing that adapter the list of picture paths.
     */
    private void bindPictures(OtherViewHolder holder, List<String> pictures) {
        holder.getPicturesRecycler().setLayoutManager(new GridLayoutManager(context, 4));
        List<FeedBackImageBean> items = new ArrayList<>();
        if (pictures == null || pictures.size() == 0) {
            items.add(new FeedBackImageBean("", true));
        } else {
            if (pictures.size() < 4) {
                for (String picture : pictures) {
                    items.add(new FeedBackImageBean(picture, false));
                }
                items.add(new FeedBackImageBean("", true));
            } else {
                for (String picture : pictures) {
                    items.add(new FeedBackImageBean(picture, false));
                }
            }
        }

        // Both callbacks look up holder.getLayoutPosition() when they fire, so they report the
        // row's position at tap time even if rows moved after binding; pos is the index of the
        // picture inside the grid.
        ReportPicAdapter adapter = new ReportPicAdapter(context, (ArrayList<String>) pictures, 12, new ReportPicAdapter.ItemClickListen() {
            @Override
            public void onPicClick(View view, int pos) {
                getItemListener().onPicClick(view, holder.getLayoutPosition(), pos);
            }

            @Override
            public void onDeleteClick(int pos) {
                getItemListener().onPicRemove(holder.getLayoutPosition(), pos);
            }
        });
        holder.getPicturesRecycler().setAdapter(adapter);
    }

    /**
     * Receiver for the user actions the adapter passes outward: the mileage unit tap on the header
     * and taps or deletions in a row's picture grid. position is the adapter layout position and
     * picPosition indexes the row's pictures.
     */
    public interface OnItemDiagnoseListener {
        void onHeaderClick(ReportHeadBean bean, int position, TextView mileageUnitTextView);

        void onPicClick(View view, int position, int picPosition);

        void onPicRemove(int position, int picPosition);
    }

    /**
     * Stores the listener that every later click callback is sent to; a second call replaces the
     * first.
     */
    public void setItemListener(int position, VehicleInfoBean vehicleInfoBean, OnItemDiagnoseListener onItemListener) {
        this.itemListener = onItemListener;
    }

    /*
          --------------------------------------------ViewHolder加载-----------------------------------------------
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout that belongs to the row type and wraps it in its holder class; any
        // type without a case, including -1 from getItemViewType, falls through to a null return.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LLogNoWrite.logE("bcf", "--onCreateViewHolder--" + "viewType=" + viewType);

        switch (viewType) {
            case HEADER_VIEW:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_his_report_header, parent, false));
            case FOOTER_VIEW:
                return new HFViewHolder(inflater.inflate(R.layout.item_history_report_detail_layout, parent, false));
            case DIAGNOSE_SYSTEM_VIEW://诊断数据、电控系统
                return new SDViewHolder(inflater.inflate(R.layout.item_his_report_trouble, parent, false));
            case DIAGNOSE_SYSTEM_V_VIEW://带"历史码"、诊断数据、电控系统
                return new SDTViewHolder(inflater.inflate(R.layout.item_history_report_trouble_history, parent, false));
            case DTC_TITLE_VIEW://电控系统抬头
                return new DTCTitleViewHolder(inflater.inflate(R.layout.item_his_report_trouble_title, parent, false));
            case DTC_DETAIL_VIEW://电控系统内容
                return new DTCListViewHolder(inflater.inflate(R.layout.item_his_report_trouble_detail, parent, false));
            case DATA_SYSTEM_TITLE_VIEW://数据流系统抬头
                return new DSTitleViewHolder(inflater.inflate(R.layout.item_his_report_output_title, parent, false));
            case DATA_SYSTEM_DETAIL_VIEW://数据流系统内容
                return new DSListViewHolder(inflater.inflate(R.layout.item_his_report_output_detail, parent, false));
            case OTHER_VIEW:
                return new OtherViewHolder(inflater.inflate(R.layout.item_his_report_footer, parent, false));
        }
        return null;

    }

    /**
     * Recomputes the type for the position, casts the holder to the matching class and fills it
     * from the item at that position. Holders are reused across rows of the same type, so each
     * branch must set every view it can change.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        int viewType = getItemViewType(position);
        // Reference range text for data-stream rows; the data-stream branch resets it again before
        // use.
        String referenceStr = "";//数据流.参考范围文本
        switch (viewType) {
            case HEADER_VIEW:
                final HeaderViewHolder headerHolder = HeaderViewHolder.class.cast(holder1);
                final ReportHeadBean reportHeadBean = (ReportHeadBean) items.get(position);
                bindHeader(headerHolder, reportHeadBean);
                // Tapping empty space in the header hides the soft keyboard.
                headerHolder.itemView.setOnClickListener(view -> hideKeyboard(view));

//                根据类型显示
                if (!TextUtils.isEmpty(reportHeadBean.getReportTypeTitle())) {
                    // The report type bar appears only when the bean has a type title.
                    headerHolder.getReportTypeLayout().setVisibility(View.VISIBLE);
                    headerHolder.getReportTypeTitleText().setText(reportHeadBean.getReportTypeTitle());
                } else {
                    headerHolder.getReportTypeLayout().setVisibility(View.GONE);
                }

                // With a zero count only the no-issue text shows; in every case both sections are
                // hidden first and at most one is shown again below.
                headerHolder.getNoIssueText().setVisibility(reportHeadBean.getDtcOrSysNum() == 0 ? View.VISIBLE : View.GONE);
                headerHolder.getDtcSection().setVisibility(View.GONE);
                headerHolder.getSystemSection().setVisibility(View.GONE);
                // systemType 1, or systemType 2 with isHistoryData 0, shows the DTC section and
                // clears showHistory; systemType 2 with isHistoryData 1 shows the section with
                // history counts and sets showHistory. Other combinations, and a count of zero or
                // less, leave both sections hidden and showHistory as it was. System rows read
                // showHistory when their type is requested, so changing this block can change
                // which layout they get.
                if (reportHeadBean.getDtcOrSysNum() > 0) {
                    if (reportHeadBean.getSystemType() == 1) {
                        headerHolder.getDtcSection().setVisibility(View.VISIBLE);
                        showHistory = false;
                    } else {
                        if (reportHeadBean.getSystemType() == 2 && reportHeadBean.getIsHistoryData() == 0) {
                            headerHolder.getDtcSection().setVisibility(View.VISIBLE);
                            showHistory = false;
                        } else if (reportHeadBean.getSystemType() == 2 && reportHeadBean.getIsHistoryData() == 1) {
                            headerHolder.getSystemSection().setVisibility(View.VISIBLE);
                            showHistory = true;
                        }
                    }
                }

                break;
            case DTC_TITLE_VIEW:
                final DTCTitleViewHolder dtcHoderTitle = DTCTitleViewHolder.class.cast(holder1);
                DTCInfoBean dtcInfoBean = (DTCInfoBean) items.get(position);
                // The title shows only when the system name is not empty; otherwise the title view
                // is hidden.
                if (dtcInfoBean != null && !dtcInfoBean.getSystemName().equals("")) {
                    dtcHoderTitle.getTitleText().setVisibility(View.VISIBLE);
                    dtcHoderTitle.getTitleText().setText(dtcInfoBean.getSystemName());
                } else {
                    dtcHoderTitle.getTitleText().setVisibility(View.GONE);
                }
                break;
            case DTC_DETAIL_VIEW:
                final DTCListViewHolder dtcHoderDetail = DTCListViewHolder.class.cast(holder1);
                DTCInfoBean.DTCBean dtcBean = (DTCInfoBean.DTCBean) items.get(position);
                // Code and description are set straight from the bean; the status column is built
                // as HTML in one of two ways, depending on whether the bean carries its own status
                // text.
                if (dtcBean != null) {
                    dtcHoderDetail.getDtcCodeText().setText(dtcBean.getDTCCode());
                    dtcHoderDetail.getDtcDescribeText().setText(dtcBean.getDTCDescribe());
                    // state is a flag field, with -1 meaning no flags; stateStr, when present, is
                    // shown in place of the flag labels.
                    int state = dtcBean.getDTCStateType();
                    String stateStr = dtcBean.getDTCStateStr();
                    // Without status text, the label is assembled from the state flags; a state of
                    // -1 gives a blank column.
                    if (TextUtils.isEmpty(stateStr)) {// 无状态文本：按状态位拼接
                        if (state != -1) {
                            // Each of indexes 7, 6, 5, 4 and 3 of the array from
                            // StreamUtils.toBits that equals 1 adds its label (current, history,
                            // pending, temporary, N/A, in that order), followed by a grey
                            // ampersand.
                            byte[] bytes = StreamUtils.toBits(state);
                            Log.i("HistoricalDiagnosisReportEditAdapter", "ReportRVAdapter onBindViewHolder: DTCStateType = " + Arrays.toString(bytes));
                            StringBuilder htmlString = new StringBuilder();
                            if (bytes[7] == 1) {
                                htmlString.append(htmlCurrentText);
                                htmlString.append("<font color='#777777'>&</font>");
                            }
                            if (bytes[6] == 1) {
                                htmlString.append(htmlHistoryText);
                                htmlString.append("<font color='#777777'>&</font>");
                            }
                            if (bytes[5] == 1) {
                                htmlString.append(htmlPendingText);
                                htmlString.append("<font color='#777777'>&</font>");
                            }
                            if (bytes[4] == 1) {
                                htmlString.append(htmlTemporaryText);
                                htmlString.append("<font color='#777777'>&</font>");
                            }
                            if (bytes[3] == 1) {
                                htmlString.append(htmlNaText);
                                htmlString.append("<font color='#777777'>&</font>");
                            }
                            // Only the last ampersand character is deleted, and its now empty grey
                            // font tag stays in place. For example, with indexes 7 and 5 set the
                            // text reads current, then &, then pending. With no flag set the
                            // builder is empty and the column is cleared.
                            if (!TextUtils.isEmpty(htmlString)) {
                                htmlString.delete(htmlString.lastIndexOf("&"), htmlString.lastIndexOf("&") + 1);
                                dtcHoderDetail.getDtcStateText().setText(Html.fromHtml(htmlString.toString()));
                            } else {
                                dtcHoderDetail.getDtcStateText().setText("");
                            }
                        } else {
                            dtcHoderDetail.getDtcStateText().setText("");
                        }
                    } else {// 有状态文本：按状态位着色
                        byte[] bytes = StreamUtils.toBits(state);
                        Log.i("HistoricalDiagnosisReportEditAdapter", "ReportRVAdapter onBindViewHolder: DTCStateType = " + Arrays.toString(bytes));
                        StringBuilder htmlString = new StringBuilder();
                        if (state == -1) {
                            htmlString.append(wrapStatusHtml(stateStr));
                        } else {
                            if (bytes[7] == 1) {
                                htmlString.append("<font color='#F5222D'>" + stateStr + "</font>");
                            } else {
                                if (bytes[6] == 1 || bytes[5] == 1 || bytes[4] == 1 || bytes[3] == 1) {
                                    htmlString.append(wrapStatusHtml(stateStr));
                                } else {
                                    htmlString.append(wrapStatusHtml(stateStr));
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(htmlString)) {
                            dtcHoderDetail.getDtcStateText().setText(Html.fromHtml(htmlString.toString()));
                        } else {
                            dtcHoderDetail.getDtcStateText().setText("");
                        }
                    }
                }
                break;
            // Plain system rows: a currentDTC of 999 shows only the fault label with no number, 0
            // shows the OK label, two em spaces and the 0, and any other value shows the fault
            // label, three em spaces and the count, so 3 reads as the fault label followed by 3.
            case DIAGNOSE_SYSTEM_VIEW://ok/故障
                final SDViewHolder systemHolder = SDViewHolder.class.cast(holder1);
                SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = (SystemDiagnoseInfoBean.SystemDiagnoseBean) items.get(position);
                systemHolder.getSystemNameText().setText(systemDiagnoseBean.getSystemName());
                int currentDTC = systemDiagnoseBean.getCurrentDTC();
                if (currentDTC == 999) {
                    systemHolder.getCurrentDtcText().setText(Html.fromHtml(htmlFaultText));
                } else {
                    systemHolder.getCurrentDtcText().setText(currentDTC == 0 ? Html.fromHtml(htmlOkText + "&emsp;&emsp;" + currentDTC) : Html.fromHtml(htmlFaultText + "&emsp;&emsp;&emsp;" + currentDTC));
                }
                break;
            case DIAGNOSE_SYSTEM_V_VIEW://带"历史码"、诊断数据、电控系统
                // Rows with history counts follow the same 999 / 0 / other rule as the plain rows,
                // but the view from getCurrentDtcText is filled from historyDTC and the view from
                // getHistoryDtcText is filled from currentDTC.
                final SDTViewHolder systemVHolder = SDTViewHolder.class.cast(holder1);
                SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseVBean = (SystemDiagnoseInfoBean.SystemDiagnoseBean) items.get(position);
                systemVHolder.getSystemNameText().setText(systemDiagnoseVBean.getSystemName());
                currentDTC = systemDiagnoseVBean.getCurrentDTC();
                int historyDTC = systemDiagnoseVBean.getHistoryDTC();
                // A historyDTC of -1 blanks the first view whatever currentDTC holds; otherwise a
                // currentDTC of 999 shows the bare fault label there.
                if (historyDTC == -1) {
                    systemVHolder.getCurrentDtcText().setText("");
                } else {
                    if (currentDTC == 999) {
                        systemVHolder.getCurrentDtcText().setText(Html.fromHtml(htmlFaultText));
                    } else {
                        systemVHolder.getCurrentDtcText().setText(historyDTC == 0 ? Html.fromHtml(htmlOkText + "&emsp;&emsp;" + historyDTC) : Html.fromHtml(htmlFaultText + "&emsp;&emsp;&emsp;" + historyDTC));
                    }
                }

                // The second view depends on currentDTC alone, so 999 always shows the bare fault
                // label here and 0 shows OK with the number 0.
                if (currentDTC == 999) {
                    systemVHolder.getHistoryDtcText().setText(Html.fromHtml(htmlFaultText));
                } else {
                    systemVHolder.getHistoryDtcText().setText(currentDTC == 0 ? Html.fromHtml(htmlOkText + "&emsp;&emsp;" + currentDTC) : Html.fromHtml(htmlFaultText + "&emsp;&emsp;&emsp;" + currentDTC));
                }
                break;
            case FOOTER_VIEW:
                final HFViewHolder hfholder = HFViewHolder.class.cast(holder1);
                hfholder.getTitleText().setText(context.getString(R.string.report_disclaimer));
                hfholder.getContentText().setText("\u3000\u3000" + context.getString(R.string.report_disclaimer_content_one) + "\n\u3000\u3000" + context.getString(R.string.report_disclaimer_content_two));
                // Visibility is set on every bind, so the row shows no matter what state its
                // reused view was left in.
                hfholder.itemView.setVisibility(View.VISIBLE);
                break;
            case DATA_SYSTEM_TITLE_VIEW:
                DSTitleViewHolder dstholder = DSTitleViewHolder.class.cast(holder1);
                final DSInfoBean dsInfoBean = (DSInfoBean) items.get(position);
                // As with DTC titles, an empty system name hides the title view instead of showing
                // a blank line.
                if (dsInfoBean != null && !dsInfoBean.getSystemName().equals("")) {
                    dstholder.getTitleText().setVisibility(View.VISIBLE);
                    dstholder.getTitleText().setText(String.format("%s", dsInfoBean.getSystemName()));
                } else {
                    dstholder.getTitleText().setVisibility(View.GONE);

                }
                break;
            case DATA_SYSTEM_DETAIL_VIEW:
                DSListViewHolder dslholder = DSListViewHolder.class.cast(holder1);
                DSInfoBean.DSBean dsBean = (DSInfoBean.DSBean) items.get(position);
                if (dsBean != null) {
                    //参考值规则：
                    //1.  如果最大值和最小值都有，则显示 最小值...最大值
                    //2.  如果只有最大值，则显示 <=最大值
                    //3.  如果只有最小值，则显示 >=最小值
                    //4.  如果最大值和最小值都没有，则显示参考值范围
                    referenceStr = "";
                    // Worked cases of the rules above: min "0.5" with max "1.2" gives "0.5...1.2",
                    // max "1.2" alone gives "<=1.2", min "0.5" alone gives ">=0.5", and with
                    // neither the free-form reference text is used, or an empty string when that
                    // is empty too.
                    if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && !TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
                        referenceStr = String.format("%s...%s", dsBean.getDSReferenceMin(), dsBean.getDSReferenceMax());
                    } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
                        referenceStr = String.format("<=%s", dsBean.getDSReferenceMax());
                    } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMin()) && TextUtils.isEmpty(dsBean.getDSReferenceMax())) {
                        referenceStr = String.format(">=%s", dsBean.getDSReferenceMin());
                    } else {
                        if (TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin()) && !TextUtils.isEmpty(dsBean.getDSReference())) {//参考值范围，值为空时，
                            referenceStr = dsBean.getDSReference();
                        }
                    }
                    // Name, value and unit are copied as given; the reference column always
                    // receives the string computed above, so a recycled row never keeps the range
                    // of another row.
                    dslholder.getDsNameText().setText(dsBean.getDSName());
                    dslholder.getDsValueText().setText(dsBean.getDSValue());
                    dslholder.getDsUnitText().setText(dsBean.getDSUnit());
                    dslholder.getDsReferenceText().setText(referenceStr);
                }
                break;
            case OTHER_VIEW:
                final OtherViewHolder otherholder = OtherViewHolder.class.cast(holder1);
                final ReportOtherBean otherBean = (ReportOtherBean) items.get(position);
                // The previous note watcher is detached before setText, so loading this row's note
                // does not write it into the bean of the row the view showed before.
                if (otherholder.getNoteEdit().getTag() instanceof TextWatcher) {
                    otherholder.getNoteEdit().removeTextChangedListener((TextWatcher) otherholder.getNoteEdit().getTag());
                }
                // A null bean still shows the note and picture areas but leaves their contents as
                // the reused view had them, and the watcher added below ignores edits for it.
                if (otherBean == null) {
                    otherholder.getNoteEdit().setVisibility(View.VISIBLE);
                    otherholder.getPicturesLayout().setVisibility(View.VISIBLE);
                } else {
                    String note = otherBean.getNote();
                    String images = otherBean.getImages();
                    List<String> pictures;
                    // images holds a JSON array of path strings parsed with Gson; an empty or null
                    // string gives a new empty list without parsing.
                    if (TextUtils.isEmpty(images)) {
                        pictures = new ArrayList<>();
                    } else {
                        pictures = new Gson().fromJson(images, new TypeToken<List<String>>() {
                        }.getType());
                    }
                    otherholder.getNoteEdit().setVisibility(View.VISIBLE);
                    otherholder.getPicturesLayout().setVisibility(View.VISIBLE);
                    // Pictures are bound before the note text is set, and setText runs while no
                    // watcher is attached, so loading the note does not touch the bean.
                    bindPictures(otherholder, pictures);
                    otherholder.getNoteEdit().setText(note);
                }
                // The new watcher copies every edit of the note into the bean and is stored in the
                // tag so that the next bind can remove it.
                TextWatcher noteWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (otherBean != null) {
                            otherBean.setNote(s.toString());
                        }
                    }
                };
                otherholder.getNoteEdit().addTextChangedListener(noteWatcher);
                otherholder.getNoteEdit().setTag(noteWatcher);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the listener as last set, which may be null.
     */
    private OnItemDiagnoseListener getItemListener() {
        return itemListener;
    }

    /**
     * Forwards the header's mileage unit tap only when a listener is set, passing the position
     * read at tap time.
     */
    private void notifyHeaderClick(ReportHeadBean reportHeadBean, HeaderViewHolder headerHolder, View view) {
        if (itemListener != null) {
            itemListener.onHeaderClick(reportHeadBean, headerHolder.getLayoutPosition(), headerHolder.getMileageUnitText());
        }
    }

    /**
     * Hides the soft keyboard through the utilcode KeyboardUtils helper, using the given view to
     * reach its window.
     */
    private static void hideKeyboard(View v) {
        KeyboardUtils.hideSoftInput(v);
    }

    /**
     * 头部.ViewHolder
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout headerLayout;
        private EditText reportNameEdit;
        private EditText brandEdit;
        private EditText modelEdit;
        private EditText yearEdit;
        private EditText mileageEdit;
        private TextView mileageUnitText;
        private EditText vinEdit;
        private EditText engineEdit;
        private EditText engineSubTypeEdit;
        private EditText plateNumberEdit;
        private EditText customerNameEdit;
        private EditText customerCallEdit;
        private LinearLayout dtcSection;//电控系统
        private LinearLayout systemSection;//带"历史码"电控系统
        private TextView reportTypeTitleText;
        private RelativeLayout reportTypeLayout;
        private TextView noIssueText;

        /**
         * Looks up each view once per inflated header and installs TextUtil's invalid-character
         * filter on each of the eleven edit fields; bindHeader later reads these views through the
         * getters.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.header_layout);
            reportNameEdit = itemView.findViewById(R.id.et_report_name);
            brandEdit = itemView.findViewById(R.id.brand_edit);
            modelEdit = itemView.findViewById(R.id.model_edit);
            yearEdit = itemView.findViewById(R.id.year_edit);
            mileageEdit = itemView.findViewById(R.id.mileage_edit);
            mileageUnitText = itemView.findViewById(R.id.mileage_unit_text);
            vinEdit = itemView.findViewById(R.id.vin_edit);
            engineEdit = itemView.findViewById(R.id.engine_edit);
            engineSubTypeEdit = itemView.findViewById(R.id.engine_sub_type_edit);
            plateNumberEdit = itemView.findViewById(R.id.plate_number_edit);
            customerNameEdit = itemView.findViewById(R.id.customer_name_edit);
            customerCallEdit = itemView.findViewById(R.id.customer_call_edit);
            dtcSection = itemView.findViewById(R.id.dtc_section);
            systemSection = itemView.findViewById(R.id.system_section);
            reportTypeTitleText = itemView.findViewById(R.id.title_whole_select_system);
            reportTypeLayout = itemView.findViewById(R.id.rl_whole_select);
            noIssueText = itemView.findViewById(R.id.tv_no_issue);
            TextUtil.setInvalidCharFilter(reportNameEdit);
            TextUtil.setInvalidCharFilter(brandEdit);
            TextUtil.setInvalidCharFilter(modelEdit);
            TextUtil.setInvalidCharFilter(yearEdit);
            TextUtil.setInvalidCharFilter(mileageEdit);
            TextUtil.setInvalidCharFilter(vinEdit);
            TextUtil.setInvalidCharFilter(engineEdit);
            TextUtil.setInvalidCharFilter(engineSubTypeEdit);
            TextUtil.setInvalidCharFilter(plateNumberEdit);
            TextUtil.setInvalidCharFilter(customerNameEdit);
            TextUtil.setInvalidCharFilter(customerCallEdit);
        }

        public EditText getReportNameEdit() {
            return reportNameEdit;
        }

        public EditText getBrandEdit() {
            return brandEdit;
        }

        public EditText getModelEdit() {
            return modelEdit;
        }

        public EditText getYearEdit() {
            return yearEdit;
        }

        public EditText getMileageEdit() {
            return mileageEdit;
        }

        public TextView getMileageUnitText() {
            return mileageUnitText;
        }

        public EditText getVinEdit() {
            return vinEdit;
        }

        public EditText getEngineEdit() {
            return engineEdit;
        }

        public EditText getEngineSubTypeEdit() {
            return engineSubTypeEdit;
        }

        public EditText getPlateNumberEdit() {
            return plateNumberEdit;
        }

        public EditText getCustomerNameEdit() {
            return customerNameEdit;
        }

        public EditText getCustomerCallEdit() {
            return customerCallEdit;
        }

        public LinearLayout getDtcSection() {
            return dtcSection;
        }

        public LinearLayout getSystemSection() {
            return systemSection;
        }

        public RelativeLayout getReportTypeLayout() {
            return reportTypeLayout;
        }

        public TextView getReportTypeTitleText() {
            return reportTypeTitleText;
        }

        public TextView getNoIssueText() {
            return noIssueText;
        }

    }

    /**
     * 尾部.ViewHolder
     */
    static class HFViewHolder extends RecyclerView.ViewHolder {

        /**
         * Title and body of the disclaimer, filled from string resources on each bind.
         */
        private TextView titleText;
        private TextView contentText;

        public HFViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_disclaimer_title);
            contentText = itemView.findViewById(R.id.tv_disclaimer_detail);
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getContentText() {
            return contentText;
        }
    }

    /**
     * 电控系统
     */
    static class SDViewHolder extends RecyclerView.ViewHolder {

        private TextView systemNameText;
        private TextView currentDtcText;

        /**
         * When isFirstOemObd holds, the count view's background is removed; this is decided once
         * per holder, not on each bind.
         */
        public SDViewHolder(View itemView) {
            super(itemView);
            systemNameText = itemView.findViewById(R.id.tv_system);
            currentDtcText = itemView.findViewById(R.id.tv_trouble_no);
            if (DiagnoseTool.isFirstOemObd()) {
                currentDtcText.setBackground(null);
            }
        }

        public TextView getSystemNameText() {
            return systemNameText;
        }

        public TextView getCurrentDtcText() {
            return currentDtcText;
        }
    }

    /**
     * 带“历史码”电控系统
     */
    static class SDTViewHolder extends RecyclerView.ViewHolder {

        private TextView systemNameText;
        private TextView currentDtcText;
        private TextView historyDtcText;

        /**
         * Holds two count views for the history layout; which bean value goes into each view is
         * decided in onBindViewHolder.
         */
        public SDTViewHolder(View itemView) {
            super(itemView);
            systemNameText = itemView.findViewById(R.id.tv_system);
            currentDtcText = itemView.findViewById(R.id.tv_current_trouble_no);
            historyDtcText = itemView.findViewById(R.id.tv_history_trouble_no);
        }

        public TextView getSystemNameText() {
            return systemNameText;
        }

        public TextView getCurrentDtcText() {
            return currentDtcText;
        }

        public TextView getHistoryDtcText() {
            return historyDtcText;
        }

    }

    /**
     * 电控系统DTC抬头
     */
    static class DTCTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public DTCTitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_trouble);
        }

        public TextView getTitleText() {
            return titleText;
        }
    }

    /**
     * 电控系统DTC_列表
     */
    static class DTCListViewHolder extends RecyclerView.ViewHolder {

        private TextView dtcCodeText;
        private TextView dtcDescribeText;
        private TextView dtcStateText;

        /**
         * dtcState receives styled Spanned text from Html.fromHtml in the bind code, or an empty
         * string when there is no status.
         */
        public DTCListViewHolder(View itemView) {
            super(itemView);
            dtcCodeText = itemView.findViewById(R.id.dtcCode);
            dtcDescribeText = itemView.findViewById(R.id.dtcDescribe);
            dtcStateText = itemView.findViewById(R.id.dtcState);
        }

        public TextView getDtcCodeText() {
            return dtcCodeText;
        }

        public TextView getDtcDescribeText() {
            return dtcDescribeText;
        }

        public TextView getDtcStateText() {
            return dtcStateText;
        }
    }

    /**
     * 数据流系统抬头
     */
    static class DSTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public DSTitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_output);
        }

        public TextView getTitleText() {
            return titleText;
        }
    }

    /**
     * 数据流系统列表
     */
    static class DSListViewHolder extends RecyclerView.ViewHolder {

        private TextView dsNameText;
        private TextView dsValueText;
        private TextView dsUnitText;
        private TextView dsReferenceText;

        /**
         * Four columns of a data-stream row; the reference column gets the range text computed in
         * onBindViewHolder.
         */
        public DSListViewHolder(View itemView) {
            super(itemView);
            dsNameText = itemView.findViewById(R.id.output_name_text);
            dsValueText = itemView.findViewById(R.id.output_value_text);
            dsUnitText = itemView.findViewById(R.id.output_unit_text);
            dsReferenceText = itemView.findViewById(R.id.output_reference_text);
        }

        public TextView getDsNameText() {
            return dsNameText;
        }

        public TextView getDsValueText() {
            return dsValueText;
        }

        public TextView getDsUnitText() {
            return dsUnitText;
        }

        public TextView getDsReferenceText() {
            return dsReferenceText;
        }
    }

    /**
     * 其他.ViewHolder
     */
    static class OtherViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private EditText noteEdit;
        private TextView picturesHintText;
        private RelativeLayout picturesLayout;
        private RecyclerView picturesRecycler;

        private LinearLayout noteLayout,picturesTitleLayout;
        /**
         * Finds the note and picture views once per holder and installs TextUtil's
         * invalid-character filter on the note field.
         */
        public OtherViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_other_text);
            noteLayout = itemView.findViewById(R.id.rl_remarks);
            noteEdit = itemView.findViewById(R.id.note_edit);
            picturesTitleLayout = itemView.findViewById(R.id.rl_picture);
            picturesHintText = itemView.findViewById(R.id.report_pictures_hint_text);
            picturesLayout = itemView.findViewById(R.id.pictures_layout);
            picturesRecycler = itemView.findViewById(R.id.pictures_recycler);
            TextUtil.setInvalidCharFilter(noteEdit);
        }


        public EditText getNoteEdit() {
            return noteEdit;
        }

        public RelativeLayout getPicturesLayout() {
            return picturesLayout;
        }

        /**
         * Grid that bindPictures gives a new GridLayoutManager and a new ReportPicAdapter on every
         * bind.
         */
        public RecyclerView getPicturesRecycler() {
            return picturesRecycler;
        }
    }
}
