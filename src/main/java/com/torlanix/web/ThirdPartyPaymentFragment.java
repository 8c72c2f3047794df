package com.torlanix.web;

import android.net.Uri;
import android.os.Bundle;

/**
 * The shop's page for a payment service's answer (its type and data in the arguments).
 */
public class ThirdPartyPaymentFragment extends CustomWebFragment {

    @Override
    protected String pageUrl(Bundle args) {
        return webUrl("/V2/ThirdPartyPayment/" + args.getString("com.torlanix.thirdpartypaymentredirect.type")
                + "?data=" + Uri.encode(args.getString("com.torlanix.thirdpartypaymentredirect.data", "")));
    }
}
