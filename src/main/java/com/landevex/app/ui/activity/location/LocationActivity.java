/*
 * Lets the user pick a province and then one of its cities, and hands both names back to the
 * caller as an activity result. Started with type 1 it lists every province. Tapping a province
 * starts a second instance with type 0 and that province, which lists its cities, and the child's
 * OK result is relayed straight up so the caller sees a single result. Entries that
 * CityUtils.isDirectlyCity accepts skip the city step and return the same name as both province
 * and city.
 */
package com.landevex.app.ui.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.landevex.app.R;
import com.landevex.app.ui.adapter.LocationAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.CityUtils;
import com.landevex.app.vo.ProvinceVO;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseToolbarSwipBackActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_KEY_LOCATION_TYPE = "location_type";
    public static final String EXTRA_KEY_CITY_NAME = "city_name";
    public static final String EXTRA_KEY_PROV_NAME = "prov_name";
    private static final int REQUEST_CODE_CITY = 1;

    public static final int REQUEST_CODE_LOCATION = 2; //跳转到选择地址的请求code

    @BindView(R.id.list)
    ListView mListView;
    private LocationAdapter mAdapter;
    // 0 = city list, 1 = province list
    private int mLocationType;
    private String mSelectedProv;
    private String mSelectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // With no type extra the screen falls back to 1, the province list; any value other than 0
        // or 1 leaves the list with no adapter.
        mLocationType = getIntent().getIntExtra(EXTRA_KEY_LOCATION_TYPE, 1);
        mSelectedProv = getIntent().getStringExtra(EXTRA_KEY_PROV_NAME);
        mSelectedCity = getIntent().getStringExtra(EXTRA_KEY_CITY_NAME);
        switch (mLocationType){
            case 0:
                setCityView();
                break;
            case 1:
                setProvView();
                break;
            default:
                break;
        }
        // Stays cancelled until a choice is made, so leaving with back returns RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String str = (String) mListView.getItemAtPosition(position);
        // Checked before the type, so a matching entry finishes at once in either list.
        if (CityUtils.isDirectlyCity(this, str)) {
            mSelectedProv = str;
            mSelectedCity = str;
            finishSelectLocation();
        }else if (mLocationType == 1) {
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra(EXTRA_KEY_LOCATION_TYPE, 0);
            intent.putExtra(EXTRA_KEY_PROV_NAME, str);
            startActivityForResult(intent, REQUEST_CODE_CITY);
        }else {
            mSelectedCity = str;
            finishSelectLocation();
        }

    }

    /**
     * Puts this instance's own type in the result, so the result the caller finally receives from
     * the province list carries type 1.
     */
    private void finishSelectLocation(){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_LOCATION_TYPE, mLocationType);
        intent.putExtra(EXTRA_KEY_CITY_NAME, mSelectedCity);
        intent.putExtra(EXTRA_KEY_PROV_NAME, mSelectedProv);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void setCityView() {
        List<String> cities = CityUtils.getCitiesByProvince(this, mSelectedProv);
        mAdapter = new LocationAdapter(this, cities, 0);
        mListView.setAdapter(mAdapter);
    }

    private void setProvView() {
        List<String> cities = new ArrayList<>();
        List<ProvinceVO> provinceVO = CityUtils.getProvinceAndCityList(this);
        for (ProvinceVO vo : provinceVO) {
            cities.add(vo.province);
        }
        mAdapter = new LocationAdapter(this, cities, 1);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK from the child is ignored, which leaves the user on the
        // province list to pick again.
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK) {
            mSelectedCity = data.getStringExtra(EXTRA_KEY_CITY_NAME);
            mSelectedProv = data.getStringExtra(EXTRA_KEY_PROV_NAME);
            finishSelectLocation();
        }
    }
}
