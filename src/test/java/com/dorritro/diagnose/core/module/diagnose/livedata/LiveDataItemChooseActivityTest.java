package com.dorritro.diagnose.core.module.diagnose.livedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.view.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The item chooser of the live data page, opened with the intent LiveDataFragment.openItemChooser sends. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataItemChooseActivityTest {

    @After
    public void down() {
        DiagnoseUtil.getInstance().reset();
    }

    /** Issue 57 find 19: the graph items picked during a search, with a hidden item before them, are returned by their own indexes. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void itemsCheckedDuringASearchAreReturnedByTheirIndexes() {
        ArrayList<LiveDataDao> items = new ArrayList<>();
        for (String name : new String[]{"Vehicle speed", "Engine speed", "Coolant temperature"}) {
            LiveDataDao item = new LiveDataDao();
            item.index = items.size();
            item.name = name;
            item.conversion_after_value = "90";
            items.add(item);
        }
        // the vehicle speed was left out of the page's items; the engine speed is in the graphs
        items.get(0).isShow = false;
        DiagnoseUtil.getInstance().setSelectList(items);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LiveDataItemChooseActivity.class)
                .putExtra("which", "combination").putExtra("VciStateBean", "{}")
                .putIntegerArrayListExtra("subscript_list", new ArrayList<>(Arrays.asList(1)));
        LiveDataItemChooseActivity chooser = Robolectric.buildActivity(LiveDataItemChooseActivity.class, intent).setup().get();

        chooser.titleHolder.searchEdit.setText("Coolant");
        RecyclerView list = chooser.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ll).performClick();
        chooser.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Arrays.asList(1, 2), shadowOf(chooser).getResultIntent().getIntegerArrayListExtra("subscript_list"));
    }

    /** Issue 61 find 58: a search that shows none of the page's items leaves the items picked before it to confirm. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aSearchShowingNoPickedItemKeepsTheSelection() {
        ArrayList<LiveDataDao> items = new ArrayList<>();
        for (String name : new String[]{"Vehicle speed", "Engine speed", "Coolant temperature"}) {
            LiveDataDao item = new LiveDataDao();
            item.index = items.size();
            item.name = name;
            items.add(item);
        }
        // the page shows the speeds; the coolant temperature is left out
        items.get(2).isShow = false;
        DiagnoseUtil.getInstance().setSelectList(items);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LiveDataItemChooseActivity.class)
                .putExtra("which", "select").putExtra("VciStateBean", "{}").putExtra("is_record_status", true);
        LiveDataItemChooseActivity chooser = Robolectric.buildActivity(LiveDataItemChooseActivity.class, intent).setup().get();

        chooser.titleHolder.searchEdit.setText("Coolant");
        chooser.findViewById(R.id.tv_confirm).performClick();

        assertEquals(2345, shadowOf(chooser).getResultCode());
        assertEquals(Arrays.asList(0, 1), shadowOf(chooser).getResultIntent().getIntegerArrayListExtra("subscript_list"));
    }
}
