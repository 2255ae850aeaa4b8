/*
 * Enumerates twelve named click kinds as a fixed set of constants with no fields or behaviour.
 */
package com.dorritro.ai.assistant.bean;

public enum ClickAction {
    LOAD_HISTORY,
    DATA_SPECIAL,
    ANSWER_COPY,
    ANSWER_GOOD,
    ANSWER_BAD,
    ANSWER_TRANSLATE,
    RECHARGE,
    RELOAD_GUIDE,
    RELOAD_ANSWER_NORMAL,
    RELOAD_ANSWER_SPECIAL,
    RELOAD_ANSWER_XML,
    GUIDE_TRANSLATE;
}
