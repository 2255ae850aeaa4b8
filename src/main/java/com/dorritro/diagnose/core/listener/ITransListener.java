/*
 * Update callback that carries an int type, a raw List, a query-frozen flag and a String mode.
 */
package com.dorritro.diagnose.core.listener;

import java.util.List;

public interface ITransListener {
    void onTransUpdate(int type, List list, boolean isQueryFrozen, String mode);
}
