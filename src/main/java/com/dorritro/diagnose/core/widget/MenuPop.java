/*
 * Shows a bubble popup holding one horizontal row of icon buttons and reports which entry was
 * tapped. The constructor picks one of the fixed {id, icon} tables by type and stores it in
 * menuItems. onCreate styles the bubble and attaches an adapter that reads menuItems at bind time,
 * so the table must be chosen before the popup is created. A tap passes the entry's id, not its
 * position, to the listener given at construction.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.dorritro.diagnose.view.R;

public class MenuPop extends BubbleAttachPopupView {
    public RecyclerView recyclerView;

    public OnItemClickListener itemClickListener;
    /**
     * 1 selects troubleItems, 2 feedbackItems, 3 translateItems and 4 feedbackOnlyItems. Any other
     * value keeps the full three-entry menu.
     */
    public int type;
    /**
     * Each row is {id, icon resource}: column 0 is what the listener receives and column 1 is the
     * drawable shown.
     */
    public int[][] menuItems = {
            {0, R.mipmap.ic_et_search_black},
            {2, R.mipmap.ic_diag_feedback},
            {3, R.mipmap.ic_diag_translate},
    };

    public int[][] feedbackItems = {
            {0, R.mipmap.ic_et_search_black},
            {2, R.mipmap.ic_diag_feedback}
    };

    public int[][] translateItems = {
            {2, R.mipmap.ic_diag_feedback},
            {3, R.mipmap.ic_diag_translate}
    };

    public int[][] feedbackOnlyItems = {
            {2, R.mipmap.ic_diag_feedback}
    };

    /** The fault-code pages: the code status help (id 1), feedback and translate. */
    public int[][] troubleItems = {
            {1, R.drawable.ic_abs_fault_code},
            {2, R.mipmap.ic_diag_feedback},
            {3, R.mipmap.ic_diag_translate}
    };


    public MenuPop(@NonNull Context context, int type, OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        this.type  = type;
        // Field initializers have already run, so this only repoints menuItems at one of the
        // arrays above. For example, type 3 yields translateItems: two icons that report ids 2 and
        // 3.
        if(type == 2){
            menuItems = feedbackItems;
        }else if(type ==3){
            menuItems = translateItems;
        }else if(type==4){
            menuItems = feedbackOnlyItems;
        }else if(type==1){
            menuItems = troubleItems;
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_menu;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //监听返回键
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A callback is registered only when the popup is set not to close on back. Its body
            // is empty, so a back invocation it receives does nothing.
            if (popupInfo != null && !popupInfo.isDismissOnBackPressed) {
                Window hostWindow = getHostWindow();
                if (hostWindow != null) {
                    hostWindow.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                            () -> {
                            }
                    );
                }
            }
        }

        //设置样式
        setBubbleBgColor(Color.WHITE);
        setBubbleShadowSize(XPopupUtils.dp2px(getContext(), 8));
        setBubbleShadowColor(Color.parseColor("#75B9B9B9"));
        setArrowWidth(XPopupUtils.dp2px(getContext(), 10));
        setArrowHeight(XPopupUtils.dp2px(getContext(), 9));
        setArrowRadius(XPopupUtils.dp2px(getContext(), 4));

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the icons side by side in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps its own reference to the listener, so replacing itemClickListener on
        // the popup after onCreate does not change what taps reach.
        MenuPopAdapter adapter = new MenuPopAdapter(itemClickListener);
        recyclerView.setAdapter(adapter);

    }

    public class MenuPopAdapter extends RecyclerView.Adapter {

        public OnItemClickListener itemClickListener;

        public MenuPopAdapter(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return menuItems.length;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_pop, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.icon.setImageResource(menuItems[position][1]);
            // The position is captured in the lambda; the table never changes after creation, so
            // the index stays correct.
            viewHolder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_icon);
            }
        }
        private void dispatchItemClick(int index, View view) {
            if (itemClickListener != null) {
                // Sends column 0, the entry's id: in troubleItems the first icon reports 1, while
                // in feedbackOnlyItems the only icon reports 2.
                itemClickListener.onItemClick(menuItems[index][0]);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * The argument is the tapped entry's id from column 0 of menuItems (0, 1, 2 or 3), not its
         * list position.
         */
        void onItemClick(int index);
    }

}
