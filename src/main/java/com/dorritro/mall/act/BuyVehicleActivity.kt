/*
 * Shows the brand list of one mall product for purchase, lets the user filter it by name, and
 * submits a one-brand order. initView reads productId, sn and jumpType from the intent, then
 * initData calls loadBrands. loadBrands fetches the product detail, picks the first SKU with
 * brands, and stores its brands, price, specification, skuId and softCode through applyBrands on
 * the UI thread. Typing schedules filterBrands after a 500 ms pause, and filterBrands does nothing
 * until dataLoaded is set. Tapping a brand runs buyBrand, which opens the order detail screen with
 * the returned order number; failures go through handleError, which toasts and shows either the
 * error view or the kept list.
 */
package com.dorritro.mall.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.framework.NetworkUtil
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.mall.adapter.BuyVehicleAdapter
import com.dorritro.mall.base.MallBaseActivity
import com.dorritro.mall.bean.MallOrderDetailBean
import com.dorritro.mall.bean.MallSoftDetailBean
import com.dorritro.mall.bean.MallSoftDetailBean.DataBean.SkuListBean
import com.dorritro.mall.bean.MallVehicleOrderBean
import com.dorritro.mall.bean.PayResultBean
import com.dorritro.mall.util.MallDBUtil
import com.dorritro.mall.util.MallEBConstants
import com.dorritro.mall.util.MallHttpUtil
import com.dorritro.tdmall.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyVehicleActivity : MallBaseActivity() {

    private lateinit var adapter: BuyVehicleAdapter
    private lateinit var searchEdit: EditText
    private lateinit var clearView: ImageView
    /**
     * Main-looper handler used only to debounce filtering; onDestroy removes everything pending on
     * it, so filterRunnable cannot fire after the activity is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Unfiltered brands of the chosen SKU; filterBrands derives the adapter's list from it, and
     * handleError uses its emptiness to choose between the error view and keeping the list.
     */
    private val allBrands = mutableListOf<SkuListBean.BrandListBean>()
    private var productId = 0
    private var softCode = ""
    /**
     * Nullable because getStringExtra can return null; resolveSn treats null and empty the same
     * way.
     */
    private var sn: String? = ""
    private var jumpType: PurchaseJumpType = PurchaseJumpType.DEFAULT_NULL
    /**
     * skuId, price, specification and softCode hold usable values only after applyBrands; buyBrand
     * refuses to order while skuId is still 0.
     */
    private var skuId = 0
    private var price = 0.0
    private var specification = 0
    /**
     * Gate for filterBrands: false while a load is in flight or after a failure with no brands, so
     * filtering cannot show a stale or empty list as the result.
     */
    private var dataLoaded = false
    private var searchKeyword = ""

    // Falls back to the locally stored serial number when none was passed in
    private fun resolveSn(): String {
        return sn.takeIf { !it.isNullOrEmpty() } ?: MallDBUtil.getVciSn(this)
    }
    /**
     * Kept in a field so the same instance can be removed by removeCallbacks; a new lambda on each
     * keystroke could not be cancelled.
     */
    private val filterRunnable = Runnable {
        filterBrands()
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun init() {
        setContentView(R.layout.act_buy_vehicle)
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById(R.id.status_bar_view))
    }

    override fun initView() {
        super.initView()
        initViews()
        productId = intent.getIntExtra("productId", 0)
        sn = intent.getStringExtra("sn")
        jumpType = PurchaseJumpType.fromIntent(intent)
        // Retry reloads only with a valid productId; otherwise it shows the error view again.
        setRetryListener {
            showContentView()
            if (productId > 0) {
                loadBrands()
            } else {
                showErrorView(-1000)
            }
        }
        // A missing productId extra reads as 0, so the error view is shown at once and initData
        // skips loading.
        if (productId <= 0) {
            showErrorView(-1000)
        }
    }

    override fun initData() {
        super.initData()
        if (productId <= 0) return
        loadBrands()
    }

    private fun initViews() {
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        searchEdit = findViewById<EditText>(R.id.et_search)!!
        clearView = findViewById<ImageView>(R.id.iv_clear)!!
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        // Clicks on items with selWay 1 are ignored, as are all clicks when productId is invalid.
        adapter = BuyVehicleAdapter {
            if (it.selWay == 1 || productId <= 0) return@BuyVehicleAdapter
            buyBrand(it)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        clearView.setOnClickListener { searchEdit.setText("") }
        // The search key cancels any pending debounced run and filters immediately; returning true
        // consumes the action.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mainHandler.removeCallbacks(filterRunnable)
                filterBrands()
                true
            } else {
                false
            }
        }
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // The clear icon follows the raw text while the keyword is trimmed, so typing "  "
            // shows the icon but filters like an empty search.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                clearView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                searchKeyword = text.trim()
                scheduleFilter()
            }
        })
    }

    private fun loadBrands() {
        // Reset first so that a debounced filter firing during the request is skipped instead of
        // redrawing the old list.
        dataLoaded = false
        if (!NetworkUtil.isConnected(this)) {
            // stopLoading is false because the dialog has not been shown yet.
            handleError(-1, false)
            return
        }
        loadDialog.setCancelTouchOutside(false)
        loadDialog.show()
        MallHttpUtil.getMallDetail(productId, resolveSn(), object : IResponseCallback {
            override fun onCancelable(cancelable: Callback.Cancelable?) {
                if (cancelable != null) {
                    httpCallbacks.add(cancelable)
                }
            }

            override fun onFail(exception: Exception) {
                handleError(-1000, true)
            }

            // UI work below is wrapped in runOnUiThread, so it is correct whichever thread
            // delivers this callback.
            override fun onResponseNew(response: String) {
                try {
                    val bean = GsonUtils.fromJson(response, MallSoftDetailBean::class.java)
                    val detail = bean.data
                    if (bean.code != 2000) {
                        handleError(bean.code, true)
                        return
                    }
                    // Use the first SKU that offers any brands
                    val sku = detail?.skuList?.firstOrNull { !it.brandList.isNullOrEmpty() }
                    if (sku == null) {
                        postNoData()
                        return
                    }
                    // toList takes a copy, so later changes to the SKU's list do not alter what
                    // the screen holds.
                    val brands = sku.brandList?.toList().orEmpty()
                    val detailPrice = sku.price
                    val detailSpecification = sku.specification
                    // The SKU's string id wins when numeric: "57" gives 57; a null or non-numeric
                    // value falls back to detail.skuId, then 0, which makes buyBrand refuse to
                    // order.
                    val detailSkuId = sku.skuId?.toIntOrNull() ?: detail?.skuId ?: 0
                    val detailSoftCode = detail?.softCode.orEmpty()
                    LLogNoWrite.logE("SSM", "BuyVehicleActivity --specification=${detailSpecification}")
                    runOnUiThread {
                        showContentView()
                        applyBrands(brands, detailPrice, detailSpecification, detailSkuId, detailSoftCode)
                    }
                } catch (ignored: Exception) {
                    // JSON parse failures and a null bean both end here with -1000.
                    handleError(-1000, true)
                }
            }

            override fun onFail(failMsg: String, errorCode: String) {
                // A non-numeric error code such as "E12" becomes -1000.
                handleError(errorCode.toIntOrNull() ?: -1000, true)
            }

            override fun onResponse(response: String) = Unit
        })
    }

    private fun buyBrand(brand: SkuListBean.BrandListBean) {
        if (!NetworkUtil.isConnected(this)) {
            handleError(-1, false)
            return
        }
        if (skuId <= 0 || brand.brandId <= 0) {
            handleError(-1000, false)
            return
        }
        // Each order covers exactly one unit and only the tapped brand.
        val orderRequest = MallVehicleOrderBean().apply {
            this.softCode = this@BuyVehicleActivity.softCode
            skuId = this@BuyVehicleActivity.skuId
            productId = this@BuyVehicleActivity.productId
            quantity = 1
            productType = 0
            thirdAccountType = 1
            buyBrandList = listOf(brand.brandId)
        }
        loadDialog.setCancelTouchOutside(false)
        loadDialog.show()
        MallHttpUtil.submitMallOrder(resolveSn(), listOf(orderRequest), object : IResponseCallback {
            override fun onCancelable(cancelable: Callback.Cancelable?) {
                if (cancelable != null) {
                    httpCallbacks.add(cancelable)
                }
            }

            override fun onFail(exception: Exception) {
                handleErrorCode(-1000)
            }

            override fun onResponseNew(response: String) {
                try {
                    val bean = GsonUtils.fromJson(response, MallOrderDetailBean::class.java)
                    val orderNo = bean.data?.orderNo.orEmpty()
                    // Success needs both code 2000 and a non-blank order number; a 2000 response
                    // without orderNo is reported through handleErrorCode with code 2000.
                    if (bean.code != 2000 || orderNo.isBlank()) {
                        handleErrorCode(bean.code)
                        return
                    }
                    runOnUiThread {
                        // The activity may have finished while the request ran, so opening the
                        // next screen is skipped then.
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        dialogDismiss()
                        openOrderDetail(orderNo)
                    }
                } catch (ignored: Exception) {
                    handleErrorCode(-1000)
                }
            }

            override fun onFail(failMsg: String, errorCode: String) {
                handleErrorCode(errorCode.toIntOrNull() ?: -1000)
            }

            override fun onResponse(response: String) = Unit
        })
    }

    private fun openOrderDetail(orderId: String) {
        startActivity(Intent(this, MallOrderDetailActivity::class.java).apply {
            putExtra("skip_type", 4)
            putExtra("orderNo", orderId)
            // jumpType is passed on unchanged so the order detail screen receives the same value
            // this screen was started with.
            putExtra("jump_type", jumpType)
        })
    }

    private fun handleErrorCode(code: Int) {
        handleError(code, true)
    }

    /**
     * Must run on the UI thread. dataLoaded is set before filterBrands so the call is not skipped,
     * and any keyword typed during loading is applied to the new list.
     */
    private fun applyBrands(
        brands: List<SkuListBean.BrandListBean>,
        price: Double,
        specification: Int,
        skuId: Int,
        softCode: String
    ) {
        allBrands.clear()
        allBrands.addAll(brands)
        this.dataLoaded = true
        this.price = price
        this.specification = specification
        this.skuId = skuId
        this.softCode = softCode
        dialogDismiss()
        filterBrands()
    }

    private fun postNoData() {
        runOnUiThread {
            if (isFinishing || isDestroyed) return@runOnUiThread
            dialogDismiss()
            allBrands.clear()
            dataLoaded = true
            // The adapter is emptied with the previously stored price and specification, since no
            // SKU supplied new ones.
            adapter.setData(emptyList(), price, specification)
            showNoDataView(getString(R.string.home_no_data_tips))
        }
    }

    private fun handleError(code: Int, stopLoading: Boolean) {
        // If the device is offline at this point, the code is forced to -1 so the network message
        // is shown whatever the server or parser reported.
        val finalCode = if (!NetworkUtil.isConnected(this)) -1 else code
        runOnUiThread {
            if (isFinishing || isDestroyed) return@runOnUiThread
            if (stopLoading) {
                dialogDismiss()
            }
            TToast.shortToast(
                this,
                if (finalCode == -1) {
                    getString(R.string.network_is_abnormal_check_the_network)
                } else {
                    StringUtils.getResString(this, finalCode)
                }
            )
            // With no brands the error view replaces the screen; with brands already loaded the
            // list stays usable and filtering stays enabled.
            if (allBrands.isEmpty()) {
                dataLoaded = false
                showErrorView(finalCode)
            } else {
                dataLoaded = true
                // Content is shown only when the adapter has rows; an empty filtered result keeps
                // its no-data view.
                if (adapter.itemCount > 0) showContentView()
            }
        }
    }

    private fun scheduleFilter() {
        // Each keystroke restarts the 500 ms timer; typing "abc" quickly runs a single filter 500
        // ms after the "c".
        mainHandler.removeCallbacks(filterRunnable)
        mainHandler.postDelayed(filterRunnable, 500)
    }

    private fun filterBrands() {
        if (!dataLoaded) return
        val source = allBrands.filter { brand ->
            if (searchKeyword.isNotEmpty()) {
                // A brand with a null name never matches a non-empty keyword, but it is kept when
                // the keyword is empty.
                brand.brandName?.contains(searchKeyword, ignoreCase = true) == true
            } else {
                true
            }
        }
        adapter.setData(source, price, specification)
        if (source.isEmpty()) {
            // An empty result reads as "no data" without a keyword and as "no search result" with
            // one.
            showNoDataView(
                getString(if (searchKeyword.isEmpty()) R.string.home_no_data_tips else R.string.all_search_no_data)
            )
        } else {
            showContentView()
        }
    }

    /**
     * Runs on the main thread, so finish and EventBus posts here need no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebConstants: MallEBConstants) {
        if (ebConstants.code == 3000) {
            LLog.logWarn("bcf", "$TAG--品牌购买成功")
            val resultBean = ebConstants.data
            if (resultBean is PayResultBean) {
                // Only a successful payment with paySource 4 counts; it is re-posted as code 1064
                // with a new PayResultBean that keeps the source and jumpType, then this screen
                // closes.
                if (resultBean.isPaySuccess && resultBean.paySource == 4) {
                    EventBus.getDefault().post(MallEBConstants(1064, PayResultBean(true,
                        resultBean.paySource, resultBean.jumpType)))
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * The extra keys "productId" and "sn" match what initView reads; a productId of 0 or less
         * makes the screen open straight to its error view.
         */
        fun start(context: Context, productId: Int, sn: String?, jumpType: PurchaseJumpType) {
            val intent = Intent(context, BuyVehicleActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("sn", sn)
            intent.putExtra("jump_type", jumpType)
            context.startActivity(intent)
        }
    }
}
