/*
 * Demo screen that attaches a PopupKeyboard to an InputView and reacts to its events. The
 * lock-type proxy reports through onTypeChanged whether its mode is on. That flag is stored in
 * isKeyboardVisible and hides the add-new-type layout while it is set. The input listener uses the
 * flag and the previous text length to decide when input is complete and when to click
 * selectedCarButton. The menu's close action dismisses the keyboard and moves focus back to the
 * first field.
 */
package com.dorritro.diag.carpal.module.demo.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.widget.keyboard.KeyboardInputController
import com.dorritro.diag.carpal.widget.keyboard.OnInputChangedListener
import com.dorritro.diag.carpal.widget.keyboard.PopupKeyboard
import com.dorritro.diag.carpal.widget.keyboard.view.InputView

class DemoCarInputActivity : AppCompatActivity() {
    private val inputView by lazy { findViewById<InputView>(R.id.input_view)!! }
    private val addNewTypeLayout by lazy { findViewById<View>(R.id.add_new_type)!! }
    private val selectedCarButton by lazy { findViewById<Button>(R.id.button_selected_car)!! }
    private val popupKeyboard by lazy { PopupKeyboard(this@DemoCarInputActivity) }
    /**
     * Copies the visible flag from onTypeChanged; it decides whether 8 or 7 characters count as
     * complete input.
     */
    private var isKeyboardVisible = false
    /**
     * Text length at the previous onChanged call, used to spot a deletion from the end.
     */
    private var inputLength = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_input)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .keyboardEnable(false)
            .init()

        setupKeyboard()
    }

    private fun setupKeyboard(){
        popupKeyboard.attach(inputView,this)
        popupKeyboard.getKeyboardEngine().setHideOKKey(false)
        popupKeyboard.getController().setDebugEnabled(true).bindLockTypeProxy(
            object : KeyboardInputController.ButtonProxyImpl(selectedCarButton) {
                override fun onTypeChanged(visible: Boolean) {
                    super.onTypeChanged(visible)
                    isKeyboardVisible = visible
                    if (visible) {
                        addNewTypeLayout.visibility = View.GONE
                    } else {
                        addNewTypeLayout.visibility = View.VISIBLE
                    }
                }
            })

        popupKeyboard.getController().addOnInputChangedListener(object :  OnInputChangedListener {
            override fun onCompleted(text: String?, canAutoNext: Boolean) {
                // Acts only when the controller cannot move on by itself. With the flag set, 8
                // characters complete the input; in every case, 7 also do. Completion dismisses
                // the keyboard, returns to the first field and shows the text in a toast.
                val showMsg = if (!canAutoNext) {
                    if (isKeyboardVisible && text!=null && text.length==8){
                        popupKeyboard.dismiss(this@DemoCarInputActivity)
                        inputView.performFirstFieldView()

                        text
                    }else{
                        if (text!=null &&  text.length==7){
                            popupKeyboard.dismiss(this@DemoCarInputActivity)
                            inputView.performFirstFieldView()
                            text
                        }else{
                            null
                        }

                    }
                } else {
                    null
                }

                if (showMsg != null) {
                    Toast.makeText(this@DemoCarInputActivity, "输入内容: $showMsg", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onChanged(text: String?, autoNext: Boolean) {
                //执行自动选择车辆等操作
                if (isKeyboardVisible && ((inputLength==8&& text!=null &&  text.length==7)||inputLength==7&&text!=null &&  text.length==6) ){
                    selectedCarButton.performClick()
                }
                // Updated after the check so the comparison above sees the old length; null counts
                // as 0.
                inputLength = text?.length ?: 0
            }
        })

        popupKeyboard.setOnMenuCallback(object :  PopupKeyboard.OnMenuCallback {
            override fun close() {
                //点击关闭进行消失
                popupKeyboard.dismiss(this@DemoCarInputActivity)
                inputView.performFirstFieldView()

            }

            override fun dismiss() {
            }

            override fun open() {
            }

        })

    }

}
