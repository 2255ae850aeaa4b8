/*
 * Holds the settings for one floating view: content factory, layout id, gravity, margins, drag
 * flag and click listener, with bottom-right gravity and dragging on by default. Instances come
 * only from Builder, whose setters write into the one Component made in its constructor and return
 * the builder for chaining.
 */
package com.nordevan.lgd.push_dialog;

import android.view.Gravity;
import android.view.View;

public class Component {
    private Component(){}

    public static Builder builder(){
        return new Builder();
    }

    public IContentView contentView;
    public int layoutId = -1; //view对应的布局Id
    public int gravity = Gravity.END | Gravity.BOTTOM;//view对齐屏幕右下角
    public int marginLeft = 0, marginTop = 0, marginRight = 0, marginBottom = 0;
    public boolean draggable = true;
    public View.OnClickListener clickListener;


    public static class Builder {
        public Component component;

        private Builder() {
            component = new Component();
        }

        /**
         * Returns that same instance, not a copy, so setter calls made after build still change
         * it.
         */
        public Component build() {
            return component;
        }

        public Builder contentView(IContentView contentView){

            component.contentView = contentView;

            return this;
        }
        /**
         * @param gravity 对齐方式
         */
        public Builder gravity(int gravity) {
            component.gravity = gravity;
            return this;
        }

        public Builder layoutId(int val) {
            component.layoutId = val;
            return this;
        }


        /**
         * All four margins are set together and stored exactly as passed.
         */
        public Builder margin(int left, int top, int right, int bottom) {
            component.marginLeft = left;
            component.marginTop = top;

            component.marginRight = right;
            component.marginBottom = bottom;
            return this;
        }

        public Builder draggable(boolean val) {
            component.draggable = val;
            return this;
        }


    }
}
