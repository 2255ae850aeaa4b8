/*
 * Wires SettingActivity's views. Each view is found by id, checked for type and stored in the
 * activity's field, and each clickable row gets a debouncing listener that forwards to the
 * activity's onClick. The clickable views are also kept here so that unbind can detach their
 * listeners. ll_safe gets a listener but no field; titleBar and item_sn get fields but no
 * listener.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.SettingItemView;
import com.dorritro.diag.carpal.widget.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    /**
     * Kept only so unbind can remove each row's click listener.
     */
    public View languageItemView;
    public View unitItemView;
    public View cacheItemView;
    public View aboutItemView;
    public View contactUsItemView;


    public View safeItemView;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);

        // findRequiredView throws if the id is missing, and castView then checks the type; the
        // description names both the field and the method for that error message.
        View view = Utils.findRequiredView(source, R.id.item_language, "field 'item_language' and method 'onClick'");
        target.item_language = Utils.castView(view, R.id.item_language, "field 'item_language'", SettingItemView.class);
        languageItemView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable is posted back
        // to the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_unit, "field 'item_unit' and method 'onClick'");
        target.item_unit = Utils.castView(view, R.id.item_unit, "field 'item_unit'", SettingItemView.class);
        unitItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cache, "field 'item_cache' and method 'onClick'");
        target.item_cache = Utils.castView(view, R.id.item_cache, "field 'item_cache'", SettingItemView.class);
        cacheItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The SN row is found by type only and gets no click listener.
        target.item_sn = Utils.findRequiredViewAsType(source, R.id.item_sn, "field 'item_sn'", SettingItemView.class);
        view = Utils.findRequiredView(source, R.id.item_about, "field 'item_about' and method 'onClick'");
        target.item_about = Utils.castView(view, R.id.item_about, "field 'item_about'", SettingItemView.class);
        aboutItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_contact_us, "field 'item_contact_us' and method 'onClick'");
        target.item_contact_us = Utils.castView(view, R.id.item_contact_us, "field 'item_contact_us'", SettingItemView.class);
        contactUsItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // ll_safe is bound only to the method, so the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_safe, "method 'onClick'");
        safeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target first makes a second unbind return early instead of calling methods on
        // view fields that are already null.
        this.target = null;
        target.titleBar = null;
        target.item_language = null;
        target.item_unit = null;
        target.item_cache = null;
        target.item_sn = null;
        target.item_about = null;
        target.item_contact_us = null;

        // Listeners are removed so that the views no longer hold a reference to the activity
        // through their click handlers.
        languageItemView.setOnClickListener(null);
        languageItemView = null;
        unitItemView.setOnClickListener(null);
        unitItemView = null;
        cacheItemView.setOnClickListener(null);
        cacheItemView = null;
        aboutItemView.setOnClickListener(null);
        aboutItemView = null;
        contactUsItemView.setOnClickListener(null);
        contactUsItemView = null;
        safeItemView.setOnClickListener(null);
        safeItemView = null;
    }

}
