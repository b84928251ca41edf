/*
 * Shows one line of city text: the city and code from the starting intent, or the city the
 * application last located.
 */
package com.alrozo.yuhouse.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alrozo.yuhouse.R;
import com.alrozo.yuhouse.base.BaseActivity;
import com.alrozo.yuhouse.base.BaseApplication;

/**
 * 地图页：显示传入的城市（及城市编码），没有传入时显示定位到的城市
 */
public class MapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		String city = getIntent().getStringExtra("city");
		String code = getIntent().getStringExtra("citycode");
		// An empty or missing city extra falls back to BaseApplication's located city, which stays
		// null until a location with a city has arrived.
		if (TextUtils.isEmpty(city)) {
			city = BaseApplication.getInstance().getCity();
		}
		TextView cityView = findViewById(R.id.map_city);
		// For example, city 杭州 with code 0571 gives "杭州 0571", and an empty code shows just "杭州".
		cityView.setText(TextUtils.isEmpty(code) ? city : city + " " + code);
	}
}
