// BUILD PLACEHOLDER (owned by cart): replaced when the real class lands; not app code.
package com.torlanix.module.shoppingcart.ui;

import android.app.Activity;

public class ShoppingCartActivity extends Activity {
}
