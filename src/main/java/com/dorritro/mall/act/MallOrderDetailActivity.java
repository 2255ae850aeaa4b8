/*
 * Shows one mall order, loaded from the server by order number, and lets the user either delete it
 * or pay for it, depending on the entry type passed in the launching intent. initData reads the
 * intent extras, registers with the Google billing manager for some entry types, and calls
 * loadOrderDetail. loadOrderDetail's response is bound into the views by bindOrderDetail and
 * dealViewShow. A pay tap goes through a buy-tip or pay-way dialog into payOrder. payOrder submits
 * a payment order to the server and then branches by pay way to a point-card check, WeChat,
 * Alipay, a web pay page or Google Play billing. Success and failure outcomes handled here are
 * funnelled into gotoPayResult, which opens the result screen at most once per attempt. finish
 * posts a one-time completion event carrying the outcome.
 */
package com.dorritro.mall.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.TimeGMTTools;
import com.dorritro.commons.util.TimeGMTUtils;
import com.dorritro.diagnose.core.utils.tools.CheckDoubleClick;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.base.MallBaseActivity;
import com.dorritro.mall.base.MallBaseResponseBean;
import com.dorritro.mall.bean.MallOrderDetailBean;
import com.dorritro.mall.bean.MallPayOrderBean;
import com.dorritro.mall.bean.MallPayResult;
import com.dorritro.mall.bean.PayResultBean;
import com.dorritro.mall.dialog.MallCommonDialog;
import com.dorritro.mall.dialog.MallPayWayDialog;
import com.dorritro.mall.util.MallEBConstants;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.mall.util.MallUtil;
import com.dorritro.mall.util.billing.GoogleBillHelper;
import com.dorritro.mall.util.billing.GoogleBillingListener;
import com.dorritro.mall.util.billing.GoogleBillingManager;
import com.dorritro.mall.widget.MallTitleBar;
import com.dorritro.mall.widget.OrderHelpPop;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class MallOrderDetailActivity extends MallBaseActivity implements View.OnClickListener {
    private ImageView logoIcon; // 软件图标
    private TextView productNameText; // 软件名称
    private ImageView statusIcon; // 状态图标
    private TextView statusText; // 状态文本
    private TextView statusTipText; // 状态提示
    private TextView priceSymbolText; // 价格符号

    private TextView priceText; // 价格
    private TextView numText; // 数量

    private ConstraintLayout statusLayout; // 状态布局
    private MallTitleBar titleBar; // 标题栏
    private ConstraintLayout serialNumberLayout; // 序列号布局
    /**
     * Row for the equity account. bindOrderDetail shows it instead of the serial-number row when
     * the order's product type is 3 to 6.
     */
    private ConstraintLayout infoLayout;
    /**
     * Holds validityLabel and validityValue, the expiry row. It is separate from
     * validityPeriodLayout, which shows the sales period or the package count.
     */
    private ConstraintLayout validityLayout; // 有效期布局
    private TextView serialNumberLabel; // 序列号
    private TextView serialNumberValue; // 序列号值
    private ConstraintLayout validityPeriodLayout; // 有效期布局
    private TextView validityPeriodValue; // 有效期值
    private TextView equityAccountValue; // 权益账号
    private TextView createTimeValue; // 创建时间
    private TextView orderNoValue; // 订单编号
    private TextView refundedTimeLabel; // 退款时间
    private TextView refundedTimeValue; // 退款时间值
    private TextView productAmountValue; // 商品金额
    private TextView discountsLabel; // 优惠
    private TextView discountsValue; // 优惠值
    private TextView deductionLabel; // 抵扣方式
    private TextView deductionValue; // 抵扣方式值
    private ImageView actualPaymentIcon; // 实际支付图标
    private TextView actualPaymentSymbol; // 币种符号
    private TextView actualPaymentValue; // 实际支付值
    private ConstraintLayout payLayout; // 支付布局
    private TextView subscribeTipsText; // 订阅提示
    /**
     * Looked up only when DiagnoseTool.isFirstOemObd() is true, so it stays null otherwise. Each
     * use in this class sits behind the same check.
     */
    private TextView purchaseTermsText; // 购买条款
    private TextView orderPayText; // 支付
    private ConstraintLayout manageSubscriptionLayout; // 管理订阅
    private TextView deleteOrderText; // 删除订单

    private TextView validityLabel; // 有效期
    private TextView validityValue; // 有效期值

    private LinearLayout helpLayout;
    private ImageView helpIcon;

    /**
     * Null until the first successful load. bindOrderDetail assigns it, and the click handlers and
     * the pay flow read it and its first detail entry afterwards.
     */
    protected MallOrderDetailBean.DataBean orderDetail;

    private String orderNo; // 订单编号
    /**
     * Read from the "skip_type" extra, 0 when absent. Value 3 shows order status and delete. Value
     * 1, and 4 when isFirstOemObd is true, shows the pay bar. Values 1 and 4 register Google
     * billing, and 4 also closes this screen once the result page opens.
     */
    private int skipType; // 跳转来源类型
    /**
     * Set by gotoPayResult or by the 1036 event, and reported in the event that finish posts.
     */
    private boolean isPaySuccess = false; // 是否支付成功
    /**
     * Makes finish post its completion event at most once, even if finish is called again.
     */
    private boolean isFinishNotified = false; // 是否已发送完成事件

    /**
     * Built in bindOrderDetail from the first detail entry. It is queried as the INAPP product and
     * also forwarded to the result page.
     */
    private String googleProductId; // googlePay productId
    /**
     * Assigned a fixed literal in bindOrderDetail. It is only queried, as a SUBS product, when the
     * sales model is 1.
     */
    private String subscribeProductId; // googlePay subscribeId
    /**
     * Copied from the first detail entry. It is sent with the point-card status request, to
     * launchBillingFlow and to the result page.
     */
    private int salesModel; // 收费模型 (1-订阅)

    private GoogleBillingListener billingListener;
    private GoogleBillHelper billHelper;
    /**
     * Read from the "activeSubscribe" extra, default 0, and handed to launchBillingFlow unchanged.
     */
    private int activeSubscribe;
    /**
     * Only assigned for sales model 1, so it stays 0 for other orders.
     */
    private int specification = 0;
    private String thirdAccountType; // 第三方登录类型
    private String payWay;
    private boolean isPaying;
    /**
     * Reset to false at the start of each payOrder and set by gotoPayResult, so each attempt can
     * open the result page only once.
     */
    private boolean isNavigatingToResult;
    private long lastPayTimeMillis = -800;
    /**
     * Parsed from the launching intent. It is forwarded to the web pay page, the result page and
     * the finish event.
     */
    private PurchaseJumpType purchaseJumpType = PurchaseJumpType.DEFAULT_NULL; //购买跳转类型

    /**
     * Only ever changed to 2, and never back, when bindOrderDetail finds "moto" in the soft code.
     * showBuyTipDialog uses it to choose the car or motor wording.
     */
    private int vehicleTypeValue = 1; //1-Car, 2-Moto（后台返回 softCode 包含 "moto" 时为2）

    // ======================== 帮助说明弹窗 ========================
    private OrderHelpPop orderHelpPop;
    //---------------------------------删除订单-------------------------------------------------------
    private MallCommonDialog deleteOrderDialog;

    /**
     * Assigned only after a submitPayOrder response with code 2000 and non-null data.
     * checkPayStatus, onPayFinished and wxPayResult read it.
     */
    private MallPayOrderBean payOrderBean;
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, the
     * main thread. Worker-thread results are posted here to be handled on the UI thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 1 carries the Alipay result map posted by payWithAlipay.
                case 1: {
                    @SuppressWarnings("unchecked")
                    MallPayResult payResult = new MallPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    LLog.logError("bcf", resultInfo);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //解析服务端数据
                        JSONObject jsonObject = JSON.parseObject(resultInfo);
                        // The trade number nested in the JSON result string is passed as the
                        // transaction id. For example, status "9000" leads to onPayFinished(1,
                        // tradeNo), while any status other than 9000 or 6001 leads to
                        // onPayFinished(0, "").
                        String orderNo = jsonObject.getJSONObject("alipay_trade_app_pay_response").getString("trade_no");
                        onPayFinished(1, orderNo);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // “6001”代表用户中途取消
                        TToast.shortToast(activityContext, getString(R.string.pay_canceled));
                    } else {
                        // 其他值就可以判断为支付失败
                        onPayFinished(0, "");
                    }
                    break;
                }
                // Sent by wxPayResult when the WeChat errCode is -2. It shows the same cancel
                // toast as Alipay's 6001 case and opens no result page.
                case 2: {
                    TToast.shortToast(activityContext, getString(R.string.pay_canceled));
                }
            }
        }
    };


    @Override
    public void init() {
        // initData uses titleBar, which initView assigns, so the base class has to call initView
        // before initData.
        setContentView(R.layout.act_mall_order_detail);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing "orderNo" extra leaves orderNo null, and it is passed to the detail request as
        // is.
        orderNo = getIntent().getStringExtra("orderNo");
        skipType = getIntent().getIntExtra("skip_type", 0);
        activeSubscribe = getIntent().getIntExtra("activeSubscribe", 0);
        thirdAccountType = getIntent().getStringExtra("mThirdAccountType");

        // 解析跳转类型，传给支付结果页
        purchaseJumpType = PurchaseJumpType.fromIntent(getIntent());

        LLog.logWarn("bcf", "orderNo=" + orderNo + "--skipType=" + skipType);
        titleBar.setTitle(R.string.order_detail);
        // Billing setup happens only for entry types 1 and 4. billHelper stays null for any other
        // type, and onDestroy unregisters under the same condition.
        if(skipType == 1 || skipType == 4){
            billHelper = new GoogleBillHelper();
            GoogleBillingManager.getInstance().register(this);
        }
        // Runs after all extras are read, because the request uses orderNo.
        loadOrderDetail();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);

        statusLayout = findViewById(R.id.constraint_status_tip); // 状态布局
        statusIcon = findViewById(R.id.iv_status); // 状态图标
        statusText = findViewById(R.id.tv_status); // 状态文本
        statusTipText = findViewById(R.id.tv_status_tip); // 状态提示

        logoIcon = findViewById(R.id.iv_logo); // 软件图标
        productNameText = findViewById(R.id.tv_name); // 软件名称
        priceSymbolText = findViewById(R.id.tv_symbol); // 价格符号

        priceText = findViewById(R.id.tv_price);// 价格
        numText = findViewById(R.id.tv_num); // 数量
        serialNumberLabel = findViewById(R.id.tv_serialnumber); // 序列号
        serialNumberValue = findViewById(R.id.tv_serialnumber_value); // 序列号值
        validityPeriodLayout = findViewById(R.id.cons_validity_period); // 有效期布局
        validityPeriodValue = findViewById(R.id.tv_validity_period_value); // 有效期值
        infoLayout = findViewById(R.id.cons_equity_account);
        equityAccountValue = findViewById(R.id.tv_equity_account_value); // 权益账号
        createTimeValue = findViewById(R.id.tv_create_time_value);// 创建时间
        orderNoValue = findViewById(R.id.tv_order_No_value);// 订单编号
        productAmountValue = findViewById(R.id.tv_product_amount_value); // 商品金额
        discountsLabel = findViewById(R.id.tv_discounts_price); // 优惠
        discountsValue = findViewById(R.id.tv_discounts_price_value); // 优惠值
        deductionLabel = findViewById(R.id.tv_deduction_method); // 抵扣方式
        deductionValue = findViewById(R.id.tv_deduction_method_value); // 抵扣方式值
        actualPaymentIcon = findViewById(R.id.iv_actual_payment); // 实际支付图标 积分卡图标
        actualPaymentSymbol = findViewById(R.id.tv_actual_payment_symbol); // 实际支付币种符号
        actualPaymentValue = findViewById(R.id.tv_actual_payment_value); // 实际支付值 积分卡积分
        payLayout = findViewById(R.id.constraint_pay); // 支付布局
        // Looked up only on this build variant; setupPurchaseTerms and dealViewShow check the same
        // condition before touching it.
        if(DiagnoseTool.isFirstOemObd()){
            purchaseTermsText = findViewById(R.id.tv_purchase_terms); // 购买条款
        }
        subscribeTipsText = findViewById(R.id.tv_subscribe_tips); // 订阅提示文本
        orderPayText = findViewById(R.id.tv_order_pay); // 支付
        manageSubscriptionLayout = findViewById(R.id.cl_manage_subscription); // 管理订阅
        deleteOrderText = findViewById(R.id.tv_delete_order); // 删除文本

        refundedTimeLabel = findViewById(R.id.tv_refunded_time);
        refundedTimeValue = findViewById(R.id.tv_refunded_time_value); // 退款时间值

        serialNumberLayout = findViewById(R.id.cons_serialnumber);
        validityLayout = findViewById(R.id.cons_validity);

        validityLabel = findViewById(R.id.tv_validity); // 有效期
        validityValue = findViewById(R.id.tv_validity_value); // 有效期

        helpLayout = findViewById(R.id.linear_help);
        helpIcon = findViewById(R.id.iv_help);

        findViewById(R.id.iv_copy).setOnClickListener(this);
        if(DiagnoseTool.isFirstOemObd()){
            setupPurchaseTerms();
        }
        // The pay bar and the delete text share one branch in onClick. skipType decides which
        // action runs.
        payLayout.setOnClickListener(this);
        deleteOrderText.setOnClickListener(this);
        manageSubscriptionLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);

        titleBar.setLeftOnViewClickListener(this::finish);
        // The error view's retry calls reloadDataAction.
        setRetryListener(this::reloadDataAction);
    }

    /**
     * 本页面错误重试：重新加载订单明细数据。
     */
    private void reloadDataAction() {
        // Clears the error view first. loadOrderDetail may show it again if the network or the
        // request fails.
        showContentView();
        loadOrderDetail();
    }

    @Override
    public void onClick(View v) {
        // Drops any click that comes within 1000 ms of the previous one, across every view routed
        // here.
        if (CheckDoubleClick.isDoubleClick(1000)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_copy) {
            // 复制订单号
            ClipboardUtils.copyText(orderNoValue.getText().toString());
            TToast.shortToast(activityContext, R.string.copy_success);
        } else if (viewId == R.id.tv_delete_order || viewId == R.id.constraint_pay) {
            // On this variant, entry types 1 and 4 skip the buy tip and open the pay-way dialog
            // for the first detail entry directly.
            if (DiagnoseTool.isFirstOemObd() && (skipType == 4 || skipType == 1)) {
                showPayWayDialog(orderDetail.getMallOrderDetailsResVOS().get(0));
                return;
            }
            // Entry type 1 off this variant asks for confirmation first. Every other entry type
            // gets the delete confirmation.
            if (skipType == 1) {
                showBuyTipDialog();
            } else {
                // Any earlier delete dialog is dismissed and dropped so only one instance exists
                // at a time.
                if (deleteOrderDialog != null) {
                    deleteOrderDialog.dismiss();
                    deleteOrderDialog = null;
                }
                deleteOrderDialog = new MallCommonDialog(activityContext, index -> {
                    // Only index 0 deletes; any other index just closes the dialog.
                    if (index == 0) {
                        deleteOrder();
                    }
                }, getString(R.string.order_delete), getString(R.string.delete_order_tips), getString(R.string.app_cancel), getString(R.string.app_confirm));
                new XPopup.Builder(activityContext)
                        .navigationBarColor(ContextCompat.getColor(activityContext,R.color.black))
                        .asCustom(deleteOrderDialog).show();
            }
        } else if (viewId == R.id.cl_manage_subscription) {
            openGoogleSubscriptions();
        } else if (viewId == R.id.linear_help) {
            toggleHelpPopup();
        }
    }

    /**
     * 根据跳转来源和订单状态显示对应的视图
     */
    private void dealViewShow() {
        LLog.logWarn("bcf", "dealViewShow--skipType=" + skipType);
        // Entry type 3 maps order status to the view. Status 3 shows completed with delete. Status
        // 5 shows refunded with delete and refund time. Any other status shows processing, with
        // the tip and without delete or refund rows.
        if (skipType == 3) {
            statusLayout.setVisibility(View.VISIBLE);
            if(DiagnoseTool.isFirstOemObd()){
                purchaseTermsText.setVisibility(View.GONE);
            }
            // Shown here first. updateManageSubscriptionVisibility at the end of this branch hides
            // it again unless the first entry has sales model 1.
            manageSubscriptionLayout.setVisibility(View.VISIBLE);
            if (orderDetail.getStatus() != 3) {
                if (orderDetail.getStatus() == 5) {
                    payLayout.setVisibility(View.GONE);
                    deleteOrderText.setVisibility(View.VISIBLE);
                    refundedTimeLabel.setVisibility(View.VISIBLE);
                    refundedTimeValue.setVisibility(View.VISIBLE);
                    // 已退款
                    statusText.setText(getString(R.string.order_status_refunded));
                    statusIcon.setImageResource(R.drawable.ic_mall_order_refunded);
                    statusTipText.setVisibility(View.GONE);
                } else {
                    payLayout.setVisibility(View.GONE);
                    deleteOrderText.setVisibility(View.GONE);
                    refundedTimeLabel.setVisibility(View.GONE);
                    refundedTimeValue.setVisibility(View.GONE);
                    // 订单处理中
                    statusText.setText(getString(R.string.order_processing));
                    statusIcon.setImageResource(R.drawable.ic_mall_order_process);
                    statusTipText.setVisibility(View.VISIBLE);
                }
            } else {
                // 完成
                payLayout.setVisibility(View.GONE);
                deleteOrderText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.step_completed));
                statusIcon.setImageResource(R.drawable.ic_mall_order_success);
                statusTipText.setVisibility(View.GONE);
            }
            updateManageSubscriptionVisibility();
        } else if (skipType == 1 || DiagnoseTool.isFirstOemObd() && skipType == 4) {
            payLayout.setVisibility(View.VISIBLE);
            deleteOrderText.setVisibility(View.GONE);
            manageSubscriptionLayout.setVisibility(View.GONE);
        }
    }

    private void bindOrderDetail(MallOrderDetailBean.DataBean orderData) {
        // Every binding step is inside this try. An exception is logged, and the views keep
        // whatever was set before the failing step.
        try {
            orderDetail = orderData;

            int productType = orderDetail.getProductType();
            // Order-level types 3 to 6 show the equity account and the validity row; all other
            // types show the serial number instead.
            if (productType == 3 || productType == 4 || productType == 5 || productType == 6) {
                serialNumberLayout.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                equityAccountValue.setText(orderDetail.getEquityAccount());
                validityLayout.setVisibility(View.VISIBLE);
            } else {
                validityLayout.setVisibility(View.GONE);
                serialNumberLayout.setVisibility(View.VISIBLE);
                serialNumberLabel.setText(R.string.serialnumber);
                serialNumberValue.setText(orderDetail.getSn());
            }

            // Called after orderDetail is assigned, because dealViewShow reads its status.
            dealViewShow();

            // INVISIBLE keeps the help icon's space in the layout for charge types 2 and 3.
            helpLayout.setVisibility(orderDetail.getChargeType() == 2 || orderDetail.getChargeType() == 3 ? View.INVISIBLE : View.VISIBLE);
            createTimeValue.setText(TimeGMTUtils.formatGmtTime(orderDetail.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            orderNoValue.setText(orderDetail.getOrderNo());
            // The refund time is formatted with the GMT offset that TimeGMTTools computes for that
            // same timestamp, not for the current time.
            refundedTimeValue.setText(TimeGMTUtils.formatTime(orderDetail.getRefundTime(), TimeGMTTools.getCurrentGmtOffset(orderDetail.getRefundTime()), "yyyy-MM-dd HH:mm:ss"));
            // Charge type 2 pays in points: the icon replaces the currency symbol and the total
            // exchange points replace the amount. For example, type 2 with 300 points shows the
            // icon and "300", while any other type shows the symbol and the formatted total
            // amount.
            actualPaymentIcon.setVisibility(orderDetail.getChargeType() == 2 ? View.VISIBLE : View.GONE);
            actualPaymentSymbol.setVisibility(orderDetail.getChargeType() == 2 ? View.GONE : View.VISIBLE);
            actualPaymentSymbol.setText(MallUtil.getCurrencySymbol() + " ");
            if (orderDetail.getChargeType() == 2) {
                actualPaymentValue.setText(String.valueOf(orderDetail.getTotalExchangePoint()));
            } else {
                actualPaymentValue.setText(MallUtil.formatPrice(orderDetail.getTotalAmount()));
            }

            // Type 0 hides the deduction rows, type 1 shows them with the layout's default text,
            // and type 2 shows the point-card text. Any other value leaves their visibility
            // unchanged.
            switch (orderDetail.getChargeType()) {
                case 0:
                    deductionLabel.setVisibility(View.GONE); // 抵扣方式
                    deductionValue.setVisibility(View.GONE); // 抵扣方式值
                    break;
                case 1:
                    deductionLabel.setVisibility(View.VISIBLE); // 抵扣方式
                    deductionValue.setVisibility(View.VISIBLE); // 抵扣方式值
                    break;
                case 2:
                    deductionLabel.setVisibility(View.VISIBLE); // 抵扣方式
                    deductionValue.setVisibility(View.VISIBLE); // 抵扣方式值
                    deductionValue.setText(R.string.point_card_payment);
                    break;
            }

            // Only the first detail entry is read. A null or empty list leaves the product views,
            // googleProductId and salesModel unset.
            if (orderDetail.getMallOrderDetailsResVOS() != null && orderDetail.getMallOrderDetailsResVOS().size() > 0) {
                MallOrderDetailBean.DataBean.MallOrderDetailsResVOSBean bean = orderDetail.getMallOrderDetailsResVOS().get(0);
                // softCode 含 "moto" 时为摩托车
                if (!TextUtils.isEmpty(bean.getSoftCode()) && bean.getSoftCode().toLowerCase(Locale.ENGLISH).contains("moto")) {
                    vehicleTypeValue = 2;
                }
                LLog.logWarn("bcf", TAG + "--vehicleType=" + vehicleTypeValue + "--bean=" + GsonUtils.toJson(bean));

                // Switches on the entry's own product type, which is read separately from the
                // order-level type checked above.
                switch (bean.getProductType()) {
                    case 3:
                        MallUtil.setGatewayIcon(bean.getBrandCategory(), logoIcon);
                        break;
                    case 4:
                        logoIcon.setImageResource(R.drawable.store_ai);
                        break;
                    case 5:
                        validityPeriodLayout.setVisibility(View.GONE);
                        logoIcon.setImageResource(R.drawable.store_nastf);
                        break;
                    case 6:
                        validityPeriodLayout.setVisibility(View.GONE);
                        logoIcon.setImageResource(R.drawable.store_obfcm);
                        break;
                    default:
                        MallUtil.setSoftIcon(logoIcon, bean.getSoftCode());
                        validityPeriodValue.setText(MallUtil.getPeriodText(activityContext, bean.getSalesModel(), bean.getSpecification()));
                        break;
                }

                // Types above 2 show validity. A package count of 0 or less hides the period row,
                // 1 uses the singular word, and more uses the plural. For example, 3 shows "3 "
                // followed by the sub_packages text.
                if (bean.getProductType() > 2) {
                    validityLayout.setVisibility(View.VISIBLE);
                    if (bean.getExchangePointOfSaleNum() <= 0) {
                        validityPeriodLayout.setVisibility(View.GONE);
                    } else {
                        validityPeriodLayout.setVisibility(View.VISIBLE);
                        if (bean.getExchangePointOfSaleNum() > 1) {
                            validityPeriodValue.setText(bean.getExchangePointOfSaleNum() + " " + activityContext.getString(R.string.sub_packages));
                        } else {
                            validityPeriodValue.setText(bean.getExchangePointOfSaleNum() + " " + activityContext.getString(R.string.sub_package));
                        }
                    }

                    // A gateway expiry of 0 makes the text come from the sales cycle. Unit 0 shows
                    // days. Unit 1 with a cycle of 99 or more shows no limit. Everything else
                    // shows years, so unit 1 with cycle 2 shows 2 years, and unit 2 with cycle 5
                    // shows 5 years as well. A non-zero expiry is shown as a formatted date.
                    if (bean.getGatewayExpireTime() == 0) {
                        if (bean.getSalesCycleUnit() == 0) {
                            validityValue.setText(bean.getSalesCycle() + activityContext.getResources().getString(R.string.real_time_day));
                        } else if ((bean.getSalesCycleUnit() == 1) && bean.getSalesCycle() >= 99) {
                            validityValue.setText(activityContext.getResources().getString(R.string.order_validity_no_limit));
                        } else {
                            validityValue.setText(bean.getSalesCycle() + activityContext.getResources().getString(R.string.year));
                        }
                    } else {
                        validityValue.setText(MallUtil.formatDate(bean.getGatewayExpireTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                }
                // Uses the same naming rule as showPayWayDialog: the brand name on this variant
                // when selWay is 2 and the brand name is not empty.
                if (DiagnoseTool.isFirstOemObd() && bean.getSelWay() == 2 && !TextUtils.isEmpty(bean.getBrandName())) {
                    productNameText.setText(bean.getBrandName());
                } else {
                    productNameText.setText(bean.getProductName());
                }
                // The discount row appears only when the MSRP is above the product price. For
                // example, MSRP 100 and price 80 shows "-" plus the symbol and 20, and the product
                // amount shows 100. If the price is equal to or above the MSRP, the product amount
                // shows the product price and no discount row appears.
                boolean limitDiscounts = bean.getMsrpPrice() != bean.getProductPrice();
                LLog.logWarn("bcf", TAG + "--limitDiscounts=" + (limitDiscounts ? 1 : 0));
                if (limitDiscounts && (bean.getMsrpPrice() - bean.getProductPrice()) > 0) {
                    discountsLabel.setVisibility(View.VISIBLE);
                    discountsValue.setVisibility(View.VISIBLE);
                    discountsValue.setText("-" + MallUtil.getCurrencySymbol() + " " + MallUtil.formatPrice(bean.getMsrpPrice() - bean.getProductPrice()));
                }
                // The headline price is always the MSRP, whatever the discount.
                priceText.setText(MallUtil.formatPrice(bean.getMsrpPrice()));

                if ((bean.getMsrpPrice() - bean.getProductPrice()) > 0) {
                    productAmountValue.setText(MallUtil.getCurrencySymbol() + " " + MallUtil.formatPrice(bean.getMsrpPrice()));
                } else {
                    productAmountValue.setText(MallUtil.getCurrencySymbol() + " " + MallUtil.formatPrice(bean.getProductPrice()));
                }

                // Google product ids join skuId and productId. For example, sku 12 and product 34
                // give "12-34" for sales model 1 and "12_34" otherwise.
                if(orderDetail.getMallOrderDetailsResVOS().get(0).getSalesModel() == 1){
                    /**订阅商品Id规则：skuId-productId*/
                    googleProductId = bean.getSkuId() + "-" + bean.getProductId();
                    specification = orderDetail.getMallOrderDetailsResVOS().get(0).getSpecification();
                }else {
                    /**其他商品Id规则：skuId_productId*/
                    googleProductId = bean.getSkuId() + "_" + bean.getProductId();
                }
                // Assigned for every order, but startGooglePay only queries it when the sales
                // model is 1.
                subscribeProductId = "21496206"; //订阅
                salesModel = bean.getSalesModel();
            }
        } catch (Exception e) {
            LLog.logWarn("bcf", TAG + "--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Without a network the request is never sent. The error view gets code -1 so the retry
        // listener can reload.
        if (!NetworkUtil.isNetworkAvailable(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            showErrorView(-1);
            return;
        }
        // The loading dialog is dismissed in onResponse and onFail(Exception).
        loadDialog.show();
        MallHttpUtil.getOrderDetail(orderNo, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Request handles are added to httpCallbacks, the list kept by the base activity.
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String result) {
                try {
                    dialogDismiss();
                    MallOrderDetailBean orderDetailBean = JSON.parseObject(result, MallOrderDetailBean.class);
                    // Code 2000 counts as success, but null data leaves the page unbound and shows
                    // no error. Other codes show the error view and a toast whose text
                    // StringUtils.getResString maps from the code.
                    if (orderDetailBean.getCode() == 2000) {
                        if (orderDetailBean.getData() != null) {
                            bindOrderDetail(orderDetailBean.getData());
                        }
                    } else {
                        showErrorView(orderDetailBean.getCode());
                        TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), orderDetailBean.getCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception ex) {
                dialogDismiss();
            }

            @Override
            public void onFail(String errMsg, String errorCode) {
                IResponseCallback.super.onFail(errMsg, errorCode);
                try {
                    // An empty error code falls back to -500. A non-numeric code makes parseInt
                    // throw, which the catch swallows, so no error view or toast appears.
                    showErrorView(TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode));
                    com.dorritro.commons.util.LLog.logError("lq_mall", "errorCode=" + errorCode + "--" + errMsg);
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // Unlike loading, a missing network here shows only a toast, with no error view.
        if (!NetworkUtil.isNetworkAvailable(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        loadDialog.show();
        // The delete API takes a list, so the single order number is wrapped in one.
        List<String> orderNoList = new ArrayList<>();
        orderNoList.add(orderNo);
        MallHttpUtil.deleteOrderByIds(orderNoList, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String result) {
                dialogDismiss();
                MallBaseResponseBean responseBean = JSON.parseObject(result, MallBaseResponseBean.class);
                // On code 2000 this posts an event with code 1038 and the order number, then
                // finishes. finish in turn posts its own completion event.
                if (responseBean.getCode() == 2000) {
                    EventBus.getDefault().post(new MallEBConstants(1038, orderNo));
                    finish();
                } else {
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), responseBean.getCode()));
                }
            }

            @Override
            public void onFail(Exception ex) {
                dialogDismiss();
            }

            @Override
            public void onFail(String errMsg, String errorCode) {
                IResponseCallback.super.onFail(errMsg, errorCode);
                try {
                    LLog.logWarn("bcf", errMsg + "--errorCode=" + errorCode);
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下单支付
     *
     * @param payWay payWay
     */
    private void payOrder(String payWay) {
        // Blocks a second submitPayOrder while one is in flight. The flag is cleared as soon as
        // the server answer is handled, on failure, or by the outer catch. It is not held for the
        // length of the third-party payment.
        if(isPaying){
            return;
        }
        // Checked before isPaying is set, so returning here never leaves the flag stuck.
        if (!NetworkUtil.isNetworkAvailable(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        this.isPaying = true;
        // Lets this attempt open the result page once, even if an earlier attempt already
        // navigated.
        this.isNavigatingToResult = false;
        this.payWay = payWay;
        try {
            if(DiagnoseTool.isFirstOemObd()){
                // Outside-touch cancel is off while the order is submitted. Every response and
                // failure path turns it back on.
                loadDialog.setMessage(R.string.payment_in_progress);
            }
            loadDialog.setCancelTouchOutside(false);
            loadDialog.show();
            // Sends the order number from the loaded detail, not the orderNo extra.
            MallHttpUtil.submitPayOrder(orderDetail.getOrderNo(), payWay, new IResponseCallback() {
                @Override
                public void onCancelable(Callback.Cancelable cancelable) {
                    IResponseCallback.super.onCancelable(cancelable);
                    httpCallbacks.add(cancelable);
                }

                @Override
                public void onResponse(String result) {
                    try {
                        loadDialog.setCancelTouchOutside(true);
                        MallPayOrderBean mallPayOrderBean = JSON.parseObject(result, MallPayOrderBean.class);
                        if (mallPayOrderBean.getCode() == 2000 && mallPayOrderBean.getData() != null) {
                            payOrderBean = mallPayOrderBean;
                            LLog.logWarn("bcf", "payUrl--" + mallPayOrderBean.getData().getThirdPreOrderRes());
                            // 跳转支付
                            switch (payWay) {
                                case "T_PAY":
                                    LMS.getInstance().syncUserInfo();
                                    checkPayStatus();
                                    break;
                                case "WECHAT_PAY":
                                    payWithWechat(mallPayOrderBean.getData().getThirdPreOrderRes());
                                    dialogDismiss();
                                    break;
                                case "ALI_PAY":
                                    payWithAlipayAsync(mallPayOrderBean.getData().getThirdPreOrderRes());
                                    dialogDismiss();
                                    break;
                                case "PAYPAL":
                                    openWebPayPage(mallPayOrderBean);
                                    dialogDismiss();
                                    break;
                                case "GOOGLE_PAY":
                                    startGooglePay(mallPayOrderBean.getData().getPayOrderNo());
                                    break;
                            }
                        } else {
                            dialogDismiss();
                            // Code 13106 gets a dialog. Any other code, including 2000 with null
                            // data, gets a toast for that code.
                            if (mallPayOrderBean.getCode() == 13106) {
                                // 订阅失败提示
                                showSubscribeFailedDialog();
                            } else {
                                TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), mallPayOrderBean.getCode()));
                            }
                        }
                    } catch (Exception e) {
                        dialogDismiss();
                        e.printStackTrace();
                    } finally {
                        isPaying = false;
                    }
                }

                @Override
                public void onFail(Exception ex) {
                    isPaying = false;
                    loadDialog.setCancelTouchOutside(true);
                    dialogDismiss();
                }
                @Override
                public void onFail(String errMsg, String errorCode) {
                    isPaying = false;
                    loadDialog.setCancelTouchOutside(true);
                    dialogDismiss();
                    IResponseCallback.super.onFail(errMsg, errorCode);
                    try {
                        // Only a T_PAY failure opens the result page as failed; other pay ways
                        // only show the toast.
                        switch (payWay) {
                            case "T_PAY":
                                onPayFinished(0, "");
                                break;
                        }
                        com.dorritro.commons.util.LLog.logError("bcf", "errorCode=" + errorCode + "--" + errMsg);
                        TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            isPaying = false;
            loadDialog.setCancelTouchOutside(true);
            dialogDismiss();
            e.printStackTrace();
        }
    }

    /**
     * 检查支付状态
     */
    private void checkPayStatus() {
        // Posts an event with code 1064 before the status request.
        EventBus.getDefault().post(new MallEBConstants(1064));
        // Needs payOrderBean, which is only set after a successful submitPayOrder, before this is
        // reached.
        MallHttpUtil.payOrder(payWay, payOrderBean.getData().getPayOrderNo(), "", "",salesModel, new IResponseCallback() {
            @Override
            public void onFail(String errMsg, String errorCode) {
                // A string failure opens the failed result page before the toast. An exception
                // failure only dismisses the loading dialog.
                onPayFinished(0, "");
                com.dorritro.commons.util.LLog.logError("bcf", "errorCode=" + errorCode + "--" + errMsg);
                TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(errorCode) ? -500 : Integer.parseInt(errorCode)));
            }

            @Override
            public void onFail(Exception ex) {
                dialogDismiss();
            }

            @Override
            public void onResponse(String result) {
                dialogDismiss();
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getIntValue("code");
                // 2000 opens the success page. 13114 shows the balance dialog and opens no result
                // page. Any other code opens the failed page.
                if (code == 2000) {
                    //支付成功
                    onPayFinished(1, "");
                } else if(13114 == code){ //积分卡余额不足
                    runInsufficientBalanceDialog();
                }else {
                    onPayFinished(0, "");
                }
            }
        });
    }

    /**
     * 支付宝支付异步处理
     *
     * @param payInfo
     */
    public void payWithAlipayAsync(String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
        // comes back through payHandler.
        Runnable payRunnable = () -> payWithAlipay(payInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 使用支付宝支付
     *
     * @param payInfo
     */
    private void payWithAlipay(String payInfo) {
        PayTask alipay = new PayTask(MallOrderDetailActivity.this);
        //true-表示调用接口先做loading操作
        Map<String, String> result = alipay.payV2(payInfo, true);
        LLog.logInfo("bcf", TAG + "--PayTask.result--" + result.toString());
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // Sending the map through payHandler moves result handling onto the main thread.
        payHandler.sendMessage(msg);
    }

    /**
     * 跳转WebView界面进行支付
     *
     * @param mallPayOrderBean
     */
    private void openWebPayPage(MallPayOrderBean mallPayOrderBean) {
        // An empty third-party URL opens nothing. The caller has already dismissed the loading
        // dialog in that case.
        if (!TextUtils.isEmpty(mallPayOrderBean.getData().getThirdPreOrderRes())) {
            Intent intent = new Intent(activityContext, MallWebViewPayActivity.class);
            intent.putExtra("web_url", mallPayOrderBean.getData().getThirdPreOrderRes());
            intent.putExtra("orderNo", mallPayOrderBean.getData().getOrderNo());
            intent.putExtra("payOrderNo", mallPayOrderBean.getData().getPayOrderNo());
            intent.putExtra("skip_type", skipType);
            intent.putExtra("jump_type", purchaseJumpType);
            activityContext.startActivity(intent);
        }
    }

    /**
     * 微信支付
     *
     * @param payInfo
     */
    private void payWithWechat(String payInfo) {
        // If WeChat is missing, the flow stops with a toast and no result page.
        if (!LMS.sApi.isWXAppInstalled()) {
            TToast.shortImageToast(activityContext, R.string.lms_install_weixin_hint);
            return;
        }
        // Copies fields from the server's pre-order JSON into the PayReq. The outcome arrives
        // later as a BaseResp event in wxPayResult.
        JSONObject dataObject = JSON.parseObject(payInfo);
        PayReq request = new PayReq();
        request.appId = dataObject.getString("appid");
        request.partnerId = dataObject.getString("partnerId");
        request.prepayId = dataObject.getString("prepayId");
        request.packageValue = dataObject.getString("packageVal");
        request.nonceStr = dataObject.getString("nonceStr");
        request.timeStamp = dataObject.getString("timestamp");
        request.sign = dataObject.getString("sign");
        LMS.sApi.sendReq(request);
    }

    /**
     * 支付流程结束，使用当前支付单号跳转支付结果页
     */
    private void onPayFinished(int payState, String transactionId) {
        // Falls back to 0 when there is no submit response or it has no data.
        gotoPayResult(payState, transactionId, payOrderBean != null && payOrderBean.getData() != null ? payOrderBean.getData().getPayOrderNo() : 0L);
    }

    /**
     * 跳转到支付结果
     *
     * @param payState         支付结果 0-支付失败  1-支付成功
     * @param transactionId    交易Id
     * @param paySuccessPayOrderNo 支付流水号
     */
    private void gotoPayResult(int payState, String transactionId, long paySuccessPayOrderNo) {
        // 防止重复跳转：如果已经跳转过，忽略后续调用
        if (isNavigatingToResult) {
            // For example, if a second outcome arrives after a result page was already opened in
            // this attempt, it is logged and dropped here.
            LLog.logWarn("bcf", TAG + "--gotoPayResult--ignore duplicate navigation--transactionId=" + transactionId);
            return;
        }
        isNavigatingToResult = true;
        // Recorded so that finish can report the outcome.
        this.isPaySuccess = payState == 1;

        Intent intent = new Intent(this, MallPayResultActivity.class);
        intent.putExtra("payResult", payState); //0/1
        intent.putExtra("orderNo", orderNo); //订单编号
        intent.putExtra("payWay", payWay); //支付方式
        intent.putExtra("payOrderNo", paySuccessPayOrderNo); //支付流水号
        intent.putExtra("transactionId", transactionId); //交易Id
        intent.putExtra("googleProductId", googleProductId); //Google商品Id
        intent.putExtra("salesModel", salesModel); //1-订阅
        intent.putExtra("skipType", skipType); //订单来源
        intent.putExtra("jump_type", purchaseJumpType); //购买跳转类型
        startActivity(intent);
        // Only entry type 4 closes this screen after opening the result; other entry types stay
        // underneath it.
        if(skipType == 4){
            finish();
        }
    }

    @Override
    public void finish() {
        // For example, finish called from the 1036 event posts the event with code 3000, and a
        // later back press finds isFinishing or the flag set and posts nothing.
        if (!isFinishing() && !isFinishNotified) {
            isFinishNotified = true;
            PayResultBean result = new PayResultBean(isPaySuccess, skipType, purchaseJumpType);
            EventBus.getDefault().post(new MallEBConstants(3000, result));
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in initData, under the same entry-type condition.
        if(skipType == 1 || skipType == 4){
            LLog.logWarn("bcf", "onDestroy--支付成功--skipType=" + skipType);
            GoogleBillingManager.getInstance().removeListener(billingListener);
            GoogleBillingManager.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MallEBConstants event) {
        // Takes the outcome from a PayResultBean payload when one is present, then finishes.
        // finish then reports that value in its own event.
        if (event.getCode() == 1036) {
            Object data = event.getData();
            if (data instanceof PayResultBean) {
                PayResultBean result = (PayResultBean) data;
                isPaySuccess = result.isPaySuccess();
            }
            finish();
        }
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(BaseResp event) {
        //支付结果页已存在时不处理
        if(!ActivityUtils.isActivityExistsInStack(MallPayResultActivity.class)){
            if (event.errCode == BaseResp.ErrCode.ERR_OK) {
                onPayFinished(1, payOrderBean.getData().getOrderNo());
            } else if(event.errCode == -2){
                Message msg = new Message();
                msg.what = 2;
                payHandler.sendMessage(msg);
            }else {
                onPayFinished(0, "");
            }
        }
    }

    //----------------------------Google相关回调-----------------------------------------------------------------

    /**
     * Google支付回调
     */
    private class GoogleBillingListenerImpl implements GoogleBillingListener{
        /**
         * The pay order number from this attempt's submit response, captured so the result page
         * gets the right number.
         */
        private final long payOrderNo;

        GoogleBillingListenerImpl(long payOrderNo){
            this.payOrderNo = payOrderNo;
        }

        @Override
        public void onError(String errMsg) {
            GoogleBillingListener.super.onError(errMsg);
            LLog.logError("bcf", TAG + "--支付失败--msg=" + errMsg);
            dialogDismiss();
            TToast.shortToast(MallOrderDetailActivity.this, errMsg);
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            GoogleBillingListener.super.onPurchasesUpdated(billingResult, list);
            // Empty or non-OK updates are ignored. Each purchase is consumed, and a finished
            // consumption arrives in onConsumed.
            if (null == list || list.size() == 0 || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            LLog.logError("bcf", TAG + "-----购买监听~~~" + list.size());
            for (Purchase purchase : list) {
                billHelper.consumePurchase(this, purchase);
            }
        }

        @Override
        public void onConsumed(String purchaseToken) {
            GoogleBillingListener.super.onConsumed(purchaseToken);
            LLog.logError("bcf", TAG + "----消费结束，处理自己的业务逻辑~~~--Thread=" + Thread.currentThread().getName());
            // The purchase token becomes the transaction id. The isNavigatingToResult guard stops
            // a second consumed purchase from opening another page.
            gotoPayResult(1, purchaseToken, payOrderNo);
        }

        @Override
        public void onProductDetailsLoaded(List<ProductDetails> list) {
            GoogleBillingListener.super.onProductDetailsLoaded(list);
            // Ends the loading dialog kept up since submit. With no product it only shows a toast;
            // otherwise the first product starts the billing flow.
            dialogDismiss();
            if (list == null || list.size() == 0) {
                LLog.logError("bcf", TAG + "----没有查询到相关产品~~~~");
                TToast.shortToast(activityContext, getString(R.string.no_related_products_found));
                return;
            }
            ProductDetails productDetails = list.get(0); //商品信息
            // Passes googleProductId even when the subscription product was queried.
            billHelper.launchBillingFlow(this, MallOrderDetailActivity.this, googleProductId, salesModel, productDetails, activeSubscribe, specification, thirdAccountType, payOrderNo);
        }
    }

    /**
     * 启动Google支付逻辑
     * @param payOrderNo 下单后拿到的支付单号
     */
    private void startGooglePay(long payOrderNo) {
        // If billing is not ready, no listener is created, and the user gets a toast.
        if (!GoogleBillingManager.getInstance().isReady()) {
            dialogDismiss();
            TToast.shortToast(Utils.getApp(), getString(R.string.google_services_not_support));
            return;
        }
        billingListener = new GoogleBillingListenerImpl(payOrderNo);
        // Sales model 1 queries the fixed subscription id as SUBS; every other model queries
        // googleProductId as INAPP.
        if(orderDetail.getMallOrderDetailsResVOS().get(0).getSalesModel() == 1){
            billHelper.queryProductDetails(billingListener, BillingClient.ProductType.SUBS, subscribeProductId);
        }else {
            billHelper.queryProductDetails(billingListener, BillingClient.ProductType.INAPP, googleProductId);
        }
    }


    private void showSubscribeFailedDialog(){
        String content = getString(R.string.subscribe_faild_content);
        // Passes an empty string for the first button text. The click callback ignores the index,
        // so the dialog only closes.
        MallCommonDialog dialog = new MallCommonDialog(activityContext,
                MallOrderDetailActivity::onFailedDialogClick, getString(R.string.faild), content, "", getString(R.string.app_confirm));
        new XPopup.Builder(activityContext)
                .navigationBarColor(ContextCompat.getColor(activityContext,R.color.black))
                .isDestroyOnDismiss(true)
                .asCustom(dialog).show();
    }

    private static void onFailedDialogClick(int index) {
    }

    private void runInsufficientBalanceDialog(){
        // Shown when the point-card check returns 13114; the confirm button just dismisses it.
        VciClassicDialog noblancePayDialog = new VciClassicDialog(MallOrderDetailActivity.this);
        noblancePayDialog.setMessage(getString(R.string.point_card_Insufficient_balance_spec));
        noblancePayDialog.setRightListener(R.string.app_confirm, view -> dismissDialog(noblancePayDialog, view));
        noblancePayDialog.show();
    }

    private static void dismissDialog(VciClassicDialog noblancePayDialog, View view) {
        noblancePayDialog.dismiss();
    }

    // ======================== 管理订阅 ========================

    private void updateManageSubscriptionVisibility() {
        // A null or empty list leaves the layout as dealViewShow set it.
        if (orderDetail.getMallOrderDetailsResVOS() != null && orderDetail.getMallOrderDetailsResVOS().size() > 0) {
            if (orderDetail.getMallOrderDetailsResVOS().get(0).getSalesModel() == 1) {
                manageSubscriptionLayout.setVisibility(View.VISIBLE);
            } else {
                manageSubscriptionLayout.setVisibility(View.GONE);
            }
        }
    }

    private void openGoogleSubscriptions() {
        // Opens the Play Store subscriptions page with ACTION_VIEW. If no app resolves the intent,
        // the tap does nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions"));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    // ======================== 帮助说明弹窗 ========================

    private void toggleHelpPopup() {
        // A tap while the popup is showing closes it. Otherwise showHelpPopup is posted to
        // helpIcon's queue, so it runs after pending layout and the icon's width is known.
        if (orderHelpPop != null && orderHelpPop.isShow()) {
            orderHelpPop.dismiss();
            orderHelpPop = null;
            return;
        }
        helpIcon.post(this::showHelpPopup);
    }

    private void showHelpPopup() {
        // popHeight holds helpIcon's width; the popup is shifted left by that width plus 4 dp.
        int popHeight = helpIcon.getWidth();
        LLog.logWarn("bcf", TAG + "--getPopHeight--width=" + popHeight);
        orderHelpPop = new OrderHelpPop(activityContext);
        new XPopup.Builder(activityContext)
                .navigationBarColor(ContextCompat.getColor(activityContext, R.color.black))
                .isDestroyOnDismiss(true)
                .atView(helpIcon)
                .offsetX(-(popHeight + SizeUtils.dp2px(4)))
                .popupPosition(PopupPosition.Top)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Clearing the reference on dismiss lets the next tap open a new popup.
                        orderHelpPop = null;
                    }
                })
                .hasShadowBg(false)
                .popupWidth(ScreenUtils.getScreenWidth())
                .asCustom(orderHelpPop)
                .show();
    }

    // ======================== 购买提示 ========================

    private void showBuyTipDialog() {
        String vehicleText = vehicleTypeValue == 1
                ? getString(R.string.mall_car)
                : getString(R.string.mall_motor);
        // The vehicle word fills both placeholders of the tip text.
        String content = getString(R.string.buy_software_tip_content, vehicleText, vehicleText);
        MallCommonDialog dialog = new MallCommonDialog(activityContext,
                this::onBuyTipConfirm, getString(R.string.app_tip), content,
                getString(R.string.app_cancel), getString(R.string.app_confirm));
        new XPopup.Builder(activityContext)
                .navigationBarColor(ContextCompat.getColor(activityContext, R.color.black))
                .isDestroyOnDismiss(true)
                .asCustom(dialog).show();
    }

    private void onBuyTipConfirm(int index) {
        // Index 0 continues the purchase. A subscription goes straight to Google Pay with no
        // pay-way choice; any other sales model opens the pay-way dialog.
        if (index == 0) {
            if (orderDetail.getMallOrderDetailsResVOS().get(0).getSalesModel() == 1) {
                payOrder("GOOGLE_PAY");
            } else {
                showPayWayDialog(orderDetail.getMallOrderDetailsResVOS().get(0));
            }
        }
    }

    // ======================== 支付方式选择 ========================

    private void showPayWayDialog(MallOrderDetailBean.DataBean.MallOrderDetailsResVOSBean bean) {
        String productName = bean.getProductName();
        if (DiagnoseTool.isFirstOemObd() && bean.getSelWay() == 2 && !TextUtils.isEmpty(bean.getBrandName())) {
            productName = bean.getBrandName();
        }
        MallPayWayDialog dialog = new MallPayWayDialog(this, bean, productName);
        // The chosen pay way reaches payOrder through onPayWayChosen.
        dialog.setOnPayWaySelectedListener(this::onPayWayChosen);
        dialog.show();
    }

    private void setupPurchaseTerms() {
        // Guards against the view being absent off this variant.
        if(!DiagnoseTool.isFirstOemObd() || purchaseTermsText == null){
            return;
        }
        // 拼接 大段文本
        String highlightText = "《"+getString(R.string.mall_purchase_terms)+"》";
        // The bracketed term is inserted into the tip template, then read back as plain text so
        // its position can be found.
        String wholeText = getString(R.string.mall_purchase_terms_tip, highlightText);
        purchaseTermsText.setText(wholeText);
        // 启用链接点击
        purchaseTermsText.setMovementMethod(LinkMovementMethod.getInstance());

        // 获取最终的文本内容
        String fullText = purchaseTermsText.getText().toString();
        // 找到高亮部分的起始位置
        int startIndex = fullText.lastIndexOf(highlightText);
        int endIndex = startIndex + highlightText.length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        // 创建 ClickableSpan，设置点击事件和链接颜色
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activityContext, MallWebViewActivity.class);
                intent.putExtra("skip_type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activityContext, R.color.diagnose_font_blue));
                ds.setUnderlineText(false); // 不显示下划线
            }
        };
        // 设置 ClickableSpan 到指定的文本部分
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 应用带有样式的文本
        purchaseTermsText.setText(spannableString);
        //点击时的高亮背景设为透明
        purchaseTermsText.setHighlightColor(ContextCompat.getColor(activityContext, R.color.transparent));
    }

    /**
     * 处理支付方式选中回调（响应 MallPayWayDialog 的回调）。
     */
    private Unit onPayWayChosen(String payWay) {
        // Returns null as the Unit value the Kotlin listener type expects.
        payOrder(payWay);
        return null;
    }
}
