package com.torlanix.shoppingcart;

/**
 * A row of the cart list: its view type and the space above it. The sale page rows hand their top
 * margin to their constructor as "sequence", so getTopMargin falls back to getItemSequence.
 */
public interface CartListItem {

    int getViewType();

    default int getTopMargin() {
        return getItemSequence();
    }

    default int getItemSequence() {
        return 0;
    }
}
