/*
 * Binds the views of the data-stream playback layout onto fields of DataStreamPlayActivity and
 * routes clicks on four of them to its single onClick method, then undoes all of it in unbind. The
 * constructor needs an already inflated layout, because every lookup is required and throws when
 * an id is missing or the view has another type. The four clickable views are kept in fields here
 * so unbind can later detach their listeners. unbind may run only once, since a second call finds
 * target null and throws.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class DataStreamPlayActivity_ViewBinding implements Unbinder {
   /**
    * Activity whose fields are filled. unbind sets it to null, and that null is also the marker
    * checked against a second unbind.
    */
   public DataStreamPlayActivity target;
   /**
    * Holds the play button so unbind can remove its listener; viewFastReverse, viewSpeed and
    * viewPlayType do the same for their views.
    */
   public View viewPlay;
   public View viewFastReverse;
   public View viewSpeed;
   public View viewPlayType;

   public DataStreamPlayActivity_ViewBinding(final DataStreamPlayActivity target, View source) {
      this.target = target;
      target.titleBar = (TitleBar) Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
      target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.cons_bottom = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cons_bottom, "field 'cons_bottom'", ConstraintLayout.class);
      // Uses findRequiredView plus castView rather than findRequiredViewAsType because the raw
      // view is also needed to attach the listener and to be stored in viewPlay. The description
      // text is only used in the exception thrown when the id is absent.
      View view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
      target.iv_play = (ImageView) Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
      this.viewPlay = view;
      // The debouncing listener drops clicks that arrive before it re-enables itself on the main
      // thread, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            // All four clickable views call the same target.onClick, which must tell them apart by
            // the view passed in.
            target.onClick(v);
         }
      });
      target.progressBar = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
      view = Utils.findRequiredView(source, R.id.iv_fast_reverse, "field 'iv_fast_reverse' and method 'onClick'");
      target.iv_fast_reverse = (ImageView) Utils.castView(view, R.id.iv_fast_reverse, "field 'iv_fast_reverse'", ImageView.class);
      this.viewFastReverse = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_speed, "field 'iv_speed' and method 'onClick'");
      target.iv_speed = (ImageView) Utils.castView(view, R.id.iv_speed, "field 'iv_speed'", ImageView.class);
      this.viewSpeed = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.tv_frame = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_frame, "field 'tv_frame'", TextView.class);
      target.mTvTripleSpeed = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_triple_speed, "field 'mTvTripleSpeed'", TextView.class);
      // The play-type control is a LinearLayout rather than an image, yet is wired exactly like
      // the buttons above.
      view = Utils.findRequiredView(source, R.id.ll_play_type, "field 'mLlPlayType' and method 'onClick'");
      target.mLlPlayType = (LinearLayout) Utils.castView(view, R.id.ll_play_type, "field 'mLlPlayType'", LinearLayout.class);
      this.viewPlayType = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.mTvPlayType = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_play_type, "field 'mTvPlayType'", TextView.class);
   }

   @Override
   public void unbind() {
      // this.target is read into a local and nulled before any clearing, so a repeated call stops
      // at the null check instead of clearing twice.
      DataStreamPlayActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.titleBar = null;
      target.recyclerView = null;
      target.cons_bottom = null;
      target.iv_play = null;
      target.progressBar = null;
      target.iv_fast_reverse = null;
      target.iv_speed = null;
      target.tv_frame = null;
      target.mTvTripleSpeed = null;
      target.mLlPlayType = null;
      target.mTvPlayType = null;

      // Removing each listener breaks the path from the view back to the activity, which the
      // anonymous listener holds through the captured target.
      viewPlay.setOnClickListener(null);
      viewPlay = null;
      viewFastReverse.setOnClickListener(null);
      viewFastReverse = null;
      viewSpeed.setOnClickListener(null);
      viewSpeed = null;
      viewPlayType.setOnClickListener(null);
      viewPlayType = null;
   }
}
