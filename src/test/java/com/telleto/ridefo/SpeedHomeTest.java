package com.telleto.ridefo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J1: the speed home, J2: horsepower recording, J3: the speed graph. */
@RunWith(RobolectricTestRunner.class)
public class SpeedHomeTest {

    @Test
    public void startScreenOpensWithDataAndGraphTabs() {
        MainSpeedActivity home = Robolectric.buildActivity(MainSpeedActivity.class).setup().get();

        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Data", tabs.getTabAt(0).getText());
        assertEquals("Graph", tabs.getTabAt(1).getText());
        assertNotNull(home.findViewById(R.id.fab));
        assertNotNull(home.getSupportActionBar());
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Top speed", TabSpeedHome.tvTopSpeedLabel.getText().toString());
    }
}
