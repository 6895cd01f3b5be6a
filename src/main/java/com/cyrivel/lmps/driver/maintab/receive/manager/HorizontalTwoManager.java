/*
 * Links two clickable tabs, each with a label and a marker image, to a ViewPager that pages
 * through plain views rather than fragments, starting on the page the caller gives. The
 * constructor runs init, which finds the views, installs the adapter, moves to the starting page
 * and sets the highlight. It then runs setOnClick, which registers a page listener. The highlight
 * lives in currentPageId and changes only through setCurrentPageId; tab clicks only move the
 * pager.
 */
package com.cyrivel.lmps.driver.maintab.receive.manager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class HorizontalTwoManager implements View.OnClickListener {

    private static final String TEXT_SEL = "#0da596";
    private static final String TEXT_NOR = "#000000";
    private View view;
    private int currentPageId;
    /**
     * Pages in tab order, handed to ViewPagerAdapter, so index 0 is the page behind the first tab.
     */
    private ArrayList<View> views;
    private ViewPager viewPager;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Starting page index, used once in init for both the pager position and the highlight.
     */
    private int selectPage;
    private TextView horizontal_text_one;
    private TextView horizontal_text_two;

    private RelativeLayout horizontal_tab_one;
    private RelativeLayout horizontal_tab_two;

    private ImageView horizontal_image_one;
    private ImageView horizontal_image_two;


    public HorizontalTwoManager(View view, ViewPager viewPager, ArrayList<View> views, int selectPage) {
        super();
        this.view = view;
        this.views = views;
        this.viewPager = viewPager;
        this.selectPage = selectPage;
        this.init();
        this.setOnClick();
    }

    @SuppressLint({"WrongViewCast"})
    public void init() {
        horizontalScrollView = (HorizontalScrollView) this.view.findViewById(R.id.horizontal_LinearLayout);

        horizontal_text_one = (TextView) this.view.findViewById(R.id.horizontal_text_one);
        // This color is reset by setCurrentPageId(selectPage) below, so for selectPage 1 this
        // label ends up in the normal color.
        horizontal_text_one.setTextColor(Color.parseColor(HorizontalTwoManager.TEXT_SEL));
        horizontal_text_two = (TextView) this.view.findViewById(R.id.horizontal_text_two);

        horizontal_tab_one = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_one);
        horizontal_tab_two = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_two);

        horizontal_image_one = (ImageView) this.view.findViewById(R.id.horizontal_image_one);
        horizontal_image_two = (ImageView) this.view.findViewById(R.id.horizontal_image_two);

        viewPager.setAdapter(
                new ViewPagerAdapter(views));
        // A limit of 2 keeps both pages alive whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(selectPage);
        // The highlight must be set here because the page listener does not exist yet, and its
        // callback does not touch the highlight either.
        this.setCurrentPageId(selectPage);

        horizontal_tab_one.setOnClickListener(this);
        horizontal_tab_two.setOnClickListener(this);

    }

    public void setOnClick() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Both cases are empty, so a swipe leaves currentPageId and the tab colors as they
                // were.
                switch (arg0) {
                    case 0:
                        break;
                    case 1:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    /**
     * Hides both markers and resets both labels, then marks the tab for index 0 or 1. Any other
     * index is stored but leaves both tabs unmarked.
     */
    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;

        horizontal_image_one.setVisibility(View.INVISIBLE);
        horizontal_image_two.setVisibility(View.INVISIBLE);

        horizontal_text_one.setTextColor(Color.parseColor(HorizontalTwoManager.TEXT_NOR));
        horizontal_text_two.setTextColor(Color.parseColor(HorizontalTwoManager.TEXT_NOR));


        if (currentPageId == 0) {
            horizontal_image_one.setVisibility(View.VISIBLE);
            horizontal_text_one.setTextColor(Color.parseColor(HorizontalTwoManager.TEXT_SEL));
        } else if (currentPageId == 1) {
            horizontal_image_two.setVisibility(View.VISIBLE);
            horizontal_text_two.setTextColor(Color.parseColor(HorizontalTwoManager.TEXT_SEL));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pager position changes here; the markers and label colors stay as
        // setCurrentPageId last left them.
        switch (v.getId()) {
            case R.id.horizontal_tab_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.horizontal_tab_two:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }


}
