/*
 * Shows a list of CertInfo entries, each with a name and an image, and opens an ImageLoadingDialog
 * when an image is tapped. getView inflates a row, picks a background from flag and position,
 * stores the holder in the public map under its position, and hands off to bindView. bindView
 * loads the image, sets the name and attaches the tap handler. The tap handler builds URLs for
 * every entry with a non-empty my_img, so the dialog can page through all images starting from the
 * tapped one.
 */
package com.cyrivel.lmps.driver;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.custom.ImageLoadingDialog;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter {
	private List<CertInfo> lst;
	private Context ctx;
	private int flag;
	/**
	 * Holds the holder most recently created for each position; a later getView for the same
	 * position replaces the entry.
	 */
	public Map<Integer, ViewHolder> map = new HashMap<Integer, ViewHolder>();

	public PhotoAdapter(Context ctx, List<CertInfo> lst, int flag) {
		this.ctx = ctx;
		this.lst = lst;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return lst == null ? 0 : lst.size();
	}

	@Override
	public Object getItem(int position) {
		return lst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused: every call inflates a fresh row, so the ImageView's tag
		// starts null and bindView calls loadBitmap for every row it binds.
		ViewHolder vHolder = new ViewHolder();
		convertView = LayoutInflater.from(ctx).inflate(
				R.layout.photo_list_item, null);
		vHolder.photoImgIv = (ImageView) convertView
				.findViewById(R.id.photoImgIv);
		vHolder.photoNameTv = (TextView) convertView
				.findViewById(R.id.photoNameTv);
		vHolder.photoTxtIv = (TextView) convertView
				.findViewById(R.id.photoTxtIv);
		vHolder.photo_list_item_line = convertView.findViewById(R.id.photo_list_item_line);
		convertView.setTag(vHolder);
		// With flag 1, only rows 0 and 1 get a background, and they differ; flag 2 gives every row
		// car_info_bg; any other flag sets none.
		if (flag == 1) {
			if (position == 0) {
				vHolder.photoImgIv.setBackgroundResource(R.drawable.me_info_n);
			} else if (position == 1) {
				vHolder.photoImgIv.setBackgroundResource(R.drawable.me_info_p);
			}
		} else if (flag == 2) {
			vHolder.photoImgIv.setBackgroundResource(R.drawable.car_info_bg);
		}
		map.put(position, vHolder);
		bindView(position, vHolder);
		return convertView;
	}

	private void bindView(final int position, ViewHolder viewHolder) {
		final CertInfo info = lst.get(position);
		viewHolder.photoNameTv.setText(info.my_name);
		if (TextUtils.isEmpty(info.my_img)) {
			viewHolder.photoImgIv.setTag(null);
		}
		// The tag holds the last path loaded into this ImageView, so loadBitmap runs only when the
		// tag is null or holds a different path.
		Object obj = viewHolder.photoImgIv.getTag();
		if (obj == null || !info.my_img.equals((String) obj)) {
			ImageLoaderUtils.loadBitmap(info.my_img, viewHolder.photoImgIv);
		}
		viewHolder.photoImgIv.setTag(info.my_img);
		viewHolder.photoImgIv
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(info.my_img)) {
							ArrayList<String> images = new ArrayList<String>();
							// current is the tapped entry's index in the filtered list, not in
							// lst. For example, with images [a, "", c] and a tap on position 2,
							// images becomes [a, c] and current becomes 1.
							int current = 0;
							for (int i = 0; i < lst.size(); i++) {
								if (!TextUtils.isEmpty(lst.get(i).my_img)) {
									if (i == position) {
										current = images.size();
									}
									// Each URL is imageHost, a slash, the stored path, then
									// "?p=0".
									images.add(LMApplication.imageHost
											+ "/"
											+ lst.get(i).my_img
											+ "?p=0");
								}
							}

							ImageLoadingDialog dialog = new ImageLoadingDialog(
									ctx, images, current);
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						}

					}

				});

		// Hides the divider on the last row only; rows are always freshly inflated, so no other
		// row needs it made visible again.
		if (position == lst.size() - 1) {
			viewHolder.photo_list_item_line.setVisibility(View.INVISIBLE);
		}
	}

	public static class ViewHolder implements Serializable {
		public ImageView photoImgIv;
		public TextView photoNameTv, photoTxtIv;
		public View photo_list_item_line;
	}
}
