package com.dorritro.diagnose.core.bean;

/**
 * Answer of the server's translate call; its data is a list of DataBean, one translated text per
 * text sent, in order.
 */
public class TranslateBean {

    public static class DataBean {
        private String translatedText;

        public String getTranslatedText() {
            return translatedText;
        }

        public void setTranslatedText(String translatedText) {
            this.translatedText = translatedText;
        }
    }
}
