/*
 * Hosts a SquareV2Fragment set to the "school" type for the school named in the intent, with that
 * school as the title.
 */
package com.landevex.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.landevex.app.R;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.fragment.SquareV2Fragment;

public class SchoolRoomListActivity extends BaseToolbarSwipBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // After recreation the restored fragment is reused. Its school and type are assigned again
        // in both cases because a recreated fragment is a new instance that does not keep plain
        // fields set from outside.
        SquareV2Fragment fragment = savedInstanceState == null ? new SquareV2Fragment()
                : (SquareV2Fragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        fragment.school = getIntent().getStringExtra("school");
        fragment.type = "school";
        setTitle(fragment.school);
        if (savedInstanceState == null) {
            FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, fragment);
            transaction.commit();
        }
    }
}
