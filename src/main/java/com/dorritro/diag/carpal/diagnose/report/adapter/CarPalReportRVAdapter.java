/*
 * Adapts the base report row adapter for CarPal devices. initStatusTexts picks font-color
 * templates by device kind and prebuilds the HTML status labels from them. createDescribeAdapter
 * passes the header's description titles to CarPalReportDescribeAdapter. onCreateViewHolder maps
 * view type numbers 0 to 12 to a layout and a holder class.
 */
package com.dorritro.diag.carpal.diagnose.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.report.ReportRVAdapter;
import com.dorritro.diagnose.core.module.diagnose.report.adapter.ReportDescribeAdapter;
import com.dorritro.diagnose.tool.DiagnoseTool;

public class CarPalReportRVAdapter extends ReportRVAdapter {
    public CarPalReportRVAdapter(Context mcontext) {
        super(mcontext);
    }

    @Override
    public void initStatusTexts() {
        // For the first OEM device, the blue and black templates are both white and only the red
        // one differs. Every label is built here, and super.initStatusTexts is not called on this
        // branch.
        if (DiagnoseTool.isFirstOemObd()) {
            blueFormat = "<font color='#FFFFFF'>%s</font>";
            blackFormat = "<font color='#FFFFFF'>%s</font>";//白
            redFormat = "<font color='#D21929'>%s</font>";//红
            // String.format fills the %s slot, so a label "X" becomes <font
            // color='#FFFFFF'>X</font>.
            troubleFreeHtml = String.format(blueFormat, context.getString(R.string.trouble_free));
            faultHtml = String.format(redFormat, context.getString(R.string.fault));
            currentStatusHtml = String.format(redFormat, context.getString(R.string.report_trouble_code_status_curr));
            historyStatusHtml = String.format(blackFormat, context.getString(R.string.report_trouble_code_status_his));
            pendingStatusHtml = String.format(blackFormat, context.getString(R.string.report_trouble_code_status_pending));
            temporaryStatusHtml = String.format(blackFormat, context.getString(R.string.report_trouble_code_status_temporary));
            naHtml = String.format(blackFormat, "N/A");
        } else if (DiagnoseTool.isSecondOemObd()) {
            redFormat = "<font color='#FF565F'>%s</font>";//红
            blackFormat = "<font color='#FFFFFF'>%s</font>";//白
            blueFormat = "<font color='#FBD823'>%s</font>";//黄
            troubleFreeHtml = String.format(blueFormat, context.getString(R.string.trouble_free));
            faultHtml = String.format(redFormat, context.getString(R.string.fault));
            currentStatusHtml = String.format(redFormat, context.getString(R.string.report_trouble_code_status_curr));
            historyStatusHtml = String.format(blackFormat, context.getString(R.string.report_trouble_code_status_his));
            pendingStatusHtml = String.format(blackFormat, context.getString(R.string.report_trouble_code_status_pending));
            temporaryStatusHtml = String.format(blackFormat, context.getString(R.string.report_trouble_code_status_temporary));
            naHtml = String.format(blackFormat, "N/A");
        } else {
            // The three templates are assigned before super.initStatusTexts runs, so they are
            // already in place when it does.
            blueFormat = "<font color='#1093FF'>%s</font>";
            blackFormat = "<font color='#FFFFFF'>%s</font>";
            redFormat = "<font color='#FF565F'>%s</font>";
            super.initStatusTexts();
        }

    }

    @Override
    public ReportDescribeAdapter createDescribeAdapter() {
        // headBean must already be set when this is called, since its description titles become
        // the rows of the describe adapter.
        return new CarPalReportDescribeAdapter(context, headBean.getArrDesTitles());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Cases 0, 1 and 10 use CarPal-specific layouts, and the rest use shared ones. Any view
        // type outside 0 to 12 returns null.
        switch (viewType) {
            case 0:
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params while leaving it to RecyclerView to attach the row itself.
                view = inflater.inflate(R.layout.report_recycler_item_header_carpal, parent, false);
                return new HeaderViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.report_recycler_item_hf_carpal, parent, false);
                return new HFViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.report_recycler_item_abs_srs_tcm, parent, false);
                return new AdasViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.report_recycler_item_sd, parent, false);
                return new SDViewHolder(view);
            case 4:
                view = inflater.inflate(R.layout.report_recycler_item_sdt, parent, false);
                return new SDTViewHolder(view);
            case 5:
                view = inflater.inflate(R.layout.report_recycler_item_dtc_title, parent, false);
                return new DTCTitleViewHolder(view);
            case 6:
                view = inflater.inflate(R.layout.report_recycler_item_dtc_list, parent, false);
                return new DTCListViewHolder(view);
            case 7:
                view = inflater.inflate(R.layout.report_recycler_item_ds_title, parent, false);
                return new DSTitleViewHolder(view);
            case 8:
                view = inflater.inflate(R.layout.report_recycler_item_ds_list, parent, false);
                return new DSListViewHolder(view);
            case 9:
                view = inflater.inflate(R.layout.report_recycler_item_other, parent, false);
                return new OtherViewHolder(view);
            case 10:
                view = inflater.inflate(R.layout.report_recycler_item_tire_pressure_carpal, parent, false);
                return new TirePressureViewHolder(view);
            case 11:
                view = inflater.inflate(R.layout.report_recycler_item_wheelbrow, parent, false);
                return new WheelBrowViewHolder(view);
            case 12:
                view = inflater.inflate(R.layout.report_recycler_item_fuel, parent, false);
                return new FuelMeterViewHolder(view);
            default:
                return null;
        }
    }

}
