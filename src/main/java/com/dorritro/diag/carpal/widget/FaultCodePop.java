/*
 * Bottom sheet that lists one column of the given rows and filters it as the user types. Two lists
 * work together: allData keeps every row passed in, while shown holds the rows currently listed
 * and is rebuilt on each change to the search text. The adapter receives only the label strings of
 * shown, in the same order, so a tapped position indexes straight back into shown to hand the full
 * row to the listener. The views are looked up in onCreate, so the search and the list work only
 * once the popup has been created.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.testable.car.adapter.ModelQueryAdapter;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.lms.sdk.weiget.BaseBottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that picks the car model (type 1) or the year (type 2) from the repair-data rows of a fault code,
 * with a search field over the same column.
 */
public class FaultCodePop extends BaseBottomPopupView {

    public Context context;
    public int type;
    public int selected;
    public String title;
    /**
     * Both lists are new ArrayLists filled from the caller's list, so filtering clears and refills
     * shown without touching the caller's list or allData.
     */
    public List allData = new ArrayList();
    public List shown = new ArrayList();

    public TextView tvTitle;
    public ImageView ivClose, ivClear;
    public EditText etSearch;
    public RecyclerView recyclerView;
    public LinearLayout llNoDate;
    public ModelQueryAdapter adapter;

    public FaultCodePop.OnClickListener listener;

    public interface OnClickListener {
        /**
         * position is the popup's type: 1 for a model, 2 for a year.
         */
        void onSelected(FaultCodeBean.DataBean item, int position);
    }

    /**
     * selected is the index of the row shown as chosen when the sheet opens.
     */
    public FaultCodePop(Context context, FaultCodePop.OnClickListener listener, List data, int type, String title, int selected) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.title = title;
        this.selected = selected;
        allData.addAll(data);
        shown.addAll(data);
    }

    /**
     * Reads the column this popup lists: the year when type is 2, the model name for any other
     * type, 1 included. A row that is not a FaultCodeBean.DataBean throws ClassCastException here.
     */
    private String label(Object bean) {
        FaultCodeBean.DataBean row = (FaultCodeBean.DataBean) bean;
        return type == 2 ? row.getCarYear() : row.getCarModelName();
    }

    /**
     * Keeps the order of the rows, so the label at position i belongs to the row at index i of
     * shown.
     */
    private List<String> labels(List beans) {
        List<String> out = new ArrayList<>();
        for (Object bean : beans) {
            out.add(label(bean));
        }
        return out;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            dismiss();
            KeyboardUtils.hideSoftInput(v);
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A label to mark as chosen is passed only when selected is a valid index into shown; -1,
        // or 3 with three rows, gives null and nothing is marked.
        adapter = new ModelQueryAdapter(labels(shown),
                selected >= 0 && selected < shown.size() ? label(shown.get(selected)) : null);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (listener != null) {
                // The second argument is the popup's type, not the tapped position; the position
                // is only used to pick the row from shown, which matches the labels because both
                // are rebuilt together on each search.
                listener.onSelected((FaultCodeBean.DataBean) shown.get(position), type);
            }
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        llNoDate = findViewById(R.id.ll_no_date);

        ivClear = findViewById(R.id.iv_clear);
        // The lambda reads etSearch when tapped, by which time it has been assigned below; setting
        // empty text runs afterTextChanged, which restores the full list.
        ivClear.setOnClickListener(v -> etSearch.setText(""));
        etSearch = findViewById(R.id.edit_serch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                ivClear.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
                shown.clear();
                // the search goes over the column this popup lists: 1 model, 2 year
                shown.addAll(TextUtils.isEmpty(content) ? allData : Utils.filterFaultCodeBeans(content, allData, type));
                // The adapter gets fresh labels from the refilled shown; when nothing matches, the
                // list is hidden and the no-data view takes its place.
                adapter.setList(labels(shown));
                boolean empty = shown.isEmpty();
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                llNoDate.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_model_query_layout;
    }
}
