/*
 * Full-screen image pager: the launching intent supplies a list of file paths under "data" and a
 * start index under "position", and each page is a zoomable PhotoView built on demand. Paths
 * containing "svg" are loaded through Glide as PictureDrawable; other paths are decoded
 * synchronously from the file. The base class calls init, then initView, which finds the pager,
 * then initData, which configures it, so pager is set before it is used. Tapping any page closes
 * the activity.
 */
package com.dorritro.diagnose.core.activity;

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

import com.bumptech.glide.Glide;
import com.dorritro.diagnose.core.base.BaseDiagnoseActivity;
import com.dorritro.diagnose.core.utils.glide.SvgSoftwareLayerSetter;
import com.dorritro.diagnose.core.widget.PhotoView;
import com.dorritro.diagnose.view.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ViewPagerActivity extends BaseDiagnoseActivity {

    public ViewPager pager;

    /**
     * Returns null for a null or empty path, or when opening or reading the file throws;
     * try-with-resources closes the stream in either case.
     */
    private Drawable loadDrawable(String path) {
        Drawable drawable = null;
        if (path == null || path.isEmpty()) {
            return null;
        } else {
            try (FileInputStream in = new FileInputStream(path)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                drawable = new BitmapDrawable(getResources(),bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return drawable;
        }
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_view_pager);
    }

    @Override
    public void initData() {
        super.initData();
        ArrayList<String> paths = getIntent().getExtras().getStringArrayList("data");
        int current = getIntent().getExtras().getInt("position");
        // 给左右两边设置图片间距
        int pageMargin = (int) ((15 * getResources().getDisplayMetrics().density));
        // The margin above is 15 dp converted to pixels with the fraction truncated, e.g. 45 px on
        // a density-3.0 screen.
        pager.setPageMargin(pageMargin);

        pager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return paths.size();
            }

            // Each page adds its view to the container and returns that view itself as the page
            // key, which isViewFromObject matches by identity and destroyItem removes.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(ViewPagerActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = paths.get(position);
                // Matches any path containing "svg" anywhere, not only at the extension, and
                // attaches the SVG listener to the Glide request.
                if (path.contains("svg")) {
                    Glide.with(context)
                            .as(PictureDrawable.class)
                            .listener(new SvgSoftwareLayerSetter())
                            .load(path)
                            .into(photoView);
                } else {
                    photoView.setImageDrawable(loadDrawable(paths.get(position)));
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

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Selects the starting page only after the adapter is attached, so the index refers to the
        // paths list.
        pager.setCurrentItem(current);
    }

    @Override
    public void initView() {
        super.initView();
        pager = findViewById(R.id.pager);
    }
}
