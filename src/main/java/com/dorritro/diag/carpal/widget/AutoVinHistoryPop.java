/*
 * A full-width popup window that lists the given history entries in a vertical RecyclerView
 * through AutoVinHistoryAdapter and passes taps to the caller's item listener. The constructor
 * inflates the content view before calling initViews, because initViews looks up the list inside
 * that view.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.module.diagnose.vin.AutoVinHistoryAdapter;

import java.util.List;

public class AutoVinHistoryPop extends PopupWindow {

    public final View contentView;
    public Context context;

    public RecyclerView recyclerView;
    public AutoVinHistoryAdapter adapter;

    public AutoVinHistoryPop(Context context, List histories,OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // More than four entries caps the height at 250 dp so the list scrolls; with four or
        // fewer, the window keeps the height it was created with.
        if (histories.size() > 4){
            setHeight(ConvertUtils.dp2px(250));
        }
        // Outside taps dismiss the window; a background drawable is set alongside so those touches
        // are detected.
        setOutsideTouchable(true);
        //设置PopupWindow弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout is inflated without a parent, so its root layout params are ignored and the
        // window size set above applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_autonvin_history, null,false);
        setContentView(contentView);
        initViews(histories,onItemClickListener);
    }

    /**
     * Must run after contentView is set; the adapter keeps the passed list and the caller's
     * listener as they are.
     */
    public final void initViews(List histories,OnItemClickListener onItemClickListener) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        adapter = new AutoVinHistoryAdapter(histories);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
    }


}
