/*
 * Completion callback that carries an int type, a raw untyped List and an int mode.
 */
package com.dorritro.diagnose.core.listener;

import java.util.List;

public interface ITransCompleteListener {
    void onTransComplete(int type, List list, int mode);
}
