package com.dorritro.diagnose.core.module.diagnose.system;

import static org.junit.Assert.assertEquals;

import com.dorritro.diagnose.core.module.diagnose.system.bean.SystemDao;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** With the group's switch off, the rows shown follow the list last given, whatever its size. */
@RunWith(RobolectricTestRunner.class)
public class SystemAdapterTest {

    private static SystemDao row(int index, int state) {
        SystemDao dao = new SystemDao();
        dao.setId("9107");
        dao.index = index;
        dao.state = state;
        return dao;
    }

    // a group id no screen uses, so the switch left off here reaches no other test
    @Test
    public void switchOffShowsTheNewListOnFirstLoadAndAfterASizeChange() {
        DiagnoseUtil.getInstance().setSwitchState(9107, false);
        SystemAdapter adapter = new SystemAdapter();
        SystemDao fault = row(1, 0x80000001);
        adapter.setDataWithSelection(new ArrayList<>(Arrays.asList(row(0, 0), fault)), 9107, null);
        assertEquals(2, adapter.getItemCount());
        assertEquals(fault, adapter.sortedData.get(0));

        List single = new ArrayList<>(Arrays.asList(row(5, 0)));
        adapter.setDataWithSelection(single, 9107, null);
        assertEquals(single, adapter.sortedData);
    }
}
