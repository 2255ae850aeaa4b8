package com.dorritro.diag.carpal.tab.bean;

/**
 * Options of the feedback pop-up list.
 */
public class FeebBackPopBean {

    public static class DataBean {
        private String name;
        /**
         * Whether the option is the chosen one; the row shows a checked icon.
         */
        private boolean check;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
