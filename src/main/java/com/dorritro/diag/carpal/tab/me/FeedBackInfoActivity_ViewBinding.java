/*
 * Assigns FeedBackInfoActivity's title bar and content text view from the source layout, failing
 * if either id is absent or has another class; unbind nulls both fields and rejects a second call
 * with IllegalStateException.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FeedBackInfoActivity_ViewBinding implements Unbinder {
    public FeedBackInfoActivity target;

    public FeedBackInfoActivity_ViewBinding(FeedBackInfoActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedBackInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the target usable below after the field is cleared.
        this.target = null;

        target.titleBar = null;
        target.tv_content = null;
    }
}
