package com.torlanix.web;

/**
 * An invoice page (its URL in the arguments).
 */
public class InvoiceWebFragment extends CustomWebFragment {
}
