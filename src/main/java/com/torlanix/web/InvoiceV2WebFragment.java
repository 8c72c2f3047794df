package com.torlanix.web;

/**
 * An invoice page of the second kind (its URL in the arguments).
 */
public class InvoiceV2WebFragment extends CustomWebFragment {
}
