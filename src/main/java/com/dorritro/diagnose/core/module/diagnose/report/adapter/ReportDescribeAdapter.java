/*
 * Shows one row per entry in a titles array. Each row is the title followed by the text a map
 * holds under that same title, drawn in two colors inside one TextView. Titles come through the
 * constructor and the map through setDescribeMap, which only stores it, so rows already on screen
 * keep their old text until they are bound again.
 */
package com.dorritro.diagnose.core.module.diagnose.report.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.diagnose.view.R;

import java.util.Map;

public class ReportDescribeAdapter extends RecyclerView.Adapter<ReportDescribeAdapter.ViewHolder> {

    public Context context;
    public String[] titles;
    /**
     * Read only in onCreateViewHolder, so a new value reaches only holders created afterwards; the
     * layout must hold a view with id tv_report_describe_title.
     */
    public int layoutId = R.layout.item_report_describe;
    public Map describeMap;
    /**
     * These are color resource ids, resolved with context.getColor at bind time, not ARGB values.
     */
    public int titleColor = R.color.txt_333;
    public int contentColor = R.color.txt_777;

    public ReportDescribeAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    public void setDescribeMap(Map describeMap) {
        this.describeMap = describeMap;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = titles[position];
        String content = "";
        // A null map, a missing key or an empty value all leave content empty; values are cast to
        // CharSequence and String, so the map must hold strings.
        if (describeMap != null && !TextUtils.isEmpty((CharSequence) describeMap.get(title))) {
            content = (String) describeMap.get(title);
        }

        String fullText = title + content;

        // Example: title "VIN: " and content "ABC" give "VIN: ABC" of length 8, so the title span
        // covers 0 to 5 and the content span covers 5 to 8; empty content makes the second span
        // zero-length.
        SpannableStringBuilder builder = new SpannableStringBuilder(title + content);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(context.getColor(titleColor));
        ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(context.getColor(contentColor));
        builder.setSpan(titleColorSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(contentColorSpan, title.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.titleView.setText(builder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null titles array gives zero rows, so onBindViewHolder never indexes it.
        return titles == null ? 0 : titles.length;
    }


    /**
     * Finds both text views once per holder; only titleView is written by the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_report_describe_title);
            contentView = itemView.findViewById(R.id.tv_report_describe_content);

        }
    }
}
