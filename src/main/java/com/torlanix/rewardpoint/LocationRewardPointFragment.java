package com.torlanix.rewardpoint;

import android.os.Bundle;

import com.torlanix.web.CustomWebFragment;

/**
 * The location reward-point page of the activity "rewardpoint.activity.id" (the links and
 * messages of reward points name this class as their fragment).
 */
public class LocationRewardPointFragment extends CustomWebFragment {

    @Override
    protected String pageUrl(Bundle args) {
        return webUrl("/LocationRewardPoint/" + args.getInt("rewardpoint.activity.id"));
    }
}
