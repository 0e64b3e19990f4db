package com.landevex.app.ui.view.custom;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.log.Logger;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.activity.live.LiveVoicePrepareActivity;
import com.landevex.app.ui.base.BaseFragment;
import com.landevex.app.ui.base.MainTabFragment;
import com.landevex.app.ui.fragment.ChatFragment;
import com.landevex.app.ui.fragment.MissionFragment;
import com.landevex.app.ui.fragment.MyProfileFragment;
import com.landevex.app.ui.fragment.SquareHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar with five tabs. Switching tabs hides the current fragment and shows or creates
 * the fragment for the chosen tab.
 */
public class MainTabsView extends RelativeLayout implements View.OnClickListener {

    private static final String LOG_TAG = "[MainTabsView]";

    /**
     * Index i of layoutIds, imgIds, imgDrwIds, imgDrwSelIds and fragClassList all describe the
     * same tab. Keep them the same length and order, as onClick's pos values do.
     */
    private static int[] layoutIds = new int[]{
            R.id.layout_tab_square,
            R.id.layout_tab_mission,
            R.id.rl_start_room,
            R.id.layout_tab_channel,
            R.id.layout_tab_mine
    };

    private static int[] imgIds = new int[]{
            R.id.iv_tab_square,
            R.id.iv_tab_mission,
            R.id.iv_start_room,
            R.id.iv_tab_channel,
            R.id.iv_tab_mine
    };

    private static int[] imgDrwIds = new int[]{
            R.drawable.tab_square,
            R.drawable.tab_mission,
            R.drawable.empty_icon,
            R.drawable.tab_channel,
            R.drawable.tab_mine
    };

    private static int[] imgDrwSelIds = new int[]{
            R.drawable.tab_s_square,
            R.drawable.tab_mission_s,
            R.drawable.empty_icon,
            R.drawable.tab_s_channel,
            R.drawable.tab_mine_s
    };

    private static int[] titleStringIds = new int[]{
            R.string.main_tab_title_square,
            R.string.main_tab_start_room,
            R.string.main_tab_title_message,
    };

    private static Class<? extends MainTabFragment>[] fragClassList = new Class[]{
            SquareHomeFragment.class,
            MissionFragment.class,
            LiveVoicePrepareActivity.class,
            ChatFragment.class,
            MyProfileFragment.class
    };

    private List<BaseFragment> fragments = new ArrayList<>();
    private List<Bundle> bundles = new ArrayList<>();

    private int containerId;
    private FragmentManager fragmentManager;
    private TextView ivMessageRemind;
    private View viewFeedNewTip;
    private boolean showAnimator;

    private MainTabFragment currentFragment;
    private TabListener mTabListener;

    private Context mContext;

    public MainTabsView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MainTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MainTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        setVisibility(VISIBLE);
        inflate(getContext(), R.layout.layout_main_tabs, this);
        for (int viewId : layoutIds) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(viewId);
            relativeLayout.setOnClickListener(this);
        }
        ivMessageRemind = (TextView) findViewById(R.id.iv_message_remind);
        viewFeedNewTip = findViewById(R.id.v_feed_new_tip);
    }

    /**
     * Must be called before any tab change, because changeTab uses fragmentManager and
     * containerId.
     */
    public void setup(FragmentManager fragmentManager, int layoutId) {
        this.fragmentManager = fragmentManager;
        this.containerId = layoutId;
    }

    public void setInitTab() {
        // If a fragment is already shown, only the icons are updated. Otherwise the square tab
        // opens and the listener is told; that path needs a tab listener set.
        if (currentFragment != null) {
            for (int i = 0; i < fragClassList.length; i++) {
                if (this.currentFragment.getClass() == fragClassList[i]) {
                    setPosition(i);
                    return;
                }
            }
        } else {
            changeTab(R.id.layout_tab_square);
            mTabListener.onTabChanged(0);
        }
    }

    /**
     * Bundle i becomes the arguments of the tab-i fragment, applied only when that fragment is
     * first created.
     */
    public void setupBundles(List<Bundle> bundles) {
        this.bundles.clear();
        this.bundles.addAll(bundles);
    }

    public void setPositionByViewId(int viewId) {
        for (int i = 0; i < layoutIds.length; i++) {
            if (layoutIds[i] == viewId) {
                setPosition(i);
                break;
            }
        }
    }

    public String getTitle() {
        if (currentFragment != null) {
            for (int i = 0; i < fragClassList.length; i++) {
                if (currentFragment.getClass() == fragClassList[i]) {
                    return getTitle(i);
                }
            }
        }
        return getTitle(0);
    }

    private String getTitle(int index) {
        // Indexes past titleStringIds fall back to the first title.
        if (index < 0 || index >= titleStringIds.length) {
            index = 0;
        }
        return getResources().getString(titleStringIds[index]);
    }

    public void showSysMsgCount(long sysCount) {
    }

    public void showMessageRemind(int count) {
        if (ivMessageRemind == null) {
            return;
        }
        // The badge stays hidden while the chat tab is shown. Showing it also hides the feed tip.
        if (currentFragment != null && currentFragment.getClass() == ChatFragment.class) {
            ivMessageRemind.setVisibility(GONE);
        } else {
            ivMessageRemind.setText(String.valueOf(count));
            ivMessageRemind.setVisibility(VISIBLE);
            showFeedNewTip(false);
        }
    }

    public void setMessageRemindVisible(boolean visible) {
        if (ivMessageRemind == null) {
            return;
        }
        ivMessageRemind.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showFeedNewTip(boolean show) {
        // The unread badge takes priority over the feed tip.
        if (ivMessageRemind != null && ivMessageRemind.getVisibility() == VISIBLE) {
            show = false;
        }
        viewFeedNewTip.setVisibility(show ? VISIBLE : GONE);
    }

    public void setPosition(int position) {
        // Clamps to a valid tab; -3 gives 0 and 9 gives 4.
        position = Math.min(Math.max(0, position), layoutIds.length - 1);
        for (int i = 0; i < layoutIds.length; i++) {
            ImageView imageView = (ImageView) findViewById(imgIds[i]);
            if (i == position) {
                imageView.setImageResource(imgDrwSelIds[i]);
            } else {
                imageView.setImageResource(imgDrwIds[i]);
            }
        }
    }

    public void changeTab(int tabIdRes) {
        // The start-room tab opens another screen; no fragment or icon changes here.
        if (tabIdRes == R.id.rl_start_room) {
            Navigator.getInstance().gotoLiveVoicePrepare(getContext(), null);
            return;
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // Fragments are tagged with the tab's view id, so an existing one is reused instead of
        // duplicated.
        MainTabFragment mFragment = (MainTabFragment) fragmentManager.findFragmentByTag(String.valueOf(tabIdRes));
        for (int i = 0; i < layoutIds.length; i++) {
            if (layoutIds[i] == tabIdRes) {
                setPosition(i);
                if (mFragment == null) {
                    if (currentFragment != null) {
                        trans.hide(currentFragment);
                    }
                    try {
                        mFragment = fragClassList[i].newInstance();
                        Logger.d2(LOG_TAG, " create fragment : " + fragClassList[i].getSimpleName());
                        if (i < bundles.size() && bundles.get(i) != null) {
                            mFragment.setArguments(bundles.get(i));
                        }
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    trans.add(containerId, mFragment, String.valueOf(tabIdRes));
                } else if (mFragment != currentFragment) {
                    if (currentFragment != null) {
                        trans.hide(currentFragment);
                    }
                    trans.show(mFragment);
                }
                // commit is asynchronous; onShow runs before the transaction is applied.
                trans.commit();
                currentFragment = mFragment;
                currentFragment.onShow();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        changeTab(v.getId());
        if (mTabListener == null) {
            return;
        }
        // pos stays 0 for the square tab and any unknown id. The listener is told even for the
        // start-room tab.
        int pos = 0;
        int btnId = v.getId();
        switch (btnId) {
            case R.id.layout_tab_mission:
                pos = 1;
                break;
            case R.id.rl_start_room:
                pos = 2;
                break;
            case R.id.layout_tab_channel:
                pos = 3;
                break;
            case R.id.layout_tab_mine:
                pos = 4;
                break;
        }
        mTabListener.onTabChanged(pos);
    }

    public interface TabListener {
        void onTabChanged(int pos);
    }

    public void setTabListener(TabListener listener) {
        mTabListener = listener;
    }
}
