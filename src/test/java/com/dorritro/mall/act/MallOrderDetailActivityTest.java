package com.dorritro.mall.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.mall.TDMallAppPoxy;
import com.dorritro.mall.TDMallManager;
import com.dorritro.mall.util.MallHttpUtil;
import com.dorritro.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** An order placed in the shop shows on its order page with its number and total, waiting for payment. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderDetailActivityTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        SignIn.asNewUser(server, "shop@example.com");
        // what the app hands the shop at its start
        TDMallManager.INSTANCE.init(new TDMallAppPoxy());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aSubmittedOrderShowsOnItsPageWithItsTotal() {
        JSONObject line = new JSONObject();
        line.put("productId", 1);
        line.put("num", 1);
        AtomicReference<String> answer = new AtomicReference<>();
        MallHttpUtil.submitMallOrder("SN0001", Collections.singletonList(line), new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                answer.set(response);
            }

            @Override
            public void onFail(Exception e) {
                answer.set("failed: " + e);
            }
        });
        SignIn.waitFor(() -> answer.get() != null);
        assertEquals(2000, JSON.parseObject(answer.get()).getIntValue("code"));

        String orderNo = JSON.parseObject(answer.get()).getJSONObject("data").getString("orderNo");

        // the order's page, as the shop opens it after the order is placed
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), MallOrderDetailActivity.class).putExtra("orderNo", orderNo);
        ActivityController<MallOrderDetailActivity> controller = Robolectric.buildActivity(MallOrderDetailActivity.class, open).setup().visible();
        List<String> texts = new ArrayList<>();
        SignIn.waitFor(() -> {
            texts.clear();
            collect(controller.get().getWindow().getDecorView(), texts);
            return texts.contains(orderNo);
        });
        assertTrue(String.valueOf(texts), texts.contains(orderNo));
        assertTrue(String.valueOf(texts), texts.stream().anyMatch(t -> t.contains("19.9")));
        controller.pause().stop().destroy();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
