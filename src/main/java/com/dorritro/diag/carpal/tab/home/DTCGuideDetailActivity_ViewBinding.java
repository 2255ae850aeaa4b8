/*
 * Assigns DTCGuideDetailActivity's five bound views by looking each one up in the given root and
 * casting it to the field's type. No click listeners are set here; the activity adds iv_ai's
 * listener itself. unbind clears the fields and may run only once.
 */
package com.dorritro.diag.carpal.tab.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ai.assistant.widget.DragImageView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class DTCGuideDetailActivity_ViewBinding implements Unbinder
{
  public DTCGuideDetailActivity target;

  public DTCGuideDetailActivity_ViewBinding(DTCGuideDetailActivity target, View source)
  {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the quoted field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.linear_no_data = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linear_no_data'", LinearLayout.class);

    target.iv_ai = Utils.findRequiredViewAsType(source, com.dorritro.ble.R.id.iv_ai, "field 'iv_ai'", DragImageView.class);
  }

  @Override
  public void unbind()
  {
    DTCGuideDetailActivity target = this.target;
    // A second unbind throws because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared, since this binding registered no listeners.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.titleBar = null;
    target.linear_no_data = null;
    target.iv_ai = null;
  }
}
