package com.u51.android.uikit.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner's dots count its adapter's pages and follow the selected one. */
@RunWith(RobolectricTestRunner.class)
public class U51BannerTest {

    @Test
    public void dotsCountThePagesAndFollowTheSelection() {
        U51Banner banner = new U51Banner(RuntimeEnvironment.getApplication(), null);
        banner.setAdapter(new U51Banner.BannerAdapter<String>() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        assertEquals(3, banner.indicator.count);
        banner.viewPager.setCurrentItem(2, false);
        assertEquals(2, banner.indicator.currentIndex);
    }
}
