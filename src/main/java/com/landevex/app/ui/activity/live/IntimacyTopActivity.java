package com.landevex.app.ui.activity.live;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.fragment.intimacy.IntimacyGetGiveFragment;
import com.landevex.app.ui.fragment.intimacy.IntimacyTotalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The intimacy ranking, opened from the square's toolbar: one tab for the total ranking, one for
 * the intimacy the user received and one for what the user gave.
 */
public class IntimacyTopActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private List<Fragment> mFragList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intimacy_top);
        setTitle("亲密榜");

        IntimacyGetGiveFragment getFragment = new IntimacyGetGiveFragment();
        getFragment.isGive = false;
        IntimacyGetGiveFragment giveFragment = new IntimacyGetGiveFragment();
        // Set before the view is created, so the empty text and the list type follow it.
        giveFragment.isGive = true;
        mFragList.add(new IntimacyTotalFragment());
        mFragList.add(getFragment);
        mFragList.add(giveFragment);
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragList.get(position);
            }

            @Override
            public int getCount() {
                return mFragList.size();
            }
        });
        // This creates the tabs from the adapter, so titles are set after it.
        tlTabs.setupWithViewPager(vpContent);
        tlTabs.setTabMode(TabLayout.MODE_FIXED);
        String[] titles = new String[] {"亲密度", "获得关爱", "付出关爱"};
        for (int i = 0; i < titles.length; i++) {
            tlTabs.getTabAt(i).setText(titles[i]);
        }
    }
}
