/*
 * Links a row of four clickable tabs, each with a label and a marker image, to a ViewPager that
 * shows the given fragments. The constructor runs init first, which finds the views, installs the
 * adapter and sets the first highlight. It then runs setOnClick, which registers a page listener.
 * init has to come first because setCurrentPageId uses the views it finds. Tab clicks and pager
 * swipes both end in setCurrentPageId, which holds the shared state: the index of the highlighted
 * tab, shown by a visible marker and a colored label.
 */
package com.cyrivel.lmps.driver.maintab.receive.manager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.MyFragmentPageAdapter;

import java.util.ArrayList;

public class HorizontalForManager implements View.OnClickListener {

    /**
     * Color strings for the label of the highlighted tab and for every other label, parsed with
     * Color.parseColor each time they are applied.
     */
    private static final String TEXT_SEL = "#0da596";
    private static final String TEXT_NOR = "#000000";
    private FragmentActivity fragmentActivity;
    private View view;
    /**
     * Index of the highlighted tab, 0 to 3 when set by this class's own code; it is written only
     * by setCurrentPageId and read by getCurrentPageId.
     */
    private int currentPageId;
    /**
     * Fragments in tab order, handed to the page adapter, so the fragment at index 0 is the page
     * behind the first tab.
     */
    ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private HorizontalScrollView horizontalScrollView;

    private TextView horizontal_text_one;
    private TextView horizontal_text_two;
    private TextView horizontal_text_thr;
    private TextView horizontal_text_for;


    private RelativeLayout horizontal_tab_one;
    private RelativeLayout horizontal_tab_two;
    private RelativeLayout horizontal_tab_thr;
    private RelativeLayout horizontal_tab_for;


    private ImageView horizontal_image_one;
    private ImageView horizontal_image_two;
    private ImageView horizontal_image_thr;
    private ImageView horizontal_image_for;


    /**
     * All wiring happens inside the constructor, so the object is ready once built. Because init
     * runs before setOnClick, the first highlight is applied directly rather than through the page
     * listener.
     */
    public HorizontalForManager(FragmentActivity fragmentActivity, View view, ViewPager viewPager,
            ArrayList<Fragment> fragments) {
        super();
        this.fragmentActivity = fragmentActivity;
        this.view = view;
        this.viewPager = viewPager;
        this.fragments = fragments;
        this.init();
        this.setOnClick();
    }

    @SuppressLint({"WrongViewCast"})
    public void init() {
        horizontalScrollView = (HorizontalScrollView) this.view.findViewById(R.id.horizontal_LinearLayout);

        horizontal_text_one = (TextView) this.view.findViewById(R.id.horizontal_text_one);
        // This color is overwritten by the setCurrentPageId(0) call below, which resets every
        // label and then colors the first one again.
        horizontal_text_one.setTextColor(Color.parseColor(HorizontalForManager.TEXT_SEL));
        horizontal_text_two = (TextView) this.view.findViewById(R.id.horizontal_text_two);
        horizontal_text_thr = (TextView) this.view.findViewById(R.id.horizontal_text_thr);
        horizontal_text_for = (TextView) this.view.findViewById(R.id.horizontal_text_for);


        horizontal_tab_one = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_one);
        horizontal_tab_two = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_two);
        horizontal_tab_thr = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_thr);
        horizontal_tab_for = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_for);


        horizontal_image_one = (ImageView) this.view.findViewById(R.id.horizontal_image_one);
        horizontal_image_two = (ImageView) this.view.findViewById(R.id.horizontal_image_two);
        horizontal_image_thr = (ImageView) this.view.findViewById(R.id.horizontal_image_thr);
        horizontal_image_for = (ImageView) this.view.findViewById(R.id.horizontal_image_for);


        viewPager.setAdapter(
                new MyFragmentPageAdapter(fragmentActivity.getSupportFragmentManager(),
                        fragments));
        // A limit of 5 pages on each side keeps all four fragments alive: from page 0 the pager
        // keeps pages 1 to 3, so moving between tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
        // The page listener is not registered yet at this point, so the highlight for page 0 has
        // to be set here by hand.
        this.setCurrentPageId(0);

        // All four tabs share this object as their listener; onClick tells them apart by view id.
        horizontal_tab_one.setOnClickListener(this);
        horizontal_tab_two.setOnClickListener(this);
        horizontal_tab_thr.setOnClickListener(this);
        horizontal_tab_for.setOnClickListener(this);

    }

    public void setOnClick() {
        // Each selected index from 0 to 3 is passed unchanged to setCurrentPageId, so a swipe
        // moves the highlight. Any other index is ignored and keeps the old highlight.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        setCurrentPageId(0);
                        break;

                    case 1:
                        setCurrentPageId(1);
                        break;

                    case 2:
                        setCurrentPageId(2);
                        break;

                    case 3:
                        setCurrentPageId(3);
                        break;
                }
            }

            // Scroll offsets and scroll state are not used; only the final selection updates the
            // tabs.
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
     * Hides all four markers and resets all labels to the normal color, then marks only the tab
     * matching the index. For example, 2 shows the third marker and colors the third label. An
     * index outside 0 to 3 is still stored but leaves every tab unmarked. This method needs init
     * to have run, because it uses the views found there.
     */
    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;

        horizontal_image_one.setVisibility(View.INVISIBLE);
        horizontal_image_two.setVisibility(View.INVISIBLE);
        horizontal_image_thr.setVisibility(View.INVISIBLE);
        horizontal_image_for.setVisibility(View.INVISIBLE);

        horizontal_text_one.setTextColor(Color.parseColor(HorizontalForManager.TEXT_NOR));
        horizontal_text_two.setTextColor(Color.parseColor(HorizontalForManager.TEXT_NOR));
        horizontal_text_thr.setTextColor(Color.parseColor(HorizontalForManager.TEXT_NOR));
        horizontal_text_for.setTextColor(Color.parseColor(HorizontalForManager.TEXT_NOR));


        if (currentPageId == 0) {
            horizontal_image_one.setVisibility(View.VISIBLE);
            horizontal_text_one.setTextColor(Color.parseColor(HorizontalForManager.TEXT_SEL));
        } else if (currentPageId == 1) {
            horizontal_image_two.setVisibility(View.VISIBLE);
            horizontal_text_two.setTextColor(Color.parseColor(HorizontalForManager.TEXT_SEL));
        } else if (currentPageId == 2) {
            horizontal_image_thr.setVisibility(View.VISIBLE);
            horizontal_text_thr.setTextColor(Color.parseColor(HorizontalForManager.TEXT_SEL));
        } else if (currentPageId == 3) {
            horizontal_image_for.setVisibility(View.VISIBLE);
            horizontal_text_for.setTextColor(Color.parseColor(HorizontalForManager.TEXT_SEL));
        }
    }

    @Override
    public void onClick(View v) {
        // The highlight is set first, then the pager moves. If the page changes, the pager's
        // selection callback calls setCurrentPageId again with the same index, which gives the
        // same result. Clicks from any other view id fall to default and change nothing.
        switch (v.getId()) {
            case R.id.horizontal_tab_one:
                this.setCurrentPageId(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.horizontal_tab_two:
                this.setCurrentPageId(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.horizontal_tab_thr:
                this.setCurrentPageId(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.horizontal_tab_for:
                this.setCurrentPageId(3);
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }


}
