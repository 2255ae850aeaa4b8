/*
 * Holds one menu resource identifier as a compile-time int constant.
 */
package com.dorritro.framework.module;

public final class R$menu {
  public static final int ucrop_menu_activity = 0x7f0f0003;

  private R$menu() {
  }
}
