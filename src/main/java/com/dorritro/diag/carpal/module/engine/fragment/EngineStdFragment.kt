/*
 * Shows the diagnostic message boxes that EngineViewModel publishes through its stdMsgBox data,
 * using a view model shared with the host activity. onViewCreated binds every view and then calls
 * initView, which hides the back icon and starts observing. Each received bean goes to
 * showMessage, which sets the activity title, configures the bottom buttons from buttonType and
 * picks one content layout from uTestType. The yes and no buttons send commands back through
 * viewModel.sendCmd. The host activity is cast to both EngineActivity and BaseActivity, so any
 * other host throws ClassCastException.
 */
package com.dorritro.diag.carpal.module.engine.fragment

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import com.dorritro.commons.util.PreUtil
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.engine.EngineActivity
import com.dorritro.diag.carpal.module.engine.viewmodel.EngineViewModel
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick
import com.dorritro.diag.carpal.widget.vap.VapConfig
import com.dorritro.diag.carpal.widget.vap.VapView
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean

/**
 * 诊断流程数据显示的 Fragment
 */
class EngineStdFragment : Fragment(R.layout.diag_pad_fragment_engine_std) {

    /**
     * Layout containers; showLayout makes at most one of them visible at a time.
     */
    lateinit var stdLay: View //标准消息界面
    lateinit var lottieLay: View
    lateinit var errorLay: View
    lateinit var noSupportLay: View //不支持功能界面
    lateinit var msgLay: View //提示消息界面

    lateinit var stdMsgText: TextView //标准界面消息
    lateinit var iconView: ImageView //标准界面动图
    lateinit var lottieAnimView: LottieAnimationView
    lateinit var lottieMsgText: TextView
    lateinit var vapView: VapView
    lateinit var errorContent: TextView

    lateinit var noSupportText: TextView //不支持界面消息
    lateinit var msgText: TextView //提示界面消息
    lateinit var yesBtn: Button
    lateinit var noBtn: Button
    lateinit var menuLay: View //底部菜单布局

    //Activity viewModel
    private val viewModel: EngineViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws NullPointerException at once if the layout lacks an id, rather than
        // failing later on a lateinit read.
        stdLay = view.findViewById(R.id.std_msg_layout)!!
        lottieLay = view.findViewById(R.id.std_lottie_layout)!!
        errorLay = view.findViewById(R.id.std_msg_error_layout)!!
        noSupportLay = view.findViewById(R.id.std_msg_no_support_layout)!!
        msgLay = view.findViewById(R.id.std_message_layout)!!


        stdMsgText = view.findViewById(R.id.text_msg)!!
        iconView = view.findViewById(R.id.gif_view)!!
        lottieAnimView = view.findViewById(R.id.std_msg_lottie)!!
        lottieMsgText = view.findViewById(R.id.text_msg_lottie)!!
        vapView = view.findViewById(R.id.vap_view)!!
        errorContent = view.findViewById(R.id.tv_err_content)!!
        // Lets long error text scroll inside its TextView.
        errorContent.movementMethod = ScrollingMovementMethod.getInstance()

        noSupportText = view.findViewById(R.id.no_support_tip)!!
        msgText = view.findViewById(R.id.text_msg2)!!
        yesBtn = view.findViewById(R.id.btn_msg_yes)!!
        noBtn = view.findViewById(R.id.btn_msg_no)!!
        menuLay = view.findViewById(R.id.std_menu_layout)!!

        // Must run after the bindings above, because the observer reads these lateinit views.
        initView()
    }

    private fun initView() {
        //不显示返回图标
        (activity as BaseActivity).setBackIconDisplay(false)

        // Tied to viewLifecycleOwner, so updates stop when the fragment's view is destroyed; a
        // posted null bean throws at the !!.
        viewModel.stdMsgBox.observe(viewLifecycleOwner) { bean ->
            showMessage(bean!!)
        }
    }

    //1 标准界面, 3 动画界面, 4 错误界面, 5 不支持界面, 6 提示界面
    private fun showLayout(type: Int) {
        // A type outside 1, 3, 4, 5 and 6 hides all five containers.
        stdLay.isVisible = type == 1
        lottieLay.isVisible = type == 3
        errorLay.isVisible = type == 4
        noSupportLay.isVisible = type == 5
        msgLay.isVisible = type == 6
    }

    /**
     * The parameters shadow the fields of the same name, while menuLay is always the field. For
     * example, 259 shows both buttons, while 260 or any other positive value shows only yes. Zero
     * or a negative value hides the whole menu and leaves the buttons' own visibility unchanged.
     */
    fun setButtons(yesBtn: Button, noBtn: Button, type: Int) {
        if (type > 0) {
            when (type) {
                259 -> {
                    yesBtn.isVisible = true
                    noBtn.isVisible = true
                }
                260 -> {
                    yesBtn.isVisible = true
                    noBtn.isVisible = false
                }
                else -> {
                    yesBtn.isVisible = true
                    noBtn.isVisible = false
                }
            }
            menuLay.isVisible = true
        } else {
            menuLay.isVisible = false
        }

        // setOnClickListener replaces any earlier listener, so calling this for every message does
        // not stack handlers.
        yesBtn.setOnClickListener {
            // A click returns early whenever CheckDoubleClick.isDoubleClick(1000) reports true.
            if (CheckDoubleClick.isDoubleClick(1000)) return@setOnClickListener
            viewModel.sendCmd(Constant.getZero())
        }
        noBtn.setOnClickListener {
            if (CheckDoubleClick.isDoubleClick(1000)) return@setOnClickListener
            viewModel.sendCmd(Constant.getMaskAllOnes())
        }
    }


    //0 左对齐, 1 居中, 2 右对齐
    fun setTextAlignment(textView: TextView, alignment: Int) {
        // Any other value centers the text, so an alignType of 5 gives the same result as 1.
        when (alignment) {
            0 -> {
                textView.gravity = Gravity.START
            }
            1 -> {
                textView.gravity = Gravity.CENTER
            }
            2 -> {
                textView.gravity = Gravity.END
            }
            else -> {
                textView.gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Called for every observed bean. The buttons are set before the layout switch, so a message's
     * button state applies whatever layout it uses.
     */
    fun showMessage(bean: StdMsgBoxBean) {
        (activity as EngineActivity).apply {
            setTitleText(bean.title)
            setRightImageVisibility(View.VISIBLE)
        }

        setButtons(yesBtn, noBtn, bean.buttonType)
        // For uTestType 0, the back icon is shown only when buttonType is 0, meaning no menu
        // buttons are offered. Type 1 always hides it, and otherwise uses the same animation view.
        when (bean.uTestType) {
            0 -> {
                (activity as BaseActivity).setBackIconDisplay(bean.buttonType == 0)
                showLayout(3)
                lottieMsgText.text = bean.content
                vapView.playAnim(VapConfig.VapType.CAR_INSPECT)
            }
            1 -> {
                (activity as BaseActivity).setBackIconDisplay(false)
                showLayout(3)
                lottieMsgText.text = bean.content
                vapView.playAnim(VapConfig.VapType.CAR_INSPECT)
            }
            2 -> {
                (activity as BaseActivity).setBackIconDisplay(false)
                showLayout(4)
                errorContent.text = bean.content
            }
            3 -> {
                (activity as BaseActivity).setBackIconDisplay(true)
                showLayout(5)
                noSupportText.text = bean.content
            }
            // Stores the current time under a key that joins "obd_engine_time" with the result of
            // DBUtils.getDbFileName(), so each database file keeps its own timestamp.
            96 -> {
                //记录当前时间
                PreUtil.getInstance(context).put("obd_engine_time" + DBUtils.getDbFileName(), System.currentTimeMillis())
                (activity as BaseActivity).setBackIconDisplay(false)
                showLayout(6)
                msgText.text = bean.content
            }
            else -> {
                (activity as BaseActivity).setBackIconDisplay(bean.buttonType == 0)
                showLayout(1)
                stdMsgText.text = bean.content
                setTextAlignment(stdMsgText, bean.alignType)
            }
        }
    }

    companion object



}
