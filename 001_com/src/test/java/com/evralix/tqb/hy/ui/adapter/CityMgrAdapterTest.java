/*
 * Checks that CityMgrAdapter's edits in manage mode change only the adapter's own data, and that
 * resetFromCache after leaving manage mode brings back the order it was given.
 */
package com.evralix.tqb.hy.ui.adapter;

import static org.junit.Assert.assertEquals;

import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.model.domain.CityData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class CityMgrAdapterTest {

    @Test
    public void editsInManageModeStayInTheAdapterUntilConfirmedAndCancelRestores() {
        List<CityData> saved = new ArrayList<>(Arrays.asList(
                new CityData("北京", null, true), new CityData("上海", null, false), new CityData("广州", null, false)));
        CityMgrAdapter adapter = new CityMgrAdapter(RuntimeEnvironment.getApplication(), holder -> { });
        adapter.setNewData(saved);

        adapter.setManagerStatus(true);
        // Moving 1 to 2 gives 北京, 广州, 上海, and dismissing position 0 then drops 北京, leaving the two
        // names asserted below.
        adapter.onItemMove(1, 2);
        adapter.onItemDismiss(0);
        assertEquals(Arrays.asList("广州", "上海"), names(adapter.getData()));
        // The list passed to setNewData keeps its original order through both edits.
        assertEquals(Arrays.asList("北京", "上海", "广州"), names(saved));

        adapter.setManagerStatus(false);
        // Called after manage mode is switched off, this puts back all three cities in their saved
        // order.
        adapter.resetFromCache();
        assertEquals(Arrays.asList("北京", "上海", "广州"), names(adapter.getData()));
    }

    private static List<String> names(List<CityData> list) {
        List<String> names = new ArrayList<>();
        for (CityData c : list) {
            names.add(c.getCityName());
        }
        return names;
    }
}
