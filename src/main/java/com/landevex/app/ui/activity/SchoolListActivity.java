/*
 * Hosts a SquareSchoolFragment in the shared container layout under a fixed title.
 */
package com.landevex.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.fragment.SquareSchoolFragment;

public class SchoolListActivity extends BaseToolbarSwipBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        SquareSchoolFragment fragment = new SquareSchoolFragment();
        setTitle("学校");
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, and the instance built above goes unused.
        if (savedInstanceState == null) {
            FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, fragment);
            transaction.commit();
        }
    }
}
