package com.dorritro.lms.sdk.feedback.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dorritro.lms.sdk.SignIn;
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean;
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean;
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity;
import com.dorritro.standin.server.StandInServer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's feedback thread through the feedback screens' view model and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackViewModelTest {
    private StandInServer server;

    @Before
    public void signIn() throws IOException {
        server = StandInServer.start(0);
        SignIn.asNewUser(server, "driver@example.com");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void submittedFeedbackIsListedAnsweredAndResolved() {
        FeedbackViewModel vm = new FeedbackViewModel();
        vm.addFeedback("Engine light", "The engine light stays on", new ParamsEntity(1, "Diagnosis", 0), 1,
                Collections.emptyList(), null, null);
        assertEquals(Boolean.TRUE, SignIn.await(vm.getFeedbackResult()));

        vm.getFeedbackList(0);
        List<FeedbackLogBean.DataBean> inProgress = SignIn.await(vm.getFeedbackLogResult());
        assertEquals(1, inProgress.size());
        FeedbackLogBean.DataBean row = inProgress.get(0);
        assertEquals("The engine light stays on", row.getContent());
        assertEquals(0, row.getFeedbackStatus());
        assertTrue(row.getSerialNumber().startsWith("FB"));

        vm.interactFeedback(row.getId(), "It started after a battery change", 1, Collections.emptyList());
        assertEquals(Boolean.TRUE, SignIn.await(vm.getInteractFeedbackResult()));
        vm.feedbackDetail(row.getId());
        FeedbackLogDetailBean.Data detail = SignIn.await(vm.getFeedbackDetailResult());
        assertEquals(row.getSerialNumber(), detail.getSerialNumber());
        assertEquals("It started after a battery change", detail.getInteractions().get(0).getContent());

        vm.updateFeedbackStatus(row.getId(), 2);
        assertEquals(Boolean.TRUE, SignIn.await(vm.getUpdateFeedbackStatusResult()));
        vm.getFeedbackLogResult().setValue(null);
        vm.getFeedbackList(1);
        assertEquals(2, SignIn.await(vm.getFeedbackLogResult()).get(0).getFeedbackStatus());
    }
}
