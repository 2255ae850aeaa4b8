package com.dorritro.upgrademodel.bluetooth.analyze.protocol;

public abstract class AMsgAnalyze {
}
