/*
 * A full-screen Dialog whose only content is a ViewPager over the given image addresses. Pages are
 * ImageViews made on demand and filled by Universal Image Loader's shared instance, and each page
 * is removed from the pager when it leaves.
 */
package com.cyrivel.lmps.driver.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows pictures (by their addresses) full size, one a page, from the given one; a tap closes it.
 */
public class ImageLoadingDialog extends Dialog {

	public ImageLoadingDialog(Context context, final ArrayList<String> images, int position) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView itself, so an identity comparison is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int index) {
				ImageView image = new ImageView(container.getContext());
				ImageLoader.getInstance().displayImage(images.get(index), image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int index, Object object) {
				container.removeView((View) object);
			}
		});
		// The start page is clamped to the list: 5 images with position 9 open on page 4, and an
		// empty list gives 0.
		pager.setCurrentItem(Math.min(position, Math.max(images.size() - 1, 0)));
		setContentView(pager);
	}
}
