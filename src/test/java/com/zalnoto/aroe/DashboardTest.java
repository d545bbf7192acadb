package com.zalnoto.aroe;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DashboardTest extends AppTest {

    private static int rows(DashboardActivity d, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) d.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void opensForTheLoggedInMember() throws Exception {
        final DashboardActivity d = loginAs("AR1000001", "pass1001");
        assertEquals("Ravi Sharma", ((TextView) d.findViewById(R.id.profile_titlesc)).getText().toString());
        assertEquals("AR1000001", ((TextView) d.findViewById(R.id.profile_subtitlesc)).getText().toString());
        NavigationView nav = d.findViewById(R.id.nav_view);
        assertEquals("Ravi Sharma", ((TextView) nav.getHeaderView(0).findViewById(R.id.sprofile_titlesc)).getText().toString());
        assertEquals(6, rows(d, R.id.recycle));

        waitFor(() -> rows(d, R.id.rvCompanyOffer) == 2 && rows(d, R.id.rvAdvertisement) == 1);
        waitFor(() -> ((ViewPager) d.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) d.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
