/*
 * Builds one equal-width TextView tab for each page of a ViewPager's adapter. A tap on a tab moves
 * the pager to that page, and a page-change listener keeps the selected tab in step with the
 * pager. Content descriptions are kept in a SparseArray: setViewPager reads it when tabs are
 * built, and put writes through to any tab that already exists.
 */
package com.torlanix.base.views.toolbartab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles for a ViewPager: one tab per page, a tap shows that page, and the tab of
 * the page shown is selected.
 */
public class SlidingTabLayout extends LinearLayout {

    /** Content description of each tab by position; applied to a tab made earlier or later. */
    public final SparseArray<String> tabContentDescriptions = new SparseArray<String>() {
        @Override
        public void put(int position, String description) {
            super.put(position, description);
            // A description set before the tabs exist is only stored; setViewPager applies it when
            // that tab is created.
            if (getChildAt(position) != null) {
                getChildAt(position).setContentDescription(description);
            }
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        // Existing tabs are removed first, so each call rebuilds the row for the pager's current
        // adapter.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A null adapter gives zero tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setContentDescription(tabContentDescriptions.get(i));
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Zero width with weight 1 splits the row evenly, so three pages get a third each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The current page is selected right away, because onPageSelected only reports later
        // changes.
        selectTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The selected tab gets full alpha and the others 0.5. Any position outside the range
            // leaves every tab dimmed.
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
