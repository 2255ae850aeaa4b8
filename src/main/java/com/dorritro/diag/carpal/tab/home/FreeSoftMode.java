/*
 * Package-private enum of two constants with no fields or methods.
 */
package com.dorritro.diag.carpal.tab.home;

enum FreeSoftMode {
    GO_DOWNLOAD,
    BACK_VIN
}
