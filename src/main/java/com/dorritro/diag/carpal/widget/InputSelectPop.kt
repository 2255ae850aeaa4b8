/*
 * Shows a list of strings in a bubble popup attached to a view and reports which row was tapped.
 * setData hands the list to the adapter, and onCreate wires the RecyclerView and forwards adapter
 * clicks to listener. On API 33+ a no-op back callback may be registered in onCreate and again in
 * each onShow, and it is unregistered in onDismiss.
 */
package com.dorritro.diag.carpal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.adapter.InputSelectAdapter

/**
 * 诊断过程中的选择框
 */
@SuppressLint("ViewConstructor")
class InputSelectPop(context: Context) : BubbleAttachPopupView(context) {

    /**
     * Holds the last list given to setData; that same reference is passed to the adapter.
     */
    private var data : ArrayList<String> = ArrayList()
    /**
     * Created on first use, in onCreate or setData, whichever runs first.
     */
    private val adapter by lazy { InputSelectAdapter(context) }
    private lateinit var recyclerView : RecyclerView
    /**
     * Declared as Any? so the field does not name OnBackInvokedCallback; it is cast back with as?
     * only inside API 33+ checks, and it stays null when back dismissal is allowed.
     */
    private var backCallback: Any? = null

    /**
     * The layout must contain a RecyclerView with id item_input_select_rv, or the !! in onCreate
     * throws.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_input_select
    }

    override fun onCreate() {
        super.onCreate()

        // On API 33+ an empty back callback is registered, so a back gesture is consumed and does
        // not close the popup. This only happens when popupInfo is non-null and its
        // isDismissOnBackPressed is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback {
                // 拦截返回键，不做处理
            }
            // Reading popupInfo once into a local lets the null check and the
            // isDismissOnBackPressed read use the same object.
            val info = popupInfo
            if (info != null && info.isDismissOnBackPressed == false) {
                getHostWindow()?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    callback
                )
                backCallback = callback
            }
        }

        // Shadow and arrow sizes are set to 0, so the bubble draws neither.
        setBubbleShadowSize(0)
        setArrowHeight(0)
        setArrowWidth(0)
        setArrowRadius(0)

        recyclerView = findViewById<RecyclerView>(R.id.item_input_select_rv)!!

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Forwards the position and string from the adapter; while listener is null, taps do
        // nothing.
        adapter.setItemClickListener { pos, str ->
            listener?.invoke(pos, str)
        }

    }

    /**
     * Re-registers the stored callback each time the popup is shown; nothing happens when
     * backCallback is null.
     */
    override fun onShow() {
        super.onShow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = backCallback as? OnBackInvokedCallback
            if (callback != null) {
                getHostWindow()?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    callback
                )
            }
        }
    }

    /**
     * The callback is unregistered but kept in backCallback, so the next onShow can register the
     * same instance again.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = backCallback as? OnBackInvokedCallback
            if (callback != null) {
                getHostWindow()?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(callback)
            }
        }
    }

    var listener: ((pos: Int, string: String) -> Unit)? = null

    /**
     * The list is stored as given, not copied, so later changes by the caller affect the same
     * object.
     */
    fun setData(list: ArrayList<String>) {
        data = list
        adapter.setItems(data)
    }

}
