/*
 * Renders the records of one outer row as tiles that share a single layout with logo, name and
 * status. Records whose view type is one of the seven gateway-style codes accepted by
 * isGatewayType get a fixed logo per code and an emptied status. All other records get a logo
 * matched from their soft code, plus a status badge chosen by getProductStatus(). Taps on a tile
 * pass its record to the shared MallCarMotorAdapter.ItemClickListener. The static view-type
 * constants and predicates classify these codes; the values 3, 5 and 8 are the same numbers the
 * outer adapter renders as title rows.
 */
package com.dorritro.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.mall.bean.MallBean;
import com.dorritro.tdmall.R;

import java.util.List;
import java.util.Locale;

public class MallCarMotorChildAdatper extends RecyclerView.Adapter {
    public Context context;
    public List<MallBean.Records> records;
    public int viewMode;
    public int spanType;
    public int statusMode;
    public MallCarMotorAdapter.ItemClickListener itemClickListener;

    /**
     * Mutable static ints shared with the predicates below; reassigning one changes the
     * classification for every adapter instance.
     */
    public static int viewTypeGatewayBlue = 3;
    public static int viewTypeGatewayOrange = 4;
    public static int viewTypeStore = 5;
    public static int viewTypeGateway = 6;
    public static int viewTypeNissan = 7;
    public static int viewTypeShopTitle = 8;
    public static int viewTypeAi = 9;
    public static int viewTypeFca = 10;
    public static int viewTypeVwSfd = 11;
    public static int viewTypeObfcm = 12;
    public static int viewTypeNastf = 13;

    public MallCarMotorChildAdatper(Context context, List<MallBean.Records> records, int viewMode, int spanType, int statusMode,
                                    MallCarMotorAdapter.ItemClickListener itemClickListener) {
        this.context = context;
        this.records = records;
        this.viewMode = viewMode;
        this.spanType = spanType;
        this.statusMode = statusMode;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every tile uses this one layout and holder
        // regardless of the record's view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_car_motor, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero tiles rather than failing.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MallBean.Records bean = records.get(position);
        if (isGatewayType(bean.getViewType())){
            //网关
            viewHolder.nameView.setText(bean.getProductName());
            // Each of the seven codes accepted by isGatewayType has its own branch here, so a
            // gateway tile always gets a logo.
            if (bean.getViewType() == viewTypeNissan){
                viewHolder.logoView.setImageResource(R.drawable.mall_gateway_nissan);
            }else if (bean.getViewType() == viewTypeGateway){
                viewHolder.logoView.setImageResource(R.drawable.mall_gateway);
            }else if (bean.getViewType() == viewTypeAi){
                viewHolder.logoView.setImageResource(R.drawable.mall_ai);
            }else if (bean.getViewType() == viewTypeFca){
                viewHolder.logoView.setImageResource(R.drawable.mall_fca);
            }else if (bean.getViewType() == viewTypeVwSfd){
                viewHolder.logoView.setImageResource(R.drawable.mall_vw_sfd);
            }else if (bean.getViewType() == viewTypeObfcm){
                viewHolder.logoView.setImageResource(R.drawable.mall_obfcm);
            }else if (bean.getViewType() == viewTypeNastf){
                viewHolder.logoView.setImageResource(R.drawable.mall_nastf);
            }

            // Gateway tiles never use the status layout, and whichever statusMode branch runs
            // below, the status text ends up empty with transparent text and background.
            viewHolder.statusLayout.setVisibility(View.GONE);
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setTextColor(context.getColor(R.color.mall_car_motor_child_adapter_tv_status));
            if (statusMode == 2 || statusMode == 3 || statusMode == 5 || statusMode == 6 || statusMode == 1){
                viewHolder.statusView.setBackgroundResource(R.color.transparent);
                viewHolder.statusView.setTextColor(context.getColor(R.color.transparent));
                viewHolder.statusView.setText("");
            }else {
                viewHolder.statusView.setBackgroundResource(R.color.transparent);
                viewHolder.statusView.setTextColor(context.getColor(R.color.transparent));
                viewHolder.statusView.setText("");
            }

        }else {
            //除了网关都按softcode展示
            if (!UrlConstant.BASE_URL.contains("http://dev-app.example:8015")){
                // Only runs when the base URL does not contain the development host checked above;
                // in that case the name is still set.
                setLogoBySoftCode(viewHolder.logoView, bean);
            }
            viewHolder.nameView.setText(bean.getProductName());
            // Codes 3 and 2 show the full or partial expiry text on a red badge; 0 shows white
            // text on an orange badge; 1 shows the status layout and hides the text badge; any
            // other code hides both. Every case sets both visibilities, because holders are reused
            // across records.
            switch (bean.getProductStatus()) {
                case 3:  //F3
                    viewHolder.statusLayout.setVisibility(View.GONE);
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setTextColor(context.getColor(R.color.mall_car_motor_child_adapter_tv_status));
                    viewHolder.statusView.setText(context.getString(R.string.softpackage_expire));
                    viewHolder.statusView.setBackgroundResource(R.drawable.bg_mall_txt_ff565f_r2);
                    break;
                case 2:  //F2
                    viewHolder.statusLayout.setVisibility(View.GONE);
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setTextColor(context.getColor(R.color.mall_car_motor_child_adapter_tv_status));
                    viewHolder.statusView.setText(context.getString(R.string.part_softpackage_expire));
                    viewHolder.statusView.setBackgroundResource(R.drawable.bg_mall_txt_ff565f_r2);
                    break;
                case 0: //F0
                    viewHolder.statusLayout.setVisibility(View.GONE);
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setBackgroundResource(R.drawable.ic_mall_orange_bg);
                    viewHolder.statusView.setTextColor(context.getColor(R.color.white));
                    viewHolder.statusView.setText(context.getString(R.string.vehicle_softpackage_user));
                    break;
                case 1:  //F1
                    viewHolder.statusLayout.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.statusLayout.setVisibility(View.GONE);
                    viewHolder.statusView.setVisibility(View.GONE);
                    break;
            }
        }
        // The lambda captures this bind's record, so a recycled holder reports the record it
        // currently shows.
        viewHolder.rootView.setOnClickListener(v-> onItemClick(bean, v));
    }

    /**
     * 按softcode适配图标
     */
    public final void setLogoBySoftCode(ImageView logoView, MallBean.Records bean) {
        // A null or empty soft code becomes "" and falls through to the default icon. Matching is
        // a case-insensitive substring test checked in order; for example "X_CarMotoSW" lowercases
        // to contain "carmotosw" and gets the motorcycle icon.
        String softCode = bean.getSoftCode();
        if (TextUtils.isEmpty(softCode)) {
            softCode = "";
        }
        if (softCode.toLowerCase(Locale.ENGLISH).contains("carsw")) {
            //车
            logoView.setImageResource(R.drawable.ic_mall_car_img);
        } else if (softCode.toLowerCase(Locale.ENGLISH).contains("carimmosw")) {
            //车
            logoView.setImageResource(R.drawable.ic_mall_car_immo);
        } else if (softCode.toLowerCase(Locale.ENGLISH).contains("carmotosw")) {
            //摩托车
            logoView.setImageResource(R.drawable.ic_mall_moto_img);
        } else {
            logoView.setImageResource(R.drawable.ic_mall_normal);
        }
    }

    /**分包类型id转为视图*/
    public static boolean isGatewayType(int viewType) {
        return  viewType == viewTypeGateway ||
                viewType == viewTypeNissan ||
                viewType == viewTypeAi ||
                viewType == viewTypeFca ||
                viewType == viewTypeVwSfd ||
                viewType == viewTypeObfcm ||
                viewType == viewTypeNastf;
    }

    /**
     * Same set as isGatewayType, plus viewTypeStore (5) and viewTypeShopTitle (8); 3 and 4 still
     * return false.
     */
    public static boolean isAnyGatewayType(int viewType) {
        return  viewType == viewTypeGateway ||
                viewType == viewTypeNissan ||
                viewType == viewTypeAi ||
                viewType == viewTypeFca ||
                viewType == viewTypeVwSfd ||
                viewType == viewTypeObfcm ||
                viewType == viewTypeNastf ||
                viewType == viewTypeStore ||
                viewType == viewTypeShopTitle;
    }

    /**分包类型id转为视图*/
    public static boolean isVehicleGatewayType(int viewType) {
        return  viewType == viewTypeGateway ||
                viewType == viewTypeNissan ||
                viewType == viewTypeAi ||
                viewType == viewTypeFca ||
                viewType == viewTypeVwSfd ||
                viewType == viewTypeObfcm ||
                viewType == viewTypeNastf;
    }

    /**
     * With no listener, a tap does nothing.
     */
    public final void onItemClick(MallBean.Records bean, View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(bean);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView logoView;
        public TextView nameView;
        public TextView statusView;
        public RelativeLayout statusLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.logoView = itemView.findViewById(R.id.iv_logo);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.statusView = itemView.findViewById(R.id.tv_status);
            this.statusLayout = itemView.findViewById(R.id.rl_status);
        }
    }

}
