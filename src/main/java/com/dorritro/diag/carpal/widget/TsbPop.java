/*
 * Bottom sheet that lists TsbBean.DataBean entries, with type 0 to 4 choosing which field (brand,
 * model, year, system type or subsystem) matters, and lets the user filter them by typing. The
 * constructor keeps the caller's list in data, which feeds the adapter, and a separate copy in
 * allData. Each search edit replaces the adapter's items with either a filtered subset of allData
 * or all of it, then switches between the list and the empty view. Tapping a row reports the entry
 * to the listener and closes the sheet.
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

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.adapter.TsbPopAdapter;
import com.dorritro.diag.carpal.tab.bean.TsbBean;
import com.dorritro.diag.carpal.utils.SmoothScrollLayoutManager;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.lms.sdk.weiget.BaseBottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class TsbPop extends BaseBottomPopupView {

    public Context context;
    public int type;
    /**
     * Full, unfiltered copy of the constructor's list. Search always filters from this, so the
     * complete set survives the adapter's item list being cleared.
     */
    public List allData = new ArrayList();
    /**
     * Must be non-null: the constructor copies it into allData and the adapter is built on it.
     */
    public List data;
    public String title, selectedValue;

    public TextView tvTitle;
    public ImageView ivClose, ivClear;
    public EditText etSearch;
    public RecyclerView recyclerView;
    public LinearLayout llNoDate;
    public TsbPopAdapter adapter;

    public TsbPop.OnClickListener listener;

    public interface OnClickListener {
        void onSelected(TsbBean.DataBean model, int position);
    }

    public TsbPop(Context context, TsbPop.OnClickListener listener , List data, int type, String title, String selectedValue) {
        super(context);

        this.context = context;
        this.listener = listener;
        this.data = data;
        this.type = type;
        allData.addAll(data);
        this.title = title;
        this.selectedValue = selectedValue;
    }

    /**
     * Returns the index of the first entry whose field for the current type equals selectedValue.
     * It returns 0 when nothing matches or type is outside 0 to 4. For example, with type 2,
     * selectedValue "2015" and years "2014", "2015", it returns 1. selectedValue must be non-null
     * whenever data has entries.
     */
    private int getPosition() {
        for (int i = 0; i < data.size(); i++) {
            TsbBean.DataBean bean = (TsbBean.DataBean) data.get(i);
            switch (type) {
                case 0:
                    if (selectedValue.equals(bean.getCarBrand())) {
                        return i;
                    }
                    break;
                case 1:
                    if (selectedValue.equals(bean.getCarModel())) {
                        return i;
                    }
                    break;
                case 2:
                    if (selectedValue.equals(bean.getCarYear())) {
                        return i;
                    }
                    break;
                case 3:
                    if (selectedValue.equals(bean.getSystemTypeName())) {
                        return i;
                    }
                    break;
                case 4:
                    if (selectedValue.equals(bean.getSubsystemName())) {
                        return i;
                    }
                    break;
            }
        }
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        tvTitle = findViewById(R.id.tv_title);
        // A null or empty title keeps whatever text the layout sets.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        ivClose = findViewById(R.id.iv_close);
        // Also hides the keyboard, so one opened for the search field does not stay up after the
        // sheet closes.
        ivClose.setOnClickListener(v -> {
            dismiss();
            KeyboardUtils.hideSoftInput(v);
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(context));
        // The adapter receives the list, type and selectedValue, and reports row clicks to
        // onItemClick.
        adapter = new TsbPopAdapter(data, type, selectedValue, this::onItemClick);
        recyclerView.setAdapter(adapter);

        llNoDate = findViewById(R.id.ll_no_date);
        ivClear = findViewById(R.id.iv_clear);
        // etSearch is still unassigned here, but the lambda reads it only when clicked, after
        // onCreate has set it. Clearing the text fires the watcher below, which restores the full
        // list.
        ivClear.setOnClickListener(v -> etSearch.setText(""));

        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The clear icon uses INVISIBLE rather than GONE, so it keeps its space in the
                // layout.
                ivClear.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
                List tsbBeans;
                if (!TextUtils.isEmpty(content)) {
                    // A non-empty query filters the full list by the field that type selects; an
                    // empty one puts every entry back.
                    tsbBeans = Utils.filterTsbBeans(content, allData, type);
                    adapter.getItems().clear();
                    adapter.getItems().addAll(tsbBeans);
                } else {
                    adapter.getItems().clear();
                    adapter.getItems().addAll(allData);
                }
                // Shows the list or the empty view depending on how many items remain after the
                // replacement.
                showNoDateView();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Done on the keyboard only hides it and consumes the action; other actions fall
            // through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(v);
                return true;
            }
            return false;
        });
    }

    /**
     * Exactly one of the list and the empty-state layout is visible: the list when the adapter has
     * items, the empty layout when it has none.
     */
    private void showNoDateView(){
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        llNoDate.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener's second argument receives actionData, not position. The listener runs before
     * dismiss, and the sheet closes even when no listener is set.
     */
    public void onItemClick(TsbBean.DataBean model, int position, int actionData) {
        if (listener != null) {
            listener.onSelected(model, actionData);
        }
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_tsp;
    }

}
