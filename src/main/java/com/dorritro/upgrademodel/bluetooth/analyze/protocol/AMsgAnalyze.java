/*
 * Base for parsers that turn a raw byte message into a CmdResult.
 */
package com.dorritro.upgrademodel.bluetooth.analyze.protocol;

import com.dorritro.upgrademodel.bean.CmdResult;

public abstract class AMsgAnalyze {
    public abstract CmdResult analyze(byte[] bytes);
}
