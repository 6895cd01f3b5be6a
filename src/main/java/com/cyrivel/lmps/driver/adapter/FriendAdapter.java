/*
 * Shows a list of friends, one row per ProFriendList.FriendInfo, with name, account, creation
 * time, status and an avatar. getView inflates friend_list_item only when no recycled row is
 * given, stores the looked-up views in a ViewHolder as the view tag, and bindView fills them from
 * the entry at that position. The adapter holds the constructor's list directly, so getCount
 * reflects its size at each call.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProFriendList;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class FriendAdapter extends BaseAdapter {

    /**
     * The same main_tab_friend_p drawable is shown while loading, for an empty URI and on failure.
     * Avatars are cached neither in memory nor on disk, are decoded as RGB_565, are stretched to
     * the view's exact size, and have EXIF orientation applied.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .showImageOnLoading(R.drawable.main_tab_friend_p)
    .showImageForEmptyUri(R.drawable.main_tab_friend_p)
    .showImageOnFail(R.drawable.main_tab_friend_p)
    .cacheInMemory(false)
    .cacheOnDisk(false)
    .considerExifParams(true).build();

    private Context ctx;
    private ArrayList<ProFriendList.FriendInfo> friendInfos;

    public FriendAdapter(Context ctx, ArrayList<ProFriendList.FriendInfo> list) {
        this.ctx = ctx;
        this.friendInfos = list;
    }

    @Override
    public int getCount() {
        return friendInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, just like getItemId, not the FriendInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        if(convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.friend_list_item, null);

            vHolder.friend_item_icon = (ImageView) convertView.findViewById(R.id.friend_item_icon);
            vHolder.friend_item_status = (TextView) convertView.findViewById(R.id.friend_item_status);
            vHolder.friend_item_name = (TextView) convertView.findViewById(R.id.friend_item_name);
            vHolder.friend_item_phone = (TextView) convertView.findViewById(R.id.friend_item_phone);
            vHolder.friend_item_time = (TextView) convertView.findViewById(R.id.friend_item_time);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        bindView(position, vHolder);

        return convertView;
    }

    private void bindView(int position, ViewHolder vHolder) {
        // Prefixing "" turns each field into a String for setText; a null field shows as the text
        // null. The avatar is requested by u_sid converted to a string, using the options above.
        ProFriendList.FriendInfo friendInfo = friendInfos.get(position);
        vHolder.friend_item_name.setText("" + friendInfo.u_name);
        vHolder.friend_item_phone.setText("" + friendInfo.u_account);
        vHolder.friend_item_time.setText("" + friendInfo.create_time);
        vHolder.friend_item_status.setText("" + friendInfo.u_status);

        ImageLoaderUtils.loadUserBitmap(friendInfo.u_sid + "", vHolder.friend_item_icon, options);
    }

    class ViewHolder {
        ImageView friend_item_icon;
        TextView friend_item_status;
        TextView friend_item_name;
        TextView friend_item_phone;
        TextView friend_item_time;
    }
}
