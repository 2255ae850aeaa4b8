/*
 * A LinearLayout that shows a list of up to five DragBean entries one at a time, slides the next
 * entry up from below every three seconds, and can be dragged around inside its parent. Callers
 * change the list through the set, add, upsert, replace and remove methods; each one rebinds
 * currentView and may request a new layout. The ticking flag controls a switch chain in which
 * switchNext reposts itself. A separate tick loop recomputes type-2 countdowns once per second and
 * turns the background red when any of them reaches zero. The attach and detach listener starts
 * and stops both loops.
 */
package com.dorritro.diagnose.core.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.view.R

/**
 * Holds two stacked TextView children. currentView shows the active entry, and nextView is bound
 * just before each slide; when the slide ends, that entry is rebound into currentView and nextView
 * goes back below.
 */
class DragFloatBannerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {


    /**
     * Each drawable is loaded once and shared: bindView chooses between the red and gray pairs,
     * and the getters at the end return these same instances.
     */
    private val drawableBGRed = ContextCompat.getDrawable(context, R.drawable.diagnose_drag_txt_red_bg)
    private val drawableBGGray = ContextCompat.getDrawable(context, R.drawable.diagnose_drag_txt_bg)
    private val drawableRed = ContextCompat.getDrawable(context, R.mipmap.float_mini_red)
    private val drawableGray = ContextCompat.getDrawable(context, R.mipmap.float_mini_gray)

    
    // 自定义属性 maxWidth 指定的最大宽度
    private var maxWidth = Int.MAX_VALUE

    // 当前显示的 TextView
    private var currentView: TextView = TextView(context).apply {
        gravity = android.view.Gravity.CENTER_VERTICAL
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_4)
        maxLines = 2 // 设置最大显示行数，超出行数以省略号显示
        ellipsize = TextUtils.TruncateAt.END
        // getDimension returns pixels, so dividing by the density gives dp. The textSize setter
        // reads that value as sp, so the size matches the dimen only at font scale 1.
        textSize = resources.getDimension(R.dimen.app_font_small) / ScreenUtils.getScreenDensity()
        setTextColor(context.resources.getColor(R.color.white))
        setCompoundDrawablesWithIntrinsicBounds(drawableGray, null, null, null)
    }

    // 预渲染下一条
    private var nextView: TextView = TextView(context).apply {
        // Styled like currentView, except that maxLines and ellipsize are set only on currentView.
        gravity = android.view.Gravity.CENTER_VERTICAL
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_4)
        textSize = resources.getDimension(R.dimen.app_font_small) / ScreenUtils.getScreenDensity()
        setTextColor(context.resources.getColor(R.color.white))
        setCompoundDrawablesWithIntrinsicBounds(drawableGray, null, null, null)
    }

    // 数据
    private val itemData = mutableListOf<DragBean>()
    /**
     * Index into itemData of the entry shown in currentView; the add and remove paths shift it or
     * reset it to 0 so it stays in range.
     */
    private var currentIndex = 0
    /**
     * Delay between switch starts; with a 360 ms slide, each entry stays still for about 2640 ms.
     */
    private val switchIntervalMs = 3000L

    // 状态管理
    private var ticking = false
    /**
     * Kept so that a new switch, stopTicking or detach can cancel it. Cancelling a running
     * animator still reaches onAnimationEnd, so the end action commits the switch.
     */
    private var animator: ValueAnimator? = null
    private val animDurationMs = 360L

    // 切换效果：下一条从下方进入；当前条向上退出
    val hideY = 0F // 隐藏位置：0dp（不动）
    /**
     * Screen width minus 10dp on each side, computed once on first use; for example, 1080 px at
     * density 3 gives 1080 - 60 = 1020 px.
     */
    val maxWidthLimit: Int by lazy { resources.displayMetrics.widthPixels - SizeUtils.dp2px(10F) * 2 }

    // 拖拽
    private var parentWidth = 0
    private var parentHeight = 0
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * Set once a single move covers more than 2 px; it decides whether the release counts as a
     * drag or a click.
     */
    private var dragged = false

    /**
     * Both widths are only ever raised, so the view keeps the widest width it has measured even
     * after long entries are removed.
     */
    var maxTextWidth = 0
    var maxwidthSpec = 0


    /**
     * Member extension that runs end from onAnimationEnd; the platform also calls onAnimationEnd
     * after onAnimationCancel.
     */
    fun ValueAnimator.addOnEndAction(end: () -> Unit) {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) = end()
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    // Declared before init, which already removes them from the handler queue.
    private val switchRunnable = Runnable {
        switchNext()
    }

    /**
     * While any type-2 entry has time left, this recomputes every countdown from wall-clock time
     * instead of decrementing, so late handler runs do not make the count drift.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            try {
                itemData.forEach { bean ->
                    if(bean.type==2 && bean.time>0){
                        val nowTime = System.currentTimeMillis()
                        // Remaining time is startTimeS minus whole elapsed seconds; for example,
                        // startTimeS 600 with 125,900 ms elapsed gives 600 - 125 = 475.
                        val remainingS = bean.startTimeS - ((nowTime - bean.startTime) / 1000)
                        // A negative remainder is clamped to 0, and a remainder of exactly 0 gets
                        // the same value below; either way the entry drops out of the continue
                        // check.
                        if (remainingS < 0) { // 已经结束
                            bean.time = 0
                            return@forEach
                        }
                        bean.time = remainingS.toInt()
                    }
                }
                // Rebinds only when the visible entry is type 2; bindView also recomputes the
                // background from every entry.
                itemData.getOrNull(currentIndex)?.let {
                    if (it.type == 2) {
                        bindView(currentView, it) // 直接更新正在显示的
                    }
                }

                // 任一项仍为倒计时有效 -> 继续
                val shouldContinue = itemData.any { it.type == 2 && it.time > 0 }
                // Rescheduling stops once no countdown is left; addItem, setTextList and
                // reattaching start it again with post.
                if (shouldContinue) {
                    postDelayed(this, 1000L)
                }
            } catch (e: Exception) {
                LLog.logWarn("浮窗计时异常：", e.message)
            }
        }
    }

    init {
        clipToPadding = true
        clipChildren = true
        gravity = Gravity.CENTER  // 垂直居中显示

        // 在 init 中读取自定义属性
        if (attrs != null) {
            // Only one attribute is requested, so its index in the array is 0; if the attribute is
            // absent, the value stays Int.MAX_VALUE.
            val arr = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.maxWidth))
            try {
                val index = 0// 属性索引
                maxWidth = arr.getDimensionPixelSize(index, Int.MAX_VALUE)
            } finally {
                arr.recycle()
            }
        }

        // 添加到容器
        val lps =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER  // 每个 TextView 也垂直居中
            }
        // currentView is added first and nextView second, so nextView draws on top while it slides
        // in.
        addView(currentView, lps)
        addView(
            nextView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        )
        // nextView starts at hideY so that the first onLayout moves it down by the container
        // height, where clipChildren hides it.
        nextView.translationY = hideY

        if (!isAttachedToWindow) {
            stopTicking()
            animator?.cancel()
            removeCallbacks(switchRunnable)
            removeCallbacks(tickRunnable)
        }
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            // startTicking resumes switching only when there are at least two entries. Any pending
            // tick is removed before posting so that only one tick loop runs.
            override fun onViewAttachedToWindow(v: View) {
                startTicking()
                removeCallbacks(tickRunnable)
                if (itemData.any { it.type == 2 && it.time > 0 }) {
                    post(tickRunnable)
                }
            }

            // Cancelling here still commits an in-progress slide through its end action.
            override fun onViewDetachedFromWindow(v: View) {
                stopTicking()
                animator?.cancel()
                removeCallbacks(switchRunnable)
                removeCallbacks(tickRunnable)
            }
        })
        // Being clickable lets super.onTouchEvent consume the touch stream, so taps that are not
        // drags reach click listeners.
        isClickable = true
    }

    /**
     * Out-of-range indices are ignored. A layout is requested even when the entry is not visible,
     * because onMeasure sizes the view from the longest of all entries.
     */
    fun replaceItem(i: Int, newBean: DragBean) {
        if (i in itemData.indices) {
            itemData[i] = newBean
            if (i == currentIndex) {
                bindView(currentView, newBean) // 直接更新正在显示的
            }
            requestLayout() // 文本长度变化时重新测量
        }
    }

    /**
     * Only the first entry with a matching id is replaced; if no id matches, nothing happens.
     */
    fun replaceItemById(newBean: DragBean){
        itemData.forEachIndexed { index, dragBean ->
            if (newBean.id == dragBean.id) {
               replaceItem(index, newBean)
                return
            }
        }
    }

    /**
     * Keeps at most five entries. At that size the oldest is dropped and currentIndex moves down
     * one so the same entry stays visible: showing index 3 becomes index 2. When index 0 was
     * showing, the former second entry takes its place.
     */
    fun addItem(bean: DragBean) {
        // Stopping first cancels any running slide, which commits its index before the list
        // changes; startTicking below then restarts the timer from now.
        stopTicking() // 先暂停切换
        if(itemData.size>=5) {
            itemData.removeAt(0)
            if (currentIndex > 0) currentIndex--
        }
        itemData.add(bean)
        bindView(currentView, itemData.getOrNull(currentIndex))
        refreshLayoutIfNeeded(bean)

        // With a single entry there is nothing to rotate, so ticking stays off.
        if (itemData.size > 1) startTicking()

        if(bean.type==2){
            post(tickRunnable)
        }
    }

    /**
     * Replaces the entry with the same id if there is one; otherwise it appends through addItem
     * and its five-entry limit.
     */
    fun upsertItem(dragBean: DragBean) {
        itemData.forEach {
            if (it.id == dragBean.id) {
                replaceItemById(dragBean)
                return
            }
        }
        addItem(dragBean)
    }

    /**
     * The background turns red when any type-2 entry has run out, whichever entry is being bound.
     * A null bean clears the text and icon and sets the gray background.
     */
    private fun bindView(tv: TextView, bean: DragBean?) {

        var isRed=false
        itemData.forEach {
            if(2==it.type && it.time<=0){
                isRed=true
            }
        }
        if (isRed){
            background = drawableBGRed
        }else{
            background = drawableBGGray

        }
        if (bean == null){
            tv.text = ""
            tv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null, null, null
            )
            background = drawableBGGray
            return
        }

        // While the background is red, text that has not expired uses font_color instead of white.
        val color = if (isRed)  R.color.font_color   else R.color.white
        when (bean.type) {
            -1 -> {
                tv.text = contentText(bean)
                tv.setTextColor(this.context.resources.getColor(color))
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null, null, null
                )
            }

            1 -> {
                tv.text = contentText(bean)
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    if (isRed) drawableRed else drawableGray,
                    null, null, null
                )
                tv.setTextColor(this.context.resources.getColor(color))
            }

            2 -> {
                val cardName = bean.name
                // Rounds seconds up to whole minutes: 61 s gives (61 + 59) / 60 = 2, 60 s gives 1,
                // and 0 or less gives 0.
                val time = if (bean.time<=0) 0 else (bean.time + 59) / 60
                val timeStr = "$time min"
                tv.text = if (!cardName.isNullOrEmpty()) "$cardName - $timeStr" else timeStr

                //时间到了，使用红色文字和红色图标
                val color2= if(bean.time<=0) R.color.diag_float_red_text  else color
                tv.setTextColor(this.context.resources.getColor(color2))

                if (bean.time<=0){
                    tv.setCompoundDrawablesWithIntrinsicBounds(drawableRed, null, null, null)
                }else{
                    tv.setCompoundDrawablesWithIntrinsicBounds(if(isRed)drawableRed else drawableGray, null, null, null)
                }
            }

            else -> {
                tv.text = contentText(bean)
                // The resource-id overload with all zeros removes every compound drawable.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv.setTextColor(this.context.resources.getColor(color))
            }
        }
    }

    /**
     * Places both children at their measured size. currentView starts at paddingLeft, while
     * nextView's left is (paddingLeft + paddingRight) / 2; for example, padding 8 and 12 puts it
     * at 10.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val pl = paddingLeft
        val pt = paddingTop

        // 布置当前 TextView
        val currentWidth = currentView.measuredWidth
        val currentHeight = currentView.measuredHeight
        
        // Vertical centering uses the full height and ignores padding: a 150 px container with 60
        // px text gives a top of 45.
        val topOffset = (bottom - top - currentHeight) / 2
        //水平居中
        val leftOffset = (right - left - currentWidth) / 2
        
        // 当前文本垂直居中：(容器高度 - 文本高度) / 2
        currentView.layout(pl, topOffset, pl + currentWidth, topOffset + currentHeight)

        // nextView is moved down by this height, which puts it fully below the clipped area.
        val containerHeight = bottom - top // 进入位置：完全在下方
        // 布置下一条 TextView（初始在下方不可见）
        nextView.layout(leftOffset, topOffset, leftOffset + currentWidth, topOffset + currentHeight)

        // 设置下一条初始 translationY 为下方（如果还未设置）
        if (nextView.translationY == hideY) nextView.translationY = containerHeight.toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The widest entry is chosen by character count, not pixel width, and its string is then
        // measured with currentView's paint.
        val verticalLayout = itemData.maxByOrNull { textLength(it) }
        val text = if(verticalLayout==null)  currentView.text.toString() else {
            if(verticalLayout.type != 2)  contentText(verticalLayout) else {
                val second = verticalLayout.time
                "${verticalLayout.name} - ${if (second <= 0) 0 else (second + 59) / 60} min"
            }
        }
        val textLength = currentView.paint.measureText(text)
        //以最大的宽度作为显示宽度
        val measuredWidth = (textLength + (drawableRed?.intrinsicWidth ?: 0) + (currentView.compoundDrawablePadding + SizeUtils.dp2px(4F))
                +paddingLeft+paddingRight).toInt()
        // Keeps the largest width seen: widths of 300 then 200 leave 300.
        if (maxTextWidth < measuredWidth) maxTextWidth = measuredWidth

        // With a maxWidth attribute, this pass's width is clamped to it (maxWidth 400 and text 520
        // give 400); without one, the largest width seen so far is used. The screen limit applies
        // after that.
        val maxWidthTemp = if (maxWidth != Int.MAX_VALUE) measuredWidth.coerceAtMost(maxWidth) else maxTextWidth
        val constrainedWidth = minOf(maxWidthTemp, maxWidthLimit)

        // 解析实际宽度（处理 EXACTLY/AT_MOST 模式）
        val resolvedWidth = resolveSize(constrainedWidth, widthMeasureSpec)

        // maxwidthSpec likewise never shrinks, so the final width is the largest resolved width so
        // far.
        if (maxwidthSpec < resolvedWidth) maxwidthSpec = resolvedWidth

        // Children get exactly the container's content width and an unlimited height, so long text
        // wraps (currentView stops at two lines).
        val textSpecWidth = MeasureSpec.makeMeasureSpec(maxwidthSpec-paddingLeft-paddingRight, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        currentView.measure(textSpecWidth, heightSpec)
        nextView.measure(textSpecWidth, heightSpec)

        val measuredH = currentView.measuredHeight + paddingTop + paddingBottom
        if (maxMeasuredH < measuredH) maxMeasuredH = measuredH


        // Height is always 50dp, whatever heightMeasureSpec or the text height is.
        setMeasuredDimension(maxwidthSpec, SizeUtils.dp2px(50F))
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragged = false
                alpha = 0.95f // 轻微透明反馈

                // The parent's size is read on every down, so the clamp follows parent resizes
                // between drags.
                val p = parent
                if (p is ViewGroup) {
                    parentWidth = p.width
                    parentHeight = p.height
                }
                lastTouchX = x
                lastTouchY = y

                // 拖动时请求父容器不拦截事件
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                // The threshold is a squared distance: dx 2 and dy 1 give 5 > 4. The view follows
                // the finger even below it; the threshold only separates a drag from a click.
                if (!dragged && (dx * dx + dy * dy) > 4) {
                    dragged = true
                }

                // x and y include translation, so assigning them changes translationX and
                // translationY, not the layout position.
                var nx = this.x + dx
                var ny = this.y + dy

                // 夹在父容器范围内
                nx = nx.coerceIn(0f, (parentWidth - width).toFloat())
                ny = ny.coerceIn(0f, (parentHeight - height).toFloat())

                this.x = nx
                this.y = ny

                lastTouchX = x
                lastTouchY = y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                alpha = 1f
                if (dragged) {
                    // The cancel goes to a copy so the original event stays ACTION_UP; the copy is
                    // recycled into MotionEvent's pool afterwards.
                    val cancelEvent = MotionEvent.obtain(event)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }
            }
        }
        // Once dragged, super sees the release only as a cancel, so it does not count as a click.
        // The flag resets on the next ACTION_DOWN.
        return dragged || super.onTouchEvent(event)
    }

    /**
     * For type 2, this builds the name, " - " and rounded-minutes string that bindView shows for
     * named entries; onMeasure and refreshLayoutIfNeeded compare these lengths.
     */
    fun textLength(bean: DragBean): Int {
        return when (bean.type) {
            2 -> {
                val second = bean.time
                "${bean.name} - ${if (second <= 0) 0 else (second + 59) / 60} min".length
            }

            else -> {
                contentText(bean).length
            }
        }
    }

    /**
     * Null content becomes an empty string.
     */
    fun contentText(bean: DragBean) = bean.content ?: ""

    /**
     * 执行一次切换：从下方进入 + 当前条向上退出
     */
    fun switchNext() {
        // Returns when stopped or when there is nothing to rotate, which also ends the
        // self-rescheduling chain.
        if (!ticking || itemData.size <= 1) return
        // Wraps around: with 3 entries, index 2 moves to 0.
        val nextIdx = ((currentIndex + 1) % itemData.size)
        val nextData = itemData[nextIdx]

        // 绑定下一条内容
        bindView(nextView, nextData)

        val w = measuredWidth
        // 使用 measuredHeight 作为位移高度
        val h = measuredHeight

        // 确保初始状态正确
        currentView.translationY = hideY
        // measuredHeight is the fixed 50dp, so each slide moves exactly one container height.
        nextView.translationY = h.toFloat()

        // 创建动画
        animator?.cancel()
        // Over 360 ms both views move up together: at fraction 0.5 with h = 150 px, currentView is
        // at -75 and nextView at 75.
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDurationMs
            addUpdateListener {
                val v = it.animatedFraction
                currentView.translationY = (-h * v)
                nextView.translationY = (h * (1f - v))
            }
            // The new entry is rebound into currentView and both views snap back, so the visible
            // text does not change at the snap and nextView again waits below.
            addOnEndAction {
                currentIndex = nextIdx

                bindView(currentView, nextData)
                currentView.translationY = hideY
                nextView.translationY = h.toFloat()
            }
        }
        anim.start()
        animator = anim

        // 继续调度下一次切换
        if (ticking) {
            // Posted when the slide starts, so switches begin every 3000 ms.
            postDelayed(switchRunnable, switchIntervalMs)
        }
    }

    var maxMeasuredH = 0

    /**
     * Replaces the whole list without the five-entry cap and goes back to the first entry.
     */
    fun setTextList(list: List<DragBean>) {
        itemData.clear()
        itemData.addAll(list)
        currentIndex = 0

        bindView(currentView, itemData.getOrNull(0))

        requestLayout()

        // startTicking returns early when already ticking, so a timer that is already running
        // keeps its schedule.
        if (itemData.size > 1) {
            startTicking()
        } else stopTicking()

        if(itemData.any{ it.type==2}){
            post(tickRunnable)
        }
    }

    /**
     * If an earlier entry is removed, the same entry stays visible. Removing the shown entry shows
     * the next one, or wraps to 0 when it was last: with 4 entries showing index 3, removing index
     * 3 leaves index 3 out of range, so it becomes 0.
     */
    fun removeItem(index: Int) {
        if (index in itemData.indices) {
            itemData.removeAt(index)
            if (index < currentIndex) currentIndex--

            if (currentIndex >= itemData.size) {
                currentIndex = 0
            }

            bindView(currentView, itemData.getOrNull(currentIndex))

            requestLayout()

            // Rotation stops at one entry or none; ticking is not restarted here when more remain.
            if (itemData.size <= 1) {
                stopTicking()
            }
        }
    }

    /**
     * 按 id 删除指定浮窗项
     */
    fun removeItemById(id: Int) {
        // Stopping first commits any slide in progress before removeItem adjusts currentIndex.
        // Ticking restarts only on a match with at least two entries left; if no id matches, it
        // stays stopped.
        stopTicking()
        itemData.forEachIndexed { index, bean ->
            if (id == bean.id) {
                removeItem(index)
                if (itemData.size > 1) {
                    startTicking()
                }
                return
            }
        }
    }

    /**
     * newData is already in itemData, so the longest length is at least newData's. A layout is
     * requested only when newData ties or beats it: with lengths 10 and 14, a new 14 relayouts and
     * a new 9 does not.
     */
    fun refreshLayoutIfNeeded(newData: DragBean) {
        // 找到应该被测量的 DragBean（即文本最长的那条），而不是新添加的 newData
        val longestData = itemData.maxByOrNull { textLength(it) }?: newData
        val longestLength = textLength(longestData)
        val newLength = textLength(newData)
        if (newLength >= longestLength) {
            // 当新内容的长度不小于最长的，则请求重新布局
            requestLayout()
        }
    }

    fun resetToFirst() {
        // Rebinds the first entry without changing currentIndex, so the next switch continues from
        // the previous index.
        bindView(currentView, itemData.getOrNull(0))
    }



    fun startTicking() {
        if (ticking || itemData.size <= 1) return
        ticking = true
        // Any pending switch is removed before posting, so only one switch is queued.
        removeCallbacks(switchRunnable)
        postDelayed(switchRunnable, switchIntervalMs)
    }

    fun stopTicking() {
        if (!ticking) return
        ticking = false
        removeCallbacks(switchRunnable)
        // Cancelling commits an in-progress slide through its end action.
        animator?.cancel()
    }

    fun getItemSize() = itemData.size

    /**
     * Returns the live backing list, not a copy, so later changes made through this view show up
     * in it.
     */
    fun getItemData(): List<DragBean> = itemData
    fun getDrawableBGGray() = drawableBGGray
    fun getDrawableBGRed() = drawableBGRed
    fun getDrawableGray() = drawableGray
    fun getDrawableRed() = drawableRed
}
