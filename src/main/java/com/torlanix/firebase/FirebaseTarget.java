package com.torlanix.firebase;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.torlanix.TorlaNixApplication;
import com.torlanix.base.router.target.ResolvedTarget;
import com.torlanix.base.utils.navigator.CouponNavigator;

/**
 * A share link: Firebase Dynamic Links gives back the deep link it stands for, which is resolved
 * again; a link it does not know opens as a web page.
 */
public class FirebaseTarget extends ResolvedTarget {

    public final String url;

    public FirebaseTarget(String url) {
        this.url = url;
    }

    @Override
    public void navigate(Context context) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(url)).addOnSuccessListener(data -> {
            String link = data == null || data.getLink() == null ? null : data.getLink().toString();
            ResolvedTarget target = link == null ? null
                    : TorlaNixApplication.getInstance().getConfigProvider().resolveUrl(link);
            if (target == null) {
                target = CouponNavigator.toUrl(link != null ? link : url, false);
            }
            target.setClearStack(clearStack).navigate(context);
        });
    }
}
