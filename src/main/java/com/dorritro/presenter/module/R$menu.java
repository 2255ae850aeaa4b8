/*
 * Holds one menu resource ID; the private constructor blocks instantiation.
 */
package com.dorritro.presenter.module;

import androidx.annotation.MenuRes;

public final class R$menu {
  @MenuRes
  public static final int ucrop_menu_activity = 0x7f0f0003;

  private R$menu() {
  }
}
