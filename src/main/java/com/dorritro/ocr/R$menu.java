/*
 * Holds one integer menu resource identifier as a static constant.
 */
package com.dorritro.ocr;

public final class R$menu {
   public static final int ucrop_menu_activity = 2131689475;

   /**
    * Private, so no instances can be created.
    */
   private R$menu() {
   }
}
