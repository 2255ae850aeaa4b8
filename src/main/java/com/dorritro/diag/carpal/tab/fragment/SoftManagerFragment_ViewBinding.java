/*
 * Binds SoftManagerFragment's views in the ButterKnife manner: it finds each view in the given
 * root, casts it to the field's type, and assigns it to the fragment. Clicks on tv_del and
 * linear_all_check both go to target.onClick through debouncing listeners. unbind clears the
 * fields and listeners, and it may run only once.
 */
package com.dorritro.diag.carpal.tab.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public class SoftManagerFragment_ViewBinding implements Unbinder
{
  public SoftManagerFragment target;

  /**
   * Kept so unbind can remove the click listener. The fragment's own tv_del field is cleared
   * separately.
   */
  public View viewTvDel;

  public View viewLinearAllCheck;


  public SoftManagerFragment_ViewBinding(final SoftManagerFragment target, View source)
  {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linear_no_data = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linear_no_data'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);

    target.cons_bottom = Utils.findRequiredViewAsType(source, R.id.cons_bottom, "field 'cons_bottom'", ConstraintLayout.class);
    target.tv_all_check = Utils.findRequiredViewAsType(source, R.id.tv_all_check, "field 'tv_all_check'", TextView.class);
    // One lookup serves both the field and the listener. castView then checks that the found view
    // is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onClick'");
    target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
    viewTvDel = view;
    // The debouncing listener collapses rapid repeated taps into a single onClick call on the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);

    // linear_all_check only gets a listener and has no field on the fragment, so this binding
    // keeps the only reference to it.
    viewLinearAllCheck = Utils.findRequiredView(source, R.id.linear_all_check, "method 'onClick'");
    viewLinearAllCheck.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind()
  {
    SoftManagerFragment target = this.target;
    // A second unbind throws because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.linear_no_data = null;
    target.tv_no_data = null;

    target.cons_bottom = null;
    target.tv_all_check = null;
    target.tv_del = null;
    target.iv_check = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reach it.
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
    viewLinearAllCheck.setOnClickListener(null);
    viewLinearAllCheck = null;
  }
}
