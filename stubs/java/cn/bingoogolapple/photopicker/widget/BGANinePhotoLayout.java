/*
 * Stand-in for BGAPhotoPicker (cn.bingoogolapple.photopicker), which no registry here serves: the
 * nine-photo layout, a grid of up to three photos a row (loaded with Glide) that reports the
 * clicked photo to its delegate.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends GridLayout {
    private ArrayList<String> mData = new ArrayList<>();
    private int mCurrentClickItemPosition;
    private Delegate mDelegate;

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        mData = photos;
        removeAllViews();
        // Each cell is a fixed 96 dp square, with a gap of a sixteenth of that on the right and
        // bottom (6 px at density 1), whatever the layout's width or attributes. The library sizes
        // cells from its own attributes and width instead.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < photos.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFDDDDDD);
            LayoutParams params = new LayoutParams(new ViewGroup.LayoutParams(size, size));
            params.setMargins(0, 0, size / 16, size / 16);
            addView(image, params);
            Glide.with(getContext()).load(photos.get(i)).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentClickItemPosition = position;
                    if (mDelegate != null) {
                        mDelegate.onClickNinePhotoItem(BGANinePhotoLayout.this, v, position, mData.get(position), mData);
                    }
                }
            });
        }
    }

    public ArrayList<String> getData() {
        return mData;
    }

    public int getItemCount() {
        return mData.size();
    }

    public int getCurrentClickItemPosition() {
        return mCurrentClickItemPosition;
    }

    public String getCurrentClickItem() {
        return mData.get(mCurrentClickItemPosition);
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
