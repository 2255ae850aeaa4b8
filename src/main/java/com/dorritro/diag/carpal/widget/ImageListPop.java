/*
 * Shows a bottom popup with a three-column image grid and a confirm button that displays how many
 * images are picked out of how many may still be picked. The popup is built with a null context,
 * so the caller must set context, items, checkedBeans and reservedCount before onCreate runs. The
 * adapter reports each toggle to onBeanChecked, which updates checkedBeans and refreshes the
 * count.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.adapter.ImageListAdapter;
import com.dorritro.diag.carpal.bean.ImageBean;
import com.dorritro.lms.sdk.weiget.BaseBottomPopupView;

import java.util.List;

public class ImageListPop extends BaseBottomPopupView {


    public RecyclerView recyclerView;
    public List<ImageBean> items;
    /**
     * Images already chosen elsewhere. At most 4 - reservedCount more can be picked here.
     */
    public int reservedCount;//已经选择了几张,剩余选择的总数量需要自减
    public Button confirmButton;
    public ImageListAdapter adapter;
    public Context context;
    public List<ImageBean> checkedBeans;
    public LinearLayout emptyView;

    protected ImageListPop() {
        super(null);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_image_list_pop;
    }

    /**
     * Shows the grid when the adapter has items and the empty view otherwise. It is called only
     * once, from onCreate.
     */
    private void showNoDateView() {
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Every toggle in the grid is passed to onBeanChecked, and the adapter receives the
        // remaining quota.
        adapter = new ImageListAdapter(context,items,reservedCount,(imageBean)->{
            onBeanChecked(imageBean);
        });
        recyclerView.setAdapter(adapter);
        confirmButton=findViewById(R.id.bt_next);
        emptyView=findViewById(R.id.ll_no_date);
        // Example: with reservedCount 1 and two beans already checked, the label reads confirm
        // text followed by "(2/3)".
        confirmButton.setText(context.getString(R.string.app_confirm)+"("+checkedBeans.size()+"/"+(4-reservedCount)+")");
        adapter.setCount(checkedBeans.size());
        showNoDateView();
        // Confirming only dismisses the popup. The selection stays in the caller's checkedBeans
        // list.
        confirmButton.setOnClickListener((v)->{
            dismiss();
        });
    }

    /**
     * Keeps checkedBeans in line with each bean's isCheck flag without adding duplicates. It then
     * updates the adapter's count and the label with the new size.
     */
    public final void onBeanChecked(ImageBean imageBean) {
        if (imageBean.isCheck()) {
            if (!checkedBeans.contains(imageBean)){
                checkedBeans.add(imageBean);
            }
        }else {
            if (checkedBeans.contains(imageBean)){
                checkedBeans.remove(imageBean);
            }
        }
        adapter.setCount(checkedBeans.size());
        confirmButton.setText(context.getString(R.string.app_confirm)+"("+checkedBeans.size()+"/"+(4-reservedCount)+")");
    }
}
