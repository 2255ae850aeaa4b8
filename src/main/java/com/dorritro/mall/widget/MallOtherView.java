/*
 * Extends the SDK's OtherView so that, whenever a holder is set, the retry button in its network,
 * server and timeout views is drawn 24 dp higher. The offset uses translationY, so it moves only
 * the drawn position, not the layout.
 */
package com.dorritro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.OtherHolder;
import com.dorritro.lms.sdk.weiget.OtherView;

public class MallOtherView extends OtherView {

    public MallOtherView(Context context) {
        super(context);
    }

    public MallOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setHolder(final OtherHolder holder) {
        super.setHolder(holder);

        // Converts 24 dp to pixels and negates it to move the button upward; at density 3 this
        // gives -72.
        float translationY = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        translateRetryButton(holder.mNetView, translationY);
        translateRetryButton(holder.mServerView, translationY);
        translateRetryButton(holder.mTimeOutView, translationY);
    }

    public final void translateRetryButton(View view, float translationY) {
        View retryButton = view.findViewById(R.id.btn_retry);
        if (retryButton != null) {
            retryButton.setTranslationY(translationY);
        }
    }

}
