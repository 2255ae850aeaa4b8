package com.nordevan.lgd.push_dialog;

/**
 * Hears the dialogs' state; PushDialogUtil hands none out.
 */
public interface ViewStateListener {
}
