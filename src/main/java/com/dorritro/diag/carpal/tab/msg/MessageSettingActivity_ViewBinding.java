/*
 * Connects MessageSettingActivity to its layout. The constructor looks up each of the seven
 * required views in source by id, casts it to its declared type and stores it in the matching
 * activity field. unbind clears those fields again, and a binding can be unbound only once.
 */
package com.dorritro.diag.carpal.tab.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.MessageSettingItem;
import com.dorritro.diag.carpal.widget.TitleBar;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  public MessageSettingActivity target;

  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type, and the description string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.item_sale = Utils.findRequiredViewAsType(source, R.id.item_sale, "field 'item_sale'", MessageSettingItem.class);
    target.item_activities = Utils.findRequiredViewAsType(source, R.id.item_activities, "field 'item_activities'", MessageSettingItem.class);
    target.item_system = Utils.findRequiredViewAsType(source, R.id.item_system, "field 'item_system'", MessageSettingItem.class);
    target.item_setting = Utils.findRequiredViewAsType(source, R.id.item_setting, "field 'item_setting'", MessageSettingItem.class);
    target.item_recommend = Utils.findRequiredViewAsType(source, R.id.item_recommend, "field 'item_recommend'", MessageSettingItem.class);
    target.messageSettingItemPush = Utils.findRequiredViewAsType(source, R.id.message_setting_item_push, "field 'messageSettingItemPush'", MessageSettingItem.class);
  }

  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.item_sale = null;
    target.item_activities = null;
    target.item_system = null;
    target.item_setting = null;
    target.item_recommend = null;
    target.messageSettingItemPush = null;
  }
}
