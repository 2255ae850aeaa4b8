/*
 * Shows a software product's purchase options and turns the chosen SKU into a mall order. Product
 * detail is loaded once the view is set up, from the discount endpoint when a discount product id
 * came in the intent, otherwise from the plain detail endpoint. The SKUs are split into a
 * subscription list and a single-purchase list, and one RecyclerView shows whichever tab is
 * active. Pressing pay with a subscription SKU (sales model 1) first queries Google Play
 * purchases. The nested listener stores the first purchase token and then calls createOrder; other
 * SKUs go to createOrder directly. State shared across these steps: softData, selectSku, both SKU
 * lists, tabIndex and originalTransactionId.
 */
package com.dorritro.mall.act;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.ListUtils;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.mall.adapter.MallSubscribeAdapter;
import com.dorritro.mall.base.MallBaseActivity;
import com.dorritro.mall.bean.MallOrderDetailBean;
import com.dorritro.mall.bean.MallSingleBean;
import com.dorritro.mall.bean.MallSoftDetailBean;
import com.dorritro.mall.bean.MallSubscribeBean;
import com.dorritro.mall.dialog.MallCommonDialog;
import com.dorritro.mall.dialog.MallSoftwareDescriptionDialog;
import com.dorritro.mall.util.MallDBUtil;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.mall.util.MallUtil;
import com.dorritro.mall.util.billing.GoogleBillHelper;
import com.dorritro.mall.util.billing.GoogleBillingListener;
import com.dorritro.mall.util.billing.GoogleBillingManager;
import com.dorritro.mall.widget.MallMineItemView;
import com.dorritro.mall.widget.MallTitleBar;
import com.dorritro.tdmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the two tabs, the pay button and the software description
 * item; onClick tells them apart by view id.
 */
public class MallSubscribeDetailActivity extends MallBaseActivity implements View.OnClickListener {
    public MallTitleBar titleBar;
    public View viewLine;
    public ConstraintLayout cLayoutDiscount;
    public LinearLayout llCountDown;
    public TextView tvDiscountsRemind;
    public TextView tvDay;
    public TextView tvHour;
    public TextView tvMinute;
    public TextView tvSecond;
    public ImageView ivLogo;
    public TextView tvSoftName;
    public LinearLayout linearStatus;
    public TextView tvStatus;
    public LinearLayout layoutStatus;
    public ConstraintLayout constraintContent;
    public LinearLayout llSubscribeTab;
    public LinearLayout llSubscribe;
    public LinearLayout llSinglePurchase;
    public View viewSubscribe;
    public View viewSinglePurchase;
    public RecyclerView recyclerView;
    public LinearLayout llNoData;
    public TextView tvNoData;
    public TextView tvSubscribe;
    public TextView tvSinglePurchase;

    public ConstraintLayout constraintBottom;
    public TextView tvSubscribeTips;
    public TextView tvPay;
    public MallMineItemView itemSoftware;
    public View viewBottom;

    /**
     * 0 means the subscription tab and 1 the single-purchase tab. It decides which list the
     * adapter shows and which list selectSku indexes by position.
     */
    public int tabIndex = 0;
    public MallSubscribeAdapter adapter;
    /**
     * Read from the intent in initView; 0 means no discount product, and any other value routes
     * loading through getDiscProductDetail.
     */
    public int discProductId = 0;
    public String userAccount;
    /**
     * Both SKU lists are only cleared and refilled, never reassigned, so the list instances handed
     * to the adapter stay the ones that get updated.
     */
    public List<MallSoftDetailBean.DataBean.SkuListBean> subscribeSkuList = new ArrayList<>();
    public List<MallSoftDetailBean.DataBean.SkuListBean> singleSkuList = new ArrayList<>();
    public int productId;
    public int softType;
    public MallSoftDetailBean.DataBean softData;
    /**
     * Stays null until a load yields at least one SKU; onPayClick returns without feedback while
     * it is null.
     */
    public MallSoftDetailBean.DataBean.SkuListBean selectSku;

    public GoogleBillHelper billHelper;
    /**
     * Empty until a Google Play purchase query finds a purchase, then holds the first purchase's
     * token. It goes into subscription orders and into the order detail intent.
     */
    public String originalTransactionId = "";
    public GoogleBillingListenerImpl billingListener;
    public MallSoftwareDescriptionDialog descriptionDialog;
    /**
     * When true, the back press sets RESULT_OK on the result before finishing.
     */
    public boolean isDiscountPop;

    @Override
    public void init() {
        setContentView(R.layout.act_mall_subscribe);
    }

    @Override
    public void initData() {
        // Needs recyclerView and discProductId, which are both assigned in initView, so initView
        // must have run first.
        super.initData();

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        adapter = new MallSubscribeAdapter(subscribeSkuList);
        recyclerView.setAdapter(adapter);
        // The position is taken within the list the adapter currently shows, which selectSku
        // resolves against tabIndex.
        adapter.setItemClickListener((skuListBean, position) -> {
            selectSku(skuListBean, position);
        });
        if (discProductId != 0) {
            loadSoftDetailBySubscribe();
        } else {
            loadSoftDetailBySingle();
        }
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
        viewLine = findViewById(R.id.view_line);
        cLayoutDiscount = findViewById(R.id.cLayout_discount);
        llCountDown = findViewById(R.id.llCountDown);
        tvDiscountsRemind = findViewById(R.id.tv_discounts_remind);
        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMinute = findViewById(R.id.tv_minute);
        tvSecond = findViewById(R.id.tv_second);
        ivLogo = findViewById(R.id.iv_logo);
        tvSoftName = findViewById(R.id.tv_soft_name);
        linearStatus = findViewById(R.id.linear_status);
        tvStatus = findViewById(R.id.tv_status);
        layoutStatus = findViewById(R.id.layout_status);
        constraintContent = findViewById(R.id.constraint_content);
        llSubscribeTab = findViewById(R.id.ll_subscribe_tab);
        llSubscribe = findViewById(R.id.ll_subscribe);
        llSinglePurchase = findViewById(R.id.ll_single_purchase);
        viewSubscribe = findViewById(R.id.view_subscribe);
        viewSinglePurchase = findViewById(R.id.view_single_purchase);
        recyclerView = findViewById(R.id.recyclerView);
        llNoData = findViewById(R.id.ll_no_data);
        tvNoData = findViewById(R.id.tv_no_data);
        tvSubscribe = findViewById(R.id.tv_subscribe);
        tvSinglePurchase = findViewById(R.id.tv_single_purchase);
        constraintBottom = findViewById(R.id.constraint_bottom);
        tvSubscribeTips = findViewById(R.id.tv_subscribe_tips);
        tvPay = findViewById(R.id.tv_pay);
        itemSoftware = findViewById(R.id.item_software);
        viewBottom = findViewById(R.id.view_bottom);
        // The bottom view is hidden when DiagnoseTool.isFirstOemObd() is true.
        viewBottom.setVisibility(DiagnoseTool.isFirstOemObd() ? View.GONE : View.VISIBLE);

        // The title bar's back arrow finishes directly and does not go through the back-press
        // callback, so it never sets RESULT_OK.
        titleBar.setLeftOnViewClickListener(this::finish);
        llSubscribe.setOnClickListener(this);
        llSinglePurchase.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        itemSoftware.setOnClickListener(this);

        // The device serial from MallDBUtil serves as userAccount in every mall request made here.
        userAccount = MallDBUtil.getVciSn(this);
        // Missing extras default to 0 for both product ids and -1 for softType. A discProductId of
        // 0 selects the plain detail request.
        productId = getIntent().getIntExtra("key_product_id", 0);
        discProductId = getIntent().getIntExtra("key_disc_product_id", 0);
        softType = getIntent().getIntExtra("key_soft_type", -1);
        isDiscountPop = getIntent().getBooleanExtra("is_discount_pop", false);
        LLog.logWarn("lq_mall", TAG + "--productId=" + productId + "--discProductId=" + discProductId + "--softType=" + softType + "--isDiscountPop=" + isDiscountPop);

        // Billing is registered before any pay click, so the manager can be asked whether it is
        // ready.
        initBilling();
        // The retry action from the base class's error view repeats the same load choice as
        // initData.
        setRetryListener(() -> reloadDetail());
        setupPaymentTerms();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isDiscountPop) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Registers this activity with the singleton billing manager. The listener is kept in a field
     * so each purchase query can use it and onDestroy can remove it.
     */
    public final void initBilling() {
        billHelper = new GoogleBillHelper();
        billingListener = new GoogleBillingListenerImpl();
        GoogleBillingManager.getInstance().register(this);
    }

    /**
     * Wraps the terms title in 《》 brackets, puts it into the tips sentence, and makes just that
     * bracketed part a clickable span that opens the terms screen. For example, with a title
     * "Terms", the span covers the seven characters of "《Terms》", brackets included.
     */
    public void setupPaymentTerms() {
        String purchaseCon = getString(R.string.general_payment_terms);
        String purchaseStr = "《" + purchaseCon + "》";
        tvSubscribeTips.setText(getString(R.string.tv_subscribe_tips, purchaseStr));
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        tvSubscribeTips.setMovementMethod(LinkMovementMethod.getInstance());
        String boxPriceStr1 = tvSubscribeTips.getText().toString();
        // The last occurrence is used so that any earlier matching text in the sentence is not the
        // one that gets linked.
        int pos = boxPriceStr1.lastIndexOf(purchaseStr);
        int pos2 = pos + purchaseStr.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(boxPriceStr1);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openTermsActivity();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activityContext, R.color.color_theme));
            }
        }, pos, pos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSubscribeTips.setText(spannableStringBuilder);
        // A transparent highlight stops the link from flashing a colored background when tapped.
        tvSubscribeTips.setHighlightColor(ContextCompat.getColor(activityContext, R.color.transparent));
    }

    public final void openTermsActivity() {
        Intent intent = new Intent(this, MallSubscribeTermsActivity.class);
        startActivity(intent);
    }

    /**
     * Clears the flag on every SKU in both lists, records the item as the selection and flags the
     * item at the position in the active tab's list. This keeps exactly one SKU marked across both
     * tabs.
     */
    public final void selectSku(MallSoftDetailBean.DataBean.SkuListBean item, int position) {
        clearSkuSelection();
        updateSelectedSku(item);

        if (tabIndex == 0) {
            subscribeSkuList.get(position).isSelect = true;
        } else {
            singleSkuList.get(position).isSelect = true;
        }
        // Redraws every row so the previously flagged row also loses its selected state.
        adapter.notifyDataSetChanged();
    }

    public void clearSkuSelection() {
        for (MallSoftDetailBean.DataBean.SkuListBean i : subscribeSkuList) {
            i.isSelect = false;
        }

        for (MallSoftDetailBean.DataBean.SkuListBean i : singleSkuList) {
            i.isSelect = false;
        }
    }

    /**
     * Stores the selection and rewrites the pay button as the "continue" label, a dash, the
     * currency symbol and the formatted price. For example, a symbol "$" and a formatted price
     * "9.99" give "...-$9.99".
     */
    public void updateSelectedSku(MallSoftDetailBean.DataBean.SkuListBean item) {
        selectSku = item;
        String price = MallUtil.formatPrice(item.getPrice());
        String priceSymbol = MallUtil.getCurrencySymbol();
        tvPay.setText(getString(R.string.diagnosis_scan_continue) + "-" + priceSymbol + price);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_subscribe) {
            // The active tab gets 16 text size and the selected state, while the other gets 14.
            // The underline views swap between VISIBLE and INVISIBLE so the layout does not shift.
            tvSubscribe.setTextSize(16);
            tvSinglePurchase.setTextSize(14);
            tvSubscribe.setSelected(true);
            tvSinglePurchase.setSelected(false);

            viewSubscribe.setVisibility(View.VISIBLE);
            viewSinglePurchase.setVisibility(View.INVISIBLE);
            // Switching tabs leaves selectSku as it was, so the pay button keeps the SKU chosen
            // last, whichever tab it sits in.
            switchSkuTab(0);
            tvSubscribeTips.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_single_purchase) {
            tvSubscribe.setTextSize(14);
            tvSinglePurchase.setTextSize(16);
            tvSubscribe.setSelected(false);
            tvSinglePurchase.setSelected(true);

            viewSubscribe.setVisibility(View.INVISIBLE);
            viewSinglePurchase.setVisibility(View.VISIBLE);
            switchSkuTab(1);
            // The payment terms sentence only applies to subscriptions, so it is hidden on the
            // single-purchase tab.
            tvSubscribeTips.setVisibility(View.GONE);
        } else if (id == R.id.tv_pay) {
            onPayClick();
        } else if (id == R.id.item_software) {
            // The description dialog is built once, from softData at the first tap, and reused
            // afterwards. A later detail reload does not rebuild it.
            if (softData != null) {
                if (descriptionDialog == null) {
                    descriptionDialog = new MallSoftwareDescriptionDialog(this, softData.getContext());
                }
                descriptionDialog.show();
            }
        }
    }

    /**
     * Checks run in this order: network, then selection, then sales model. For subscriptions it
     * also requires the billing manager to be ready. The order is then created asynchronously from
     * onPurchasesQueried, not here.
     */
    public final void onPayClick() {
        if (!NetworkUtil.isConnected(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        if (selectSku == null) {
            return;
        }
        if (selectSku.getSalesModel() == 1) {  //subscribe
            if (!GoogleBillingManager.getInstance().isReady()) {
                TToast.shortToast(Utils.getApp(), getString(R.string.google_services_not_support));
                return;
            }
            billHelper.queryPurchases(billingListener);
        } else {
            createOrder();
        }
    }

    /**
     * Only swaps which list the adapter shows. Selection flags and selectSku are left unchanged.
     */
    public final void switchSkuTab(int index) {
        tabIndex = index;

        if (tabIndex == 0) {
            adapter.setNewData(subscribeSkuList);
        } else {
            adapter.setNewData(singleSkuList);
        }
    }

    /**
     * Requests the discount product detail. Without a network it shows the error view with code -1
     * and sends no request.
     */
    public final void loadSoftDetailBySubscribe() {
        if (!NetworkUtil.isConnected(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            showErrorView(-1);
            return;
        }
        loadDialog.show();
        MallHttpUtil.getDiscProductDetail(userAccount, discProductId, productId, softType, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Each request's cancelable is kept in the base class's httpCallbacks list.
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String result) {
                try {
                    dialogDismiss();
                    MallSoftDetailBean softDetailBean = JSON.parseObject(result, MallSoftDetailBean.class);
                    // Only 2000 counts as success; any other code shows the error view and a toast
                    // mapped from that code.
                    if (softDetailBean.getCode() == 2000) {
                        if (softDetailBean.getData() != null) {
                            showSoftDetail(softDetailBean.getData());
                        }
                    } else {
                        showErrorView(softDetailBean.getCode());
                        TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), softDetailBean.getCode()));
                    }
                    // Runs after both success and error codes, but is skipped when parsing throws,
                    // since that exits to the catch block.
                    showNoDateView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception ex) {
            }

            @Override
            public void onFail(String errorMessage, String code) {
                IResponseCallback.super.onFail(errorMessage, code);
                dialogDismiss();
                // A null or non-numeric code becomes -500 through parseErrorCode.
                showErrorView(parseErrorCode(code));
                try {
                    LLog.logWarn("lq_mall", "errorCode=" + code + "--" + errorMessage);
                    // An empty code maps to -500. A non-empty, non-numeric code makes parseInt
                    // throw, which is caught below, so no toast appears for it.
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as loadSoftDetailBySubscribe but calls the plain detail endpoint with only
     * productId and the account; discProductId and softType are not sent.
     */
    public final void loadSoftDetailBySingle() {
        if (!NetworkUtil.isConnected(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            showErrorView(-1);
            return;
        }
        loadDialog.show();
        MallHttpUtil.getMallDetail(productId, userAccount, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String result) {
                try {
                    dialogDismiss();
                    MallSoftDetailBean softDetailBean = JSON.parseObject(result, MallSoftDetailBean.class);
                    if (softDetailBean.getCode() == 2000) {
                        if (softDetailBean.getData() != null) {
                            showSoftDetail(softDetailBean.getData());
                        }
                    } else {
                        showErrorView(softDetailBean.getCode());
                        TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), softDetailBean.getCode()));
                    }
                    showNoDateView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception ex) {
            }

            @Override
            public void onFail(String errorMessage, String code) {
                IResponseCallback.super.onFail(errorMessage, code);
                dialogDismiss();
                showErrorView(parseErrorCode(code));
                try {
                    LLog.logWarn("lq_mall", "errorCode=" + code + "--" + errorMessage);
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * softData is set first because the steps after it read it. performClick runs onClick
     * synchronously and resets the tab visuals to subscription before refreshSkuLists, which may
     * then switch the adapter to the single tab.
     */
    public final void showSoftDetail(MallSoftDetailBean.DataBean data) {
        LLog.logWarn("lq_mall", TAG + "--data=" + GsonUtils.toJson(data));
        softData = data;
        llSubscribe.performClick();
        refreshSkuLists();
        MallUtil.setSoftIcon(ivLogo, data.getSoftCode());
        tvSoftName.setText(data.getProductName());
        updateProductStatus(data);

        constraintContent.setVisibility(View.VISIBLE);
        constraintBottom.setVisibility(View.VISIBLE);
        // Runs last so the "nothing more to buy" dialog appears over content that is already
        // visible.
        checkNoSubscribeSku();
    }

    /**
     * Only for product status 1, and only when both SKU lists are null or empty, it shows a tip
     * dialog whose confirm action may close the screen.
     */
    public final void checkNoSubscribeSku() {
        if (softData == null) {
            return;
        }
        if (softData.getProductStatus() == 1) {
            if ((softData.getSubscribeSkuList() == null || softData.getSubscribeSkuList().size() == 0) &&
                    (softData.getSkuList()==null || softData.getSkuList().size()==0)) {
                MallCommonDialog subscribeTipsDialog = new MallCommonDialog(activityContext, this::onNoSubscribeTipConfirm,
                        getString(R.string.app_tip), getString(R.string.mall_subscribe_no_more_tip), "", getString(R.string.app_confirm));
                new XPopup.Builder(activityContext).navigationBarColor(ContextCompat.getColor(activityContext, R.color.black)).isDestroyOnDismiss(true).asCustom(subscribeTipsDialog).show();
            }
        }
    }

    /**
     * Finishes only when the dialog reports index 0; any other index leaves the activity open.
     */
    public final void onNoSubscribeTipConfirm(int index) {
        if (index == 0) {
            finish();
        }
    }

    /**
     * Does nothing unless softData and both its SKU lists are non-null. In that case the old
     * lists, selection and pay label stay as they were.
     */
    public final void refreshSkuLists() {
        if (softData == null || softData.getSubscribeSkuList() == null || softData.getSkuList() == null) {
            return;
        }

        subscribeSkuList.clear();
        singleSkuList.clear();
        // Subscription SKUs pass through MallUtil.filterDisplaySkus, while single SKUs are copied
        // unfiltered.
        subscribeSkuList.addAll(MallUtil.filterDisplaySkus(softData.getSubscribeSkuList()));
        singleSkuList.addAll(softData.getSkuList());
        // When both lists have items, the tab bar is shown and the first subscription SKU is
        // preselected. With 2 subscription and 0 single SKUs, the second branch hides the tab bar
        // and preselects the first subscription SKU. When both are empty, no branch runs and
        // selectSku keeps its previous value, which is null on the first load.
        if (subscribeSkuList.size() > 0 && singleSkuList.size() > 0) {
            llSubscribeTab.setVisibility(View.VISIBLE);
            updateSelectedSku(subscribeSkuList.get(0));
            subscribeSkuList.get(0).isSelect = true;

            switchSkuTab(0);
        } else if (subscribeSkuList.size() > 0 && singleSkuList.size() == 0) {
            llSubscribeTab.setVisibility(View.GONE);
            updateSelectedSku(subscribeSkuList.get(0));
            subscribeSkuList.get(0).isSelect = true;

            switchSkuTab(0);
            tvSubscribeTips.setVisibility(View.VISIBLE);
        } else if (subscribeSkuList.size() == 0 && singleSkuList.size() > 0) {
            updateSelectedSku(singleSkuList.get(0));
            llSubscribeTab.setVisibility(View.GONE);
            singleSkuList.get(0).isSelect = true;

            switchSkuTab(1);
            tvSubscribeTips.setVisibility(View.GONE);
        }
    }

    /**
     * Maps product status to the header. Status 0 shows an orange badge, 2 and 3 show red badges
     * with different texts, 1 shows layoutStatus instead of the badge, and any other value hides
     * both.
     */
    public final void updateProductStatus(MallSoftDetailBean.DataBean data) {
        if (data.getProductStatus() == 0) {
            layoutStatus.setVisibility(View.GONE);
            linearStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.ic_mall_orange_bg);
            tvStatus.setTextColor(activityContext.getColor(R.color.white));
            tvStatus.setText(activityContext.getString(R.string.vehicle_softpackage_user));
        } else if (data.getProductStatus() == 1) {
            layoutStatus.setVisibility(View.VISIBLE);
            linearStatus.setVisibility(View.GONE);
        } else if (data.getProductStatus() == 2) {
            layoutStatus.setVisibility(View.GONE);
            linearStatus.setVisibility(View.VISIBLE);
            tvStatus.setTextColor(activityContext.getColor(R.color.color_FF565F));
            tvStatus.setText(activityContext.getString(R.string.part_softpackage_expire));
            tvStatus.setBackgroundResource(R.drawable.bg_mall_txt_ff565f_r2);
        } else if (data.getProductStatus() == 3) {
            layoutStatus.setVisibility(View.GONE);
            linearStatus.setVisibility(View.VISIBLE);
            tvStatus.setTextColor(activityContext.getColor(R.color.color_FF565F));
            tvStatus.setText(activityContext.getString(R.string.softpackage_expire));
            tvStatus.setBackgroundResource(R.drawable.bg_mall_txt_ff565f_r2);
        } else {
            layoutStatus.setVisibility(View.GONE);
            linearStatus.setVisibility(View.GONE);
        }
    }

    /**
     * The element type depends on the selected SKU: MallSubscribeBean for sales model 1,
     * MallSingleBean otherwise. Each list holds one item with quantity 1 and product type 0. Needs
     * both selectSku and softData to be non-null.
     */
    public final List buildPurchaseList() {
        if (selectSku.getSalesModel() == 1) { //订阅
            List<MallSubscribeBean> subscribeList = new ArrayList<>();
            MallSubscribeBean subscribeBean = new MallSubscribeBean();
            subscribeBean.softCode = softData.getSoftCode();
            // The SKU id arrives as a string and is parsed to int here. This runs outside
            // createOrder's try block, so a parse failure is not caught there.
            subscribeBean.skuId = Integer.parseInt(selectSku.getSkuId());
            subscribeBean.productId = softData.getProductId();
            subscribeBean.quantity = 1;
            subscribeBean.productType = 0;
            // Carries the token stored by the last purchase query, or an empty string when none
            // was found.
            subscribeBean.originalTransactionId = originalTransactionId;
            subscribeBean.thirdAccountType = 1;
            subscribeList.add(subscribeBean);
            return subscribeList;
        } else { //单购
            List<MallSingleBean> singleList = new ArrayList<>();
            MallSingleBean singleBean = new MallSingleBean();
            singleBean.softCode = softData.getSoftCode();
            singleBean.skuId = Integer.parseInt(selectSku.getSkuId());
            singleBean.productId = softData.getProductId();
            singleBean.quantity = 1;
            singleBean.productType = 0;
            singleList.add(singleBean);
            return singleList;
        }
    }

    /**
     * Submits the order built from the current selection. The loading dialog cannot be dismissed
     * by touching outside while the order is pending.
     */
    public final void createOrder() {
        if (!NetworkUtil.isConnected(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), R.string.network_is_abnormal_check_the_network);
            return;
        }
        loadDialog.setCancelTouchOutside(false);
        loadDialog.show();
        MallHttpUtil.submitMallOrder(userAccount, buildPurchaseList(), new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                httpCallbacks.add(cancelable);
            }

            @Override
            public void onResponse(String result) {
                try {
                    dialogDismiss();
                    MallOrderDetailBean orderDetailBean = JSON.parseObject(result, MallOrderDetailBean.class);
                    // 2000 opens the order detail, 13106 shows the subscription failure dialog,
                    // and any other code is shown as a mapped toast.
                    if (orderDetailBean.getCode() == 2000) {
                        if (orderDetailBean.getData() != null) {
                            startOrderDetailActivity(orderDetailBean.getData());
                        }
                    } else if (orderDetailBean.getCode() == 13106) {
                        showSubscribeFailDialog();
                    } else {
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
            public void onFail(String errorMessage, String code) {
                IResponseCallback.super.onFail(errorMessage, code);
                try {
                    LLog.logWarn("lq_mall", "errorCode=" + code + "--" + errorMessage);
                    TToast.shortToast(Utils.getApp(), StringUtils.getResString(Utils.getApp(), TextUtils.isEmpty(code) ? -500 : Integer.parseInt(code)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes skip_type 1, the order number, softData's activeSubscribe flag, and the purchase
     * token under the key "mThirdAccountType".
     */
    private void startOrderDetailActivity(MallOrderDetailBean.DataBean data) {
        Intent intent = new Intent(activityContext, MallOrderDetailActivity.class);
        intent.putExtra("skip_type", 1);
        intent.putExtra("orderNo", data.getOrderNo());
        intent.putExtra("activeSubscribe", softData.getActiveSubscribe());
        intent.putExtra("mThirdAccountType", originalTransactionId);
        startActivity(intent);
    }

    private void showSubscribeFailDialog() {
        String content = getString(R.string.subscribe_faild_content);
        // The callback ignores the result, so the dialog only closes and the user stays on this
        // screen.
        MallCommonDialog usedDialog = new MallCommonDialog(activityContext, MallSubscribeDetailActivity::ignoreDialogResult,
                getString(R.string.faild), content, "", getString(R.string.app_confirm));
        new XPopup.Builder(activityContext).navigationBarColor(ContextCompat.getColor(activityContext, R.color.black)).isDestroyOnDismiss(true).asCustom(usedDialog).show();
    }

    public static void ignoreDialogResult(int index) {
    }

    /**
     * Turns a server code string into an int for the error view. Null or non-numeric input gives
     * -500; for example, "abc" gives -500 and "13106" gives 13106.
     */
    private static int parseErrorCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -500;
        }
    }

    /**
     * Restores the content view before repeating the request, so the error view goes away while
     * the new load runs.
     */
    private void reloadDetail() {
        showContentView();
        if (discProductId != 0) {
            loadSoftDetailBySubscribe();
        } else {
            loadSoftDetailBySingle();
        }
    }

    /**
     * The no-data block shows only while softData is still null. A failing reload after an earlier
     * successful load therefore leaves it hidden. The message is chosen by current connectivity
     * either way.
     */
    private void showNoDateView() {
        llNoData.setVisibility(View.GONE);
        if (softData == null) {
            llNoData.setVisibility(View.VISIBLE);
        }
        if (!NetworkUtil.isConnected(activityContext)) {
            tvNoData.setText(R.string.network_is_abnormal_check_the_network);
        } else {
            tvNoData.setText(R.string.http_code_z5000);
        }
    }

    /**
     * Receives the results of queryPurchases started in onPayClick. Its private constructor means
     * only this activity creates it, in initBilling.
     */
    public class GoogleBillingListenerImpl implements GoogleBillingListener {

        private GoogleBillingListenerImpl() {
        }

        @Override
        public void onPurchasesQueried(@NonNull List<Purchase> purchases) {
            GoogleBillingListener.super.onPurchasesQueried(purchases);
            Log.e("TAG", "onPurchaseSus~~~~" + purchases.toString());

            // Only the first purchase's token is kept. An empty result resets the token to an
            // empty string, so a stale token is never reused.
            if (ListUtils.isEmpty(purchases)) {
                originalTransactionId = "";
            } else {
                originalTransactionId = purchases.get(0).getPurchaseToken();
            }
            // createOrder shows a dialog and touches views, so it is posted to the UI thread;
            // runOnUiThread runs it at once if already on that thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createOrder();
                }
            });
        }

        @Override
        public void onError(String errorMsg) {
            GoogleBillingListener.super.onError(errorMsg);
            // On a billing error only a toast is shown, and no order is created.
            TToast.shortToast(MallSubscribeDetailActivity.this, errorMsg);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener and unregisters from the singleton manager before super.onDestroy,
        // so the manager holds no reference to this finished activity.
        GoogleBillingManager.getInstance().removeListener(billingListener);
        GoogleBillingManager.getInstance().unregister(this);
        super.onDestroy();
    }
}
