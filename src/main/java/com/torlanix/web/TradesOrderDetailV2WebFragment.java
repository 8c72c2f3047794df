package com.torlanix.web;

/**
 * An order's page of the second kind (its URL in the arguments).
 */
public class TradesOrderDetailV2WebFragment extends CustomWebFragment {
}
