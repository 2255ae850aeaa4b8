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
        setContentView(2131558502);
    }

    @Override
    public void initData() {
        super.initData();
        // Question titles are indexed by the position extra. This list must keep the same length
        // and order as strings3 below.
        List<String> strings2 = new ArrayList<>();

        strings2.add(getString(2132018091));
        strings2.add(getString(2132018095, "CarPal"));
        strings2.add(getString(2132018094));
        strings2.add(getString(2132018090, "CarPal"));
        strings2.add(getString(2132018089, "CarPal"));
        strings2.add(getString(2132018093, "CarPal"));
        strings2.add(getString(2132018088));


        List<String> strings3 = new ArrayList<>();
        strings3.add(getString(2132018083, "CarPal"));
        strings3.add(getString(2132018087, "CarPal"));
        strings3.add(getString(2132018085, "CarPal"));
        strings3.add(getString(2132018082));
        strings3.add(getString(2132018081));

        // Every case-insensitive match of the pattern is replaced by the edition's brand name. The
        // default edition keeps the text unchanged.
        if (DiagnoseTool.isFirstOemObd()) {
            strings3.add(getString(2132018084).replaceAll("(?i)dorritro","Nordvale"));
        } else if (DiagnoseTool.isSecondOemObd()) {
            strings3.add(getString(2132018084).replaceAll("(?i)dorritro","Brightmoor"));
        } else {
            strings3.add(getString(2132018084));
        }

        strings3.add(getString(2132018079) + "\n\n" + getString(2132018080));

        // Position is zero-based and must be 0 to 6, the size of both lists; any other value
        // throws IndexOutOfBoundsException. For example, position 2 shows "3. " before the third
        // question.
        int position = getIntent().getIntExtra("position", 0);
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
