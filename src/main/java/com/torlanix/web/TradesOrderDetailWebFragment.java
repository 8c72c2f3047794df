package com.torlanix.web;

/**
 * An order's page (its URL in the arguments).
 */
public class TradesOrderDetailWebFragment extends CustomWebFragment {
}
