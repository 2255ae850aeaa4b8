/*
 * Shows a bottom popup with a title, a searchable list of strings and a no-data panel, and reports
 * the tapped string to an OnClickListener before closing. The constructor copies the items into
 * fullList, the unfiltered source, and onCreate builds the views and a ModelQueryAdapter with the
 * preselected value checked. Each search edit refills the adapter from fullList or a filtered
 * subset of it, then refreshes the empty panel and the list. Views are assigned in onCreate, so
 * the other methods depend on it having run.
 */
package com.dorritro.diag.carpal.testable.car.widget;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.testable.car.adapter.ModelQueryAdapter;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.lms.sdk.weiget.BaseBottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class ModelQueryPop extends BaseBottomPopupView {

    public Context popContext;
    public OnClickListener listener;
    public List items;
    public List fullList = new ArrayList();
    /**
     * An index given by the caller and passed back unchanged in onSelected; it is not the row
     * index of the tapped item.
     */
    public int position;
    public String title = "", selected;
    public ConstraintLayout contentLayout;
    public TextView titleText, noDataText;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public ModelQueryAdapter adapter;
    public String query = "";
    public EditText searchEdit;
    public ImageView clearButton;


    public ModelQueryPop(Context context, OnClickListener l, List items, int position, String title, String selected) {
        super(context);
        popContext = context;
        listener = l;
        this.items = items;
        this.position = position;
        // items must be non-null, since ArrayList.addAll throws on a null collection; fullList is
        // a separate list, so clearing the adapter data later does not lose the full set.
        fullList.addAll(items);
        this.title = title;
        this.selected = selected;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_model_query_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentLayout = findViewById(R.id.showPopup);
        titleText = findViewById(R.id.tv_title);
        // A null or empty title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> {
            dismiss();
            KeyboardUtils.hideSoftInput(v);
        });
        recyclerView = findViewById(R.id.recyclerView);
        noDataLayout = findViewById(R.id.ll_no_date);
        noDataText = findViewById(R.id.tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(popContext));
        adapter = new ModelQueryAdapter(items, selected);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        recyclerView.setAdapter(adapter);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(v -> clearSearch(v));
        searchEdit = findViewById(R.id.edit_serch);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // query is stored before filtering because updateEmptyState reads it to choose the
                // empty message.
                query = s.toString();
                clearButton.setVisibility(TextUtils.isEmpty(query) ? View.INVISIBLE : View.VISIBLE);
                if (!TextUtils.isEmpty(s.toString())) {
                    // Filtering always starts from fullList rather than the current adapter data,
                    // so deleting characters widens the result again.
                    List result = Utils.filterStringsContaining(query, fullList);
                    adapter.getData().clear();
                    adapter.getData().addAll(result);
                } else {
                    adapter.getData().clear();
                    adapter.getData().addAll(fullList);
                }
                updateEmptyState();
                adapter.notifyDataSetChanged();
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(v);
                // Returning true consumes the Done action once the keyboard is hidden.
                return true;
            }
            return false;
        });
        updateEmptyState();
    }

    public final void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // pos indexes the adapter's current, possibly filtered data, so the value is read from
        // there and not from fullList; a null or empty value is reported as an empty string.
        String value = (String) this.adapter.getData().get(pos);
        selectItem(TextUtils.isEmpty(value) ? "" : value, position);
    }

    public void selectItem(String name, int pos) {
        if (listener != null) {
            listener.onSelected(name, pos);
        }
        // Dismisses even without a listener, so a tap always closes the popup.
        dismiss();
    }

    private void clearSearch(View view) {
        // Setting empty text fires afterTextChanged, which restores the full list and hides the
        // clear button.
        searchEdit.setText("");
    }

    public final void updateEmptyState() {
        if (adapter.getData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // An empty query shows the home_no_data_tips text, while a query with no matches shows the
        // vehicle_inquiry_model_empty text.
        noDataText.setText(TextUtils.isEmpty(query) ? R.string.home_no_data_tips : R.string.vehicle_inquiry_model_empty);
    }

    public interface OnClickListener {

        void onSelected(String name, int pos);

    }

}
