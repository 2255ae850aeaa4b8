/*
 * Shows a bottom popup that lists car data beans in a RecyclerView and filters them live as the
 * user types in a search box. The constructor stores the caller's list for the adapter and copies
 * it into allData, the unfiltered source for every search. onCreate binds the views and wires the
 * close and clear buttons. On each text change it refills the adapter's list from allData and
 * toggles the empty-state view. Picking a row reaches onItemSelected, which forwards it to the
 * caller's listener and closes the popup.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.adapter.DlcPopAdapter;
import com.dorritro.diag.carpal.tab.bean.DlcBean;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.lms.sdk.weiget.BaseBottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索弹窗
 */
public class DlcPop extends BaseBottomPopupView implements DlcPopAdapter.OnItemClickListener {

    public TextView titleView;
    public ImageView closeView;
    public ImageView clearView;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    public LinearLayout noDataView;
    public DlcPopAdapter adapter;

    public Context context;
    public OnClickListener listener;
    public List<DlcBean.DataBean> dataList;
    /**
     * Unfiltered snapshot taken in the constructor; every search filters from this, because the
     * list the adapter exposes is cleared and refilled in place.
     */
    public List<DlcBean.DataBean> allData = new ArrayList<>();
    /**
     * Chooses which field is matched; getPosition reads 0, 1 and 2 as brand name, model name and
     * year.
     */
    public int type;
    public String title;
    public String keyword;


    public DlcPop(Context context, OnClickListener listener, List<DlcBean.DataBean> dataList, int type, String title, String keyword) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.dataList = dataList;
        this.type = type;
        // Copying here means allData keeps every entry even when the displayed list is cleared
        // during a search.
        allData.addAll(dataList);
        this.title = title;
        this.keyword = keyword;
    }

    /**
     * 按类型（0 品牌、1 车型、2 年份）查找与关键字匹配的位置，找不到时返回 0
     */
    private int getPosition() {
        // Returns the first matching index. A miss, an empty list or a type outside 0 to 2 all end
        // with 0. keyword must be non-null when the list has entries, since equals is called on
        // it.
        for (int i = 0; i < dataList.size(); i++) {
            DlcBean.DataBean bean = dataList.get(i);
            if (type == 0) {
                if (keyword.equals(bean.getCarBrandName())) {
                    return i;
                }
            } else if (type == 1) {
                if (keyword.equals(bean.getCarModelName())) {
                    return i;
                }
            } else if (type == 2 && keyword.equals(bean.getCarYear())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dlc;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        closeView = (ImageView) findViewById(R.id.iv_close);
        // The close button view is passed so the soft keyboard the search box may have opened is
        // hidden as well.
        closeView.setOnClickListener(v -> {
            dismiss();
            KeyboardUtils.hideSoftInput(v);
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The same list object the constructor received is handed to the adapter.
        adapter = new DlcPopAdapter(dataList, this, type, keyword);
        recyclerView.setAdapter(adapter);
        noDataView = (LinearLayout) findViewById(R.id.ll_no_date);
        clearView = (ImageView) findViewById(R.id.iv_clear_edit);
        // The lambda reads searchEdit only when clicked, so assigning it on the next line is early
        // enough. Clearing the text fires afterTextChanged, which restores the full list.
        clearView.setOnClickListener(v -> searchEdit.setText(""));
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear button's space in the layout while
                // the box is empty.
                clearView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                if (!TextUtils.isEmpty(s.toString())) {
                    // Each change filters allData rather than the current results, so deleting
                    // characters widens the results again. For example, typing "A" and then "Au"
                    // filters allData twice instead of narrowing the "A" results.
                    List<DlcBean.DataBean> searchData = Utils.filterDlcBeans(s.toString(), allData, type);
                    adapter.getDataList().clear();
                    adapter.getDataList().addAll(searchData);
                }else {
                    adapter.getDataList().clear();
                    adapter.getDataList().addAll(allData);
                }
                // Runs after the list is refilled, so the new item count decides between the list
                // and the empty-state view.
                showNoDateView();
                adapter.notifyDataSetChanged();
            }
        });
        // Only the Done action is consumed; returning false for the others leaves them to the
        // EditText's normal handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(v);
                return true;
            }
            return false;
        });
    }

    private void showNoDateView() {
        // Exactly one of the two views is visible: a count of 0 shows the no-data layout and any
        // positive count shows the list.
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(DlcBean.DataBean bean, int select, int position) {
        if (listener != null) {
            listener.onItemSelected(bean, position);
        }
        dismiss();
    }

    public interface OnClickListener {
        void onItemSelected(DlcBean.DataBean bean, int select);
    }
}
