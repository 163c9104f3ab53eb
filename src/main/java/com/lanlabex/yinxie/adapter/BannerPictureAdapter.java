/*
 * Pages a ViewPager through a list of drawable resource ids. For each page the pager asks for, it
 * builds a center-cropped ImageView that fills the container. It removes that view again when the
 * pager drops the page. The ImageView itself is the key object the pager keeps for the page.
 */
package com.lanlabex.yinxie.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 首页 banner: one full-size picture per page, from drawable resource ids.
 */
public class BannerPictureAdapter extends PagerAdapter {
    private Context mContext;
    private List<Integer> mList;

    public BannerPictureAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing, so the adapter can be set before any
        // ids exist.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the ImageView it added as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The pager only asks for positions below getCount, so the index is always inside mList.
        imageView.setImageResource(mList.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
