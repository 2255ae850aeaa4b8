/*
 * Shows a list of image paths as a swipeable gallery that opens at a chosen index. initData reads
 * the "data" path list and the "position" index from the launching intent. It sets a 15dp gap
 * between pages and installs an adapter that builds one zoom-enabled PhotoView per page on demand.
 * Paths containing "svg" are loaded through Glide as PictureDrawable, and every other path is
 * decoded from a local file by decodeDrawableFromPath. Tapping any page finishes the activity.
 */
package com.dorritro.diag.carpal.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.utils.glide.SvgSoftwareLayerSetter;
import com.dorritro.diagnose.core.widget.PhotoView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity {


    /**
     * Assigned from R.id.pager by ViewPagerActivity_ViewBinding and set back to null by its
     * unbind, so initData relies on the binding having run first.
     */
    @BindView(R.id.pager)
    ViewPager mPager;

    @Override
    public void init() {
        setContentView(R.layout.activity_pagerviewer);
    }

    @Override
    public void initData() {
        super.initData();

        ArrayList<String> imagePaths = getIntent().getExtras().getStringArrayList("data");
        // Bundle.getInt returns 0 when "position" is absent, so the pager then opens on the first
        // image.
        int position = getIntent().getExtras().getInt("position");

        // Converts 15dp to pixels. For example, density 2.0 gives 30px, while 2.625 gives 39.375,
        // which the cast truncates to 39.
        float pageMargin = getResources().getDisplayMetrics().density * 15;
        mPager.setPageMargin((int) pageMargin);


        mPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imagePaths.size();
            }

            // Pages are keyed by the view itself, because instantiateItem returns the same
            // PhotoView it adds to the container.
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, final int position, Object object) {
                // The key object is the PhotoView from instantiateItem, so the cast holds and the
                // page's view leaves the pager.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new PhotoView is built every time a page is instantiated, so zoom state does
                // not survive a page being destroyed and recreated.
                PhotoView photoView = new PhotoView(ViewPagerActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = imagePaths.get(position);
                // svg 交给 Glide 加载，其余按本地文件解码
                if (url.contains("svg")) {
                    // The match is a plain substring test, so a path with "svg" anywhere in it
                    // takes this branch, not only one ending in .svg.
                    Glide.with(mContext)
                            .as(PictureDrawable.class)
                            .listener(new SvgSoftwareLayerSetter())
                            .load(url)
                            .into(photoView);
                }else {
                    // The file is decoded synchronously while the page is being created.
                    photoView.setImageDrawable(getActivityDrawable(ViewPagerActivity.this,imagePaths.get(position)));
                }
                container.addView(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return photoView;
            }

        });
        // Runs after setAdapter so the index is applied to the list that is already loaded.
        mPager.setCurrentItem(position);
    }

    public static Drawable getActivityDrawable(ViewPagerActivity activity, String path) {
        return     activity.decodeDrawableFromPath(path);
    }


    /**
     * Returns null for a null or empty path and when opening or reading the file throws.
     * Try-with-resources closes the stream on every path.
     */
    public final Drawable decodeDrawableFromPath(String path) {
        BitmapDrawable imageDrawable = null;
        if (path != null && !path.isEmpty()) {
            try (FileInputStream in = new FileInputStream(path)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageDrawable = new BitmapDrawable(this.getResources(), bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imageDrawable;
    }
}
