package com.dorritro.diag.carpal.tab.msg

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.ble.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.http.HttpUtils
import com.dorritro.diag.carpal.tab.bean.MessageBean
import com.dorritro.diag.carpal.tab.vm.MsgViewModel
import com.dorritro.diag.carpal.utils.LoginUtils
import com.dorritro.diag.carpal.utils.Utils
import com.dorritro.diag.carpal.widget.CommonDialog
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.NetworkUtil
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.xutils.common.Callback

/**
 * 消息主页, 两种消息类型(系统消息-1001/1003, 活动消息-1002)
 */
class MsgActivity : BaseActivity() {

    private val tvSysCount: TextView by lazy { findViewById<TextView>(R.id.tv_sys_count)!! }
    private val tvSysTime: TextView by lazy { findViewById<TextView>(R.id.tv_sys_time)!! }
    private val tvSysContent: TextView by lazy { findViewById<TextView>(R.id.tv_sys_content)!! }
    private val tvActCount: TextView by lazy { findViewById<TextView>(R.id.tv_act_count)!! }
    private val tvActTime: TextView by lazy { findViewById<TextView>(R.id.tv_act_time)!! }
    private val tvActContent: TextView by lazy { findViewById<TextView>(R.id.tv_act_content)!! }

    private val msgViewModel: MsgViewModel by viewModels()

    override fun initView() {
    }

    override fun init() {
        setContentView(R.layout.act_msg)
    }

    override fun initTitle() {
        setStatusBar(findViewById(R.id.tb_top_view))
    }

    private fun loadSysMessage(msgType: Int) {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error)
            return;
        }
        mLoadDialog.show();
        val types = listOf(
            1001,
            1003
        )
        HttpUtils.queryMessageSendLog(msgType, types, object : IResponseCallback {
            override fun onFail(ex: Exception) {
                dialogDismiss()
            }

            override fun onResponse(response: String) {
                dialogDismiss()
                val data: MessageBean = JSON.parseObject(response, MessageBean::class.java)
                if (data.code == 2000) {
                    if(data.data?.records==null||data.data.records!!.size==0){
                        return;
                    }
                    Utils.bindTimeText(tvSysTime, (data.data.records!!.get(0) as MessageBean.Records).sendGmtTime)
                    tvSysContent?.setText((data.data.records.get(0) as MessageBean.Records).title)
                } else {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),  data.code));
                }
            }

            override fun onFail(errMsg: String, errorNo: String) {
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorNo + "--" + errMsg);
                    TToast.shortToast(mContext,   StringUtils.getResString(BaseApp.getContext(),if (TextUtils.isEmpty(errorNo)) -500 else errorNo.toInt()));
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onCancelable(cancelable: Callback.Cancelable) {

            }
        })
    }

    private fun loadActMessage(msgType: Int) {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error)
            return;
        }
        HttpUtils.queryMessageSendLog(msgType,listOf(1002), object: IResponseCallback {
            override fun onFail(ex: Exception) {
                dialogDismiss()
            }

            override fun onResponse(response: String) {
                dialogDismiss()
                val data: MessageBean = JSON.parseObject(response, MessageBean::class.java)
                if (data.code == 2000) {
                    if(data.data?.records==null||data.data.records!!.size==0){
                        return;
                    }
                    Utils.bindTimeText(tvActTime, (data.data.records!!.get(0) as MessageBean.Records).sendGmtTime)
                    tvActContent?.setText((data.data.records.get(0) as MessageBean.Records).title)
                } else {
                    TToast.shortToast(mContext, StringUtils.getResString(BaseApp.getContext(),  data.code));
                }
            }

            override fun onFail(errMsg: String, errorNo: String) {
                try {
                    LLog.logWarn("bcf", "errorCode=" + errorNo + "--" + errMsg);
                    TToast.shortToast(mContext,   StringUtils.getResString(BaseApp.getContext(),if (TextUtils.isEmpty(errorNo)) -500 else errorNo.toInt()));
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onCancelable(cancelable: Callback.Cancelable) {

            }
        })

    }

    override fun initData() {
        loadSysMessage(1)
        loadActMessage(1)
        msgViewModel.unreadCount.observe(this) { unreadCount ->
            tvSysCount.visibility = if (unreadCount!! > 0) View.VISIBLE else View.INVISIBLE
            tvSysCount.text = if (unreadCount > 99) "99+" else unreadCount.toString()
        }
        msgViewModel.unreadType1002.observe(this) { unreadCount ->
            tvActCount.visibility = if (unreadCount!! > 0) View.VISIBLE else View.INVISIBLE
            tvActCount.text = if (unreadCount > 99) "99+" else unreadCount.toString()
        }
        msgViewModel.clearResult.observe(this){
            dialogDismiss()
            if(it!!){
                tvSysCount.visibility = View.INVISIBLE
                tvActCount.visibility = View.INVISIBLE
            }
        }
    }

    @OnClick(R.id.iv_back, R.id.ll_sys_msg, R.id.ll_act_msg, R.id.btn_clear, R.id.btn_setting)
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.ll_sys_msg -> {
                intent = Intent(mContext, MessageListActivity::class.java);
                getIntent().putExtra("msg_type", 1)
                startActivity(getIntent())
            }
            R.id.ll_act_msg ->{
                intent = Intent(mContext, MessageListActivity::class.java);
                getIntent().putExtra("msg_type", 3)
                startActivity(getIntent())
            }
            R.id.btn_clear -> {
                if(LMS.getInstance().isLogin()){
                    val count = msgViewModel.allUnreadRow
                    if(count != null && count == 0) {
                        TToast.shortToast(mContext, R.string.toast_no_unread_msg)
                    }else{
                        val dialog = CommonDialog(mContext, {
                            mLoadDialog.show()
                            msgViewModel.clearMessages()
                        }, getString(R.string.message_clear_tip), getString(R.string.app_cancel),getString(R.string.app_confirm))
                        XPopup.Builder(mContext)
                            .navigationBarColor(ContextCompat.getColor(this, R.color.black))
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(dialog)
                            .show()
                    }
                }else{
                    LoginUtils.login()
                }


            }
            R.id.btn_setting ->{
                if(LMS.getInstance().isLogin()){
                    startActivity( Intent(mContext,MessageSettingActivity::class.java))
                }else{
                    LoginUtils.login()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        msgViewModel.loadUnreadCount()
    }

}
