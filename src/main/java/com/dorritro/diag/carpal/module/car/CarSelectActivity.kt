/*
 * Shows the vehicle brands available for a device serial number, lets the user search them, and
 * returns the chosen brand to the caller through a result intent. loadBrandList fetches the data
 * and fills brandList, adding a synthetic "EOBD" entry at the end. filterBrands then copies the
 * matching entries into filteredList and hands them to the adapter, and updateViewVisibility
 * switches between the list, the empty layout and the bottom bar. Typing in the search box reruns
 * the filter only after a 500 ms pause. Choosing an expired brand opens a renewal dialog that
 * places an order. Purchase flows set needRefresh so that onResume reloads once, and the EventBus
 * handlers reload after a brand is selected or paid for.
 */
package com.dorritro.diag.carpal.module.car

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.http.HttpUtils
import com.dorritro.diag.carpal.module.car.adapter.CarSelectAdapter
import com.dorritro.diag.carpal.tab.bean.FastSubmitOrderBean
import com.dorritro.diag.carpal.tab.bean.StoreBean
import com.dorritro.diag.carpal.tab.home.FreeSoftListActivity
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.NetworkUtil
import com.dorritro.framework.widget.RecyclerDivider
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.mall.act.BuyVehicleActivity
import com.dorritro.mall.act.MallOrderDetailActivity
import com.dorritro.mall.act.PurchaseJumpType
import com.dorritro.mall.bean.PayResultBean
import com.dorritro.mall.util.MallEBConstants
import com.dorritro.mall.util.MallHttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 车型选择页面
 */
class CarSelectActivity : BaseActivity() {
    /**
     * Each view is looked up lazily on first use, so none may be touched before init calls
     * setContentView. The !! throws if an id is missing from the layout.
     */
    private val backImg by lazy { findViewById<View>(R.id.back_img)!! }
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refresh_layout)!! }
    private val recycler by lazy { findViewById<RecyclerView>(R.id.recycler)!! }
    private val searchEditText by lazy { findViewById<EditText>(R.id.et_search)!! }
    private val clearImg by lazy { findViewById<ImageView>(R.id.clear_img)!! }
    private val emptyLay by lazy { findViewById<View>(R.id.lay_empty)!! }
    private val bottomLinear by lazy { findViewById<LinearLayout>(R.id.linear_bottom)!! }
    private val nextBtn by lazy { findViewById<Button>(R.id.bt_next)!! }

    /**
     * Holds the full result of the last successful load, with the synthetic "EOBD" entry always
     * last. filterBrands reads from this list, never from the adapter.
     */
    private val brandList = ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>()
    /**
     * Rebuilt from scratch on every filter pass and then passed to the adapter.
     */
    private val filteredList = ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>() // 过滤后的数据列表
    private val adapter by lazy { CarSelectAdapter(this) }
    /**
     * Holds the latest text from the search box and is read by filterBrands after the debounce
     * delay. An empty value means no filtering.
     */
    private var searchKey = ""
    /**
     * Set just before a purchase screen is opened. onResume uses it once to trigger a single
     * refresh when the user comes back.
     */
    private var needRefresh = false


    /**
     * The device serial number from the "sn" extra, sent with the brand request, the mall order
     * query and the gift card order. It stays empty when the extra is absent.
     */
    private var serialNo = ""
    /**
     * The number of plan options left, computed from the response. For example, planOptions 5 with
     * currentOption 3 gives 2.
     */
    private var planCount = 0

    /**
     * True only on second OEM OBD builds whose response carried userDeviceInfo.
     * updateViewVisibility uses it to decide whether the bottom bar is shown.
     */
    private var hasUserDevice = false

    /**
     * Kept as a single instance so that scheduleSearch can remove the pending post by identity
     * before posting it again.
     */
    private val searchRunnable = Runnable {
        filterBrands()
    }

    /**
     * The layout must be set here, before initView reads any of the lazy view fields.
     */
    override fun init() {
        TAG = "car_select_log"
        setContentView(R.layout.activity_car_select)
    }

    override fun initData() {
        super.initData()
        loadBrandList()
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById(R.id.toolbar))
    }

    override fun initView() {
        super.initView()
        // getStringExtra can return null, so a missing value falls back to an empty serial.
        if (intent.hasExtra("sn")) {
            serialNo = intent.getStringExtra("sn") ?: ""
        }

        backImg.setOnClickListener { finish() }
        initRecycler()

        refreshLayout.setEnableLoadMore(false)
        // A pull to refresh and a tap on the error view both end in loadBrandList, because
        // autoRefresh fires this listener.
        refreshLayout.setOnRefreshListener { loadBrandList() }
        otherView.setOnClickListener { refreshLayout.autoRefresh() }
        clearImg.setOnClickListener { searchEditText.setText("") }
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Clearing through clearImg also passes through here. An empty key is stored and the
            // filter runs again, which restores the full list.
            override fun afterTextChanged(s: Editable) {
                clearImg.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE

                searchKey = s.toString()
                scheduleSearch()
            }
        })


        // A keyboard height under 100 px is treated as a closed keyboard, and focus leaves the
        // search box.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height < 100) {
                searchEditText.clearFocus()
            }
        }


    }

    /**
     * 延迟搜索，避免频繁输入导致的性能问题
     */
    private fun scheduleSearch() {
        // 移除之前的延迟任务
        mHandler.removeCallbacks(searchRunnable)
        // 延迟500ms执行搜索，给用户输入留出时间
        mHandler.postDelayed(searchRunnable, 500)
    }

    /**
     * Runs on the main thread. Only event type 1111 reloads the list; all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebConstants: EBConstants) {
        if (ebConstants.eventType == 1111) {
            LLog.logDebug("bcf", "$TAG--品牌选择成功,刷新页面")
            loadBrandList()
        }
    }


    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so later resumes do not reload again.
        if (needRefresh) {
            needRefresh = false
            refreshLayout.autoRefresh()
        }
    }

    /**
     * 更新视图显示状态
     */
    private fun updateViewVisibility() {
        // Visibility follows adapter.itemCount. A search that matches nothing, such as "zzz",
        // gives 0 items, so the empty layout replaces the list.
        emptyLay.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
        recycler.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
        // The bottom bar is only managed here on second OEM OBD builds. It shows only when there
        // are items and a user device.
        if (DiagnoseTool.isSecondOemObd()) {
            bottomLinear.visibility = if (adapter.itemCount > 0&&hasUserDevice) View.VISIBLE else View.GONE
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecycler() {
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(this)

        // 添加分割线
        val divider = RecyclerDivider(
            this,
            0.5f,
            R.color.diagnose_card_line
        )
        recycler.addItemDecoration(divider)
        // 设置点击监听
        adapter.setOnBrandSelected { brand ->
            LLog.logWarn(TAG, "选择品牌: $brand")
            // Only brands with selWay 2 and a positive effectTime can expire, judged against the
            // LMS service time. For example, effectTime 1000 with a service time of 1200 opens the
            // dialog, and effectTime 0 never expires.
            if (brand.selWay==2&&brand.effectTime>0&&LMS.getInstance().getServiceTimes()>brand.effectTime) {
                LLog.logWarn(TAG, "选择的品牌已过期")
                showBrandExpiredDialog(brand)
            }else {
                // A brand that is still valid is returned with type 1 together with its own selWay
                // and effectTime.
                finishWithResult(
                    brand.softCode,
                    brand.brandName,
                    brand.brandId,
                    1,
                    brand.selWay,
                    brand.effectTime
                )
            }
        }
        // The "other brand" entry returns only the code "EOBD". Every other field keeps its
        // default: an empty name, id 0, type 0, selWay 1 and effectTime 0.
        adapter.setOnEobdSelected {
            LLog.logWarn(TAG, "选择其他品牌")
            finishWithResult("EOBD")
        }

    }


    /**
     * 加载品牌列表
     */
    private fun loadBrandList() {
        // When offline, no request is sent. The refresh ends as failed, a toast appears, the error
        // view gets code -1 and the bottom bar is hidden.
        if (!NetworkUtil.isNetworkConnected(BaseApp.context)) {
            refreshLayout.finishRefresh(false)

            TToast.shortToast(
                BaseApp.context,
                R.string.network_is_abnormal_check_the_network
            )
            showErrorView(-1)
            bottomLinear.visibility = View.GONE
            return
        }

        showContentView()
        HttpUtils.checkUserDevice(serialNo, object : IResponseCallback {
            override fun onCancelable(cancelable: Callback.Cancelable) {
                super.onCancelable(cancelable)
                // Stores the request handle in cancelableList, which is shared with the base
                // activity.
                cancelableList.add(cancelable);
            }

            override fun onFail(e: Exception?) {
                dialogDismiss()
                refreshLayout.finishRefresh(false)
                showErrorView(-1)

            }


            override fun onResponse(s: String?) {
                dialogDismiss()
                refreshLayout.finishRefresh()
                val bean = JSON.parseObject(s, CheckUserDeviceBean::class.java)
                // A code of 2000 marks success. Any other code shows the error view with that code
                // and keeps the brandList from the previous load.
                if (bean.code == 2000) {
                    val userDeviceInfo = bean.data?.userDeviceInfo
                    if (userDeviceInfo != null) {
                      // For example, planOptions 3 with currentOption 1 leaves 2.
                      planCount =  userDeviceInfo.planOptions - userDeviceInfo.currentOption
                        // The bottom button is only set up when userDeviceInfo is present.
                        initRhinovyView(bean.data!!)
                    }
                    val brands =
                        bean.data?.brandList?.filter {
                            if (DiagnoseTool.isSecondOemObd()) {
                                it.selWay == 1 || it.selWay == 2
                            } else {
                                true
                            }
                        } ?: emptyList()

                    hasUserDevice = DiagnoseTool.isSecondOemObd()&&userDeviceInfo != null

                    brandList.clear()
                    brandList.addAll(brands)

                    // The synthetic entry uses the localized "other brand" name. A search key that
                    // does not match that name filters it out like any other brand.
                    brandList.add(CheckUserDeviceBean.DataBean.BrandListBean().apply {
                        brandName = getString(R.string.app_other_car_brand)
                        softCode = "EOBD"

                    })


                    // This resets the filter source to the full list, then reapplies the current
                    // search text before the adapter is updated.
                    filteredList.clear()
                    filteredList.addAll(brandList)

                    // 更新适配器数据
                    filterBrands()
                } else {
                    showErrorView(bean.code)
                    TToast.shortToast(
                        mContext,
                        StringUtils.getResString(BaseApp.context, bean.code)
                    )
                }

                // Runs in both branches. On success filterBrands has already called it, so this
                // call repeats the same result.
                updateViewVisibility()

            }

            override fun onFail(failMsg: String, errorCode: String) {
                super.onFail(failMsg, errorCode)
                dialogDismiss()
                refreshLayout.finishRefresh(false)
                // An error code that is not numeric falls back to -500. For example, "4001"
                // becomes 4001 and "abc" becomes -500.
                val errorCodeInt = errorCode.toIntOrNull() ?: -500
                showErrorView(errorCodeInt)
                LLog.logWarn(TAG, failMsg + "--errorCode=" + errorCode)
                TToast.shortToast(
                    mContext,
                    StringUtils.getResString(BaseApp.context, errorCodeInt)
                )

            }

        })

    }

    /**
     * Runs on the main dispatcher within lifecycleScope. It shows the bottom bar and sets the next
     * button for one of two cases: no free options left, or some left.
     */
    private fun initRhinovyView(bean: CheckUserDeviceBean.DataBean) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (DiagnoseTool.isSecondOemObd()) {
                bottomLinear.visibility = View.VISIBLE
                val currentOption = bean.userDeviceInfo.currentOption
                val planOptions = bean.userDeviceInfo.planOptions
                // For example, currentOption 3 with planOptions 3 switches the button to buying.
                if (currentOption >= planOptions) {
                    nextBtn.text = getString(R.string.lms_buy_now)
                    nextBtn.setOnClickListener {
                        // The button queries the mall orders for this serial. Only a code of 2000
                        // with at least one record leads on.
                        HttpUtils.queryMallOrders(
                            1,
                            "",
                            serialNo,
                            object : IResponseCallback {
                                override fun onCancelable(cancelable: Callback.Cancelable) {
                                    super.onCancelable(cancelable)
                                    cancelableList?.add(cancelable);
                                }

                                override fun onFail(e: Exception?) {

                                }
                                override fun onResponse(s: String?) {
                                    s?.let {
                                        GsonUtils.fromJson(s,StoreBean::class.java)?.let {
                                            if (it.code == 2000) {
                                                it.data.records?.let {
                                                    it.getOrNull(0)?.let {
                                                        // Set before the purchase screen opens, so that
                                                        // returning to this screen reloads the brands.
                                                        needRefresh = true
                                                        BuyVehicleActivity.start(mContext, it.productId.toInt(), "", PurchaseJumpType.FOR_CAR_SELECT)
                                                    }
                                                }
                                            }else{
                                                TToast.shortToast(
                                                    mContext,
                                                    StringUtils.getResString(
                                                        BaseApp.context,
                                                        it.code
                                                    )
                                                )

                                            }
                                        }
                                    }

                                }

                                override fun onFail(s: String?, s1: String) {
                                    super.onFail(s, s1)
                                    LLog.logWarn("bcf", "errorCode=${s1}--$s")
                                    // An empty or non-numeric code falls back to -500 before the
                                    // message lookup.
                                    val errorCodeInt =
                                        if (TextUtils.isEmpty(s1)) -500 else s1.toIntOrNull() ?: -500
                                    TToast.shortToast(
                                        mContext,
                                        StringUtils.getResString(BaseApp.context, errorCodeInt)
                                    )

                                }

                            })
                    }
                } else {
                    // The label shows the number of free options left. For example, planOptions 5
                    // with currentOption 2 shows 3.
                    nextBtn.text = String.format(
                        getString(R.string.lms_free_diagnosis),
                        planOptions - currentOption
                    )
                    nextBtn.setOnClickListener {
                        // With free options left, the button opens the free software list for this
                        // serial.
                        FreeSoftListActivity.startBackVin(mContext, serialNo)
                    }
                }
            }
        }

    }

    /**
     * 根据搜索关键词过滤品牌列表
     */
    private fun filterBrands() {
        // Clearing first keeps results from piling up across passes, since this runs after every
        // debounced keystroke and after every load.
        filteredList.clear()

        if (TextUtils.isEmpty(searchKey)) {
            // 搜索关键词为空，显示全部数据
            filteredList.addAll(brandList)
        } else {
            // 根据搜索关键词过滤品牌名称
            brandList.forEach { brand ->
                if (!TextUtils.isEmpty(brand.brandName)) {
                    // 不区分大小写的包含搜索
                    if (brand.brandName.contains(searchKey, ignoreCase = true)) {
                        // Matching is a case-insensitive substring test, so "au" matches "Audi"
                        // and "AUDI". Brands with an empty name are skipped whenever a search key
                        // is set.
                        filteredList.add(brand)
                    }
                }
            }
        }

        // 更新适配器数据
        adapter.setItems(filteredList)

        // 更新视图显示状态
        updateViewVisibility()
    }
    // 购买
    private fun buyBrand(item: CheckUserDeviceBean.DataBean.BrandListBean) {
        // With no network the order is not submitted. Only a toast is shown.
        if (!NetworkUtil.isNetworkConnected(Utils.getApp()!!)) {
            TToast.shortToast(Utils.getApp()!!, R.string.network_is_abnormal_check_the_network)
            return
        }
        // Every callback below that handles an outcome dismisses this loading dialog.
        mLoadDialog.setMessage(R.string.tip_loading)
        mLoadDialog.show()
        // The selected brand's id is sent as a one-element array.
        MallHttpUtil.submitGiftCardOrder(
            serialNo, 0, 2,
            12, intArrayOf(item.brandId), object : IResponseCallback {
                override fun onCancelable(cancelable: Callback.Cancelable) {
                    super.onCancelable(cancelable)
                    cancelableList.add(cancelable);
                }

                override fun onFail(e: Exception?) {
                    dialogDismiss()
                }

                override fun onResponse(s: String) {}
                override fun onResponseNew(s: String) {
                    dialogDismiss()
                    val fastBean =
                        GsonUtils.fromJson(s, FastSubmitOrderBean::class.java)
                    // Success needs both a code of 2000 and data. With code 2000 and null data,
                    // only the dialog is dismissed.
                    if (fastBean.code == 2000 && fastBean.data != null) {
                        val intent = Intent(mContext, MallOrderDetailActivity::class.java)
                        // skip_type 4 marks the quick-order jump. jump_type FOR_CAR_SELECT is the
                        // value the pay-result handler checks before reloading.
                        intent.putExtra("skip_type", 4) //代表快速下单跳转
                        intent.putExtra("orderNo", fastBean.data?.orderNo)
                        intent.putExtra("jump_type", PurchaseJumpType.FOR_CAR_SELECT)
                        needRefresh = true
                        startActivity(intent)
                    } else {
                        // A toast appears only for a failing code, not for a missing data body.
                        if (fastBean.code != 2000) {
                            TToast.shortToast(
                                mContext,
                                StringUtils.getResString(BaseApp.context, fastBean.code)
                            )
                        }
                    }
                }

                override fun onFail(failMsg: String, errorCode: String) {
                    super.onFail(failMsg, errorCode)
                    dialogDismiss()
                    try {
                        LLog.logWarn("bcf", "errorCode=$errorCode--$failMsg")
                        // An empty code becomes -500. A non-numeric code makes parseInt throw, and
                        // the catch logs it without any toast.
                        val errorCodeInt =
                            if (TextUtils.isEmpty(errorCode)) -500 else Integer.parseInt(errorCode)
                        TToast.shortToast(
                            mContext,
                            StringUtils.getResString(BaseApp.context, errorCodeInt)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }



    /**
     * 显示品牌过期提示弹窗
     * @param brand 过期的品牌信息
     */
    private fun showBrandExpiredDialog(brand: CheckUserDeviceBean.DataBean.BrandListBean) {
        // 构建提示消息，使用HTML格式高亮品牌名称
        val message = getString(
            R.string.reason_vehicle_expired,
            "<font color='#FBD823'>${brand.brandName}</font>"
        )

        // 显示提示弹窗
        val builder = TipDialog.Builder(this)
        builder.setTitle(R.string.reason_failed)
        builder.setMessage(message)
        // Renewing places the order for this brand. Cancel only closes the dialog.
        builder.setPositiveButton(R.string.go_to_renewal) {
            buyBrand(brand)
        }
        builder.setNegativeButton(R.string.app_cancel)
        builder.create().show()
    }


    /**
     * 完成并返回结果
     */
    fun finishWithResult(
        softCode: String = "",
        softName: String = "",
        softId: Int = 0,
        type: Int = 0,
        selWay: Int = 1,
        effectTime: Long = 0L
    ) {
        // Every returned field is logged before the result is built.
        LLog.logDebug(
            TAG,
            "-------Resp-----CarSelectActivity-----softCode:$softCode softName:$softName softId:$softId type:$type selWay:$selWay effectTime:$effectTime"
        )
        val intent = Intent()
        intent.putExtra("softCode", softCode)
        intent.putExtra("softName", softName)
        intent.putExtra("softId", softId)
        intent.putExtra("type", type)
        intent.putExtra("selWay", selWay)
        intent.putExtra("effectTime", effectTime)
        // The result code is 200, not RESULT_OK, so the caller must check for 200 to read these
        // extras.
        setResult(200, intent)
        finish()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebConstants: MallEBConstants) {
        // Reloads only when code 3000 carries a successful PayResultBean with paySource 4 and
        // jumpType FOR_CAR_SELECT. This keeps payments started from other screens from reloading
        // this list.
        if (ebConstants.code == 3000) {
            val data: Any? = ebConstants.data
            if (data is PayResultBean) {
                val payResultBean = data
                if (payResultBean.isPaySuccess) { //支付成功
                    if (payResultBean.paySource == 4 && payResultBean.jumpType == PurchaseJumpType.FOR_CAR_SELECT) {
                        LLog.logDebug(TAG, "--品牌购买成功,刷新页面--")
                        loadBrandList()
                    }
                }
            }
        }
    }

    companion object {

    }
}
