/*
 * Shows a sequence of promotional popups, one platform Dialog per entry of discountList, with
 * showType as the index of the entry to show next. showNextDialog builds a new Dialog for that
 * entry and sizes it to the screen. It then shows it through showCurrentDialog, which advances
 * showType and reports onShow when a listener is set, and finally binds the title, content,
 * background, banner pictures and buttons. Close, the two fixed buttons and the list buttons each
 * dismiss the popup and log an analytics event through sendEvent. They then either hand the
 * button's extParam to the listener (type 2) or move on to the next entry. Once past the last
 * entry, the index resets to 0 and control passes to DialogManager.
 */
package com.dorritro.diag.carpal.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.tab.adapter.AdBannerAdapter;
import com.dorritro.diag.carpal.tab.bean.AdviceBannerBean;
import com.dorritro.diag.carpal.utils.dialog.DialogManager;
import com.dorritro.diag.topscan.utils.MaxLineLinearLayoutManager;
import com.dorritro.diagnose.core.bean.tab.DiscountListBean;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提示框
 */
public class DiscountDialog {

    /**
     * Must also be a LifecycleOwner, because setupBanner casts it to register the banner's
     * lifecycle observer.
     */
    public Context context;

    public ImageView bgImage, closeView;
    public TextView titleView, contentView, leftButton, rightButton;
    public CheckBox checkBox;
    /**
     * Replaced by a new Dialog on every showNextDialog call; the view fields below always refer to
     * the newest one.
     */
    public Dialog dialog = null;
    public MaxHeightNestedScrollView scrollView;
    /**
     * Mirrors the current checkbox and is reset to false for each new popup.
     */
    public boolean checked = false;
    public Banner banner;
    public AdBannerAdapter bannerAdapter;
    /**
     * The same list object is handed to bannerAdapter, and fillBanner refills it in place.
     */
    public List<AdviceBannerBean.DataBean.BannerBean> bannerData = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayout bottomLayout;
    public DiscountAdapter discountAdapter;
    /**
     * The entry currently shown; null until the first showNextDialog call.
     */
    public DiscountListBean.DataBean.DiscountBean discount;
    /**
     * Index into discountList of the next entry to build. With three entries, popups show indices
     * 0, 1 and 2, and the fourth call finds showType 3 ≥ 3 and ends the sequence.
     */
    public int showType;
    public List<DiscountListBean.DataBean.DiscountBean> discountList;
    public onButtonItemListener itemListener;
    public DialogManager dialogManager;

    /**
     * The constructor builds no dialog; the first popup appears on showNextDialog. discountList
     * must be non-null, since showNextDialog reads its size.
     */
    public DiscountDialog(Context context, DialogManager dialogManager, int showType, List<DiscountListBean.DataBean.DiscountBean> discountList, onButtonItemListener itemListener){
        this.context=context;
        this.dialogManager=dialogManager;
        this.showType=showType;
        this.discountList=discountList;
        this.itemListener=itemListener;
    }

    /**
     * 展示所需的提示框
     */
    public void showCurrentDialog(){
        // Only an existing dialog that is not showing gets shown, so a second call while it is up
        // neither fires onShow again nor advances showType.
        if (dialog!=null && !dialog.isShowing()){
            dialog.show();
            if (itemListener!=null){//展示以后type就递增一下，后续点击不用再去找了
                showType++;
                itemListener.onShow(discount);
            }
        }
    }
    /**
     * 展示下个提示框
     */
    public void showNextDialog(){
        LLog.logError("bcf","DiscountDialog--showNextDialog--mShowDiscountType="+showType+"--mDiscountListBean="+discountList.size());
        if (showType >= discountList.size()){//超出实际数量，说明没有
            // Resetting to 0 lets a later call start again from the first entry. The manager's
            // discount list is cleared and the manager is asked to show its next dialog.
            showType = 0;
            if (dialogManager!=null) {
                dialogManager.getListDisCount().clear();
                dialogManager.showNextDialog();
            }
            return;
        }
        discount = discountList.get(showType);
        checked = false;
        // Each entry gets a fresh Dialog and view tree, so views and listeners from the previous
        // popup are not reused.
        dialog = new Dialog(context, R.style.appupdate_dialog);
        View rootView = View.inflate(context, R.layout.ie_discount_dialog,null);
        initViews(rootView);
        bindListeners();
        dialog.setContentView(rootView);
        if (dialog.getWindow()!=null){
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Portrait uses 76% of the screen width and landscape 45%. For example, a 1080 px wide
            // portrait screen gives (int)(1080 × 0.76) = 820.
            if (SystemUtil.isScreenOriatationPortrait(context)){
                lp.width = (int) (DensityUtil.getScreenWidth() * 0.76);

            } else {
                lp.width = (int) (DensityUtil.getScreenWidth() * 0.45);
            }
            dialog.getWindow().setAttributes(lp);
        }
        // Not cancelable, so back and outside touches cannot close it. Only the close and action
        // buttons end a popup and move the sequence on.
        dialog.setCancelable(false);
        // The dialog is shown before bindData fills the views, and onShow receives the entry
        // already held in discount.
        showCurrentDialog();//展示
        bindData();//数据更新
        // Dialog delivers its dismiss listener through a message, so the listener may run after a
        // click handler has called showNextDialog and replaced discount and checkBox. These locals
        // keep the report tied to the popup that actually closed.
        final DiscountListBean.DataBean.DiscountBean shownDiscount = discount;
        final CheckBox shownCheckBox = checkBox;
        dialog.setOnDismissListener(d -> reportDismiss(shownDiscount, shownCheckBox.isChecked()));

    }

    /**
     * 隐藏现有提示框
     */
    public void dismissDialog(){
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
    /**
     * Must run after initViews, because it attaches to the views that method looks up.
     */
    public final void bindListeners() {
        checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
        closeView.setOnClickListener(this::onCloseClick);
        leftButton.setOnClickListener(this::onLeftClick);
        rightButton.setOnClickListener(this::onRightClick);
    }

    /**
     * Needs discount to be set, because the adapter and updateButtons read its popButtonList.
     */
    public final void initViews(@NonNull View view) {
        bgImage = view.findViewById(R.id.iv_bg);
        LinearLayout.LayoutParams bgLayoutParams = (LinearLayout.LayoutParams) bgImage.getLayoutParams();

        if (SystemUtil.isScreenOriatationPortrait(context)){
            bgLayoutParams.width = (int) (DensityUtil.getScreenWidth() * 0.76);
        } else {
            bgLayoutParams.width = (int) (DensityUtil.getScreenWidth() * 0.45);
        }

        if (SystemUtil.isScreenOriatationPortrait(context)) {
            // The background keeps a 1130:480 shape at the dialog's width. The width is truncated
            // first, then integer division applies: 820 × 480 / 1130 = 348 px.
            bgLayoutParams.height = (int)(DensityUtil.getScreenWidth() * 0.76) * 480 / 1130;
        } else {
            bgLayoutParams.height = (int)(DensityUtil.getScreenWidth() * 0.45) * 480 / 1130;
        }
        bgImage.setLayoutParams(bgLayoutParams);


        scrollView = view.findViewById(R.id.scrollview);
        // Caps the scroll area at 65% of the screen height.
        scrollView.setMaxHeight((float) (DensityUtil.getScreenHeight() * 0.65));
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_describe_content);
        //底部banner控件
        banner = view.findViewById(R.id.banner);
        recyclerView=view.findViewById(R.id.recyclerView);
        leftButton = view.findViewById(R.id.tv_left);
        rightButton = view.findViewById(R.id.tv_right);
        closeView = view.findViewById(R.id.iv_discount_close);
        checkBox = view.findViewById(R.id.iv_check);
        bottomLayout=view.findViewById(R.id.ll_bottom);

        // Tells the banner's parent it may still intercept the banner's touch events.
        banner.getParent().requestDisallowInterceptTouchEvent(false);
        recyclerView.setLayoutManager(new MaxLineLinearLayoutManager(context,3));//recyclerView设置为最多三行布局
        // The adapter shares discount's popButtonList, so it shows the same buttons that
        // updateButtons counts.
        discountAdapter = new DiscountAdapter(R.layout.item_discount_buton, discount.popButtonList);
        discountAdapter.setOnItemClickListener(this::onAdapterItemClick);
        recyclerView.setAdapter(discountAdapter);
        bannerAdapter = new AdBannerAdapter(bannerData);
        // Posting with a delay of 0 runs setupBanner later than the current code path, after
        // showNextDialog has shown the dialog and bindData has filled bannerData.
        banner.postDelayed(this::setupBanner, 0);
        updateButtons();
    }

    /**
     * checked mirrors the box, and every toggle is also reported straight to the listener.
     */
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checked=isChecked;
        notifyCheck(isChecked);
    }

    /**
     * Closing reports "closebutton" and always moves on to the next entry.
     */
    public final void onCloseClick(View view) {
        dismissDialog();
        sendEvent("closebutton");
        showNextDialog();
    }

    /**
     * The left button reports "button2" and maps to the second entry of popButtonList. Type 2
     * hands its extParam to the listener and stops the sequence here; any other type moves on to
     * the next entry.
     */
    public final void onLeftClick(View view) {
        dismissDialog();
        sendEvent("button2");
        if (discount.popButtonList.isEmpty()) {
            LLog.logError("bcf","DiscountDialog--tvLeft--无数据");
            showNextDialog();
            return;
        }
        if (discount.popButtonList.get(1).type==2) {
            handleExtParam(discount.popButtonList.get(1).extParam);
        } else {
            LLog.logError("bcf","DiscountDialog--tvLeft--type=1");
            showNextDialog();
        }
    }

    /**
     * The right button reports "button1" and maps to the first entry of popButtonList, with the
     * same type rule as the left button.
     */
    public final void onRightClick(View view) {
        dismissDialog();
        sendEvent("button1");
        if (discount.popButtonList.isEmpty()) {
            LLog.logError("bcf","DiscountDialog--tvRight--无数据");
            showNextDialog();
            return;
        }
        if (discount.popButtonList.get(0).type==2) {
            handleExtParam(discount.popButtonList.get(0).extParam);
        } else {
            LLog.logError("bcf","DiscountDialog--tvRight--type=1");
            showNextDialog();
        }
    }

    /**
     * List buttons report "button" plus position + 3, continuing the numbering after the two fixed
     * buttons: position 0 is "button3" and position 2 is "button5". The type rule matches the
     * fixed buttons.
     */
    public final void onAdapterItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        dismissDialog();
        sendEvent("button"+(position+3));
        DiscountListBean.DataBean.DiscountBean.PopButtonList pop = discountAdapter.getData().get(position);
        if (pop.type==2){
            handleExtParam(pop.extParam);
        } else {
            LLog.logError("bcf","DiscountDialog--discountAdapter--type=1");
            showNextDialog();
        }
    }



    public class DiscountAdapter extends BaseQuickAdapter<DiscountListBean.DataBean.DiscountBean.PopButtonList, DiscountAdapter.ViewHolder> {

        public DiscountAdapter(int layoutResId, @Nullable List<DiscountListBean.DataBean.DiscountBean.PopButtonList> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(ViewHolder holder, DiscountListBean.DataBean.DiscountBean.PopButtonList item) {
           // The first button gets the theme background with white text; every later button gets
           // the gray style.
           if (getItemPosition(item)==0){
               holder.textView.setBackgroundResource(R.drawable.shape_round_theme_with_ripple);
               holder.textView.setTextColor(ContextCompat.getColor(DiscountDialog.this.context,R.color.white));
           } else {
               holder.textView.setBackgroundResource(R.drawable.shape_round_gray_with_ripple);
               holder.textView.setTextColor(ContextCompat.getColor(DiscountDialog.this.context,R.color.discount_button_gray_text));
           }
            holder.textView.setText(item.popUpBtnName);
        }

        public class ViewHolder extends BaseViewHolder {
            public TextView textView;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_item);
            }
        }
    }

    /**
     * The cast context ties the banner to the host lifecycle. Indicators are 8 dp dots with 8 dp
     * gaps, drawn in the theme color when selected and in the line color otherwise.
     */
    public final void setupBanner() {
        banner.setAdapter(bannerAdapter).addBannerLifecycleObserver((LifecycleOwner) context).setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedWidth(SizeUtils.dp2px(8f))
                .setIndicatorSpace(SizeUtils.dp2px(8f))
                .setIndicatorNormalWidth(SizeUtils.dp2px(8f))
                .setIndicatorNormalColorRes(R.color.color_line)
                .setIndicatorSelectedColorRes(R.color.color_theme)
                .setOnBannerListener(DiscountDialog::onBannerClick);
    }

    public static void onBannerClick(Object data, int position) {
    }
    public final void onDismiss(DialogInterface dialog) {
        reportDismiss(discount, checked);
    }

    /**
     * Reported only when the entry has a non-zero popUpRemindBtnStatus, which bindData uses to
     * show the checkbox, and a listener is set.
     */
    private void reportDismiss(DiscountListBean.DataBean.DiscountBean item, boolean isChecked) {
        if (item!=null && item.popUpRemindBtnStatus!=0 && itemListener!=null){
            itemListener.onDialogDismiss(item,isChecked);
        }
    }

    public  interface  onButtonItemListener{
        /**
         * 提示框点击回调接口
         * @param id 提示框id
         * @param extParam 事件跳转实体
         */
        void onExtClick(int id,DiscountListBean.DataBean.DiscountBean.PopButtonList.ExtParam extParam);

        /**
         * 选择框点击回调接口
         * @param items DataBean具体提示框数据实体
         * @param isCheck 是否勾选了选择该提示不在提示
         */
        void onCheckChanged(DiscountListBean.DataBean.DiscountBean items, boolean isCheck);

        /**
         * 展示弹窗就即调回调方法
         * @param items DataBean单个提示框数据实体
         */
        void onShow(DiscountListBean.DataBean.DiscountBean items);

        /**
         * 提示框消失回调接口
         * @param items DataBean具体提示框数据实体
         * @param isCheck 是否勾选了选择该提示不在提示
         */
        void onDialogDismiss(DiscountListBean.DataBean.DiscountBean items,boolean isCheck);
    }

    /**
     * 填充banner数据
     */
    public final void fillBanner(@NonNull DiscountListBean.DataBean.DiscountBean item){
        // Clearing first stops an earlier entry's pictures from staying in the shared list. Each
        // URL becomes a banner bean with flag 0.
        bannerData.clear();
        for (String bannerString:item.popUpIllusPic){
            AdviceBannerBean.DataBean.BannerBean bean = new AdviceBannerBean.DataBean.BannerBean();
            bean.flag=0;
            bean.picUrl=bannerString;
            bannerData.add(bean);
        }
        bannerAdapter.setData(bannerData);
    }

    /**
     * 更新底部弹窗文本数据
     */
    public final void updateButtons() {
        // A null list leaves the buttons as the layout defines them.
        if (discount.popButtonList==null) return;
        // Three or more buttons use the list, at most three rows tall. Two use the fixed row, with
        // index 0 on the right and index 1 on the left. One uses only the right button, and none
        // hides both the row and the list.
        if (discount.popButtonList.size()>=3){

            bottomLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            discountAdapter.notifyDataSetChanged();
        } else if (discount.popButtonList.size()==2){
            bottomLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText(discount.popButtonList.get(1).popUpBtnName);
            rightButton.setText(discount.popButtonList.get(0).popUpBtnName);
        } else if (discount.popButtonList.size()==1){
            bottomLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(discount.popButtonList.get(0).popUpBtnName);
        }else {
            bottomLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定数据
     */
    public final void bindData() {
        // A null or empty URL hides the background; otherwise Glide loads it, showing a
        // placeholder until the image arrives.
        if (TextUtils.isEmpty(discount.popUpBgPic)) {
            bgImage.setVisibility(View.GONE);
        } else {
            bgImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(discount.popUpBgPic).placeholder(R.mipmap.discount_bg_placeholder).into(bgImage);
        }

        titleView.setText(discount.popUpTitle);
        contentView.setText(discount.popUpContent);
        //没有banner图片就隐藏
        if (discount.popUpIllusPic!=null && discount.popUpIllusPic.size()>0) {
            banner.setVisibility(View.VISIBLE);
            fillBanner(discount);
        }else {
            banner.setVisibility(View.GONE);
        }
        // The checkbox shows for any non-zero popUpRemindBtnStatus, while the close button shows
        // only when popUpCloseBtnStatus is exactly 1.
        checkBox.setVisibility(discount.popUpRemindBtnStatus==0? View.GONE:View.VISIBLE);
        closeView.setVisibility(discount.popUpCloseBtnStatus==1? View.VISIBLE:View.GONE);

    }

    /**
     * 通知勾选是否在提示框中
     * @param isCheck 是否勾选
     */
    public final void notifyCheck(boolean isCheck) {
        if (itemListener!=null){
            itemListener.onCheckChanged(discount,isCheck);
        }
    }

    /**
     * 点击事件跳转处理
     * @param extParam 事件跳转实体
     */
    public final void handleExtParam(DiscountListBean.DataBean.DiscountBean.PopButtonList.ExtParam extParam) {
        // Sends the id of the current entry, read at the moment of the click.
        if (itemListener!=null){
            itemListener.onExtClick(discount.id,extParam);
        }

    }

    /**
     * 统计点击事件
     * @param extraKey 具体点击事件
     */
    public final void sendEvent(String extraKey){
        // Skipped before any entry has been shown. NoLongerRremind is read from the checkbox view
        // rather than from checked. For example, id 42, close pressed, box ticked gives ID=42,
        // Clickbutton=closebutton, NoLongerRremind=Yes.
        if (discount != null) {
            HashMap<String,String> map=new HashMap<>();
            map.put("ID",discount.id+"");
            map.put("Clickbutton",extraKey);
            map.put("NoLongerRremind",checkBox.isChecked()? "Yes" : "No");
            LLogNoWrite.logW("bcf","DiscountDialog--sendMapEvent--map="+ GsonUtils.toJson(map));
            DCApp.reportEventMap(context, "Event_Cus_ClickCustomNotification",map);
        }
    }
}
