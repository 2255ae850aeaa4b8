/*
 * Wires the activity's fields to views found in the source view and sends clicks on the brand,
 * model, year and next views to target.onClick. Each click goes through a debouncing listener. The
 * clickable views are kept in fields so that unbind can remove their listeners and drop every
 * reference.
 */
package com.dorritro.diag.carpal.tab.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class DlcDiagnosticSeatActivity_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public DlcDiagnosticSeatActivity target;

  public View viewBtNext;
  public View viewTvBrand;
  public View viewTvModel;
  public View viewTvYear;

  public DlcDiagnosticSeatActivity_ViewBinding(DlcDiagnosticSeatActivity target, View source)
  {
    this.target = target;

    View view;
    // A required lookup fails here at bind time when the id is missing, rather than later when the
    // field is used.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tv_brand' and method 'onClick'");
    target.tv_brand = Utils.castView(view, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    viewTvBrand = view;
    // Because of the debouncing listener, a quick repeat tap is ignored and does not send a second
    // request.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tv_model' and method 'onClick'");
    target.tv_model = Utils.castView(view, R.id.tv_model, "field 'tv_model'", TextView.class);
    viewTvModel = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'onClick'");
    target.tv_year = Utils.castView(view, R.id.tv_year, "field 'tv_year'", TextView.class);
    viewTvYear = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener()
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
    DlcDiagnosticSeatActivity target = this.target;
    // Calling unbind a second time throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_brand = null;
    target.tv_model = null;
    target.tv_year = null;
    target.bt_next = null;

    // Listeners are removed before the views are released, so the views no longer hold a reference
    // back to the activity.
    viewTvBrand.setOnClickListener(null);
    viewTvBrand = null;
    viewTvModel.setOnClickListener(null);
    viewTvModel = null;
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
