/*
 * Shows the outcome of a mall payment passed in through Intent extras, then follows it up.
 * initData reads the extras, and updateResultView sets the icon and text, may call payOrder, and
 * posts the result over EventBus. payOrder waits briefly, posts another event and sends the
 * payment details through MallHttpUtil. Back navigation either finishes the screen or calls
 * TDMallManager.release(), depending on skipType.
 */
package com.dorritro.mall.act

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.mall.TDMallManager
import com.dorritro.mall.base.MallBaseActivity
import com.dorritro.mall.util.MallEBConstants
import com.dorritro.mall.util.MallHttpUtil
import com.dorritro.mall.widget.MallTitleBar
import com.dorritro.tdmall.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class MallPayResultActivity : MallBaseActivity() {
    companion object

    /**
     * updateResultView styles only 0 and 1. Any other value keeps the layout's default image and
     * text, but it is still posted in the result event.
     */
    private var payResult = 0
    private var orderNo: String? = null
    private var payOrderNo: Long = 0
    private var payWay: String? = null
    private var transactionId: String? = null
    private var googleProductId: String? = null
    private var salesModel = 0
    private var skipType = 0
    private val titleBar by lazy { findViewById<MallTitleBar>(R.id.title_bar)!! }
    private val imageView by lazy { findViewById<ImageView>(R.id.image)!! }
    private val btnSubmit by lazy { findViewById<TextView>(R.id.btn_submit)!! }
    private val tvResult by lazy { findViewById<TextView>(R.id.tv_result)!! }

    override fun init() {
        setContentView(R.layout.act_mall_pay_result)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The title bar's left button and the submit button both go through this callback,
                // so both make this same choice.
                if (skipType == 4) {
                    finish()
                } else {
                    TDMallManager.release()
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // Missing extras fall back to 0 or null. transactionId and googleProductId stay null
        // unless their keys are present.
        payResult = intent.getIntExtra("payResult", 0)
        payWay = intent.getStringExtra("payWay")
        orderNo = intent.getStringExtra("orderNo")
        payOrderNo = intent.getLongExtra("payOrderNo", 0)
        if (intent.hasExtra("transactionId")) {
            transactionId = intent.getStringExtra("transactionId")
        }
        if (intent.hasExtra("googleProductId")) {
            googleProductId = intent.getStringExtra("googleProductId")
        }
        salesModel = intent.getIntExtra("salesModel", 0)
        skipType = intent.getIntExtra("skipType", 0)
        updateResultView()
        btnSubmit.setOnClickListener {
            // The back handling runs first. When skipType is not 4, TDMallManager.release() is
            // called before the order detail screen opens with skip_type 3 and this orderNo.
            onBackPressedDispatcher.onBackPressed()
            val intent = Intent(activityContext, MallOrderDetailActivity::class.java)
            intent.putExtra("skip_type", 3)
            intent.putExtra("orderNo", orderNo)
            startActivity(intent)
        }
    }

    override fun initTitle() {
        setStatusBar(findViewById(R.id.tb_top_view))
        titleBar.setLeftOnViewClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun payOrder() {
        lifecycleScope.launch {
            // Only the wait runs on the IO dispatcher. The event post and the request resume on
            // lifecycleScope's main dispatcher, and they are dropped if the activity is destroyed
            // during the wait.
            withContext(Dispatchers.IO) {
                delay(300)
            }
            EventBus.getDefault().post(MallEBConstants(1064))
            MallHttpUtil.payOrder(
                payWay,
                payOrderNo,
                transactionId,
                googleProductId,
                salesModel,
                object : IResponseCallback {

                    // Replies and exceptions are only logged. The string-failure and cancelable
                    // callbacks do nothing, so the screen never changes in response to the server.
                    override fun onFail(e: Exception) {
                        LLog.logWarn("lq_mall", "onFail==${e.message}")
                    }

                    override fun onCancelable(cancelable: Callback.Cancelable) {

                    }

                    override fun onResponse(result: String) {
                        LLog.logWarn("lq_mall", "Response==${result}")
                    }

                    override fun onFail(failMsg: String, errorCode: String) {

                    }
                })
        }
    }

    private fun updateResultView() {
        when (payResult) {
            0 -> {
                btnSubmit.visibility = View.GONE
                tvResult.text = getString(R.string.pay_failured)
                imageView.setImageResource(R.drawable.ic_mall_pay_fail)
                // A null payWay fails this match, so a failed payment is sent to the server only
                // when payWay is "GOOGLE_PAY".
                if (payWay.equals("GOOGLE_PAY")) {
                    payOrder()
                }
            }

            1 -> {
                tvResult.text = getString(R.string.pay_successful)
                imageView.setImageResource(R.drawable.ic_mall_pay_success)
                // A null payWay passes this check, so every success except "T_PAY" calls payOrder,
                // including a success with no payWay extra.
                if (!payWay.equals("T_PAY")) {
                    payOrder()
                }
            }
        }
        EventBus.getDefault().post(MallEBConstants(1037, payResult))
    }
}
