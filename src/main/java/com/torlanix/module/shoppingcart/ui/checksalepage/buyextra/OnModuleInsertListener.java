package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

/**
 * Inserts a module's rows into the cart list.
 */
public interface OnModuleInsertListener {

    void insertModuleAfterSalePage();

    void insertModuleAfterCheckout();
}
