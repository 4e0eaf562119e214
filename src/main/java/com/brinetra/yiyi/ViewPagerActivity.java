/*
 * Reads a list of photo addresses and a start index from the intent and pages through them in a
 * ViewPager. For each page the adapter builds a zoomable PhotoView and loads the image into it
 * with Glide. It removes that view again when the pager drops the page.
 */
package com.brinetra.yiyi;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.brinetra.yiyi.utils.Contacts;

import java.util.ArrayList;

/**
 * Full-screen photos to page through, opened at the one tapped: the addresses come under
 * PHOTO_LIST_KEY and the index under POSITION_KEY.
 */
public class ViewPagerActivity extends BaseActivity {
    ViewPager pager;
    ArrayList<String> photos;

    @Override
    public int getContentViewId() {
        return R.layout.view_pager_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        pager = (ViewPager) findViewById(R.id.view_pager);
        photos = getIntent().getStringArrayListExtra(Contacts.PHOTO_LIST_KEY);
        // A missing list becomes empty, so the pager shows no pages instead of failing in
        // getCount.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(ViewPagerActivity.this);
                photo.enable();
                Glide.with(ViewPagerActivity.this).load(photos.get(position)).into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Jumps there without animation, and with no index extra the first photo shows. ViewPager
        // clamps an index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra(Contacts.POSITION_KEY, 0), false);
    }
}
