/*
 * Shows the stored performance test reports for one day at a time. loadSchemes creates a
 * CalendarDialog and keeps its CalendarView. When the user is logged in, it groups the stored
 * report records by calendar day, attaching each record as a Scheme's obj. showDate then reads the
 * schemes of a day, parses each record's reportJson with fastjson and hands the beans to the
 * adapter. Days change through the left and right arrows, or by clicking a day with reports in the
 * dialog, which the title bar's right button opens. The fields today, selectedDate and
 * displayedDate hold the navigation state shared by these paths.
 */
package com.dorritro.diag.carpal.module.performance

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.TimeUtils
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.performance.adapter.PerformanceReportAdapter
import com.dorritro.diag.carpal.module.performance.bean.PerTestingReportBean
import com.dorritro.diag.carpal.widget.CalendarDialog
import com.dorritro.diag.carpal.widget.SimpleMonthView
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diag.carpal.widget.calendarview.Calendar
import com.dorritro.diag.carpal.widget.calendarview.CalendarUtil
import com.dorritro.diag.carpal.widget.calendarview.CalendarView
import com.dorritro.diagnose.core.utils.PerTestingReportDBBeanUtils
import com.dorritro.framework.db.bean.PerTestingReportDBBean
import com.dorritro.framework.widget.RecyclerDivider
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.SPUtils
import java.util.Date
import java.util.HashMap

class PerformanceReportActivity : BaseActivity(), View.OnClickListener {

    /**
     * today is built from the current time in initToday. selectedDate is the day the arrows step
     * from. displayedDate is the last calendar passed to showDate, and confirmDate reads it.
     */
    private var today: Calendar? = null
    private var selectedDate: Calendar? = null
    private var displayedDate: Calendar? = null

    private val titleBar: TitleBar by lazy { findViewById(com.dorritro.ble.R.id.title_bar)!! }

    private val btnLeft: ImageView by lazy { findViewById(R.id.btn_left)!! }
    private val btnRight: ImageView by lazy { findViewById(R.id.btn_right)!! }

    private val tvDate: TextView by lazy { findViewById(R.id.tv_date)!! }
    private val tvNoData: TextView by lazy { findViewById(com.dorritro.ble.R.id.tv_no_data)!! }
    private val tvDataTip: TextView by lazy { findViewById(R.id.tv_data_tip)!! }

    private val noDataLayout: ConstraintLayout by lazy { findViewById(R.id.no_data)!! }

    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recyclerview)!! }
    private val adapter: PerformanceReportAdapter by lazy { PerformanceReportAdapter(this) }
    /**
     * Read from the "unit" preference in loadUnit and passed to the adapter's setMode. It stays 0
     * when the stored value is empty.
     */
    private var unit: Int = 0

    private var reportList: List<PerTestingReportDBBean>? = null

    private var calendarView: CalendarView? = null
    private var calendarDialog: CalendarDialog? = null

    override fun init() {
        setContentView(R.layout.activity_performance_report)
        loadUnit()
        // calendarView and calendarDialog are created inside loadSchemes, logged in or not;
        // initView, initToday and showDate all dereference calendarView with !!. Reports are
        // loaded only when logged in.
        loadSchemes()
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view))

        titleBar.setLeftOnViewClickListener { closeActivity() }
        titleBar.setRightOnViewClickListener { confirmDate() }
    }

    override fun initView() {
        super.initView()
        btnLeft.setOnClickListener(this)
        btnRight.setOnClickListener(this)

        initRecyclerView()
        initToday()

        calendarView!!.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {}

            /**
             * 日历 点击与选择
             * @param calendar  日历
             * @param isClick  是否是点击
             */
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                Log.d("onCalendarSelect", "calendar = $calendar   isClick = $isClick")
                Log.d("onCalendarSelect", "mCurrentDate = $selectedDate")
                // Only user clicks on days that carry reports are handled. Clicking an empty day
                // does nothing and leaves the dialog open.
                if (isClick && calendar.hasScheme()) {
                    // A non-zero result means a different day was picked. Re-clicking the current
                    // day skips the refresh but still falls through to dismiss the dialog.
                    if (CalendarUtil.compareDays(
                            selectedDate!!.year,
                            selectedDate!!.month,
                            selectedDate!!.day,
                            calendar.year,
                            calendar.month,
                            calendar.day
                        ) != 0
                    ) {
                        // Clears the flag on the old day before selectedDate is replaced, because
                        // showDate sets it again on the new one.
                        selectedDate!!.isCurrentDay = false
                        selectedDate = calendar
                        calendarView!!.selectDate(selectedDate!!.year, selectedDate!!.month, selectedDate!!.day)
                        showDate(selectedDate!!)
                    }
                    if (calendarDialog != null && calendarDialog!!.isDialogShowing) {
                        calendarDialog?.dismissDialog()
                    }
                }
            }
        })
    }

    private fun initToday() {
        today = Calendar()
        val date = Date()
        today!!.year = CalendarUtil.datePart("yyyy", date)
        today!!.month = CalendarUtil.datePart("MM", date)
        today!!.day = CalendarUtil.datePart("dd", date)
        today!!.isCurrentDay = true
        Log.d("onCalendarSelect", "getSelectedCalendar = " + calendarView!!.getSelectedCalendar())
        // selectedDate starts as the view's own selection, while the screen starts by showing
        // today.
        selectedDate = calendarView!!.getSelectedCalendar()
        showDate(today!!)
    }

    private fun closeActivity() {
        finish()
    }

    private fun confirmDate() {
        if (calendarDialog != null) {
            // These are set on the class rather than on an instance. The dialog's month view
            // therefore picks up the day last shown on screen before the dialog opens.
            SimpleMonthView.day = displayedDate!!.day
            SimpleMonthView.month = displayedDate!!.month
            SimpleMonthView.year = displayedDate!!.year

            calendarView!!.selectDate(selectedDate!!.year, selectedDate!!.month, selectedDate!!.day)
            val curTimeMillis = System.currentTimeMillis()
            val year = TimeUtils.millis2String(curTimeMillis, "yyyy").toInt()
            val month = TimeUtils.millis2String(curTimeMillis, "MM").toInt()
            // The day is fixed at 31 whatever month it is. If the current month is 3, the range
            // ends at that year, 3, 31 and starts at 2020, 1, 1.
            val day = 31
            //设置日期范围
            calendarView!!.setDateRange(2020, 1, 1, year, month, day)
            calendarDialog!!.show()
        }
    }

    /**
     * Each arrow steps selectedDate by exactly one day through CalendarUtil and redraws it.
     * Nothing here stops the left arrow from going further back.
     */
    override fun onClick(view: View?) {
        if (view == btnLeft) {
            selectedDate!!.isCurrentDay = false
            selectedDate = CalendarUtil.previousDay(selectedDate!!)
            showDate(selectedDate!!)
        } else if (view == btnRight) {
            selectedDate!!.isCurrentDay = false
            selectedDate = CalendarUtil.nextDay(selectedDate!!)
            showDate(selectedDate!!)
        }
    }

    private fun showDate(calendar: Calendar) {

        this.displayedDate = calendar

        // A result of 0 means the shown day is today, so the right arrow is disabled only on that
        // exact day.
        val compare = today!!.compareTo(calendar)
        btnRight.isEnabled = compare != 0
        // There is no zero padding: month 3 and day 5 show as 3/5 after the year.
        val date = String.format("%s/%s/%s", calendar.year, calendar.month, calendar.day)
        tvDate.text = date

        // Schemes exist only for days filled in by loadSchemes. When the user is not logged in,
        // every day takes the no-data branch.
        val schemes = calendarView!!.getSchemes(calendar)
        if (schemes != null && schemes.size > 0) {
            recyclerView.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
            tvDataTip.visibility = View.VISIBLE
            // Marks selectedDate, which can differ from the calendar being shown, such as today at
            // startup.
            selectedDate!!.isCurrentDay = true
            val beans = arrayListOf<PerTestingReportBean>()
            for (i in schemes.indices) {
                // The cast relies on loadSchemes putting a PerTestingReportDBBean into each
                // scheme's obj.
                val perTestingReportDBBean = (schemes[i].obj as PerTestingReportDBBean)
                val bean = JSON.parseObject(perTestingReportDBBean.reportJson, PerTestingReportBean::class.java)
                beans.add(bean)
            }
            adapter.setBeans(ArrayList<Any>(beans))
            adapter.notifyDataSetChanged()
        } else {
            // The adapter keeps its previous beans here; the list is only hidden.
            recyclerView.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
            tvDataTip.visibility = View.GONE
        }
    }

    private fun loadSchemes() {
        // Created before the login check so that calendarView is never null for initView,
        // initToday and showDate.
        calendarDialog = CalendarDialog(mContext)
        calendarView = calendarDialog!!.calendarView
        if (LMS.getInstance().isLogin) {
            // Keyed by Calendar.toString(), so all reports on one day share a single Calendar. The
            // first report's calendar is stored, and later ones add their scheme to it: three
            // reports on one day give one entry with three schemes.
            val map = HashMap<String, Calendar>()
            reportList = PerTestingReportDBBeanUtils.getPerTestingReportDBBeanList()
            reportList?.let {
                for (element in it) {
                    val calendar = buildCalendar(element.currTime, element)
                    val scheme = Calendar.Scheme()
                    scheme.obj = element
                    if (map.containsKey(calendar.toString())) {
                        val calendar = map[calendar.toString()]!!
                        calendar.addScheme(scheme)
                    } else {
                        calendar.addScheme(scheme)
                        map[calendar.toString()] = calendar
                    }
                }
            }
            // Only reached when logged in; otherwise the view gets no scheme dates.
            calendarView?.setSchemeDate(map)
        }
    }

    /**
     * Only timeMillis sets the result, and the time of day is dropped. The bean argument is used
     * just for the log line.
     */
    private fun buildCalendar(timeMillis: Long, perTestingReportDBBean : PerTestingReportDBBean): Calendar {
        LLogNoWrite.logD("onCalendarSelect", "perTestingReportDBBean = $perTestingReportDBBean")
        val calendar = Calendar()
        val date = Date(timeMillis)
        calendar.year = CalendarUtil.datePart("yyyy", date)
        calendar.month = CalendarUtil.datePart("MM", date)
        calendar.day = CalendarUtil.datePart("dd", date)
        return calendar
    }
    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerView.layoutManager = linearLayoutManager
        // Uses unit as loaded by loadUnit in init. If that has not run yet, the default 0 is
        // passed.
        adapter.setMode(unit)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(RecyclerDivider(this, 0.5f, com.dorritro.ble.R.color.diagnose_card_line))
    }

    private fun loadUnit(){
        val objectValue = SPUtils.getInstance(mContext).get("unit", "0")
        // The preference defaults to "0", so a missing key yields unit 0. An empty stored string
        // skips the parse and leaves unit unchanged.
        if (!TextUtils.isEmpty(objectValue as String)) {
            unit =(objectValue).toInt()
        }
    }
}
