package com.torlanix.base.app;

/**
 * How the app's promotion list shows: the fragment it holds.
 */
public class PromotionListInfo {

    public final String childFragmentName;

    public PromotionListInfo(String childFragmentName) {
        this.childFragmentName = childFragmentName;
    }
}
