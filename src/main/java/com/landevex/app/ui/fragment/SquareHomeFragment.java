/*
 * Hosts the square home screen: a tab bar over a ViewPager of child fragments, with two toolbar
 * buttons that open the intimacy-top screen and search. onCreateView builds the pages in a fixed
 * order, SquareV2Fragment lists told apart by their type string with the couple list among them.
 * It then titles the tabs from a string array and reloads the couple page each time that page is
 * selected. The click handlers are reached through the generated binder's listeners.
 */
package com.landevex.app.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.base.MainTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 首页广场
 */
public class SquareHomeFragment extends MainTabFragment {
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private FragmentActivity mContext;
    /**
     * Page order is list order: 0 recommend, 1 couple, 2 favorite, and tab titles are matched by
     * the same index.
     */
    private List<Fragment> mFragList = new ArrayList<Fragment>();
    private FragmentPagerAdapter mFragAdapter = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_square_home, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();

        final SquareV2Fragment recommendFragment = new SquareV2Fragment();
        recommendFragment.type = "recommend";
        SquareV2Fragment favoriteFragment = new SquareV2Fragment();
        favoriteFragment.type = "favorite";
        final SquareCoupleFragment coupleFragment = new SquareCoupleFragment();
        SquareV2Fragment schoolFragment = new SquareV2Fragment();
        schoolFragment.type = "schoolFmRecommend";
        mFragList.add(recommendFragment);
        mFragList.add(coupleFragment);
        mFragList.add(favoriteFragment);
        // Uses the child fragment manager so the pages are nested under this fragment; getItem
        // returns the instances built above instead of creating new ones.
        mFragAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragList.get(position);
            }

            @Override
            public int getCount() {
                return mFragList.size();
            }
        };
        vpContent.setAdapter(mFragAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Finds the couple page by identity, so the check holds if the list order changes;
                // selecting it (index 1 here) reloads its first page.
                if (position == mFragList.indexOf(coupleFragment)) {
                    coupleFragment.refreshData();
                }
            }
        });
        // setupWithViewPager makes one tab per page and takes titles from the adapter, which
        // supplies none, so the loop below sets them.
        tlTabs.setupWithViewPager(vpContent);
        String[] titles = getResources().getStringArray(R.array.flag_square_home_title_list);
        tlTabs.setTabMode(TabLayout.MODE_FIXED);
        // getTabAt returns null past the page count, so the title array must not be longer than
        // the three pages.
        for (int i = 0; i < titles.length; i++) {
            tlTabs.getTabAt(i).setText(titles[i]);
        }

        return view;
    }

    @OnClick(R.id.iv_intimacy_top)
    void onClickIntimacyTop() {
        Navigator.getInstance().gotoIntimacyTop(getActivity());
    }

    @OnClick(R.id.iv_toolbar_search)
    void gotoSearch() {
        Navigator.getInstance().gotoSearch(getActivity());
        // Reports a search click event after starting the navigation.
        ReportUtil.reportEvent(mContext, "search_click");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

}
