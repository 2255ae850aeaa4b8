/*
 * Collapsible text box. It inflates a layout holding a text view and two arrow images, and both
 * arrows share one listener that flips the text between shown and gone and turns the arrows to
 * match. The starting visibility comes from the layout.
 */
package com.dorritro.diag.carpal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorritro.ble.R;

/**
 * @ClassName: SlideBoxTextView
 * @Description: 点击显示详细文本内容
 */
@SuppressLint("NewApi")
public class SlideBoxTextView extends LinearLayout {

    public TextView contentView;
    public ImageView downArrow, upArrow;

    public SlideBoxTextView(Context context) {
        this(context, null);
    }

    public SlideBoxTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance.
     */
    public SlideBoxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the layout is attached to this view, customView is this layout itself, and the
        // lookups below search the inflated children.
        View customView = layoutInflater.inflate(R.layout.layout_slide_text, this, true);

        contentView = customView.findViewById(R.id.tv_content);
        downArrow = customView.findViewById(R.id.down_arrow);
        upArrow = customView.findViewById(R.id.up_arrow);

        bindClickListeners();
    }

    public final void bindClickListeners() {
        // toggleListener is already set here, because field initializers run right after the super
        // call in the constructor, before initView.
        downArrow.setOnClickListener(toggleListener);
        upArrow.setOnClickListener(toggleListener);
    }

    public View.OnClickListener toggleListener = new  View.OnClickListener() {
      public void onClick(View v) {
         // INVISIBLE also counts as hidden, so either INVISIBLE or GONE opens the text; when
         // shown, the down arrow sits at 0 degrees and the up arrow at 180, and the reverse when
         // hidden.
         if (contentView.getVisibility() != VISIBLE) {
            contentView.setVisibility(VISIBLE);

            downArrow.setRotation(0f);
            upArrow.setRotation(180f);
         } else {
           contentView.setVisibility(GONE);

           downArrow.setRotation(180f);
           upArrow.setRotation(0f);
        }
      }
    } ;


    public void setText(String text) {
        contentView.setText(text);
    }
}
