/*
 * Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker), which no registry here serves: the
 * photo preview, the photos side by side in a ViewPager (loaded with Glide), opened at the given
 * one, with "n/total" above.
 */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPreviewActivity extends Activity {
    public static final String EXTRA_SAVE_IMG_DIR = "EXTRA_SAVE_IMG_DIR";
    public static final String EXTRA_PREVIEW_IMAGES = "EXTRA_PREVIEW_IMAGES";
    public static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    /**
     * The save directory is put into the intent but never read in this stub. In the library's
     * preview, that directory is where a photo can be saved.
     */
    public static Intent newIntent(Context context, File saveImgDir, ArrayList<String> previewImages, int currentPosition) {
        return new Intent(context, BGAPhotoPreviewActivity.class).putExtra(EXTRA_SAVE_IMG_DIR, saveImgDir)
                .putStringArrayListExtra(EXTRA_PREVIEW_IMAGES, previewImages).putExtra(EXTRA_CURRENT_POSITION, currentPosition);
    }

    public static Intent newIntent(Context context, File saveImgDir, String photoPath) {
        ArrayList<String> one = new ArrayList<>();
        one.add(photoPath);
        return newIntent(context, saveImgDir, one, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_IMAGES);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        root.addView(pager);
        root.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView with no pinch or double-tap zoom, unlike the library's
                // preview.
                ImageView image = new ImageView(container.getContext());
                container.addView(image);
                Glide.with(BGAPhotoPreviewActivity.this).load(photos.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText((position + 1) + "/" + photos.size());
            }
        });
        int current = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        pager.setCurrentItem(current);
        title.setText((current + 1) + "/" + photos.size());
        setContentView(root);
    }
}
