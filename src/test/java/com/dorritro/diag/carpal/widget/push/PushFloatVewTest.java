package com.dorritro.diag.carpal.widget.push;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.bean.PushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app push float, on the layout PushFloatHelp inflates, shows the push it is given. */
@RunWith(RobolectricTestRunner.class)
public class PushFloatVewTest {

    @Test
    public void pushFloatShowsTheLatestPush() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View layout = activity.getLayoutInflater().inflate(R.layout.push_float_layout, null);
        PushFloatVew pushFloat = layout.findViewById(R.id.pushFloatView);
        PushData push = new PushData();
        push.setTitle("Offer");
        push.setContent("20% off the brand software");

        pushFloat.show(push);

        assertEquals(View.VISIBLE, pushFloat.getVisibility());
        assertEquals(push, pushFloat.getPushBean());
        assertEquals("Offer", ((TextView) pushFloat.findViewById(R.id.tv_push_title)).getText().toString());
        assertEquals("20% off the brand software",
                ((TextView) pushFloat.findViewById(R.id.tv_push_content)).getText().toString());
    }
}
