/*
 * Shows diagnostic trouble codes as RecyclerView rows, one per TroubleBean.Item in items, each
 * with a code, a collapsible description, a status, and icons for help, web search, freeze frame
 * and report. onBindViewHolder fills each row and installs per-row listeners that capture the
 * bound position. Freeze-frame and report taps go to the TroubleOnClick callback, and whole-row
 * taps go to the OnItemClickListener through onClick. Help and search taps are handled here with a
 * dialog or a browser intent. The translated flag switches the description, status and help to
 * their translated fields, falling back to the originals when those are empty.
 */
package com.dorritro.diagnose.core.module.diagnose.trouble;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diagnose.core.listener.OnItemClickListener;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.utils.StreamUtils;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.widget.ExpandTextView;
import com.dorritro.diag.carpal.widget.TroubleItemStatusMorePop;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.List;

public class TroubleAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public RecyclerView recyclerView;
    private Context context;
    public OnItemClickListener listener;
    public int lastPosition = -1;
    public boolean translated = false;
    /**
     * Holds the last status popup created; each tap on a status icon replaces it.
     */
    public TroubleItemStatusMorePop statusPop;

    /**
     * layoutRes当前使用的布局
     */
    public int layoutRes = R.layout.item_trouble_new;

    /**
     * Must be set before a freeze-frame or report icon is tapped, since those handlers call it
     * without a null check.
     */
    private TroubleOnClick clickCallback;

    public void setClickCallback(TroubleOnClick clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Replaced by reference in setData; positions passed to callbacks index into this list.
     */
    public List<TroubleBean.Item> items = new ArrayList<>();

    /**
     * Lets the host act on a row's report and freeze-frame icons, given the row's adapter
     * position.
     */
    public interface TroubleOnClick {

        void onReportInfoClick(int position);

        void onFreezeFrameClick(int position);
    }

    /**
     * The context is used for resources, dialogs, popups, preferences and starting the search
     * activity.
     */
    public TroubleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutRes is read here, so changing it affects only holders created afterwards.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }


    /**
     * Description: 展示完整故障信息
     */
    private static void expandFullText(ExpandTextView descView, String text){
        // Shows every line in place and makes any links in the text clickable.
        descView.setMaxLines(Integer.MAX_VALUE);
        descView.setExpandText(text);
        descView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Description: 设置故障信息
     */
    public static void setupExpandText(ExpandTextView descView, String text){
        // Before the view has been laid out getLayout() is null, so the width step is skipped and
        // only the line limit and texts are set.
        if (descView.getLayout() != null) {
            descView.initWidth(descView.getLayout().getWidth());
        }
        // Collapses the description to three lines with a "learn more" link; tapping it expands
        // the text in place.
        descView.setMaxLines(3);
        descView.setAppendText(true);
        descView.setOpenString(descView.getContext().getString(R.string.search_learn_more));
        descView.setCloseText(text);
        descView.setCallBackListener(() -> expandFullText(descView, text));
    }


    /**
     * Description: 间接设置故障信息
     */
    private void postExpandText(ExpandTextView descView, String text){
        try {
            // Posting defers setup until after the next layout pass, when the text layout exists
            // and its width can be used to wrap the text.
            descView.post(() -> setupExpandText(descView, text));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Description: 展示故障详细信息
     */
    public final void showStatusPopup(String troubleStatus, boolean showExpandTextViewColor, ViewHolder viewHolder, View view){
        // The popup is anchored to the row's status icon, sized to 69% of the screen width (1080
        // px gives 745 px), and destroyed when dismissed.
        statusPop = new TroubleItemStatusMorePop(context, troubleStatus, showExpandTextViewColor);
        new XPopup.Builder(context)
                .navigationBarColor(ContextCompat.getColor(context, R.color.black))
                .isDestroyOnDismiss(true)
                .popupWidth((int) (ScreenUtil.getScreenWidth(context) * 0.69))
                .atView(viewHolder.statusIcon)
                .asCustom(statusPop)
                .show();
    }


    /**
     * Description: 上报数据
     */
    private void onReportClick(int position, View v) {
        // Passes only the position on; the host looks up the item itself.
        clickCallback.onReportInfoClick(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The holder keeps the bound item so the help dialog and search intent read this row's
        // code.
        viewHolder.item = items.get(position);
        //故障码
        viewHolder.codeView.setText(viewHolder.item.troubleCode);
        //故障描述
        String troubleDesc = translated ?
                (TextUtils.isEmpty(items.get(position).troubleDescTranslate) ?
                        items.get(position).troubleDesc :
                        items.get(position).troubleDescTranslate
                ) : items.get(position).troubleDesc;
        postExpandText(viewHolder.descView, troubleDesc);
        //故障状态
        String troubleStatus = translated ?
                (TextUtils.isEmpty(items.get(position).troubleStatusTranslate) ?
                        items.get(position).troubleStatus :
                        items.get(position).troubleStatusTranslate
                ) : items.get(position).troubleStatus;
        // A status longer than 20 characters is hidden behind an icon that opens it in a popup;
        // shorter ones are shown inline.
        if (troubleStatus.length() > 20) {
            boolean highLight = isHighlighted(viewHolder.item.troubleColorStatus);
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            // isHighlighted gives the popup the same red-or-not decision the inline colors below
            // would make.
            viewHolder.statusIcon.setOnClickListener(view -> showStatusPopup(troubleStatus, highLight, viewHolder, view));
        } else {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setVisibility(View.GONE);
            viewHolder.statusView.setText(troubleStatus);
            //设置状态字体颜色
            if (viewHolder.item.troubleColorStatus != -1) {
                // Later checks override earlier ones, so any set element among 6 to 3 gives the
                // selected-tab color, and red remains only when element 7 alone is set.
                byte[] bytes = StreamUtils.toBits(viewHolder.item.troubleColorStatus);
                if (bytes[7] == 1) setTextColorRes(viewHolder.statusView, R.color.report_red);
                if (bytes[6] == 1) setTextColorRes(viewHolder.statusView, R.color.tab_text_selected_bg);
                if (bytes[5] == 1) setTextColorRes(viewHolder.statusView, R.color.tab_text_selected_bg);
                if (bytes[4] == 1) setTextColorRes(viewHolder.statusView, R.color.tab_text_selected_bg);
                if (bytes[3] == 1) setTextColorRes(viewHolder.statusView, R.color.tab_text_selected_bg);
            } else {
                // -1 means no color bits, and the status is shown in the main blue.
                setTextColorRes(viewHolder.statusView, R.color.main_blue_color);
            }
        }
        //冻结帧
        if (viewHolder.item.freezeStatus) {
            // A disabled icon does not deliver clicks, so the freeze listener set below only fires
            // when a freeze frame exists.
            viewHolder.freezeIcon.setEnabled(true);
            viewHolder.freezeIcon.setImageResource(R.mipmap.ic_dtc_frezee);
        } else {
            viewHolder.freezeIcon.setEnabled(false);
            viewHolder.freezeIcon.setImageResource(R.mipmap.ic_dtc_frezee_gray);
        }

        // troubleHelp must be non-null, since trim is called on it. Blank help greys the icon and
        // removes any listener left by a recycled row.
        if (TextUtils.isEmpty(viewHolder.item.troubleHelp.trim())) {
            viewHolder.helpIcon.setImageResource(R.mipmap.ic_dtc_question_gray);
            viewHolder.helpIcon.setOnClickListener(null);
        } else {
            String troubleHelp = translated ?
                    (TextUtils.isEmpty(items.get(position).troubleHelpTranslate) ?
                            items.get(position).troubleHelp :
                            items.get(position).troubleHelpTranslate
                    ) : items.get(position).troubleHelp;
            viewHolder.helpIcon.setImageResource(R.mipmap.ic_dtc_question);
            viewHolder.helpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the help text left-aligned, titled with the trouble code, and logs an
                    // analytics event.
                    ClassicDialog dialog = new ClassicDialog(context, 0.5f);
                    dialog.setTitle(viewHolder.item.troubleCode);
                    dialog.setMessageWithGravity(troubleHelp, Gravity.LEFT);
                    dialog.setRightButton(R.string.app_confirm, null);
                    dialog.show();
                    DCApp.reportEvent(context, "Event_Troublecodehelp");
                }
            });
        }

        //搜索
        viewHolder.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https URI lets the system pick a browser.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String searchUrl;
                // The query is the vehicle name, a space, then the trouble code, URL-encoded. Baidu search is
                // used on isTp005Topvci or isTopvciPro devices, and Google search otherwise.
                if (DiagnoseTool.isTp005Vci() || DiagnoseTool.isVciPro()) {
                    searchUrl = "https://www.baidu.com/s?wd=" + Uri.encode(DiagnoseUtil.vehicleInfo.getName() + " " + viewHolder.item.troubleCode);
                } else {
                    searchUrl = "https://www.google.com/search?q=" + Uri.encode(DiagnoseUtil.vehicleInfo.getName() + " " + viewHolder.item.troubleCode);
                }
                Uri content_url = Uri.parse(searchUrl);
                intent.setData(content_url);
                context.startActivity(intent);
                DCApp.reportEvent(context, "Event_Troublecodesearch");
            }
        });

        //冻结帧
        viewHolder.freezeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, not a position looked up at tap time.
                clickCallback.onFreezeFrameClick(position);
                DCApp.reportEvent(context, "Event_Troublecodefreezeframe");
            }
        });

        //上报资料
        final String carName = DiagnoseUtil.vehicleInfo.getName();
        if (!TextUtils.isEmpty(carName)) {
            // When this preference is true, reporting is enabled for every vehicle name; otherwise
            // it is enabled only for the fixed names listed below.
            boolean isSwitch = PreUtil.getInstance(context).getBoolean("fault_code_details_remove_vehicle",false);
            LLogNoWrite.logE("bcf","TroubleAdapter--isSwitch="+isSwitch+"--name="+carName);
            if (isSwitch || carName.equals("CHRYSLER")
                    || carName.equals("DODGE") //道奇
                    || carName.equals("JEEP")//吉普
                    || carName.equals("FIAT")//菲亚特
                    || carName.equals("DEMO") //测试
                    || carName.equals("TOYOTA")//丰田
                    || carName.equals("SCION")//丰田
                    || carName.equals("LEXUS")//丰田
                    || carName.equals("NISSAN")//日产
                    || carName.equals("INFINITI")//日产
                    || carName.equals("HONDA")//本田
                    || carName.equals("ACURA")//本田
                    || carName.equals("BUICK")//通用
                    || carName.equals("CADILLAC")) {//通用
                // An enabled report icon shows the selected image and forwards taps to
                // onReportClick.
                viewHolder.reportIcon.setClickable(true);
                viewHolder.reportIcon.setImageResource(R.mipmap.ic_dtc_report_info_select);
                viewHolder.reportIcon.setOnClickListener(v -> onReportClick(position, v));
            } else {
                // When reporting is not offered, the icon is made unclickable and shown with the
                // unselected image.
                viewHolder.reportIcon.setClickable(false);
                viewHolder.reportIcon.setImageResource(R.mipmap.ic_dtc_report_info_unselect);
            }
        }

    }

    /**
     * Uses the same bits as the inline status color: true only when element 7 is set and elements
     * 6 to 3 are all clear, and false for -1.
     */
    public final boolean isHighlighted(int troubleColorStatus) {
        if (troubleColorStatus != -1) {
            byte[] cc = StreamUtils.toBits(troubleColorStatus);
            boolean showHighlight = cc[7] == 1; //红
            if (cc[6] == 1) showHighlight = false;
            if (cc[5] == 1) showHighlight = false;
            if (cc[4] == 1) showHighlight = false;
            if (cc[3] == 1) showHighlight = false;
            return showHighlight;
        }
        return false;
    }

    /**
     * Resolves the color through the adapter's context rather than the view's.
     */
    public final void setTextColorRes(TextView view, int colorResourceId) {
        view.setTextColor(context.getResources().getColor(colorResourceId));
        view.setTextColor(context.getResources().getColor(colorResourceId));
        view.setTextColor(context.getResources().getColor(colorResourceId));
    }

    /**
     * 切换翻译模式并刷新数据
     */
    public void setTranslated(boolean translated) {
        // Redraws every row so the translated fields are picked up.
        this.translated = translated;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; the original texts appear on the next bind.
     */
    public void resetTranslation() {
        this.translated = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it changes whenever rows move.
        return i;
    }

    /**
     * Looks up each row's child views once at inflation; item is reassigned on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView codeView;
        public final ExpandTextView descView;
        public final TextView statusView;
        public final ImageView statusIcon;
        public final ImageView helpIcon;
        public final ImageView reportIcon;
        public final ImageView freezeIcon;
        public final ImageView searchIcon;
        public TroubleBean.Item item;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            codeView = itemView.findViewById(R.id.tv_code);
            descView = itemView.findViewById(R.id.tv_desc);
            statusView = itemView.findViewById(R.id.tv_status);
            statusIcon = itemView.findViewById(R.id.iv_status);
            helpIcon = itemView.findViewById(R.id.iv_help);
            reportIcon = itemView.findViewById(R.id.iv_report_info);
            freezeIcon = itemView.findViewById(R.id.iv_freeze);
            searchIcon = itemView.findViewById(R.id.iv_search);
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onClick(View v) {
        // Needs recyclerView, which is set in onAttachedToRecyclerView; clicks on views without a
        // position are ignored.
        int adapterPosition = recyclerView.getChildAdapterPosition(v);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (null != listener) {
            listener.onItemClick(recyclerView, v, adapterPosition, items.get(adapterPosition));
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the list by reference and redraws all rows.
     */
    public void setData(List<TroubleBean.Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
