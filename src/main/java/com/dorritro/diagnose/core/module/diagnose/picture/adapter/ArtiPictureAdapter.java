/*
 * Binds each picture item to a row with optional top text, an image and optional bottom text. When
 * translation is on, the translated text is shown, falling back to the source text when the
 * translation is empty. The image comes from a local file path: SVG paths load as a
 * PictureDrawable, other files load keyed by an MD5 of their content, and a missing file shows an
 * error image. setTranslateEnabled switches the language and rebinds every row.
 */
package com.dorritro.diagnose.core.module.diagnose.picture.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.diagnose.core.utils.glide.SvgSoftwareLayerSetter;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.FileUtil;

import java.io.File;
import java.util.List;

/**
 * @desc   : Arti图片适配器
 */
public class ArtiPictureAdapter extends BaseQuickAdapter<ArtiPictureBean.Item, ArtiPictureAdapter.ViewHolder> {

    /**
     * Read on each bind to choose between translated and source text; the public field can be set
     * directly without rebinding.
     */
    public boolean translateEnabled = false;

    public ArtiPictureAdapter(List<ArtiPictureBean.Item> list) {
        super(R.layout.item_arti_picture, list);
    }

    @Override
    public void convert(ViewHolder holder, ArtiPictureBean.Item item) {
        //底端提示文字
        if (StringUtils.isEmpty(item.strBottomTips)) {
            holder.bottomTipView.setVisibility(View.GONE);
        } else {
            holder.bottomTipView.setVisibility(View.VISIBLE);
            // With translation on and an empty strBottomTipsTranslate, the source text is still
            // shown rather than a blank label.
            String bottomTips = translateEnabled ? (TextUtils.isEmpty(item.strBottomTipsTranslate)?item.strBottomTips:item.strBottomTipsTranslate) : item.strBottomTips;
            holder.bottomTipView.setText(bottomTips);
        }
        //图片加载显示
        String imgPath = item.strPicturePath;
        if (!StringUtils.isEmpty(imgPath)) {
            // Turns a slash followed by a backslash into one slash, so "a/\b.png" becomes
            // "a/b.png" before the existence check.
            if(imgPath.contains("/\\")){
                imgPath = imgPath.replace("/\\", "/");
            }
            File file = new File(imgPath);
            if (file.exists()){
                // Matches "svg" anywhere in the path, not only at the extension, so any path
                // holding that text takes the PictureDrawable route.
                if(imgPath.contains("svg")){
                    Glide.with(getContext())
                            .as(PictureDrawable.class)
                            .listener(new SvgSoftwareLayerSetter())
                            .load(imgPath)
                            .into(holder.picView);
                }else {
                    // Using the content hash as the Glide signature changes the cache key when a
                    // file at the same path is rewritten, so a stale cached bitmap is not reused.
                    String md5 = FileUtil.getFileMD5(file);
                    // This branch requests through the top activity, while the SVG branch uses the
                    // adapter context.
                    Glide.with(ActivityUtils.getTopActivity())
                            .load(file)
                            .error(R.mipmap.img_load_error)
                            .signature(new ObjectKey(md5))
                            .into(holder.picView);
                }
            }else{
                holder.picView.setImageResource(R.mipmap.img_load_error);
            }
        } else {
            // Cancels any request still bound to a recycled view so an earlier row's image cannot
            // arrive later, then blanks the view.
            Glide.with(getContext()).clear(holder.picView);
            holder.picView.setImageDrawable(null);
        }
        //顶端显示文字
        if (!StringUtils.isEmpty(item.strTopTips)) {
            String textContent = translateEnabled ? (TextUtils.isEmpty(item.strTopTipsTranslate)?item.strTopTips:item.strTopTipsTranslate) : item.strTopTips;
            holder.topTipView.setText(textContent);
            // Only the value 1 means bold; any other value resets to the normal style.
            if (item.eBold == 1){
                holder.topTipView.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                holder.topTipView.setTypeface(null, Typeface.NORMAL);
                holder.topTipView.invalidate();
            }
        } else {
            // The holder is reused, so text and style are reset here, or a recycled row would keep
            // the previous item's top text.
            holder.topTipView.setText("");
            holder.topTipView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Unlike setTranslateEnabled, this does not rebind, so rows already on screen keep their text
     * until they are bound again.
     */
    public void disableTranslate() {
        this.translateEnabled = false;
    }

    public void setTranslateEnabled(boolean translateEnabled) {
        this.translateEnabled = translateEnabled;
        // Rebinds every row so all visible text switches language at once.
        notifyDataSetChanged();
    }

    /**
     * Looks up the three views once when the row is created; the ids come from item_arti_picture.
     */
    public class ViewHolder extends BaseViewHolder {
        public ImageView picView;
        public TextView topTipView;
        public TextView bottomTipView;

        public ViewHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.img_pic);
            bottomTipView = (TextView) view.findViewById(R.id.tv_str);
            topTipView = (TextView) view.findViewById(R.id.tv_top_str);
        }
    }

}
