/*
 * A bottom popup that lists images in a three-column grid and collects the ones the user ticks
 * into checkImageList. The adapter reports each toggle through a callback, which keeps that list
 * free of duplicates, passes the new count back to the adapter and updates the confirm button's
 * counter. The counter is shown against the remaining slots, allCount minus haveCount. Pressing
 * the button dismisses the popup and hands the collected list to the OnClickListener, and an empty
 * image list shows the no-data view in place of the grid.
 */
package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.adapter.ImageListAdapter;
import com.dorritro.lms.sdk.bean.ImageBean;
import com.dorritro.lms.sdk.utils.ConfigurationUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class ImageListPop extends BaseBottomPopupView {
    private Context mContext;
    private List<ImageBean> imageList;
    private RecyclerView recyclerView;
    private ImageListAdapter imageListAdapter;
    /**
     * Kept in the order images were ticked, and this same list object is what sureListener
     * receives.
     */
    private List<ImageBean> checkImageList;
    private LinearLayout rootView;
    private int allCount;
    private int haveCount;
    private Button bt_next;
    private LinearLayout ll_no_date;
    private ImageListPop.OnClickListener onClickListener;

    public ImageListPop(Context context,ImageListPop.OnClickListener onClickListener, List<ImageBean> imageList, int allCount, int haveCount) {
        super(context);
        this.mContext = context;
        this.onClickListener = onClickListener;
        this.imageList = imageList;
        checkImageList = new ArrayList<>();
        this.haveCount = haveCount;
        this.allCount = allCount;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_image_list_pop;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rootView = findViewById(R.id.rootView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The callback reads the check flag already set on imageBean. The contains test stops a
        // repeated checked report from adding a bean twice, and removing an absent bean changes
        // nothing.
        imageListAdapter = new ImageListAdapter(mContext, imageList, allCount, haveCount, imageBean -> {
            if (imageBean.isCheck()) {
                if (!checkImageList.contains(imageBean)) {
                    checkImageList.add(imageBean);
                }
            } else {
                checkImageList.remove(imageBean);
            }
            imageListAdapter.setCount(checkImageList.size());
            // For example, allCount 9, haveCount 3 and two ticked images give the app_confirm text
            // followed by "(2/6)".
            bt_next.setText(mContext.getString(R.string.app_confirm) + "(" + checkImageList.size() + "/" + (allCount - haveCount) + ")");
        });
        recyclerView.setAdapter(imageListAdapter);
        bt_next = findViewById(R.id.bt_next);
        ll_no_date = findViewById(R.id.ll_no_date);
        bt_next.setText(mContext.getString(R.string.app_confirm) + "(" + checkImageList.size() + "/" + (allCount - haveCount) + ")");
        // checkImageList is still empty here, so the adapter starts at zero selected.
        imageListAdapter.setCount(checkImageList.size());
        showNoDateView();
        bt_next.setOnClickListener(v -> {
            // The popup is dismissed before the listener runs, and the listener is skipped when
            // none was given.
            dismiss();
            if (onClickListener != null) {
                onClickListener.sureListener(checkImageList);
            }
        });
        ConfigurationUtilsKt.updateAppBg(rootView, 1);
        ConfigurationUtilsKt.updatebtnConfirmBg(bt_next);
    }

    private void showNoDateView() {
        // With zero items the grid is hidden and ll_no_date shown; otherwise the reverse.
        recyclerView.setVisibility(imageListAdapter.getItemCount() > 0 ? View.VISIBLE :View.GONE);
        ll_no_date.setVisibility(imageListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    public interface OnClickListener {
        void sureListener(List<ImageBean> imageBeanList);
    }
}
