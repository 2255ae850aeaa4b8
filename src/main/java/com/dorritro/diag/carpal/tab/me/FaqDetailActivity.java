/*
 * Shows one FAQ entry: initData builds a list of seven questions and a parallel list of seven
 * answers from string resources, then uses the int extra "position" as the index into both. The
 * title bar's left control finishes the activity.
 */
package com.dorritro.diag.carpal.tab.me;

import android.widget.TextView;

import butterknife.BindView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.tool.DiagnoseTool;

import java.util.ArrayList;
import java.util.List;

public class FaqDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public void init() {
        setContentView(R.layout.activity_faq_detail);
    }

    @Override
    public void initData() {
        super.initData();
        // Questions and answers (strings3) are matched only by index, so both lists must keep the
        // same order and length; a position outside 0 to 6 throws IndexOutOfBoundsException.
        List<String> strings2 = new ArrayList<>();

        strings2.add(getString(R.string.faq_question_1));
        strings2.add(getString(R.string.faq_question_2, "CarPal"));
        strings2.add(getString(R.string.faq_question_3));
        strings2.add(getString(R.string.faq_question_4, "CarPal"));
        strings2.add(getString(R.string.faq_question_5, "CarPal"));
        strings2.add(getString(R.string.faq_question_6, "CarPal"));
        strings2.add(getString(R.string.faq_question_7));


        List<String> strings3 = new ArrayList<>();
        strings3.add(getString(R.string.faq_answer_1, "CarPal"));
        strings3.add(getString(R.string.faq_answer_2, "CarPal"));
        strings3.add(getString(R.string.faq_answer_3, "CarPal"));
        strings3.add(getString(R.string.faq_answer_4));
        strings3.add(getString(R.string.faq_answer_5));

        // In the sixth answer, every case-insensitive match of one fixed word is replaced by a
        // different name for each of the two OEM variants; other builds keep the text unchanged.
        if (DiagnoseTool.isFirstOemObd()) {
            strings3.add(getString(R.string.faq_answer_6).replaceAll("(?i)dorritro","Nordvale"));
        } else if (DiagnoseTool.isSecondOemObd()) {
            strings3.add(getString(R.string.faq_answer_6).replaceAll("(?i)dorritro","Brightmoor"));
        } else {
            strings3.add(getString(R.string.faq_answer_6));
        }

        // The seventh answer joins two resources with a blank line between them.
        strings3.add(getString(R.string.faq_answer_7) + "\n\n" + getString(R.string.faq_answer_7_more));

        int position = getIntent().getIntExtra("position", 0);
        // Numbering is 1-based: with position 2 the title reads "3. " followed by the third
        // question.
        tv_title.setText((position + 1) + ". " + strings2.get(position));
        tv_content.setText(strings3.get(position));
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnViewClickListener(this::finish);
    }
}
