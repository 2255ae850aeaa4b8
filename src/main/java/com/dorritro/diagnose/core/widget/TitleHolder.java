/*
 * Looks up every view of the diagnosis title bar once in the constructor and keeps them in public
 * fields, so a page can either use a field directly or call the setters and getters here. Most
 * methods act on a single view. Many are alternative names that forward to one underlying method:
 * setTitleText and setTitleRes go to setTitle, the back listeners go to setBackClickListener, and
 * the translate-state setters go to setTranslating. No state is kept beyond the view references;
 * text, visibility and enabled state live in the views themselves.
 */
package com.dorritro.diagnose.core.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorritro.diagnose.view.R;

/**
 * Holds the views of the diagnosis title bar (layout title_bar): back on the left, the title or the
 * search box in the middle, and the action icons (translate, help, record, feedback, VCI, TDarts,
 * more, exit) and the right button on the right. The activity creates one for R.id.title_bar and
 * every page fragment sets it up for its own page.
 */
public class TitleHolder {

    public View titleView;
    /** left: back */
    public View backLayout;
    public ImageView backIcon;
    public ImageView ivHome;
    /** middle: title, or the search box */
    public View titleLayout;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public View searchLayout;
    public EditText searchEdit;
    public ImageView clearButton;
    public ImageView clearIcon;
    public ImageView searchClearView;
    public ImageView closeView;
    public TextView tvVin;
    /** edition marks beside the title: a page shows the standard one, or the pro one on a pro VCI */
    public View standardView;
    public View proView;
    /** action icons */
    public View actionLayout;
    public View translateLayout;
    public ImageView ivTranslate;
    public ProgressBar translateProgress;
    public ImageView helpIcon;
    public ImageView recordButton;
    public ImageView ivFeedback;
    public ImageView ivVci;
    public ImageView ivTdarts;
    public ImageView ivReport;
    public ImageView ivReturnApp;
    public ImageView ivMore;
    public ImageView moreButton;
    public View menuAnchor;
    public ImageView ivExit;
    public ImageView ivExtra;
    /** right button: icon or text */
    public View rightLayout;
    public ImageView ivRight;
    public TextView tvRight;

    public TitleHolder(View titleView) {
        this.titleView = titleView;
        // a screen whose layout has no diagnosis title bar (the report list) keeps its own title views
        if (titleView == null) {
            return;
        }
        backLayout = titleView.findViewById(R.id.tb_linear_left);
        backIcon = titleView.findViewById(R.id.tb_iv_left);
        ivHome = titleView.findViewById(R.id.tb_iv_home);
        titleLayout = titleView.findViewById(R.id.tb_linear_title);
        tvTitle = titleView.findViewById(R.id.tb_tv_title);
        tvSubTitle = titleView.findViewById(R.id.tb_tv_sub_title);
        searchLayout = titleView.findViewById(R.id.tb_linear_search);
        searchEdit = titleView.findViewById(R.id.tb_et_search);
        searchClearView = titleView.findViewById(R.id.tb_iv_search_clear);
        // clearButton and clearIcon are the same view as searchClearView, so changing one changes
        // all three.
        clearButton = searchClearView;
        clearIcon = searchClearView;
        closeView = titleView.findViewById(R.id.tb_iv_close);
        tvVin = titleView.findViewById(R.id.tb_tv_vin);
        standardView = titleView.findViewById(R.id.tb_iv_standard);
        proView = titleView.findViewById(R.id.tb_iv_pro);
        actionLayout = titleView.findViewById(R.id.tb_linear_action);
        translateLayout = titleView.findViewById(R.id.tb_fl_translate);
        ivTranslate = titleView.findViewById(R.id.tb_iv_translate);
        translateProgress = titleView.findViewById(R.id.tb_pb_translate);
        helpIcon = titleView.findViewById(R.id.tb_iv_help);
        recordButton = titleView.findViewById(R.id.tb_iv_record);
        ivFeedback = titleView.findViewById(R.id.tb_iv_feedback);
        ivVci = titleView.findViewById(R.id.tb_iv_vci);
        ivTdarts = titleView.findViewById(R.id.tb_iv_tdarts);
        ivReport = titleView.findViewById(R.id.tb_iv_report);
        ivReturnApp = titleView.findViewById(R.id.tb_iv_return_app);
        ivMore = titleView.findViewById(R.id.tb_iv_more);
        // moreButton and menuAnchor refer to the same view as ivMore, and every menu getter below
        // returns that view.
        moreButton = ivMore;
        menuAnchor = ivMore;
        ivExit = titleView.findViewById(R.id.tb_iv_exit);
        ivExtra = titleView.findViewById(R.id.tb_iv_right_two);
        rightLayout = titleView.findViewById(R.id.tb_linear_right);
        ivRight = titleView.findViewById(R.id.tb_iv_right);
        tvRight = titleView.findViewById(R.id.tb_tv_right);
    }

    // ---- title ----

    public void setTitle(String title) {
        // The other title setters all forward to this one, so it is the only place the title text
        // is written.
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void clearTitle() {
        // Only the text is emptied; the title view's visibility is left as it is.
        tvTitle.setText("");
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * 0 shows the title as an input (the caller then clears it and gives it the search hint);
     * any other mode shows it as a plain title.
     */
    public void setTitleMode(int mode) {
        // Focus, touch-mode focus and the cursor are switched together: mode 0 turns all three on,
        // and every other value turns all three off.
        boolean input = mode == 0;
        tvTitle.setFocusable(input);
        tvTitle.setFocusableInTouchMode(input);
        tvTitle.setCursorVisible(input);
    }

    public void setSubTitleVisibility(int visibility) {
        tvSubTitle.setVisibility(visibility);
    }

    // ---- search ----

    public void setSearchVisibility(int visibility) {
        searchLayout.setVisibility(visibility);
        // The title layout takes the opposite state. A visible search hides the title with GONE,
        // while INVISIBLE or GONE for the search brings the title back to VISIBLE.
        titleLayout.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public View getSearchView() {
        return searchLayout;
    }

    // ---- back (left) ----

    public void setBackClickListener(View.OnClickListener listener) {
        // Every back-listener setter below forwards here, so whichever one is called last holds
        // the back area's only listener.
        backLayout.setOnClickListener(listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setBackListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    /** The file dialog's cancel is the back button of the bar. */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    /** A page that hides the bar's own handling sets the back button's click through this. */
    public void setOnClickListener(View.OnClickListener listener) {
        setBackClickListener(listener);
    }

    public void setEnabled(boolean enabled) {
        // Only the back area is enabled or disabled; the rest of the bar is untouched.
        setBackEnabled(enabled);
    }

    public void setVisibility(int visibility) {
        // Only the back area's visibility changes, not the bar as a whole.
        setBackLayoutVisibility(visibility);
    }

    public void setBackEnabled(boolean enabled) {
        // Only the back area's own enabled flag changes; View.setEnabled does not pass it on to
        // the icon inside.
        backLayout.setEnabled(enabled);
    }

    public void setBackVisible(boolean visible) {
        // false uses GONE, so the hidden back area also gives up its space in the layout, not just
        // its drawing.
        setBackLayoutVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackLayoutVisibility(int visibility) {
        backLayout.setVisibility(visibility);
    }

    public void setBackIconVisibility(int visibility) {
        backIcon.setVisibility(visibility);
    }

    public View getBackView() {
        return backLayout;
    }

    public View getBackLayout() {
        return backLayout;
    }

    public View getLeftView() {
        return backLayout;
    }

    public void setHomeVisible(boolean visible) {
        ivHome.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---- translate ----

    /** Shows the translate button with its idle icon. */
    public void initTranslate() {
        // The spinner is hidden and the icon is shown and enabled, which undoes any translating
        // state left over from an earlier page.
        translateLayout.setVisibility(View.VISIBLE);
        translateProgress.setVisibility(View.GONE);
        ivTranslate.setVisibility(View.VISIBLE);
        ivTranslate.setEnabled(true);
    }

    public void setupTranslate() {
        initTranslate();
    }

    public void setTranslateVisible(boolean visible) {
        translateLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTranslateIcon(int resId) {
        ivTranslate.setImageResource(resId);
    }

    public void setTitleIcon(int resId) {
        setTranslateIcon(resId);
    }

    /** While a translation runs, the icon gives way to a spinner and takes no clicks. */
    public void setTranslating(boolean translating) {
        // Spinner and icon get opposite visibilities in one call, and the icon is disabled exactly
        // while the spinner shows.
        translateProgress.setVisibility(translating ? View.VISIBLE : View.GONE);
        ivTranslate.setVisibility(translating ? View.GONE : View.VISIBLE);
        ivTranslate.setEnabled(!translating);
    }

    public void setTranslateRequested(boolean requested) {
        // setTranslateRequested, setTranslateState, setTranslateActive and setLoading all forward
        // to setTranslating, so the loading state they show is the translate button's spinner
        // only.
        setTranslating(requested);
    }

    public void setTranslateState(boolean translating) {
        setTranslating(translating);
    }

    public void setTranslateActive(boolean active) {
        setTranslating(active);
    }

    public void setLoading(boolean loading) {
        setTranslating(loading);
    }

    public View getTranslateView() {
        return translateLayout;
    }

    /**
     * getTranslateView and getTranslateButton both return the frame that holds the icon and the
     * spinner; getTranslateIconView returns the icon itself.
     */
    public View getTranslateButton() {
        return translateLayout;
    }

    public ImageView getTranslateIconView() {
        return ivTranslate;
    }

    /** The action icons together. */
    public View getActionView() {
        return actionLayout;
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        // Only the translate icon gets this listener; actionLayout and the other action icons keep
        // whatever listeners they had.
        ivTranslate.setOnClickListener(listener);
    }

    // ---- other icons ----

    public View getHelpView() {
        return helpIcon;
    }

    public TextView getVinView() {
        return tvVin;
    }

    public ImageView getFeedbackButton() {
        return ivFeedback;
    }

    public ImageView getFeedbackView() {
        return ivFeedback;
    }

    public ImageView getMoreButton() {
        return ivMore;
    }

    public ImageView getMenuButton() {
        return ivMore;
    }

    public ImageView getMenuView() {
        return ivMore;
    }

    public void setMenuVisibility(int visibility) {
        // Acts on the same view that every menu getter returns.
        ivMore.setVisibility(visibility);
    }

    public void setMenuEnabled(boolean enabled) {
        ivMore.setEnabled(enabled);
    }

    public ImageView getExitView() {
        return ivExit;
    }

    public ImageView getReturnAppView() {
        return ivReturnApp;
    }

    public void setReportVisibility(int visibility) {
        ivReport.setVisibility(visibility);
    }

    public ImageView getExtraView() {
        return ivExtra;
    }

    public ImageView getExtraIconView() {
        return ivExtra;
    }

    public void setExtraIconVisibility(int visibility) {
        ivExtra.setVisibility(visibility);
    }

    public void setVciIcon(int resId) {
        // Changes only the picture; visibility and the listener stay as they were, unlike the
        // two-argument form below.
        ivVci.setImageResource(resId);
    }

    public void updateVciIcon(int resId) {
        setVciIcon(resId);
    }

    public void setVciIcon(int resId, View.OnClickListener listener) {
        // The icon is also made visible, so a page that hid it gets it back when it sets a new
        // icon and listener.
        ivVci.setVisibility(View.VISIBLE);
        ivVci.setImageResource(resId);
        ivVci.setOnClickListener(listener);
    }

    public void setVciButton(int resId, View.OnClickListener listener) {
        setVciIcon(resId, listener);
    }

    // ---- right button ----

    public View getRightView() {
        return rightLayout;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public void setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightEnabled(boolean enabled) {
        // Enables the right area as a whole; View.setEnabled does not pass the flag on to its icon
        // and text.
        rightLayout.setEnabled(enabled);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        // The listener goes on the layout, not on ivRight or tvRight.
        rightLayout.setOnClickListener(listener);
    }

    public ImageView getRightIconView() {
        return ivRight;
    }

    public void setRightIcon(int resId) {
        ivRight.setImageResource(resId);
    }

    public void setRightIconSelected(boolean selected) {
        // Only the selected state changes; how that state looks depends on the icon's drawable.
        ivRight.setSelected(selected);
    }

    public void setRightIconVisibility(int visibility) {
        ivRight.setVisibility(visibility);
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public void setRightTextVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }
}
