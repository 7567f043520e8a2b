/*
 * Shows a two-page swipeable guide with a row of dots that marks the current page. Both page views
 * are inflated once into the pages list, and the adapter only attaches and detaches those same
 * views. Page changes reach showDot, which recolours the dots by index, so the number of dots must
 * match the number of pages. The button on the last page starts the main screen and finishes this
 * one.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import io.dcloud.H53CF7286.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页 (first run only; SplashActivity opens it)
 * Two pages with a dot for each; the last page's button opens the main screen and closes the guide.
 */
public class GuideActivity extends BaseActivity {
    private ViewPager guidePages;
    private LinearLayout dotGroup;
    /**
     * Holds both page views for the life of the activity; the adapter reuses them and never
     * inflates again.
     */
    private List<View> pages = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        guidePages = (ViewPager) findViewById(R.id.guidePages);
        dotGroup = (LinearLayout) findViewById(R.id.viewGroup);

        // Inflated with a null parent so that the ViewPager can attach the views later.
        pages.add(getLayoutInflater().inflate(R.layout.viewpage_1, null));
        View last = getLayoutInflater().inflate(R.layout.viewpage_2, null);
        last.findViewById(R.id.vp2_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.startActivity(new Intent(act, MainFragmentActivity.class));
                // Finishing after the start keeps the guide out of the back stack.
                act.finish();
            }
        });
        pages.add(last);

        // 8 dp in pixels, truncated: density 2.0 gives 16 px dots with 8 px margins, and density
        // 1.5 gives 12.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            // One dot is created per page, so dot index i matches page position i in showDot.
            dotGroup.addView(new View(act), lp);
        }
        guidePages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity works because instantiateItem returns the page view itself as the key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view cannot have two parents, so this relies on destroyItem removing it
                // before that position is requested again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        guidePages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        // The listener does not fire for the page shown at start, so the first dot is coloured
        // here.
        showDot(0);
    }

    /** The current page's dot is red, the others grey. */
    private void showDot(int position) {
        for (int i = 0; i < dotGroup.getChildCount(); i++) {
            dotGroup.getChildAt(i).setBackgroundColor(i == position ? Color.RED : Color.LTGRAY);
        }
    }
}
