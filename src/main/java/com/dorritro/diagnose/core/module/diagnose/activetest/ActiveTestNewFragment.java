/*
 * Drives one active-test screen. showActiveBean stores an ActiveBean and hands it to the
 * presenter. The ActiveTestView callbacks read the stored activeBean to paint the screen: a
 * scrolling item list with an optional pinned first row, a head block, collapsible top and bottom
 * tip panels and a bar of command buttons. A button click only records a code in pendingCode, and
 * the code is sent when setScanEnabled(false) runs; setScanEnabled(true) instead reports the ids
 * of the visible unlocked rows. While a scroll is in progress, isScrolling makes clearItems skip
 * list refreshes. After the "ExitActiveData" action, isUserExitService makes setScanEnabled send
 * only the mask-all code.
 */
package com.dorritro.diagnose.core.module.diagnose.activetest;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.base.MVPBaseDiagnoseFragment;
import com.dorritro.diag.carpal.widget.DragFloatActionImg;
import com.dorritro.diagnose.core.widget.MarqueeView;
import com.dorritro.diagnose.core.widget.MaxHeightScrollView;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.module.IDiagnoseAidlInterface;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.ListUtils;
import com.dorritro.framework.widget.RecyclerDivider;
import com.dorritro.presenter.module.presenter.active.ActiveTestPresenter;
import com.dorritro.presenter.module.view.active.ActiveTestView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActiveTestNewFragment extends MVPBaseDiagnoseFragment<ActiveTestView, ActiveTestPresenter> implements View.OnClickListener, ActiveTestView {
    /**
     * Divider colour, passed to RecyclerDivider once, when initView first builds the list.
     */
    public int dividerColor = R.color.gray_line;
    /**
     * Rows currently shown, taken from activeBean.item by clearItems. getVisibleUnlockedIds
     * indexes this list by adapter position, which lines up because the adapter is given a copy of
     * this same list.
     */
    public List<ActiveBean.Item> items = new ArrayList<>();

    public ActiveTestNewAdapter adapter = null;
    public List<MarqueeView> buttonViews = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    /**
     * Set by the "ExitActiveData" action and cleared when a bean with a new id arrives. While it
     * is true, setScanEnabled sends only the mask-all code.
     */
    public boolean isUserExitService = false; //用户是否退出主动测试

    /**
     * True whenever the scroll state is not idle, that is while dragging or settling.
     */
    public boolean isScrolling = false; // 刷新时是否是滑动状态
    /**
     * 0xFF means no button is pending. A click stores index + 0x100 (the third button gives
     * 0x102), so any value above 0xFF is a pending command.
     */
    public int pendingCode = 0xFF;


    @Override
    public ActiveTestPresenter getPresenter() {
        // Returns a new presenter object on each call.
        return new ActiveTestPresenter();
    }

    @Override
    public ActiveTestView getView2() {
        return this;
    }

    public int getLayoutId() {
        return R.layout.fragment_activetest_new_list;
    }

    public ActiveTestNewFragment(IDiagnoseAidlInterface iBridgeAIDL) {
        super(iBridgeAIDL);
    }

    public ActiveTestNewAdapter createAdapter() {
        return new ActiveTestNewAdapter();
    }

    public RecyclerView recyclerView;
    public ActiveBean activeBean;

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up and stores every view the fragment uses and routes both close buttons and the
        // drag button to onClick. initView needs recyclerView and the tip views, so this must run
        // first.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        headLayout = rootView.findViewById(R.id.ll_head_information);
        blockTitle = rootView.findViewById(R.id.tv_block_title);
        blockValue = rootView.findViewById(R.id.tv_block_value);

        lockFirstLayout = rootView.findViewById(R.id.ll_head_lock_first);
        firstName = rootView.findViewById(R.id.tv_first_name);
        firstValue = rootView.findViewById(R.id.tv_first_value);

        recyclerView = rootView.findViewById(R.id.rv_list);

        topTipLayout = rootView.findViewById(R.id.active_top_tip_lay);
        topTipScroll = rootView.findViewById(R.id.active_top_tip_max_scroll);
        topTipTitle = rootView.findViewById(R.id.active_top_tip_title_text);
        topTipCloseButton = rootView.findViewById(R.id.active_top_tip_close_img);
        topTipContent = rootView.findViewById(R.id.active_top_tip_content_text);

        bottomDragButton = rootView.findViewById(R.id.active_bottom_drag);
        bottomTipLayout = rootView.findViewById(R.id.active_bottom_lay);
        bottomTipCloseButton = rootView.findViewById(R.id.active_bottom_tip_close_img);
        bottomTipContent = rootView.findViewById(R.id.active_bottom_tip_content_text);
        bottomTipTitle = rootView.findViewById(R.id.active_bottom_tip_title_text);

        topTipCloseButton.setOnClickListener(this);
        bottomDragButton.setOnClickListener(this);
        bottomTipCloseButton.setOnClickListener(this);

        initView();
        return rootView;
    }

    public LinearLayout headLayout;
    public AppCompatTextView blockTitle;
    public AppCompatTextView blockValue;

    public LinearLayout lockFirstLayout;
    public AppCompatTextView firstName;
    public AppCompatTextView firstValue;

    public LinearLayout topTipLayout;
    public MaxHeightScrollView topTipScroll;
    public TextView topTipTitle;
    public ImageView topTipCloseButton;
    public TextView topTipContent;

    public DragFloatActionImg bottomDragButton;
    public LinearLayout bottomTipLayout;
    public ImageView bottomTipCloseButton;
    public AppCompatTextView bottomTipContent;
    public TextView bottomTipTitle;

    @Override
    public void initView() {

        // The null adapter doubles as a once-only guard: the layout manager, divider, adapter and
        // scroll listener are set up only on the first call, while the bottom bar is reset on
        // every call.
        if (adapter == null) {
            bottomBar = getBottomBar();
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new RecyclerDivider(hostActivity, 1.0f, dividerColor));
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // RecyclerView scroll states above zero are dragging and settling; zero is
                    // idle.
                    isScrolling = newState > 0;
                }
            });
        }

        if (bottomBar == null) {
            bottomBar = getBottomBar();
        }

        // Prepares the bottom bar and clears its buttons on every call, so buttons placed earlier
        // are removed.
        bottomBar.prepare();
        bottomBar.clearButtons();
        // Scrolling movement lets long tip text scroll inside its own TextView.
        bottomTipContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        topTipContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        /**
         * 底部按钮点击事件
         */
        bottomDragButton.setOnClickListener(view -> {
            bottomTipLayout.setVisibility(View.VISIBLE);
            bottomDragButton.setVisibility(View.GONE);
        });


    }

    @Override
    public void initTitle() {
        super.initTitle();

        if (getTitleHolder() != null) {
            getTitleHolder().setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back action goes through recAction, the same handler the event bus
                    // calls, so all it does is set the exit flag.
                    recAction("ExitActiveData");
                }
            });
            // Back navigation is disabled and hidden; the help view is hidden and the VIN view is
            // shown in the title bar.
            getTitleHolder().setBackEnabled(false);
            getTitleHolder().setBackLayoutVisibility(View.GONE);
            getTitleHolder().setBackIconVisibility(View.GONE);
            getTitleHolder().getHelpView().setVisibility(View.GONE);
            getTitleHolder().getVinView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each click only records the button's code in pendingCode and sends nothing. The loop index
     * is copied into a final local so each listener keeps its own index.
     */
    public final void bindButtonClicks(final List<MarqueeView> views) {
        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingCode = index + 0x100;
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recAction(String action) {
        // Any other action string is ignored.
        if (action.equals("ExitActiveData")) {
            isUserExitService = true;
        }
    }

    public void showActiveBean(ActiveBean activeBean, boolean partial) {
        if (activeBean != null) {
            // A bean with a different id counts as a new screen: the exit flag is cleared and
            // partial is forced to true before the presenter receives the bean.
            if (fragmentId != activeBean.id) {
                isUserExitService = false;
                partial = true;
            }

            fragmentId = activeBean.id;
            clazzName = activeBean.clazz;
            actionName = activeBean.action;
            this.activeBean = activeBean;
            // The bean and its id, class and action names are stored before presenter.updateBean
            // runs.
            presenter.updateBean(activeBean, partial);
        }
    }

    @Override
    public void showHelp() {
        // Skips all work when both top-tip strings equal the ones cached from the last call.
        if (TextUtils.equals(topTipOperation, activeBean.OperationTipsOnTop)
                && TextUtils.equals(topTipTitleText, activeBean.tipsTopTitle)) return;

        this.topTipTitleText = activeBean.tipsTopTitle;
        this.topTipOperation = activeBean.OperationTipsOnTop;
        // Align code 0 gives start, 1 gives centre and any other value gives end. Size code 0
        // gives 14sp, 1 gives 16sp and any other value 18sp. The title is bold only when the code
        // is 1.
        this.topTipTitle.setGravity(activeBean.tipsTopAlign == 0 ? Gravity.START : activeBean.tipsTopAlign == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.END);
        this.topTipTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, activeBean.tipsTopSize == 0 ? 14 : activeBean.tipsTopSize == 1 ? 16 : 18);
        this.topTipTitle.setTypeface(null, activeBean.tipsTopBold == 1 ? Typeface.BOLD : Typeface.NORMAL);

        // If both strings are empty, the panel is hidden. If only one is empty, the panel still
        // shows: a missing title falls back to list_conditions, and a missing text hides the
        // content view.
        if (TextUtils.isEmpty(topTipOperation) || TextUtils.isEmpty(topTipTitleText)) {
            if (TextUtils.isEmpty(topTipOperation) && TextUtils.isEmpty(topTipTitleText)) {
                topTipLayout.setVisibility(View.GONE);
            } else {
                topTipLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(topTipTitleText)) {
                    topTipTitle.setText(R.string.list_conditions);
                } else {
                    topTipTitle.setText(topTipTitleText);
                    // Posted so the line count is read after the title is laid out; getLineCount
                    // gives 0 before layout.
                    topTipTitle.post(() -> {
                        updateTopTipToggle();
                    });
                }
                if (TextUtils.isEmpty(topTipOperation)) {
                    topTipContent.setVisibility(View.GONE);
                } else {
                    topTipContent.setText(topTipOperation);
                    topTipContent.setVisibility(View.VISIBLE);
                }
            }
        } else {
            topTipLayout.setVisibility(View.VISIBLE);
            topTipTitle.setText(topTipTitleText);
            topTipTitle.post(() -> {
                updateTopTipToggle();
            });
            topTipContent.setText(topTipOperation);
            topTipContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the collapse toggle only when the title needs more than two lines. INVISIBLE, rather
     * than GONE, keeps the toggle's space in the row.
     */
    public final void updateTopTipToggle() {
        int lineCount = topTipTitle.getLineCount();
        if (lineCount > 2) {
            topTipCloseButton.setVisibility(View.VISIBLE);
        } else {
            topTipCloseButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Last top and bottom tip strings shown. showHelp and showStartButton use them to skip
     * repeated updates, and onClick uses topTipOperation to decide whether to show the content
     * again.
     */
    public String topTipOperation = "";
    public String topTipTitleText = "";
    public String bottomTipOperation = "";
    public String bottomTipTitleText = "";

    @Override
    public void showNoData() {
        // Only shows or hides the pinned-first-row panel according to lockFirstRow; clearItems
        // fills its text.
        if (activeBean.lockFirstRow) {
            lockFirstLayout.setVisibility(View.VISIBLE);
        } else {
            lockFirstLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideHelp() {
        // The first head string goes to the block title and the second to the block value. A
        // shorter list leaves the views it does not reach unchanged.
        List<String> heads = activeBean.heads;
        if (heads.size() > 0) {
            blockTitle.setText(heads.get(0));
        }
        if (heads.size() > 1) {
            blockValue.setText(heads.get(1));
        }
    }

    @Override
    public void showStartButton() {
        // Applies the same caching, alignment, size and bold rules as showHelp to the bottom tip,
        // with R.string.note as the default title.
        if (TextUtils.equals(bottomTipOperation, activeBean.OperationTipsOnBottom)
                && TextUtils.equals(bottomTipTitleText, activeBean.tipsBottomTitle)) return;

        this.bottomTipTitleText = activeBean.tipsBottomTitle;
        this.bottomTipOperation = activeBean.OperationTipsOnBottom;
        this.bottomTipTitle.setGravity(activeBean.tipsBottomAlign == 0 ? Gravity.START : activeBean.tipsBottomAlign == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.END);
        this.bottomTipTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, activeBean.tipsBottomSize == 0 ? 14 : activeBean.tipsBottomSize == 1 ? 16 : 18);
        this.bottomTipTitle.setTypeface(null, activeBean.tipsBottomBold == 1 ? Typeface.BOLD : Typeface.NORMAL);

        // The floating drag button is hidden on each update; a non-empty tip shows the full panel
        // in its place.
        bottomDragButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(bottomTipTitleText) && TextUtils.isEmpty(bottomTipOperation)) {
            bottomTipLayout.setVisibility(View.GONE);
        } else {
            bottomTipLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bottomTipTitleText)) {
                bottomTipTitle.setText(R.string.note);
            } else {
                bottomTipTitle.setText(bottomTipTitleText);
            }

            if (TextUtils.isEmpty(bottomTipOperation)) {
                bottomTipContent.setVisibility(View.GONE);
            } else {
                bottomTipContent.setVisibility(View.VISIBLE);
                bottomTipContent.setText(bottomTipOperation);
            }
        }
    }

    @Override
    public void setScanEnabled(boolean isEnabled) {

        // Once the user has exited, only the mask-all code is sent, whatever isEnabled is.
        if (isUserExitService) {
            setMessageRes(Constant.getMaskAllBits());
            return;
        }

        if (isEnabled) {
            // When enabled, reports the ids of the visible unlocked rows as a JSON array: visible
            // unlocked rows with ids 3 and 5 give "[3,5]".
            Object[] objects = getVisibleUnlockedIds();
            showMenuItem(JSON.toJSONString(objects));
        } else if (pendingCode > 0xFF) {
            actionName = "Resume";
            setMessageRes(pendingCode);
            pendingCode = 0xFF;
        } else {
            setMessageRes(Constant.getCode04000000());
        }
    }

    private Object[] getVisibleUnlockedIds() {
        List<Short> list = new ArrayList<>();
        // findFirstVisibleItemPosition returns -1 when no row is laid out, which yields an empty
        // array. Adding 1 to last makes it an exclusive bound.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition() + 1;
        if (first < 0) {
            return list.toArray();
        }
        for (int i = first; i < last; i++) {
            // Positions past the end of items and locked rows are skipped; each id is narrowed to
            // short.
            if (i >= items.size() || items.get(i).isLocked) continue;
            list.add((short) items.get(i).id);
        }
        return list.toArray();
    }

    @Override
    public void showProgress() {
        // Button enable code 0 shows and enables a button, 1 only disables it and leaves its
        // visibility as it was, and any other value hides it.
        List<ActiveBean.button> buttons = activeBean.buttons;
        if (buttons.size() <= 0) {
            buttonViews.clear();
            bottomBar.clearButtons();
            return;
        }

        // When the count matches the current views, they are reused: only their state and title
        // are updated, and their click bindings stay.
        if (buttonViews.size() == buttons.size()) {
            for (int i = 0; i < buttonViews.size(); i++) {
                if (buttons.get(i).enable == 0) {
                    buttonViews.get(i).setVisibility(View.VISIBLE);
                    buttonViews.get(i).setEnabled(true);
                } else if (buttons.get(i).enable == 1) {
                    buttonViews.get(i).setEnabled(false);
                } else {
                    buttonViews.get(i).setVisibility(View.GONE);
                }
                buttonViews.get(i).setText(buttons.get(i).title);
            }
            return;
        }

        // Otherwise all views are rebuilt and clicks rebound, so each view's index matches its
        // place in buttons.
        buttonViews.clear();
        bottomBar.clearButtons();
        for (ActiveBean.button button : buttons) {
            MarqueeView marqueeButton = new MarqueeView(hostActivity);
            marqueeButton.setText(button.title);

            if (button.enable == 0) {
                marqueeButton.setEnabled(true);
                marqueeButton.setVisibility(View.VISIBLE);
            } else if (button.enable == 1) {
                marqueeButton.setEnabled(false);
            } else {
                marqueeButton.setVisibility(View.GONE);
            }
            buttonViews.add(marqueeButton);
        }
        bottomBar.addButtons(buttonViews);
        bindButtonClicks(buttonViews);
    }

    @Override
    public void clearItems() {

        // A refresh that arrives while scrolling is dropped, not queued; the rows update at the
        // next clearItems call.
        if (isScrolling) {
            LLog.logWarn("bcf", "正在滑动，不进行刷新操作。。。");
            return;
        }

        // items now refers to the bean's own list, so the sort and the removal below change
        // activeBean.item itself.
        items = activeBean.item;
        if (adapter == null) initView();

        // 保证顺序是从小到大
        sortItemsById(items);
        // With lockFirstRow, the lowest-id item goes into the pinned panel and is removed from the
        // list, so the rows do not repeat it.
        if (activeBean.lockFirstRow && !ListUtils.isEmpty(items)) {
            lockFirstLayout.setVisibility(View.VISIBLE);
            firstName.setText(items.get(0).Title);
            setTitleWithUnit(firstValue, items.get(0).Value, items.get(0).Unit);
            items.remove(0);
        } else {
            lockFirstLayout.setVisibility(View.GONE);
        }

        adapter.setData(items);
    }

    public final void sortItemsById(List<ActiveBean.Item> items) {
        Collections.sort(items, new Comparator<ActiveBean.Item>() {
            @Override
            public int compare(ActiveBean.Item itemA, ActiveBean.Item itemB) {
                // Orders by ascending id. For ids 5 and 2, result is 2 - 5 = -3, so 1 is returned
                // and 5 sorts after 2.
                int result = itemB.id - itemA.id;
                if (result > 0) return -1;
                if (result < 0) return 1;
                else return 0;
            }
        });
    }

    /**
     * Unlike the adapter, this puts no space between text and unit: "12" and "V" give "12V", grey
     * over 0..3, 14sp over 0..2 and 11sp over 2..3.
     */
    public final void setTitleWithUnit(TextView tv, String text, String unit) {
        String fullText = text + unit;
        SpannableStringBuilder builder = new SpannableStringBuilder(text + unit);

        ForegroundColorSpan span2 = new ForegroundColorSpan(hostActivity.getColor(R.color.txt_999));

        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(ConvertUtils.sp2px(14f));
        AbsoluteSizeSpan span4 = new AbsoluteSizeSpan(ConvertUtils.sp2px(11f));

        builder.setSpan(span2, 0, fullText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(span3, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(span4, text.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }


    @Override
    public void onClick(View v) {
        if (v == topTipCloseButton) {
            // Rotation 0 means expanded. Collapsing flips the arrow, hides the content, limits the
            // title to two lines and consumes touches on the scroll view so it cannot scroll.
            // Rotation 180 undoes each step, but shows the content again only if there is tip
            // text.
            if (topTipCloseButton.getRotation() == 0) {
                topTipCloseButton.setRotation(180);
                topTipContent.setVisibility(View.GONE);
                topTipTitle.setMaxLines(2);
                topTipScroll.setOnTouchListener((view, motionEvent) -> {
                    return true;
                });
            } else if (topTipCloseButton.getRotation() == 180) {
                topTipCloseButton.setRotation(0);
                if (!TextUtils.isEmpty(topTipOperation)) {
                    topTipContent.setVisibility(View.VISIBLE);
                }
                topTipTitle.setMaxLines(100);
                topTipScroll.setOnTouchListener((view, motionEvent) -> {
                    return false;
                });
            }
        } else if (v == bottomTipCloseButton) {
            // Closing folds the bottom tip into the floating drag button; clicking that button
            // reopens the tip.
            bottomTipLayout.setVisibility(View.GONE);
            bottomDragButton.setVisibility(View.VISIBLE);
        } else if (v == bottomDragButton) {
            bottomDragButton.setVisibility(View.GONE);
            bottomTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // Sends the reset command before the base class stops.
        sendCmdAction(Constant.getCode04000000(), "ResetVector");
        super.onStop();
    }
}
