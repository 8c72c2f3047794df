package com.torlanix.activity;

import androidx.fragment.app.Fragment;

import com.torlanix.web.CustomWebFragment;

/**
 * A shop activity (event) page: the shop's web page of the "activityId" extra.
 */
public class ActivityDetailActivity extends BaseActivity {

    @Override
    public Fragment createFragment() {
        return CustomWebFragment.newInstance(
                CustomWebFragment.webUrl("/Activity/" + getIntent().getIntExtra("activityId", 0)));
    }
}
