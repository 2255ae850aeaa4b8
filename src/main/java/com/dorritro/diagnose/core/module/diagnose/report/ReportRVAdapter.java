/*
 * Renders a vehicle diagnostic or ADAS calibration report as one RecyclerView list built from a
 * mixed list of beans. getItemViewType maps each item's runtime class to an integer type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the item
 * back and fills that holder's views. Binding also carries state between rows: the header row
 * stores headBean, which the ADAS, tyre-pressure and wheel-brow rows and buildWheelTables read
 * later, and the ADAS row sets isHistoryAdas, which picks the one- or two-column system-diagnosis
 * layout and the fuel-meter style. So the header and ADAS rows have to bind before the rows that
 * depend on them. Coloured status labels are prebuilt as HTML font snippets in the constructor and
 * joined per row before Html.fromHtml renders them.
 */
package com.dorritro.diagnose.core.module.diagnose.report;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.core.bean.tab.FeedBackImageBean;
import com.dorritro.diagnose.core.module.diagnose.report.adapter.ReportDescribeAdapter;
import com.dorritro.diagnose.core.module.diagnose.report.adapter.ReportImageAdapter;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportFuelMeterBean;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diagnose.core.module.diagnose.report.bean.ReportOtherBean;
import com.dorritro.diagnose.core.utils.StreamUtils;
import com.dorritro.diagnose.core.widget.ReportAdasTableView;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasResult;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasTyrePressure;
import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasWheelBrowHeight;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DSInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;
  /**
   * Raw list that mixes the header bean, the "footer" marker string, ADAS results, system, DTC and
   * data-stream beans, other-info, wheel and fuel-meter beans. The order of this list is the order
   * of the report, and each element's class alone decides its row type.
   */
  public List items = new ArrayList<>();
  public int mode;
  /**
   * No setter assigns this field. It is assigned in onBindViewHolder when the ReportHeadBean row
   * binds and stays null until then. ADAS, tyre-pressure and wheel-brow binding,
   * createDescribeAdapter and buildWheelTables all dereference it.
   */
  public ReportHeadBean headBean;
  /**
   * Read only while binding an ADAS row on the device types tested there. True shows handCode and
   * false hides it. Changing it alone does not refresh any rows.
   */
  public boolean showExtra = false;
  /**
   * Set through setAdasReportInfo. When true, the ADAS diagnosis header also shows the scan-time
   * line or lines taken from mStrScanPre and mStrScanPost.
   */
  public boolean isAdasReport;

  // 是否为标定前后两次报告
  public boolean isHistoryAdas;

  /**
   * Before-calibration tyre values, deserialized from SPUtils only when headBean has systemType 2
   * and isHistoryData 1. In that mode, if this stays null, buildWheelTables builds no wheel
   * tables.
   */
  public AdasTyrePressure beforeTyrePressure;

  /**
   * Replaced by the list item on every tyre-pressure bind. It supplies the unit and the after
   * value for all four wheel tables.
   */
  public AdasTyrePressure afterTyrePressure;

  /**
   * History-mode counterpart of beforeTyrePressure for wheel-brow height. It is loaded from its
   * own SPUtils key under the same systemType 2 / isHistoryData 1 condition.
   */
  public AdasWheelBrowHeight beforeWheelBrowHeight;

  /**
   * Replaced by the list item on every wheel-brow bind. It supplies the unit and the after value
   * for all four wheel tables.
   */
  public AdasWheelBrowHeight afterWheelBrowHeight;

  /**
   * Filled once by initStatusTexts. System-diagnosis and DTC rows reuse these snippets, so binding
   * only concatenates strings.
   */
  public String troubleFreeHtml, faultHtml, currentStatusHtml, historyStatusHtml, pendingStatusHtml, temporaryStatusHtml, naHtml;


  /**
   * Each format wraps a single %s in a font tag. String.format inserts the text, and Html.fromHtml
   * later turns the tag into a coloured span.
   */
  public String blueFormat = "<font color='#2B79D8'>%s</font>";
  public String blackFormat = "<font color='#333333'>%s</font>";
  public String redFormat = "<font color='#F5222D'>%s</font>";
  public String grayFormat = "<font color='#777777'>%s</font>";

  /**
   * Counts the buildWheelTables calls that get past its guard. Nothing in this class resets it, so
   * once two calls have passed, this adapter instance builds no further wheel tables.
   */
  public int tablesDrawn;


  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The instanceof tests run in this order. A String yields type 1 only when it equals "footer".
    // Any item that matches no test falls through to -1.
    if (items.get(position) instanceof String) {
      if (((String) items.get(position)).equals("footer")) {
        //底部描述
        return 1;
      }
    } else if (items.get(position) instanceof ReportHeadBean) {
      //车辆信息
      return 0;
    } else if (items.get(position) instanceof AdasResult) {
      //adas
      return 2;
    } else if (items.get(position) instanceof SystemDiagnoseInfoBean.SystemDiagnoseBean) {
      //系统诊断
      if (isHistoryAdas) {
        // Uses whatever isHistoryAdas holds when RecyclerView asks for the type. An ADAS row that
        // binds later with a different systemType changes the type for later requests, not for
        // holders already created.
        return 4;
      } else {
        return 3;
      }
    } else if (items.get(position) instanceof DTCInfoBean) {
      //故障码title
      return 5;
    } else if (items.get(position) instanceof DTCInfoBean.DTCBean) {
      //故障码详情
      return 6;
    } else if (items.get(position) instanceof DSInfoBean) {
      //数据流title
      return 7;
    } else if (items.get(position) instanceof DSInfoBean.DSBean) {
      //数据流详情
      return 8;
    } else if (items.get(position) instanceof ReportOtherBean) {
      //其他信息
      return 9;
    } else if (items.get(position) instanceof AdasTyrePressure) {
      //轮胎胎压
      return 10;
    } else if (items.get(position) instanceof AdasWheelBrowHeight) {
      //轮眉高度
      return 11;
    } else if (items.get(position) instanceof ReportFuelMeterBean) {
      //燃油表
      return 12;
    }
    return -1;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }


  /**
   * Header row: a nested list of describe entries, the summary block and the watermark image.
   */
  public static class HeaderViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView describeRecycler;
    public TextView summarizeText;
    public LinearLayout summarizeLayout;
    public ImageView waterMark;

    /**
     * Looks up every view once at creation, so binding only sets content and visibility.
     */
    public HeaderViewHolder(View view) {
      super(view);
      describeRecycler = view.findViewById(R.id.rv_report_describe);
      summarizeText = view.findViewById(R.id.tv_report_summarize_content);
      summarizeLayout = view.findViewById(R.id.ll_report_summarize);
      waterMark = view.findViewById(R.id.img_water_mark);
    }
  }

  /**
   * Footer row holding the disclaimer title and body text.
   */
  public static class HFViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView contentText;

    public HFViewHolder(View view) {
      super(view);
      titleText = view.findViewById(R.id.tv_disclaimer_title);
      contentText = view.findViewById(R.id.tv_disclaimer_content);
    }
  }

  /**
   * One holder serves both the calibration-result card and the system-diagnosis header.
   * onBindViewHolder switches groups on and off according to adasSType, adasUStatus and
   * headBean.getSystemType().
   */
  public static class AdasViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout titleLayout;
    public ConstraintLayout contentLayout;

    public TextView calibrationName;
    public ImageView calibrationResultIcon;
    public TextView calibrationResult;
    public TextView calibrationDuration;
    public TextView calibrationTime;
    public GridView parameterGrid;
    public ConstraintLayout calibrationParameter;

    /**
     * Diagnosis header block. It is visible only when adasSType is -1.
     */
    public LinearLayout systemDiagnosisTitle;
    public TextView noDataText;
    //系统诊断标题布局
    public LinearLayout handCodeTwo;
    public LinearLayout handTitleTwo;

    /**
     * Holds the report type title. It is hidden when headBean has no such title.
     */
    public RelativeLayout systemDiagnosisLayout;
    public TextView systemDiagnosisText;
    public LinearLayout handTitle;
    public LinearLayout handCode;

    public TextView systemTypeText;

    /**
     * One-column scan-time line, made visible only for systemType 1 in ADAS reports.
     */
    public final LinearLayout systemTypeOneLayout;
    public final TextView systemTypeDataText;

    //系统诊断第二页
    public final LinearLayout systemTypeTwoLayout;
    /**
     * Two-column scan-time values, filled from mStrScanPre and mStrScanPost.
     */
    public final TextView systemTypeDataBefore;
    public final TextView systemTypeDataAfter;
    /**
     * Column captions for the two-column header. Each reads before, after or in-progress according
     * to systemType and adasUStatus.
     */
    public final TextView systemDiagnosisTwoBefore;
    public final TextView systemDiagnosisTwoAfter;

    public AdasViewHolder(View view) {
      super(view);
      titleLayout = view.findViewById(R.id.rl_title_adas);
      contentLayout = view.findViewById(R.id.cl_content);
      calibrationName = view.findViewById(R.id.tv_calibration_name);
      calibrationResultIcon = view.findViewById(R.id.iv_calibration_result);
      calibrationResult = view.findViewById(R.id.tv_calibration_result);
      calibrationTime = view.findViewById(R.id.tv_calibration_time);
      calibrationDuration = view.findViewById(R.id.tv_calibration_duration);
      calibrationParameter = view.findViewById(R.id.cl_calibration_parameter);

      systemDiagnosisTitle = view.findViewById(R.id.ll_system_diagnosis_title);
      handCodeTwo = view.findViewById(R.id.ll_system_diagnosis_hand_code_two);
      handTitleTwo = view.findViewById(R.id.ll_system_diagnosis_hand_title_two);

      systemDiagnosisLayout = view.findViewById(R.id.rl_report_system_diagnosis);
      handCode = view.findViewById(R.id.ll_system_diagnosis_hand_code);
      handTitle = view.findViewById(R.id.ll_system_diagnosis_hand_title);

      noDataText = view.findViewById(R.id.tv_adas_no_data);

      systemTypeText = view.findViewById(R.id.tv_report_system_type);
      systemTypeOneLayout = view.findViewById(R.id.ll_report_system_type_one);
      systemTypeDataText = view.findViewById(R.id.tv_report_system_type_data);
      systemDiagnosisText = view.findViewById(R.id.tv_report_system_diagnosis);

      systemTypeTwoLayout = view.findViewById(R.id.ll_report_system_type_two);
      systemTypeDataBefore = view.findViewById(R.id.tv_report_system_type_data_before);
      systemTypeDataAfter = view.findViewById(R.id.tv_report_system_type_data_after);
      systemDiagnosisTwoBefore = view.findViewById(R.id.tv_system_diagnosis_two_before);
      systemDiagnosisTwoAfter = view.findViewById(R.id.tv_system_diagnosis_two_after);

      parameterGrid = view.findViewById(R.id.gv);
    }
  }

  /**
   * One-column system row: the system name and one coloured status-plus-count cell.
   */
  public static class SDViewHolder extends RecyclerView.ViewHolder {
    public TextView systemNameText;
    public TextView codeText;

    public SDViewHolder(View view) {
      super(view);
      systemNameText = view.findViewById(R.id.tv_report_system_diagnosis_system);
      codeText = view.findViewById(R.id.tv_report_system_diagnosis_code);
      // When DiagnoseTool.isFirstOemObd() is true, the code cell's background is cleared once at
      // creation rather than on each bind.
      if (DiagnoseTool.isFirstOemObd()) {
        codeText.setBackground(null);
      }
    }
  }

  /**
   * Two-column system row used when isHistoryAdas is true. It shows the history count before
   * calibration and the current count after calibration.
   */
  public static class SDTViewHolder extends RecyclerView.ViewHolder {
    public TextView systemNameText;
    public TextView beforeCodeText;
    public TextView afterCodeText;

    public SDTViewHolder(View view) {
      super(view);
      systemNameText = view.findViewById(R.id.tv_report_system_diagnosis_system);
      beforeCodeText = view.findViewById(R.id.tv_report_system_diagnosis_code_before);
      afterCodeText = view.findViewById(R.id.tv_report_system_diagnosis_code_after);
    }
  }

  /**
   * Section title row for the fault codes of one system.
   */
  public static class DTCTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public DTCTitleViewHolder(View view) {
      super(view);
      titleText = view.findViewById(R.id.tv_report_trouble_code_title);
    }
  }

  /**
   * One fault code: the code, its description and a coloured status cell built in
   * onBindViewHolder.
   */
  public static class DTCListViewHolder extends RecyclerView.ViewHolder {
    public TextView codeText;
    public TextView descriptionText;
    public TextView statusText;

    public DTCListViewHolder(View view) {
      super(view);
      codeText = view.findViewById(R.id.tv_report_trouble_code_code);
      descriptionText = view.findViewById(R.id.tv_report_trouble_code_des);
      statusText = view.findViewById(R.id.tv_report_trouble_code_status);
    }
  }

  /**
   * Section title row for the data stream of one system.
   */
  public static class DSTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public DSTitleViewHolder(View view) {
      super(view);
      titleText = view.findViewById(R.id.tv_report_data_stream_title);
    }
  }

  /**
   * One data-stream value with its unit and a reference range text derived at bind time.
   */
  public static class DSListViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView numberText;
    public TextView unitText;
    public TextView referenceText;

    public DSListViewHolder(View view) {
      super(view);
      nameText = view.findViewById(R.id.tv_report_data_stream_name);
      numberText = view.findViewById(R.id.tv_report_data_stream_number);
      unitText = view.findViewById(R.id.tv_report_data_stream_unit);
      referenceText = view.findViewById(R.id.tv_report_data_stream_reference);
    }
  }

  /**
   * Free-text note and picture grid. Either block can be hidden on its own.
   */
  public static class OtherViewHolder extends RecyclerView.ViewHolder {
    public TextView noteTitleText;
    public TextView noteText;
    public TextView picTitleText;
    public RelativeLayout picLayout;
    public TextView picText;
    public RecyclerView picRecycler;
    public View noteLayout;
    public View picContainer;
    public OtherViewHolder(View view) {
      super(view);
      noteTitleText = view.findViewById(R.id.tv_note_title);
      noteText = view.findViewById(R.id.tv_note);
      picTitleText = view.findViewById(R.id.tv_pic_title);
      picLayout = view.findViewById(R.id.relative_pic);
      picText = view.findViewById(R.id.tv_pic);
      picRecycler = view.findViewById(R.id.recyclerView_pic);
      noteLayout = view.findViewById(R.id.linear_note);
      picContainer = view.findViewById(R.id.linear_pic);
    }
  }

  public static class TirePressureViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout tirePressureLayout;

    public TirePressureViewHolder(View view) {
      super(view);
      // Uses itemView, which super(view) has just set to the same view.
      tirePressureLayout = itemView.findViewById(R.id.ll_tire_pressure);
    }
  }

  /**
   * Its LinearLayout receives the wheel-brow tables that buildWheelTables appends. Views are added
   * to it, never cleared here.
   */
  public static class WheelBrowViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout wheelBrowLayout;

    public WheelBrowViewHolder(View view) {
      super(view);
      wheelBrowLayout = itemView.findViewById(R.id.ll_wheel_brow);
    }
  }


  /**
   * When isHistoryAdas is false, the before widgets serve as the only column and afterLayout is
   * hidden.
   */
  public static class FuelMeterViewHolder extends RecyclerView.ViewHolder {
    public final TextView beforeTitleText;
    public final ImageView beforeImage;
    public final TextView beforeRateText;
    public final ConstraintLayout afterLayout;
    public final TextView afterTitleText;
    public final ImageView afterImage;
    public final TextView afterRateText;

    public FuelMeterViewHolder(View view) {
      super(view);
      beforeTitleText = view.findViewById(R.id.tv_fuel_meter_before_title);
      beforeImage = view.findViewById(R.id.iv_fuel_meter_before);
      beforeRateText = view.findViewById(R.id.tv_rate_fuel_meter_before);
      afterLayout = view.findViewById(R.id.cl_fuel_meter_after);
      afterTitleText = view.findViewById(R.id.tv_fuel_meter_after_title);
      afterImage = view.findViewById(R.id.iv_fuel_meter_after);
      afterRateText = view.findViewById(R.id.tv_rate_fuel_meter_after);
    }
  }

  /**
   * Wraps each localized status label in its colour format. It needs context to be set, which the
   * constructor does just before calling it.
   */
  public void initStatusTexts() {

    troubleFreeHtml = String.format(blueFormat, context.getString(R.string.trouble_free));
    faultHtml = String.format(redFormat, context.getString(R.string.fault));
    currentStatusHtml = String.format(redFormat, context.getString(R.string.report_trouble_code_status_curr));
    historyStatusHtml = String.format(blueFormat, context.getString(R.string.report_trouble_code_status_his));
    pendingStatusHtml = String.format(blueFormat, context.getString(R.string.report_trouble_code_status_pending));
    temporaryStatusHtml = String.format(blueFormat, context.getString(R.string.report_trouble_code_status_temporary));
    // This label is a fixed literal rather than a string resource, so it is the same in every
    // locale.
    naHtml = String.format(blueFormat, "N/A");
  }

  public ReportRVAdapter(Context context) {
    this.context = context;
    // Runs after context is assigned because initStatusTexts reads string resources through it.
    initStatusTexts();
  }
  public ReportDescribeAdapter createDescribeAdapter() {
    // Called only from header binding, after headBean has been assigned from the current item.
    return new ReportDescribeAdapter(context, headBean.getArrDesTitles());
  }
  public void setItems(List items) {
    // Keeps the caller's list reference as is, not a copy, then redraws every row. Later changes
    // to that list show only on the next notify.
    this.items = items;
    notifyDataSetChanged();
  }

  public void setShowExtra(boolean showExtra) {
    this.showExtra = showExtra;
  }

  public String mStrScanPre,mStrScanPost;
  /**
   * Stores the ADAS flag and the pre- and post-scan times that the ADAS header shows.
   */
  public void setAdasReportInfo(boolean isAdasReport,String strScanPre,String strScanPost) {
    this.isAdasReport = isAdasReport;
    this.mStrScanPre = strScanPre;
    this.mStrScanPost = strScanPost;
    LLog.logDebug("setIsAdasReport","SetSysScanTime---strScanPre = "+strScanPre+"---strScanPost = "+strScanPost);
    // A full refresh, so a visible ADAS row picks up the new flag and times.
    notifyDataSetChanged();
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    LLogNoWrite.logE("bcf","--onCreateViewHolder--viewType="+viewType);
    // Each case pairs a type from getItemViewType with a layout. The holder class created here
    // must match the cast used for the same type in onBindViewHolder.
    switch (viewType) {
      case 0:
        holder = new HeaderViewHolder(inflater.inflate(R.layout.item_report_rv_header, parent, false));
        break;
      case 1:
        holder = new HFViewHolder(inflater.inflate(R.layout.item_report_rv_footer, parent, false));
        break;
      case 2:
        holder = new AdasViewHolder(inflater.inflate(R.layout.item_adas, parent, false));
        break;
      case 3:
        holder = new SDViewHolder(inflater.inflate(R.layout.item_report_system_diagnosis, parent, false));
        break;
      case 4:
        holder = new SDTViewHolder(inflater.inflate(R.layout.item_report_system_diagnosis_two, parent, false));
        break;
      case 5:
        holder = new DTCTitleViewHolder(inflater.inflate(R.layout.item_report_trouble_code_title, parent, false));
        break;
      case 6:
        holder = new DTCListViewHolder(inflater.inflate(R.layout.item_report_trouble_code_item, parent, false));
        break;
      case 7:
        holder = new DSTitleViewHolder(inflater.inflate(R.layout.item_report_data_stream_title, parent, false));
        break;
      case 8:
        holder = new DSListViewHolder(inflater.inflate(R.layout.item_report_data_stream_item, parent, false));
        break;
      case 9:
        holder = new OtherViewHolder(inflater.inflate(R.layout.item_report_other, parent, false));
        break;
      case 10:
        holder = new TirePressureViewHolder(inflater.inflate(R.layout.item_report_tire_pressure, parent, false));
        break;
      case 11:
        holder = new WheelBrowViewHolder(inflater.inflate(R.layout.item_report_wheel_brow, parent, false));
        break;
      case 12:
        holder = new FuelMeterViewHolder(inflater.inflate(R.layout.item_report_fuel_meter, parent, false));
        break;
      default:
        holder = null;
        break;
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The type is recomputed from the item at this position, and that value decides which cast and
    // binding code runs.
    switch (getItemViewType(position)) {
      case 0:
        HeaderViewHolder titleViewHolder = (HeaderViewHolder) holder;
        // Shares the header bean with later rows. The ADAS, wheel and fuel-meter paths read
        // headBean, so this row has to bind first.
        headBean = (ReportHeadBean) items.get(position);
        // The describe list gets a new LinearLayoutManager and adapter only when the map has
        // entries. With a null or empty map the nested list is left untouched.
        if (headBean.getDescribeMap() != null && headBean.getDescribeMap().size() > 0) {
          titleViewHolder.describeRecycler.setLayoutManager(new LinearLayoutManager(context));
          ReportDescribeAdapter adapter = createDescribeAdapter();
          titleViewHolder.describeRecycler.setAdapter(adapter);
          adapter.setDescribeMap(headBean.getDescribeMap());
          adapter.notifyDataSetChanged();
        }
        // The summary shows only for reportType 1 with non-empty content. Every other case hides
        // the block.
        if (headBean.getReportType() == 1 && !TextUtils.isEmpty(headBean.getSummarizeContent())) {
          titleViewHolder.summarizeLayout.setVisibility(View.VISIBLE);
          titleViewHolder.summarizeText.setText(headBean.getSummarizeContent());
        } else {
          titleViewHolder.summarizeLayout.setVisibility(View.GONE);
        }
        // There is no else branch, so on other devices the watermark keeps whatever visibility the
        // holder already has.
        if (DiagnoseTool.isSecondOemObd() || DiagnoseTool.isFirstOemObd()) {
          //水印
          titleViewHolder.waterMark.setVisibility(View.GONE);
        }
        break;
      case 1:
        HFViewHolder footerViewHolder = (HFViewHolder) holder;
        footerViewHolder.titleText.setText(context.getString(R.string.set_disclaimer));
        // The second OEM device gets the two paragraphs without indent. Elsewhere each paragraph
        // starts with two full-width spaces.
        if (DiagnoseTool.isSecondOemObd()) {
         footerViewHolder.contentText.setText(context.getString(R.string.report_disclaimer_content_one)+"\n"+context.getString(R.string.report_disclaimer_content_two));
        }else {
          footerViewHolder.contentText.setText("　　" + context.getString(R.string.report_disclaimer_content_one)+"\n　　"+context.getString(R.string.report_disclaimer_content_two));
        }
        footerViewHolder.itemView.setVisibility(View.VISIBLE);
        break;
      case 2:
        AdasViewHolder systemDiagnosisViewHolder = (AdasViewHolder) holder;
        AdasResult adasBean = (AdasResult) items.get(position);
        // adasUStatus is later tested for -1, 0 and 1. adasSType selects the no-data path (-99),
        // the diagnosis-header path (-1) or the calibration-card path (any other value).
        int adasUStatus = adasBean.getAdasUStatus();//ADAS 动作状态
        int adasSType = adasBean.getAdasSType();//ADAS标定类型
        // -99 shows only the no-data hint and hides both the card body and the diagnosis header.
        if (adasSType == -99) {
          // -99 时显示无数据提示
          systemDiagnosisViewHolder.noDataText.setVisibility(View.VISIBLE);
          systemDiagnosisViewHolder.contentLayout.setVisibility(View.GONE);
          systemDiagnosisViewHolder.systemDiagnosisTitle.setVisibility(View.GONE);
        } else {
          if (adasSType == -1) {
            //不标定
            systemDiagnosisViewHolder.systemDiagnosisTitle.setVisibility(View.VISIBLE);
            // The report type title block shows only when headBean supplies a non-empty title.
            if (!TextUtils.isEmpty(headBean.getReportTypeTitle())){
              systemDiagnosisViewHolder.systemDiagnosisLayout.setVisibility(View.VISIBLE);
              systemDiagnosisViewHolder.systemDiagnosisText.setText(headBean.getReportTypeTitle());
            }else {
              systemDiagnosisViewHolder.systemDiagnosisLayout.setVisibility(View.GONE);
            }

            // All four hand groups are hidden before the systemType branches open the right ones.
            // A recycled holder therefore does not keep groups from an earlier bind.
            systemDiagnosisViewHolder.handTitle.setVisibility(View.GONE);
            systemDiagnosisViewHolder.handCode.setVisibility(View.GONE);
            systemDiagnosisViewHolder.handTitleTwo.setVisibility(View.GONE);
            systemDiagnosisViewHolder.handCodeTwo.setVisibility(View.GONE);

            if (headBean.getSystemType() == 1) {
              systemDiagnosisViewHolder.handTitle.setVisibility(View.VISIBLE);
              // systemType 1 shows a single before column. Its caption is
              // report_system_type_before when adasUStatus is -1, otherwise before_calibration,
              // and isHistoryAdas goes back to false.
              systemDiagnosisViewHolder.handCode.setVisibility(View.VISIBLE);
              //标定前
              systemDiagnosisViewHolder.systemTypeText.setText(context.getString((adasUStatus == -1)?R.string.report_system_type_before:R.string.before_calibration));

              //判断恢复为非两次报告
              isHistoryAdas = false;

              // In ADAS reports the single scan-time line shows mStrScanPre. A null or empty time
              // is written as "" so old text does not remain.
              if (isAdasReport) {
                systemDiagnosisViewHolder.systemTypeOneLayout.setVisibility(View.VISIBLE);
                // 标定前 设置“扫描时间”
                if (!TextUtils.isEmpty(mStrScanPre))
                 systemDiagnosisViewHolder.systemTypeDataText.setText(mStrScanPre);
                else
                 systemDiagnosisViewHolder.systemTypeDataText.setText("");

              }

            } else if (headBean.getSystemType() == 2 && headBean.getIsHistoryData() == 0) {
              //标定后
              systemDiagnosisViewHolder.handTitle.setVisibility(View.VISIBLE);
              // systemType 2 with isHistoryData 0 shows a single after column and also resets
              // isHistoryAdas to false. No scan time is filled on this path.
              systemDiagnosisViewHolder.handCode.setVisibility(View.VISIBLE);

              systemDiagnosisViewHolder.systemTypeText.setText(context.getString((adasUStatus == -1)?R.string.report_system_type_after:R.string.after_calibration));
              //判断恢复为非两次报告
              isHistoryAdas = false;
            } else if (headBean.getSystemType() == 2 && headBean.getIsHistoryData() == 1) {
              //标定前后（两次）
              systemDiagnosisViewHolder.systemDiagnosisTwoBefore.setText(context.getString(
                  (adasUStatus == -1) ? R.string.report_system_type_before : R.string.before_calibration));

              // The after caption follows the same rule as the before one:
              // report_system_type_after when adasUStatus is -1, otherwise after_calibration.
              systemDiagnosisViewHolder.systemDiagnosisTwoAfter.setText(context.getString(
                  (adasUStatus == -1) ? R.string.report_system_type_after : R.string.after_calibration));

              // systemType 2 with isHistoryData 1 opens the two-column header and sets
              // isHistoryAdas to true. The system rows that follow then take type 4, and the fuel
              // meter shows both columns.
              systemDiagnosisViewHolder.handTitleTwo.setVisibility(View.VISIBLE);
              systemDiagnosisViewHolder.handCodeTwo.setVisibility(View.VISIBLE);

              //判断为两次报告
              isHistoryAdas = true;

              //标题-扫描时间
              if (isAdasReport) {
                // Each scan time falls back to "" when null or empty, so each column is always
                // rewritten.
                systemDiagnosisViewHolder.systemTypeTwoLayout.setVisibility(View.VISIBLE);
                systemDiagnosisViewHolder.systemTypeDataBefore.setText((TextUtils.isEmpty(mStrScanPre)) ? "" : mStrScanPre);
                systemDiagnosisViewHolder.systemTypeDataAfter.setText(!TextUtils.isEmpty(mStrScanPost) ? mStrScanPost : "");
              }

            } else if (headBean.getSystemType() == 3) {
              //标定中（两次）
              systemDiagnosisViewHolder.systemDiagnosisTwoBefore.setText(context.getString(
                  (adasUStatus == -1) ? R.string.report_system_type_before : R.string.before_calibration));

              // For systemType 3 the second caption reads in-progress instead of after. It is
              // report_system_type_ing when adasUStatus is -1, otherwise ing_calibration.
              systemDiagnosisViewHolder.systemDiagnosisTwoAfter.setText(context.getString(
                  (adasUStatus == -1) ? R.string.report_system_type_ing : R.string.ing_calibration));

              // systemType 3 uses the same two-column header and also sets isHistoryAdas to true.
              // Other systemType values leave isHistoryAdas unchanged and open no hand groups.
              systemDiagnosisViewHolder.handTitleTwo.setVisibility(View.VISIBLE);
              systemDiagnosisViewHolder.handCodeTwo.setVisibility(View.VISIBLE);

              //判断为两次报告
              isHistoryAdas = true;

              //标定中 标题-扫描时间
              if (isAdasReport) {
                systemDiagnosisViewHolder.systemTypeTwoLayout.setVisibility(View.VISIBLE);
                systemDiagnosisViewHolder.systemTypeDataBefore.setText((TextUtils.isEmpty(mStrScanPre)) ? "" : mStrScanPre);
                systemDiagnosisViewHolder.systemTypeDataAfter.setText(!TextUtils.isEmpty(mStrScanPost) ? mStrScanPost : "");
              }
            }
          } else {
            //标定
            systemDiagnosisViewHolder.calibrationName.setText(
                !TextUtils.isEmpty(adasBean.getAdasStrSysName()) ? adasBean.getAdasStrSysName() : "");
            // Minutes are taken modulo 60 and whole hours are not printed. For example, 3725 s
            // gives 3725/60 = 62, and 62 % 60 = 2 min; 3725 % 60 = 5 s, so the cell shows
            // "2min5s".
            int min = (adasBean.getAdasUTotalTimeS() / 60) % 60;
            int sec = adasBean.getAdasUTotalTimeS() % 60;
            systemDiagnosisViewHolder.calibrationDuration.setText(min + "min" + sec + "s");
            //标定时间
            if (!TextUtils.isEmpty(adasBean.getAdasStrStartTime()) && !TextUtils.isEmpty(adasBean.getAdasStrStopTime())) {
              // Start and stop times appear on two lines, the second starting with "~". If either
              // time is missing, the cell is cleared.
              systemDiagnosisViewHolder.calibrationTime.setText(adasBean.getAdasStrStartTime() + "\n~" + adasBean.getAdasStrStopTime());
            } else {
              systemDiagnosisViewHolder.calibrationTime.setText("");
            }
            //标定参数
            if (adasBean.getDsBeanList() != null && adasBean.getDsBeanList().size() > 0) {
              // The parameter block shows only when the ADAS bean carries data-stream entries.
              // Each bind builds a new grid adapter over that list.
              systemDiagnosisViewHolder.calibrationParameter.setVisibility(View.VISIBLE);
              CalibrationParmTableRowAdapter adapter = new CalibrationParmTableRowAdapter(context, adasBean.getDsBeanList());
              systemDiagnosisViewHolder.parameterGrid.setAdapter(adapter);
              adapter.notifyDataSetChanged();
            } else {
              systemDiagnosisViewHolder.calibrationParameter.setVisibility(View.GONE);
            }

            //标定结果 0:成功 1:失败
            if (adasUStatus == 0) {
              // Status 0 shows the success icon and text, and 1 shows the failure icon and text.
              // Any other status leaves both as they were.
              systemDiagnosisViewHolder.calibrationResultIcon.setImageResource(R.mipmap.adas_pic_secuess);
              systemDiagnosisViewHolder.calibrationResult.setText(context.getString(R.string.calibration_success));
            } else if (adasUStatus == 1) {
              systemDiagnosisViewHolder.calibrationResult.setText(context.getString(R.string.calibration_fail));
              systemDiagnosisViewHolder.calibrationResultIcon.setImageResource(R.mipmap.adas_pic_failed);
            }
          }
        }

        // These writes come after both branches and override the earlier ones. The diagnosis
        // header shows only for adasSType -1, and the calibration title bar only for adasSType 1.
        systemDiagnosisViewHolder.systemDiagnosisTitle.setVisibility((adasSType == -1) ? View.VISIBLE : View.GONE);
        systemDiagnosisViewHolder.titleLayout.setVisibility((adasSType == 1) ? View.VISIBLE : View.GONE);
        // With no calibration (adasSType -1) and adasUStatus -1, the card body is hidden and only
        // the diagnosis header remains.
        if (adasSType == -1 && adasUStatus == -1) {
          systemDiagnosisViewHolder.contentLayout.setVisibility(View.GONE);
        }
        // On these device types the hand title and both two-column groups are always hidden.
        // handCode's visibility comes from showExtra, overriding the systemType logic above.
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
          systemDiagnosisViewHolder.handTitle.setVisibility(View.GONE);
          systemDiagnosisViewHolder.handTitleTwo.setVisibility(View.GONE);
          systemDiagnosisViewHolder.handCodeTwo.setVisibility(View.GONE);
          if (showExtra) {
            systemDiagnosisViewHolder.handCode.setVisibility(View.VISIBLE);
          } else {
            systemDiagnosisViewHolder.handCode.setVisibility(View.GONE);
          }
        }
        break;
      //系统诊断
      case 3:
        SDViewHolder sdViewHolder = (SDViewHolder) holder;
        SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean = (SystemDiagnoseInfoBean.SystemDiagnoseBean) items.get(position);

        sdViewHolder.systemNameText.setText(systemDiagnoseBean.getSystemName());

        // Only the current count is used in one-column mode. 999 shows the fault label with no
        // count.
        int sdTempDtc = systemDiagnoseBean.getCurrentDTC();

        if(sdTempDtc==999){
          sdViewHolder.codeText.setText(Html.fromHtml(faultHtml));
        }else {
          // 0 gives the trouble-free label, two em spaces and "0" in blackFormat. Any other count
          // gives the fault label, three em spaces and the number. For example, 3 renders as the
          // fault label followed by 3.
          sdViewHolder.codeText.setText(Html.fromHtml((sdTempDtc == 0) ? troubleFreeHtml + "&emsp;&emsp;"+String.format(blackFormat,sdTempDtc) : faultHtml + "&emsp;&emsp;&emsp;"+String.format(blackFormat,sdTempDtc)));
        }
        break;
      case 4:
        SDTViewHolder sdTViewHolder = (SDTViewHolder) holder;
        SystemDiagnoseInfoBean.SystemDiagnoseBean systemDiagnoseBean_S = (SystemDiagnoseInfoBean.SystemDiagnoseBean) items.get(position);
        sdTViewHolder.systemNameText.setText(systemDiagnoseBean_S.getSystemName());

        int sdCurrent_S = systemDiagnoseBean_S.getCurrentDTC();
        // The history count fills the before-calibration cell and the current count fills the
        // after cell.
        int sdHis_S = systemDiagnoseBean_S.getHistoryDTC();
        //标定前
        if(sdHis_S==-1){
          // A history value of -1 blanks the before cell, and 999 shows only the fault label. Any
          // other value uses the same trouble-free/fault formatting as the one-column row.
          sdTViewHolder.beforeCodeText.setText( "");
        }else if(sdHis_S==999){
          sdTViewHolder.beforeCodeText.setText(Html.fromHtml(faultHtml));
        }else{
          sdTViewHolder.beforeCodeText.setText(Html.fromHtml((sdHis_S == 0) ? troubleFreeHtml + "&emsp;&emsp;"+String.format(blackFormat,sdHis_S) :
                  faultHtml + "&emsp;&emsp;&emsp;"+String.format(blackFormat,sdHis_S)));
        }
        //标定后
        if(sdCurrent_S==999){
          // The after cell has no -1 case. A current count of -1 goes through the fault formatting
          // and shows as -1.
          sdTViewHolder.afterCodeText.setText(Html.fromHtml(faultHtml));
        }else{
          sdTViewHolder.afterCodeText.setText(Html.fromHtml((sdCurrent_S == 0) ? troubleFreeHtml + "&emsp;&emsp;"+String.format(blackFormat,sdCurrent_S) : faultHtml + "&emsp;&emsp;&emsp;"+String.format(blackFormat,sdCurrent_S)));
        }
        break;
      //故障码
      case 5:
        DTCTitleViewHolder titleViewHolder1 = (DTCTitleViewHolder) holder;
        DTCInfoBean systemBean = (DTCInfoBean) items.get(position);
        // The title hides when the bean is null or its system name equals the empty string.
        if(systemBean!=null && !systemBean.getSystemName().equals("")){
          LLogNoWrite.logE("bcf","ReportRVAdapter---getSystemName="+systemBean.getSystemName());
          titleViewHolder1.titleText.setVisibility(View.VISIBLE);
          titleViewHolder1.titleText.setText(systemBean.getSystemName());
        }else{
          titleViewHolder1.titleText.setVisibility(View.GONE);
        }
        break;
      case 6:
        DTCListViewHolder listViewHolder2 = (DTCListViewHolder) holder;
        DTCInfoBean.DTCBean dtcBean = (DTCInfoBean.DTCBean) items.get(position);
        if (dtcBean != null) {
          listViewHolder2.codeText.setText(dtcBean.getDTCCode());
          listViewHolder2.descriptionText.setText(dtcBean.getDTCDescribe());
          // With no state text supplied, the status cell is built from the numeric state type.
          // With state text supplied, the numeric type only picks its colour.
          int dtcStatueType = dtcBean.getDTCStateType();
          String dtcStateStr = dtcBean.getDTCStateStr();
          if(TextUtils.isEmpty(dtcStateStr)){
            if(dtcStatueType==-1){
              // -1 means the status cell stays blank without looking at any bits.
              listViewHolder2.statusText.setText("");
            }else {
              // StreamUtils.toBits turns the int into a byte array. Indexes 7 down to 3 are each
              // tested for 1 and add the current, history, pending, temporary and N/A labels in
              // that order. Indexes 0 to 2 are not read.
              byte[] dtcBytes = StreamUtils.toBits(dtcStatueType);
              Log.i("ReportRVAdapter", "ReportRVAdapter onBindViewHolder: DTCStateType = " + Arrays.toString(dtcBytes));

              StringBuilder stringBuilder = new StringBuilder();
              // Each label is followed by a gray "&" wrapped in a font tag. The trailing separator
              // is trimmed below.
              String imgSplit =String.format(grayFormat,"&");
              if(dtcBytes[7] == 1){
                stringBuilder.append(currentStatusHtml).append(imgSplit);
              }
              if(dtcBytes[6] == 1) {
                stringBuilder.append(historyStatusHtml).append(imgSplit);
              }
              if(dtcBytes[5] == 1){
                stringBuilder.append(pendingStatusHtml).append(imgSplit);
              }
              if(dtcBytes[4] == 1) {
                stringBuilder.append(temporaryStatusHtml).append(imgSplit);
              }
              if(dtcBytes[3] == 1) {
                stringBuilder.append(naHtml).append(imgSplit);
              }
              // When no tested index is 1, the builder stays empty and the cell is cleared.
              if(!TextUtils.isEmpty(stringBuilder)){

                // Deletes only the last '&' character, which sits inside the final separator and
                // leaves an empty font tag. For example, indexes 7 and 6 set give: current label,
                // gray "&", history label, empty gray tag.
                stringBuilder.delete(stringBuilder.lastIndexOf("&"), stringBuilder.lastIndexOf("&") + 1);
                listViewHolder2.statusText.setText(Html.fromHtml(stringBuilder.toString()));
              }else{
                listViewHolder2.statusText.setText("");
              }
            }

          }else {
            byte[] dtcBytes = StreamUtils.toBits(dtcStatueType);
            Log.i("ReportRVAdapter", "ReportRVAdapter onBindViewHolder: DTCStateType = " + Arrays.toString(dtcBytes));
            StringBuilder stringBuilder = new StringBuilder();
            // A state type of -1 uses blueFormat without consulting the bits, although the bytes
            // are still computed and logged above.
            if(dtcStatueType == -1){
              stringBuilder.append(String.format(blueFormat,dtcStateStr));
            }else {
              // Index 7 equal to 1 colours the given text with redFormat. Every other case,
              // including both inner branches, uses blueFormat.
              if (dtcBytes[7] == 1) {
                stringBuilder.append(String.format(redFormat,dtcStateStr));
              } else {
                if (dtcBytes[6] == 1 || dtcBytes[5] == 1 || dtcBytes[4] == 1 || dtcBytes[3] == 1) {
                  stringBuilder.append(String.format(blueFormat,dtcStateStr));
                } else {
                  stringBuilder.append(String.format(blueFormat,dtcStateStr));
                }
              }
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
              listViewHolder2.statusText.setText(Html.fromHtml(stringBuilder.toString()));
            } else {
              listViewHolder2.statusText.setText("");
            }
          }
        }
        break;
      //数据流
      case 7:
        DSTitleViewHolder titleViewHolder3 = (DSTitleViewHolder) holder;
        DSInfoBean dsSystemBean = (DSInfoBean) items.get(position);
        // The title hides when the bean is null or its system name equals the empty string.
        if(dsSystemBean!=null && !dsSystemBean.getSystemName().equals("")) {
         titleViewHolder3.titleText.setVisibility(View.VISIBLE);
         titleViewHolder3.titleText.setText(String.format("%s", dsSystemBean.getSystemName()));
        }else{
          titleViewHolder3.titleText.setVisibility(View.GONE);
        }
        break;
      case 8:
        DSListViewHolder listViewHolder4 = (DSListViewHolder) holder;
        DSInfoBean.DSBean dsBean = (DSInfoBean.DSBean) items.get(position);
        String reference = "";
        if (dsBean != null) {
          // Both bounds give "min...max", for example "0.5...1.2". Only a max gives "<=max", and
          // only a min gives ">=min". With neither bound, the free-text reference is used, and
          // otherwise the text stays "".
          if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && !TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
            reference = String.format("%s...%s", dsBean.getDSReferenceMin(), dsBean.getDSReferenceMax());
          } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin())) {
            reference = String.format("<=%s", dsBean.getDSReferenceMax());
          } else if (!TextUtils.isEmpty(dsBean.getDSReferenceMin()) && TextUtils.isEmpty(dsBean.getDSReferenceMax())) {
            reference = String.format(">=%s", dsBean.getDSReferenceMin());
          } else if (TextUtils.isEmpty(dsBean.getDSReferenceMax()) && TextUtils.isEmpty(dsBean.getDSReferenceMin()) && !TextUtils.isEmpty(dsBean.getDSReference())) {
            reference = dsBean.getDSReference();
          }
          // Name, value and unit are set straight from the bean. When dsBean is null the whole row
          // keeps its previous content.
          listViewHolder4.nameText.setText(dsBean.getDSName());
          listViewHolder4.numberText.setText(dsBean.getDSValue());
          listViewHolder4.unitText.setText(dsBean.getDSUnit());
          listViewHolder4.referenceText.setText(reference);
        }
        break;

      //其他
      case 9:
        OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
        ReportOtherBean otherBean = (ReportOtherBean) items.get(position);
        // A null bean hides both blocks.
        if(otherBean==null){
          otherViewHolder.noteLayout.setVisibility(View.GONE);
          otherViewHolder.picContainer.setVisibility(View.GONE);
        }else{
          String otherBeanNote = otherBean.getNote();
          String otherBeanImages = otherBean.getImages();
          List imageList;
          if (!TextUtils.isEmpty(otherBeanImages)) {
            // The images field holds a JSON array of strings, which Gson parses into a List of URL
            // strings. An empty field gives an empty list and no picture block.
            imageList = new Gson().fromJson(otherBeanImages, new TypeToken<List<String>>() {}.getType());
          } else {
            imageList = new ArrayList<>();
          }
          if (imageList != null && !imageList.isEmpty()) {
            otherViewHolder.picContainer.setVisibility(View.VISIBLE);
            // Whenever pictures exist, picText is hidden and the grid is rebuilt from the parsed
            // URLs.
            otherViewHolder.picText.setVisibility(View.GONE);
            bindImageGrid(otherViewHolder, imageList);
          } else {
            otherViewHolder.picContainer.setVisibility(View.GONE);
          }
          // The note block shows only for non-empty note text.
          if(TextUtils.isEmpty(otherBeanNote)){
            otherViewHolder.noteLayout.setVisibility(View.GONE);
          }else{
            otherViewHolder.noteLayout.setVisibility(View.VISIBLE);
            otherViewHolder.noteText.setText(otherBeanNote);
          }
        }
        break;

      case 10:
        TirePressureViewHolder tirePressureViewHolder = (TirePressureViewHolder) holder;
        // The list item becomes the shared after value that buildWheelTables reads.
        afterTyrePressure = (AdasTyrePressure) items.get(position);

        // Only in the systemType 2 / isHistoryData 1 case are the before values read back as JSON
        // from SPUtils under this key.
        if(headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1){
          //标定前(缓存)
          beforeTyrePressure = GsonUtils.fromJson(SPUtils.getInstance().getString("key_his_Adas_Tyre_Pressure"), AdasTyrePressure.class);
          LLog.logDebug("fqp","保存维修前数据--胎压mBeforeAdasTyrePressure="+beforeTyrePressure);
        }
        // Tables are appended only when the item is non-null. buildWheelTables also stops once two
        // calls have passed its guard.
        if(afterTyrePressure!=null){
          buildWheelTables(tirePressureViewHolder.tirePressureLayout, 0);
        }
        break;

      case 11:
        WheelBrowViewHolder wheelBrowViewHolder = (WheelBrowViewHolder) holder;
        afterWheelBrowHeight = (AdasWheelBrowHeight) items.get(position);

        // Same history rule as tyre pressure, but using the wheel-brow key.
        if(headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1){
          //标定前(缓存)
          beforeWheelBrowHeight = GsonUtils.fromJson(SPUtils.getInstance().getString("key_his_Adas_Wheel_Brow_Height"), AdasWheelBrowHeight.class);
          LLog.logDebug("fqp","保存维修前数据--轮眉mBeforeAdasWheelBrowHeight="+beforeWheelBrowHeight);
        }
        // buildWheelTables is called with type 1 for wheel-brow height.
        if(afterWheelBrowHeight!=null){
          buildWheelTables(wheelBrowViewHolder.wheelBrowLayout, 1);
        }
        break;

      case 12:
        FuelMeterViewHolder fuelMeterViewHolder = (FuelMeterViewHolder) holder;
        ReportFuelMeterBean reportFuelMeterBean = (ReportFuelMeterBean) items.get(position);
        if(reportFuelMeterBean!=null){
          // isHistoryAdas was last set by an ADAS row. When false, only the after reading is
          // shown, placed in the before widgets while afterLayout is hidden.
          if (!isHistoryAdas){
            //只有标定后
            fuelMeterViewHolder.afterLayout.setVisibility(View.GONE);
            // Glide loads the URL into the image view and shows the loading placeholder if the
            // load fails. The rate is the level with a "%" suffix, for example 75 becomes "75%".
            Glide.with(context).load(reportFuelMeterBean.getImgUrlAfter()).error(R.mipmap.feedback_pic_loading).into(fuelMeterViewHolder.beforeImage);
            fuelMeterViewHolder.beforeRateText.setText(reportFuelMeterBean.getLevelAfter()+"%");
          }else {
            // In history mode both captions are rebuilt from fuel_meter plus the before or after
            // calibration label in full-width brackets. Both images and both rates are filled.
            fuelMeterViewHolder.beforeTitleText.setText(context.getString(R.string.fuel_meter)+"（"+context.getString(R.string.before_calibration)+"）");
            fuelMeterViewHolder.afterTitleText.setText(context.getString(R.string.fuel_meter)+"（"+context.getString(R.string.after_calibration)+"）");
            Glide.with(context).load(reportFuelMeterBean.getImgUrlBefore()).error(R.mipmap.feedback_pic_loading).into(fuelMeterViewHolder.beforeImage);
            fuelMeterViewHolder.beforeRateText.setText(reportFuelMeterBean.getLevelBefore()+"%");
            Glide.with(context).load(reportFuelMeterBean.getImgUrlAfter()).error(R.mipmap.feedback_pic_loading).into(fuelMeterViewHolder.afterImage);
            fuelMeterViewHolder.afterRateText.setText(reportFuelMeterBean.getLevelAfter()+"%");
          }
        }
        break;
    }
  }

  public final void bindImageGrid(OtherViewHolder holder, List list) {
    // A new four-column grid layout manager and image adapter are set on every bind.
    holder.picRecycler.setLayoutManager(new GridLayoutManager(context,4));
    List<FeedBackImageBean> imgList = new ArrayList<>();
    for (Object item : list) {
      // Each element is cast to String, as produced by the List<String> parse in the other-info
      // binding. Every URL is wrapped in a FeedBackImageBean with false as its second argument.
      String imgUrl = (String) item;
      imgList.add(new FeedBackImageBean(imgUrl,false));
    }
    ReportImageAdapter adapter = new ReportImageAdapter(imgList, false, null);
    holder.picRecycler.setAdapter(adapter);
  }

  // 最多绘制两组车轮表格：0 胎压，1 轮眉高度
  public final void buildWheelTables(LinearLayout container, int type) {
    // The counter goes up before any view is built. So a call that draws no tables, such as
    // history mode with no cached before values, still uses one of the two slots.
    if (tablesDrawn >= 2) {
      return;
    }
    tablesDrawn++;
    // These stay null when history mode has no cached before values. In that case only the car
    // picture is added below.
    ReportAdasTableView leftFrontView = null;
    ReportAdasTableView rightFrontView = null;
    ReportAdasTableView leftRearView = null;
    ReportAdasTableView rightRearView = null;
    if (type == 0) {
      // In history mode each table gets the wheel caption, the unit from the after bean, the
      // cached before value and the after value. The second argument repeats the same history
      // test.
      if (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1) {
        if(beforeTyrePressure!=null){
          leftFrontView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.left_front_wheel), afterTyrePressure.getADASTyrePressureUnit(), beforeTyrePressure.getADASTyrePressureLF(), afterTyrePressure.getADASTyrePressureLF());
          rightFrontView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.right_front_wheel), afterTyrePressure.getADASTyrePressureUnit(), beforeTyrePressure.getADASTyrePressureRF(), afterTyrePressure.getADASTyrePressureRF());
          leftRearView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.left_rear_wheel), afterTyrePressure.getADASTyrePressureUnit(), beforeTyrePressure.getADASTyrePressureLR(), afterTyrePressure.getADASTyrePressureLR());
          rightRearView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.right_rear_wheel), afterTyrePressure.getADASTyrePressureUnit(), beforeTyrePressure.getADASTyrePressureRR(), afterTyrePressure.getADASTyrePressureRR());
        }
      }else {
        // Outside history mode the before value passed is "", so each table carries only the after
        // value.
        leftFrontView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.left_front_wheel), afterTyrePressure.getADASTyrePressureUnit(), "", afterTyrePressure.getADASTyrePressureLF());
        rightFrontView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.right_front_wheel), afterTyrePressure.getADASTyrePressureUnit(), "", afterTyrePressure.getADASTyrePressureRF());
        leftRearView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.left_rear_wheel), afterTyrePressure.getADASTyrePressureUnit(), "", afterTyrePressure.getADASTyrePressureLR());
        rightRearView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.right_rear_wheel), afterTyrePressure.getADASTyrePressureUnit(), "", afterTyrePressure.getADASTyrePressureRR());
      }
    } else if (type == 1) {
      // Wheel-brow height follows the same pattern, using beforeWheelBrowHeight and
      // afterWheelBrowHeight and their height getters.
      if (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1) {
        if(beforeWheelBrowHeight!=null) {
          leftFrontView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.left_front_wheel), afterWheelBrowHeight.getADASWheelBrowHeightUnit(), beforeWheelBrowHeight.getADASWheelBrowHeightLF(), afterWheelBrowHeight.getADASWheelBrowHeightLF());
          rightFrontView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData() == 1), context.getString(R.string.right_front_wheel), afterWheelBrowHeight.getADASWheelBrowHeightUnit(), beforeWheelBrowHeight.getADASWheelBrowHeightRF(), afterWheelBrowHeight.getADASWheelBrowHeightRF());
          leftRearView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData() == 1), context.getString(R.string.left_rear_wheel), afterWheelBrowHeight.getADASWheelBrowHeightUnit(), beforeWheelBrowHeight.getADASWheelBrowHeightLR(), afterWheelBrowHeight.getADASWheelBrowHeightLR());
          rightRearView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData() == 1), context.getString(R.string.right_rear_wheel), afterWheelBrowHeight.getADASWheelBrowHeightUnit(), beforeWheelBrowHeight.getADASWheelBrowHeightRR(), afterWheelBrowHeight.getADASWheelBrowHeightRR());
        }
      }else {
        // "" again takes the place of the before value outside history mode.
        leftFrontView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.left_front_wheel), afterWheelBrowHeight.getADASWheelBrowHeightUnit(), "", afterWheelBrowHeight.getADASWheelBrowHeightLF());
        rightFrontView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.right_front_wheel), afterWheelBrowHeight.getADASWheelBrowHeightUnit(), "", afterWheelBrowHeight.getADASWheelBrowHeightRF());
        leftRearView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.left_rear_wheel), afterWheelBrowHeight.getADASWheelBrowHeightUnit(), "", afterWheelBrowHeight.getADASWheelBrowHeightLR());
        rightRearView = new ReportAdasTableView(context, (headBean.getSystemType() == 2 && headBean.getIsHistoryData()==1), context.getString(R.string.right_rear_wheel), afterWheelBrowHeight.getADASWheelBrowHeightUnit(), "", afterWheelBrowHeight.getADASWheelBrowHeightRR());
      }
    }

    // Views are appended in a fixed order: left front, left rear, the car picture, right front,
    // right rear. The left wheels come before the picture and the right wheels after it.
    if (leftFrontView != null) {
      container.addView(leftFrontView);
    }
    if (leftRearView != null) {
      container.addView(leftRearView);
    }
    // -1 is MATCH_PARENT for the width. The height is 180 dp converted to pixels for the current
    // screen.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, SizeUtils.dp2px(180));

    ImageView imageView = new ImageView(context);
    imageView.setLayoutParams(layoutParams);
    // The car picture is loaded from a resource and appended even when no wheel tables were built.
    Glide.with(context).load(R.mipmap.report_pic_car).into(imageView);
    container.addView(imageView);
    if (rightFrontView != null) {
      container.addView(rightFrontView);
    }
    if (rightRearView != null) {
      container.addView(rightRearView);
    }
  }

}
