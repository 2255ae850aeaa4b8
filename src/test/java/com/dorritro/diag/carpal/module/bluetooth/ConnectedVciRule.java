package com.dorritro.diag.carpal.module.bluetooth;

import com.dorritro.diag.carpal.MainScreenRig;
import com.dorritro.diag.carpal.service.DiagnosisHost;
import com.dorritro.diagnose.DiagnosisRig;

import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * A rule ({@code @Rule public final ConnectedVciRule app = new ConnectedVciRule();}) for the tests of the diagnosis
 * jobs: the main screen's rig ({@link #rig}), the diagnosis services started as the app starts them ({@link #diagnosis})
 * with the diagnosis service app installed and running, a user signed in, and the VCI connected and bound
 * ({@link #vci}); after the test the link, the diagnosis and the rig go in that order. The class keeps the
 * {@code @Config} line that {@link MainScreenRig} names.
 */
public final class ConnectedVciRule implements TestRule {
    public final MainScreenRig rig = new MainScreenRig();
    public final DiagnosisRig diagnosis = new DiagnosisRig();
    public final ConnectedVci vci = new ConnectedVci();
    private boolean connect = true;

    /** The screen under test loads the car program itself (TYPE 21) once it opens. */
    public ConnectedVciRule screenLoadsTheCar() {
        diagnosis.loadOnCopy = false;
        return this;
    }

    /** The test connects the VCI itself (the Bluetooth screen's job): the user is signed in, nothing is linked yet. */
    public ConnectedVciRule notConnected() {
        connect = false;
        return this;
    }

    @Override
    public Statement apply(Statement base, Description description) {
        return RuleChain.outerRule(rig).around(new ExternalResource() {
            @Override
            protected void before() throws Exception {
                diagnosis.baseUrl = rig.server.baseUrl();
                diagnosis.installStdLibraries();
                diagnosis.start();
                DiagnosisHost.diagnosisServiceUp(rig.app);
                rig.pointAtServer();
                rig.signIn("driver@example.com");
                if (connect) {
                    vci.connect(diagnosis).bind(diagnosis);
                }
            }

            @Override
            protected void after() {
                vci.stop();
                diagnosis.stop();
            }
        }).apply(base, description);
    }
}
