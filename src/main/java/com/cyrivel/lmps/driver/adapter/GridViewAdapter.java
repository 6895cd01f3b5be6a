/*
 * Shows each string of an array as the label of a square Button, one per grid cell. The side
 * length is computed once in the constructor from the display width and applied to every button.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyrivel.lmps.driver.R;

public class GridViewAdapter extends BaseAdapter{   
    private String[] images;   
    private LayoutInflater inflater;   
    private WindowManager wm;  
    private int width;  
    public GridViewAdapter(Context context, String[] images) {   
        this.images = images;   
        this.inflater = LayoutInflater.from(context); 
        wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
        // Integer division; for example, a 1080-pixel-wide display gives (1080-70)/8 = 126 pixels
        // per side.
        width = (wm.getDefaultDisplay().getWidth()-70)/8;  
    }   
    @Override  
    public int getCount() {   
        return images.length;   
    }   
    @Override  
    public Object getItem(int position) {   
        return position;   
    }   
    @Override  
    public long getItemId(int position) {   
        return position;   
    }   
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {   
        // With attachToRoot false the parent only supplies layout params, and the grid adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.car_popupwindow_item, parent, false);
        Button btn = (Button)v.findViewById(R.id.car_popupwindows_btn); 
        btn.setText(images[position]);
        btn.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        return v;   
    }   
}
