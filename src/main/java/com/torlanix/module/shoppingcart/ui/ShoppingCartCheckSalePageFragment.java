/*
 * Shows the cart's item-review step as a RecyclerView of rows that CheckSalePageListBuilder builds
 * from a ShoppingCartV4. The cart is fetched or recalculated through the host
 * ShoppingCartCallback, and the user can change quantities, remove items, move them to favorites
 * and go on to checkout. Every cart response goes through handleShoppingCart, which maps the
 * return code to a render, an alert or another request. Local edits are written into the JSON cart
 * held by ShoppingCartCache and followed by reloadCart, so the server calculation and the next
 * render start from the edited cache. The host activity must implement ShoppingCartCallback.
 */
package com.torlanix.module.shoppingcart.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.TorlaNixApplication;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.favorite.FavoriteTraceHelper;
import com.torlanix.base.favorite.TraceSalePageCache;
import com.torlanix.base.utils.ImageTintUtils;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.g.DensityUtils;
import com.torlanix.base.utils.navigator.ContentTransaction;
import com.torlanix.base.utils.navigator.PromotionNavigator;
import com.torlanix.base.utils.price.PriceBuilder;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.JsonHelper;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.data.model.shoppingcart.v4.SaleProductShippingTypeDef;
import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.memberfeature.LoyaltyFeatureChecker;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.listener.OnCalculateErrorListener;
import com.torlanix.module.shoppingcart.listener.OnTraceListFetchedListener;
import com.torlanix.module.shoppingcart.listener.OnUpdateQtyListener;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.CheckoutAndDeliveryFragment;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageListBuilder;
import com.torlanix.module.shoppingcart.ui.checksalepage.GroupSalePageItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.LoyaltyPointItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.MiddleMarginItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.MiddleModuleItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShippingAreaItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.SwipeDeleteCallback;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraModule;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.ExtraAmountController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.OnModuleInsertListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyalty.LoyaltyPointSelector;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyalty.LoyaltyPointView;
import com.torlanix.module.shoppingcart.ui.checksalepage.shipping.OverseaErrorViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.shipping.ShippingAreaSelector;
import com.torlanix.module.shoppingcart.ui.checksalepage.shipping.ShippingAreaView;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shoppingcart.CartListItem;
import com.torlanix.shoppingcart.SalePageCartItem;
import com.torlanix.shoppingcart.SalePageCartItemBasic;
import com.torlanix.shoppingcart.SalePageCartItemWithLabel;
import com.torlanix.shoppingcart.ShippingType;
import com.torlanix.shoppingcart.ShoppingCartCache;
import com.torlanix.shoppingcart.ShoppingCartFetchListener;
import com.torlanix.shoppingcart.ShoppingCartItem;
import com.torlanix.views.TorlanixEmptyView;
import com.torlanix.views.ProgressBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Also listens to the buy-extra and extra-amount controllers. onRefreshCart refetches the cart,
 * and the two insert methods add module rows after a render.
 */
public class ShoppingCartCheckSalePageFragment extends ShoppingCartBaseFragment
		implements BuyExtraModule.OnRefreshCartListener, OnModuleInsertListener {
	/**
	 * Created in onCreateView; FavoriteMoveCallback records new traces through it.
	 */
	FavoriteTraceHelper favoriteTraceHelper;

	/**
	 * callback to obtain cart data
	 */
	private ShoppingCartCallback callback;

	/**
	 * List of all items in cart
	 */
	private ArrayList<CartListItem> items = new ArrayList<>();

	/**
	 * Adapter of items in cart
	 */
	private SalePageViewHolderAdapter adapter;

	/**
	 * RecyclerView instance
	 */
	private RecyclerView recyclerView;

	/*
	 * TextView instance of bottom error message
	 */
	private TextView bottomErrorText;

	/**
	 * Shows the one-time no-space hint driven by the argument that newInstance stores.
	 */
	private TextView bottomNoSpaceText;

	private ProgressBarView progressBar;

	/**
	 * FrameLayout instance of top error message
	 */
	private FrameLayout topErrorContainer;
	
	/*
	 * View instance of top error message background line
	 */
	private View topErrorTextBgLine;

	private Button bottomButton;

	private LinearLayout topInfoLayout;

	private LinearLayout bottomInfoLayout;

	private TorlanixEmptyView emptyView;

	/**
	 * The last response passed to handleShoppingCart; the checkout button's checks and the
	 * checkout analytics read it.
	 */
	ShoppingCartV4 shoppingCart;

    /**
     * Rebuilt by every renderCart; the sold-out dialog and SoldoutCheckoutClickListener read the
     * sold-out list from it.
     */
    CheckSalePageListBuilder cartState;

	private BuyExtraController buyExtraController;

	private ExtraAmountController extraAmountController;

	/**
	 * The noSpace flag goes into the arguments, and updateNoSpaceHint consumes it on the first
	 * render.
	 */
	public static ShoppingCartCheckSalePageFragment newInstance(boolean noSpace) {

		ShoppingCartCheckSalePageFragment newFragment = new ShoppingCartCheckSalePageFragment();

		Bundle arg = new Bundle();
		arg.putBoolean("com.torlanix.shoppingcartv4.nospace", noSpace);
		newFragment.setArguments(arg);

		return newFragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
		favoriteTraceHelper = new FavoriteTraceHelper(getActivity());
		View view = inflater.inflate(R.layout.shoppingcart_check_salepage,
				container, false);

		this.recyclerView = view.findViewById(R.id.shoppingcart_recycler_view);
		this.bottomErrorText = view.findViewById(R.id.bottom_error_text);
		this.bottomNoSpaceText = view.findViewById(R.id.bottom_error_nospace_text);
		this.progressBar = view.findViewById(R.id.shoppingcart_progressbar_view);
		this.topErrorContainer = view.findViewById(R.id.top_error_container);
		this.topErrorTextBgLine = view.findViewById(R.id.top_error_text_bg_line);
		this.topInfoLayout = view.findViewById(R.id.top_info_layout);
		this.bottomInfoLayout = view.findViewById(R.id.bottom_info_layout);
		this.emptyView = view.findViewById(R.id.shoppingcart_empty_view);

		this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		// add item decorations
		this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State state) {

				// Views not yet bound to an adapter position report a negative index and get no
				// offset. Row 0 gets no top margin, every other row uses its own item's top
				// margin, and only the last row gets a 10dp bottom gap; with 6 rows, only position
				// 5 gets it.
				int i = parent.getChildAdapterPosition(view);
				if (i >= 0) {

					int offsetTop = 0;
					if (i != 0) {
						offsetTop = items.get(parent.getChildAdapterPosition(view)).getTopMargin();
					}

					int offsetBottom = 0;
					if (i == adapter.getItemCount() - 1) {
						offsetBottom = DensityUtils.dpToPx(10f, getResources().getDisplayMetrics());
					}

					outRect.set(0, offsetTop, 0, offsetBottom);
				}
			}
		});

		// bottom submit button
		bottomButton = view.findViewById(R.id.shopping_cart_bottom);
		bottomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 定期用戶於常態性商品未選擇配送週期時顯示錯誤訊息
				final JsonObject data = ShoppingCartCache.getInstance().getCartJsonObject().get("Data").getAsJsonObject();
				// The Callable is called at once and only gives the check a block that can return
				// early. It yields false when any sale page marked RegularOrder has no
				// SelectedDeliveryPeriodList entry with its SKU id and a nonzero PeriodValue. For
				// example, a RegularOrder SKU 7 whose only period entry has PeriodValue 0 blocks
				// checkout with the alert.
				final boolean hasValidRegularProductPeriodSelected = new Callable<Boolean>() {
					@Override
					public Boolean call() {
						final JsonArray periods = data.get("SelectedDeliveryPeriodList").getAsJsonArray();
						final JsonArray allSalePageList = data.get("SalePageGroupList").getAsJsonArray();

						if (allSalePageList != null) {
						    for (JsonElement salePageGroup : allSalePageList) {
                                for (JsonElement item : salePageGroup.getAsJsonObject().getAsJsonArray("SalePageList")) {
                                    final JsonObject obj = item.getAsJsonObject();

                                    boolean isRegularOrderProduct = SaleProductShippingTypeDef.RegularOrder.name()
                                        .equals(obj.get("SaleProductShippingTypeDef").getAsString());
                                    if (isRegularOrderProduct) {
                                        boolean selectedPeriodWithinProduct = false;

                                        for (JsonElement periodItem : periods) {
                                            final JsonObject iterateObj = periodItem.getAsJsonObject();
                                            if (iterateObj.get("SaleProductSKUId").getAsLong()
                                                == obj.get("SaleProductSKUId").getAsLong()) {
                                                final int periodValue = iterateObj.get("PeriodValue").getAsInt();
                                                if (periodValue != 0) {
                                                    selectedPeriodWithinProduct = true;
                                                    break;
                                                }
                                            }
                                        }

                                        if (!selectedPeriodWithinProduct) {
                                            return false;
                                        }
                                    }
                                }
                            }
                        }

						return true;
					}
				}.call();

				if (!hasValidRegularProductPeriodSelected) {
					DialogHelper.showAlert(getContext(), getString(R.string.shoppingcart_regular_order_unselected_period_message), null);
					return;
				}

				// The limit and subtotal checks return without a dialog, because updateTopMessage
				// has already shown the limit message under the list and updateNextStepButton has
				// already greyed the button.
				if (isOverShippingLimit(shoppingCart)) {
					return;
				}

				if (isUnderPayTypeLimit(shoppingCart)) {
					return;
				}

				if (!hasPositiveSubTotal(shoppingCart)) {
					return;
				}

				// Sold-out items do not block checkout outright: the dialog offers to delete them
				// and continue through SoldoutCheckoutClickListener.
				if (!hasNoSoldoutSalePage(shoppingCart)) {
					showSoldoutDialog();
					return;
				}

				AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
					getString(R.string.ga_btn_press),
						getString(R.string.ga_lable_shoppingcart_next_step));

				AnalyticsTracker.sendCheckoutStep(getContext(), shoppingCart);
				AnalyticsTracker.sendInitiateCheckout(shoppingCart);

				CheckoutAndDeliveryFragment checkoutAndDeliveryFragment = new CheckoutAndDeliveryFragment();
				ContentTransaction transaction = ContentTransaction.create().prepare();
				transaction.fragment = checkoutAndDeliveryFragment;
				transaction.tag = ShoppingCartCheckSalePageFragment.class.getSimpleName();
				transaction.containerId = R.id.shoppingcart_content_frame;
				transaction.commit(getActivity());
			}
		});

		// 任兩件 listener
		this.buyExtraController = callback.getBuyExtraController();
		// The fragment registers with both controllers' notifiers; onDetach removes it from both
		// lists again.
		this.buyExtraController.notifier.register(this);
		this.buyExtraController.moduleInsertListener = this;

		// 滿額免運 listener
		this.extraAmountController = callback.getExtraAmountController();
		this.extraAmountController.notifier.register(this);
		this.extraAmountController.moduleInsertListener = this;

		this.adapter = new SalePageViewHolderAdapter(this.getActivity(),
				this.buyExtraController, extraAmountController);
		this.recyclerView.setAdapter(this.adapter);

		// set recyclerview swipe action
		ItemTouchHelper.Callback callback = new SwipeDeleteCallback(adapter);
		ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
		touchHelper.attachToRecyclerView(this.recyclerView);

		// Fills TraceSalePageCache with the favorite trace list once for each created view.
		this.checkFavoriteTrace();

		return view;
	}

	/**
	 * Reads the typed cart model, not the cached JSON.
	 */
	private static boolean hasNoSoldoutSalePage(ShoppingCartV4 shoppingCart) {
		return shoppingCart.getShoppingCartData().getSoldoutSalePageList().isEmpty();
	}

	private void showSoldoutDialog() {
        final Context context = getContext();
        // The count comes from cartState, so it matches the cart as last rendered.
        final String message = getString(R.string.shoppingcart_has_soldout,
            String.valueOf(cartState.shoppingCart.getShoppingCartData().getSoldoutSalePageList().size()));
        final String continueButton = getString(R.string.shoppingcart_continue);
        DialogInterface.OnClickListener continueClickListener = new SoldoutCheckoutClickListener(this);
        final String cancelButton = getString(R.string.shoppingcart_cancel);

        // The neutral button has no listener, so cancelling only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(continueButton, continueClickListener)
            .setNeutralButton(cancelButton, null).show();
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This is the only place callback is assigned; later calls depend on the host implementing
		// ShoppingCartCallback.
		if (activity instanceof ShoppingCartCallback) {
			this.callback = (ShoppingCartCallback) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The contains check runs before remove, so a notifier the fragment never joined is left
		// as it is.
		if (this.buyExtraController != null && this.buyExtraController.notifier.listeners.contains(this)) {
			this.buyExtraController.notifier.listeners.remove(this);
		}
		if (this.extraAmountController != null && this.extraAmountController.notifier.listeners.contains(this)) {
			this.extraAmountController.notifier.listeners.remove(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		this.showProgress();

		// The cache's dataSource tells how to obtain the cart on resume. GetShoppingCart fetches
		// from the server, FromJson re-handles the cart already held in the cache, and Calculate
		// recalculates through reloadCart.
		switch (ShoppingCartCache.getInstance().dataSource) {
			case GetShoppingCart:
				// Set to FromJson before fetching, so a later resume reuses the cached cart unless
				// other code sets another source.
				ShoppingCartCache.getInstance().dataSource = ShoppingCartCache.CartDataSource.FromJson;
				if (callback != null) {
					refreshShoppingCart();
				}
				break;
			case FromJson:
				this.shoppingCart = ShoppingCartCache.getInstance().getShoppingCart();
                handleShoppingCart(ApiReturnCode.from(this.shoppingCart.getReturnCode()), this.shoppingCart);
				break;
			case Calculate:
				// Also reset to FromJson before recalculating, so the recalculation happens once
				// per request.
				ShoppingCartCache.getInstance().dataSource = ShoppingCartCache.CartDataSource.FromJson;
				// refresh cart
				reloadCart();
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.buyExtraController != null) {
			// maxViewedPosition is zero-based and -1 means no buy-extra item was viewed. The event
			// reports a one-based position out of the list size; for example, 2 is sent as 3 of 8.
			int position = this.buyExtraController.maxViewedPosition + 1;
			if (this.buyExtraController.maxViewedPosition != -1) {
				AnalyticsTracker.sendGaAction(
					this.buyExtraController.context.getString(R.string.ga_navibar_action_shoppingcart),
					this.buyExtraController.context.getString(R.string.ga_action_buy_extra_view, position,
						this.buyExtraController.salePageData.getSalePageList().size()));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// 設定action bar的title
        setActionBarTitle(getString(R.string.actionbar_title_cart));

		// send analytics data.
		AnalyticsTracker.sendScreenView(getString(R.string.ga_shoppingcart_check_salepage));
		AnalyticsTracker.sendFaScreenView(
				getString(R.string.fa_shopping_cart),
				null,
                null);
		AnalyticsTracker.sendFaViewEvent(1, getString(R.string.fa_view_cart));
	}

	@Override
	public void onStop() {
		super.onStop();
		if (this.callback != null) {
			// Lets the host react when this step leaves the screen.
			this.callback.onFragmentStop();
		}
	}

	/**
	 * 更新畫面
     * @param returnCode {@link ApiReturnCode}
     *
	 * @param shoppingCart 購物車所需參數
	 */
    private void handleShoppingCart(ApiReturnCode returnCode, ShoppingCartV4 shoppingCart) {
        // Stored before the switch, so the checkout checks use this response even when it is not
        // rendered.
        this.shoppingCart = shoppingCart;
        // A null return code is ignored, and the progress overlay stays as it was.
        if (returnCode != null) {
            switch (returnCode) {
            	// Success
            	case API5011:
				// API5011 and API5001 both render normally and report a cart view from the cached
				// cart.
				case API5001:
					// 開始進行購物車數據設置
					renderCart(shoppingCart);
					AnalyticsTracker.sendViewCart(ShoppingCartCache.getInstance().getShoppingCart());
					break;
				// 購物車清空
				case API5002:
					// API5002 hides the list and shows the server message over the empty view.
					hideProgress();
					showEmptyView();
					DialogHelper.showAlert(getContext(), shoppingCart.getMessage(), null);
					break;
				// API5012 renders the cart but also shows the server message.
				case API5012:
					// 開始進行購物車數據設置
					renderCart(shoppingCart);
					DialogHelper.showAlert(getContext(), shoppingCart.getMessage(), null);
					break;
				// API5003 only alerts; confirming leaves the cart for home.
				case API5003:
					DialogHelper.showAlert(getContext(), shoppingCart.getMessage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CouponNavigator.openHome(getActivity());
						}
					});
					break;
				// API5004 triggers a recalculation, whose response comes back into this method.
				case API5004:
					// refresh cart data.
					reloadCart();
					break;
				// API5009 lets the user either refetch the cart or leave for home.
				case API5009:
					DialogHelper.showConfirm(getContext(), shoppingCart.getMessage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ShoppingCartCheckSalePageFragment.this.refreshShoppingCart();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CouponNavigator.openHome(getActivity());
						}
					});
					break;
				// API5019 also offers a refetch, made inline and handled here directly.
				case API5019:
					DialogHelper.showConfirm(getContext(), shoppingCart.getMessage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (items == null) return;
							callback.fetchShoppingCart(new ShoppingCartFetchListener() {
								@Override
								public void onFetchShoppingCart(ShoppingCartV4 shoppingCart) {
									ApiReturnCode returnCode =
                                        ApiReturnCode.from(shoppingCart.getReturnCode());
                                    handleShoppingCart(returnCode, shoppingCart);
								}
							});
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CouponNavigator.openHome(getActivity());
						}
					});
					break;
				// Any other code hides progress and shows the message, and the button does nothing
				// else.
				default:
					hideProgress();
					DialogHelper.showAlert(getContext(), shoppingCart.getMessage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			}
		}
	}

	/**
	 * Get shopping cart items and render view.
	 */
	private void refreshShoppingCart() {
		// A fresh server fetch; unlike reloadCart it does not clear the selected checkout groups
		// first.
		callback.fetchShoppingCart(new ShoppingCartFetchListener() {
			@Override
			public void onFetchShoppingCart(ShoppingCartV4 shoppingCart) {
				ApiReturnCode returnCode = ApiReturnCode.from(shoppingCart.getReturnCode());
                handleShoppingCart(returnCode, shoppingCart);
			}
		});
	}

	/**
	 * 根據購物車數據設置畫面資料
	 */
	private void renderCart(ShoppingCartV4 shoppingCart) {
		// Clearing first matters only in the empty case, where items stays this cleared list and
		// the adapter shows no rows.
		if (items != null) {
			items.clear();
		}

		// Runs on each render, but the hint shows only on the first one.
		updateNoSpaceHint();

		// 隱藏錯誤資訊
		topErrorTextBgLine.setVisibility(View.GONE);
		// Top errors are reset on each render and shown again only if this cart still has them.
		topErrorContainer.removeAllViews();
		topErrorContainer.setVisibility(ViewGroup.GONE);

		// 更新購物車數據資訊
        cartState = new CheckSalePageListBuilder(shoppingCart);

		// 當購物車數據為空或購物車沒有任何商品，則顯示空購物車畫面
		if (shoppingCart.getShoppingCartData() == null || this.isCartEmpty(shoppingCart)) {
			showEmptyView();
		}
		else {
			// 將購物車數據填入List
			items = buildCartItems(cartState, shoppingCart.getShoppingCartData());

			// 有海外商品且已勾選不運送海外地區時顯示錯誤訊息
			showOverseaError(shoppingCart.getShoppingCartData());

			// 若有商品未對應結帳運送類型時顯示錯誤訊息
			showShippingTypeError(shoppingCart);

			this.updateTopMessage(shoppingCart);
		}

		// 更新畫面list中的數據
		adapter.items = this.items;

		// handle functions to update shopping cart
		adapter.listener = new SalePageViewHolderAdapter.OnItemActionListener() {

			@Override
			public void onPlusClick(ShoppingCartItem item) {

				showProgress();

				// ga tracking
				AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
					getString(R.string.ga_btn_press),
						getString(R.string.ga_lable_shoppingcart_change_saleitem_number));

				// The limit check happens before any request. With quantity 3 and limit 3, the new
				// value 4 is over the limit, so a toast appears and progress is hidden.
				int newItemQty = item.getQty() + 1;

				if (newItemQty > item.getQtyLimit()) {
					hideProgress();
					String message = String
						.format(getString(R.string.shoppingcart_qty_limit_hint),
							String.valueOf(item.getQtyLimit()));
					Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
				}
				else {
					setItemQtyAndRefresh(item, newItemQty, item.getQty());
				}
			}

			@Override
			public void onMinusClick(ShoppingCartItem item) {

				showProgress();

				// ga tracking
				AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
					getString(R.string.ga_btn_press),
						getString(R.string.ga_lable_shoppingcart_change_saleitem_number));

				// Going below 1 turns into a removal: quantity 1 gives 0 and opens the remove
				// dialog instead of a quantity update.
				int newItemQty = item.getQty() - 1;

				if (newItemQty <= 0) {
					/* show remove dialog */
					showRemoveDialog(item, item.getViewType(), -1);
				}
				else {
					setItemQtyAndRefresh(item, newItemQty, item.getQty());
				}
			}

			@Override
			public void onRemoveClick(ShoppingCartItem item) {

				// ga tracking
				AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
					getString(R.string.ga_btn_press),
						getString(R.string.ga_lable_shoppingcart_cancel_btn));

				showRemoveDialog(item, item.getViewType(), -1);
			}

			@Override
			public void onActivityWordClick(int id, String name) {

				AnalyticsTracker.sendGaEvent(getContext().getString(R.string.ga_category_shoppingcart),
					getContext().getString(R.string.ga_btn_press),
						getContext().getString(R.string.ga_lable_shoppingcart_activity_word_mention));

				// Promotion types other than the ones listed have no case, so the click only logs
				// analytics.
				switch (PromotionTypeDef.from(name)) {
					case ReachQty:
						PromotionNavigator.openReachQtyPromotion(getActivity(), id);
						break;
					case TotalPrice:
					case TotalQty:
					case TotalPriceFreeGift:
						PromotionNavigator.openPromotionDetail(getActivity(), id, true);
						break;
					case PromotionEngine:
						PromotionNavigator.openPromotionEnginePage(getActivity(), id, true);
						break;
				}
			}

			@Override
			public void onPromotionClick(int id, String name, boolean isPromotionMatch) {
				if (isPromotionMatch) {
					// ga tracking
					AnalyticsTracker.sendGaEvent(getContext().getString(R.string.ga_category_shoppingcart),
						getContext().getString(R.string.ga_btn_press),
							getContext().getString(R.string.ga_lable_shoppingcart_promotion_match));
				}
				else {
					// ga tracking
					AnalyticsTracker.sendGaEvent(getContext().getString(R.string.ga_category_shoppingcart),
						getContext().getString(R.string.ga_btn_press),
							getContext().getString(R.string.ga_lable_shoppingcart_promotion_non_match));
				}

				// Same dispatch as onActivityWordClick; the match flag only changes the analytics
				// label.
				switch (PromotionTypeDef.from(name)) {
					case ReachQty:
						PromotionNavigator.openReachQtyPromotion(getActivity(), id);
						break;
					case TotalPrice:
					case TotalQty:
					case TotalPriceFreeGift:
						PromotionNavigator.openPromotionDetail(getActivity(), id, true);
						break;
					case PromotionEngine:
						PromotionNavigator.openPromotionEnginePage(getActivity(), id, true);
						break;
				}
			}

			@Override
			public void onSalePageClick(ShoppingCartItem item) {
				// ga tracking
				AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
					getString(R.string.ga_btn_press),
						getString(R.string.ga_lable_shoppingcart_saleitem));

				CouponNavigator.openSalePage(getActivity(), item.getSalePageId(), item.getImageUrl(), item.getSalePageTag());
			}

			@Override
			public void onFreeShippingClick() {
				PromotionNavigator.openFreeShippingPromotion(getActivity());
			}

			@Override
			public void onShippingClick() {
				// ga tracking
				AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
					getString(R.string.ga_btn_press),
						getString(R.string.ga_lable_shoppingcart_shipping));
			}

			@Override
			public void onSwiped(final RecyclerView.ViewHolder viewHolder) {

				// The adapter position is passed to the dialog so that cancelling can redraw the
				// swiped row.
				final int position = viewHolder.getAdapterPosition();
				CartListItem cartListItem = adapter.getItem(position);

				// ga tracking
				AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
					getString(R.string.ga_btn_press),
						getString(R.string.ga_shoppingcart_swipe_remove));

				// The row class picks the viewType that tells the callbacks which cached lists to
				// edit. GroupSalePageItem gets 10003, SalePageCartItem 10004,
				// SalePageCartItemWithLabel 10007 and SalePageCartItemBasic 10020. The classes are
				// checked in this order, so the first match wins.
				if (cartListItem instanceof GroupSalePageItem) {
					/* show remove dialog */
					showRemoveDialog((ShoppingCartItem) cartListItem, 10003, position);
				}
				else if (cartListItem instanceof SalePageCartItem) {
					/* show remove dialog */
					showRemoveDialog((ShoppingCartItem) cartListItem, 10004, position);
				}
				else if (cartListItem instanceof SalePageCartItemWithLabel) {
					/* show remove dialog */
					showRemoveDialog((ShoppingCartItem) cartListItem, 10007, position);
				}
				else if (cartListItem instanceof SalePageCartItemBasic) {
					/* show remove dialog */
					showRemoveDialog((ShoppingCartItem) cartListItem, 10020, position);
				}
			}
		};

		// A full redraw, because the rows were rebuilt rather than changed one by one.
		adapter.notifyDataSetChanged();

		hideProgress();

		// Modules are handled only for 1 to 49 sale pages. A cart of 50 skips this block, so the
		// controllers keep their previous shown or hidden state.
		if (isSalePageCountInRange(shoppingCart)) {
			extraAmountController.unReachPurchaseExtraAmount =
				shoppingCart.getShoppingCartData().getUnReachPurchaseExtraAmount();

			// deal with 滿額免運
			if (extraAmountController.hasSalePages() && extraAmountController.isEnabled) {
				extraAmountController.show();
				insertModuleAfterCheckout();
			}
			else {
				extraAmountController.hide();
			}

			// deal with 任兩件優惠
			if (buyExtraController.hasSalePages() && buyExtraController.isEnabled) {
				insertModuleAfterSalePage();
			}
			else {
				buyExtraController.hide();
			}
		}
	}

	private void showOverseaError(ShoppingCartData data) {
		// Shows the error only when the cart holds an overseas sale page and the cart cannot be
		// shipped overseas.
		if (isOverseaRestricted(data)) {
			View v = LayoutInflater.from(getContext()).inflate(
				R.layout.shoppingcart_top_error_view_oversea, topErrorContainer, false);
			// Only the holder's constructor runs; the instance is not kept.
			new OverseaErrorViewHolder(v);
			topErrorContainer.removeAllViews();
			topErrorContainer.addView(v);
			topErrorContainer.setVisibility(ViewGroup.VISIBLE);
			topErrorTextBgLine.setVisibility(View.VISIBLE);
		}
	}

	private static boolean isOverseaRestricted(ShoppingCartData data) {
		return !data.getCanOverseaShipping() && data.getHasOverseaSalePage();
	}

	private ArrayList<CartListItem> buildCartItems(CheckSalePageListBuilder cartState, ShoppingCartData data) {
		ArrayList<CartListItem> newItems = new ArrayList<>();

		// When needed, the shipping-area selector is the first row. Choosing an area triggers a
		// recalculation.
		if (cartState.needShippingAreaSelector()) {
			ShippingAreaSelector selector =
				new ShippingAreaSelector(
					ShoppingCartCache.getInstance(),
					data,
					new ShippingAreaView.OnAreaSelectedListener() {
						@Override
						public void onAreaSelected(ShippingArea area) {
							showProgress();
							reloadCart();
						}
					});
			newItems.add(new ShippingAreaItem(getContext(), selector));
		}

		// Rows are built in a fixed order: items, sold-out, unmapped checkout, promotions,
		// e-coupons, then optional loyalty points, over-price shipping and cart totals. The module
		// insertion searches by view type within this order.
		newItems.addAll(cartState.buildItems());
		newItems.addAll(cartState.buildSoldoutItems());
		newItems.addAll(cartState.buildUnMappingCheckoutItems(getActivity()));
		newItems.addAll(cartState.buildPromotionItems());
		newItems.addAll(cartState.buildECouponItems());

		if (isLoyaltyEnabled()) {
			if (data.getLoyaltyPoint() != null) {
				LoyaltyPointView.OnUsingChangedListener onChange = new LoyaltyPointView.OnUsingChangedListener() {

					@Override
					public void onUsingChanged(boolean using) {
						// The choice is written into the cached JSON before reloadCart, so the
						// recalculation sends the new IsUsing value.
						ShoppingCartCache cartCache = ShoppingCartCache.getInstance();
						JsonObject json = cartCache.getCartJsonObject();
						json.get("Data")
							.getAsJsonObject()
							.getAsJsonObject("LoyaltyPoint")
							.addProperty("IsUsing", using);

						cartCache.saveCartJson(JsonHelper.toJson(json));

						showProgress();
						reloadCart();
					}
				};

				LoyaltyPointSelector selector = new LoyaltyPointSelector(
					data,
					onChange);
				LoyaltyPointItem item = new LoyaltyPointItem(
					selector);

				newItems.add(item);
			}
		}

		newItems.addAll(cartState.buildOverPriceShippingItems());
		newItems.addAll(cartState.buildShoppingCartDataItems());

		return newItems;
	}

	private boolean isLoyaltyEnabled() {
		return new LoyaltyFeatureChecker(this.getContext()).isEnabled();
	}

	/**
	 * 判斷購物車商品數量是否在範圍內
	 *
	 * @param shoppingCart 購物車所需參數
	 * @return true/false
	 */
	private static boolean isSalePageCountInRange(ShoppingCartV4 shoppingCart) {
		// Gives false for a null cart or missing data. Only counts from 1 to 49 pass: 0 and 50
		// both fail.
		if (shoppingCart != null) {
			if (shoppingCart.getShoppingCartData() != null) {
				int salepageCount = shoppingCart.getShoppingCartData().getTotalSalePageCount();
				if (salepageCount > 0 && salepageCount < 50) {
					return true;
				}
			}
		}

		return false;
	}

	private static boolean hasNoUnMappingSalePage(ShoppingCartV4 shoppingCart) {
		return shoppingCart.getShoppingCartData().getUnMappingCheckoutSalePageList().isEmpty();
	}

	private static boolean hasNoUnReachThresholdSalePage(ShoppingCartV4 shoppingCart) {
		return shoppingCart.getShoppingCartData().getUnReachPurchaseExtraAmountThresholdSalePageList().isEmpty();
	}

	/**
	 * 判斷購物車是否沒有任何商品
	 *
	 * @param shoppingCart 購物車所需參數
	 * @return true/false
	 */
	private boolean isCartEmpty(ShoppingCartV4 shoppingCart) {
		return hasNoSalePageGroup(shoppingCart) &&
				hasNoSoldoutSalePage(shoppingCart) &&
				hasNoUnMappingSalePage(shoppingCart) &&
				hasNoUnReachThresholdSalePage(shoppingCart);
	}

	/**
	 * 判斷購物車是否沒有商品群組
	 *
	 * @param shoppingCart 購物車所需參數
	 * @return true/false
	 */
	private static boolean hasNoSalePageGroup(ShoppingCartV4 shoppingCart) {
		return shoppingCart.getShoppingCartData().getSalePageGroupList().isEmpty();
	}

	/**
	 * 設置購物車下方下一步按鈕
	 *
	 * @param shoppingCart 購物車所需參數
	 */
	private void updateNextStepButton(ShoppingCartV4 shoppingCart) {
		// Both tint colors are the same resource, so the button looks enabled or disabled
		// depending only on whether the subtotal is positive.
		if (hasPositiveSubTotal(shoppingCart)) {
			Drawable bg = ImageTintUtils.getTintedDrawable(
				R.drawable.bg_round_corner_submit_btn,
				TorlaNixApplication.application.getResources().getColor(R.color.shoppingcart_use_next_step),
				TorlaNixApplication.application.getResources().getColor(R.color.shoppingcart_use_next_step));
			bottomButton.setBackground(bg);
		}
		else {
			Drawable bg = ImageTintUtils.getTintedDrawable(
				R.drawable.bg_round_corner_submit_btn,
				TorlaNixApplication.application.getResources().getColor(R.color.shoppingcart_non_use_next_step),
				TorlaNixApplication.application.getResources().getColor(R.color.shoppingcart_non_use_next_step));
			bottomButton.setBackground(bg);
		}
	}

	/**
	 * 判斷商品小計是否大於零
	 *
	 * @param shoppingCart 購物車所需參數
	 */
	private static boolean hasPositiveSubTotal(ShoppingCartV4 shoppingCart) {
		// compareTo ignores scale, so 0.00 counts as zero and returns false, as does any negative
		// subtotal.
		return shoppingCart.getShoppingCartData().getSubTotalPayment().compareTo(BigDecimal.ZERO) > 0;
	}

	/**
	 * 判斷購物車商品是否有未對應商品結帳類型
	 *
	 * @param shoppingCart 購物車所需參數
	 */
	private void showShippingTypeError(ShoppingCartV4 shoppingCart) {
		// Shown only when some items have no matching checkout type and a checkout shipping group
		// is selected; otherwise no message is added.
		if (!shoppingCart.getShoppingCartData().getUnMappingCheckoutSalePageList().isEmpty()) {
			TextView errorTextView = (TextView) LayoutInflater.from(getContext()).inflate(
					R.layout.shoppingcart_top_error_view_general, topErrorContainer, false);

			if (shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup() != null) {
				DisplayShippingTypeList selectedShippingTypeGroup
					= shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup();

				String shippingTypeName;

				// A blank group name falls back to the label for its shipping profile type.
				if (StringUtils.isBlank(selectedShippingTypeGroup.getName())) {
					shippingTypeName = formatShippingType(selectedShippingTypeGroup.getShippingProfileTypeDef());
				}
				else {
					shippingTypeName = selectedShippingTypeGroup.getName();
				}

				// Only the shipping type name is colored red, between the two fixed text parts.
				SpannableString spannableString = new SpannableString(shippingTypeName);
				spannableString
					.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cms_color_regularRed)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				errorTextView.setText(TextUtils
					.concat(
						this.getString(R.string.shoppingcart_top_error_text_phase_one),
						spannableString,
						this.getString(R.string.shoppingcart_top_error_text_phase_two)));

				topErrorContainer.removeAllViews();
				topErrorContainer.addView(errorTextView);
				topErrorContainer.setVisibility(ViewGroup.VISIBLE);
				topErrorTextBgLine.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 顯示空購物車View
	 */
	private void showEmptyView() {
		this.topInfoLayout.setVisibility(View.GONE);
		this.recyclerView.setVisibility(View.GONE);
		this.bottomInfoLayout.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 取得運送類型資訊
	 *
	 * @param type 運送類型
	 * @return 運送類型資訊
	 */
	private String formatShippingType(String type) {
		return ShippingType.fromString(type).getLabel(getContext());
	}

	/**
	 * Update quantity of given item
	 *
	 * @param item     the given item
	 * @param newQty   new quantity
	 * @param oldQty   old quantity
	 */
	private void setItemQtyAndRefresh(ShoppingCartItem item, int newQty, int oldQty) {

		// The new quantity is put on the item before the request. Both failure paths write oldQty
		// back the same way.
		item.setSelectionId(newQty);

		updateItemQtyRemote(item, oldQty);
	}

	private void updateItemQtyRemote(final ShoppingCartItem item, final int oldQty) {

		updateItemQty(new OnUpdateQtyListener() {
			@Override
			public void onSuccess(ReturnCode returnCode) {

				// Only API0001 counts as success. Any other code restores the old quantity and
				// shows the server message.
				if (ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
					// change item qty on local success
					ShoppingCartCache cache = ShoppingCartCache.getInstance();
					JsonObject json = cache.getCartJsonObject();
					JsonArray salePageGroupList = json.get("Data").getAsJsonObject()
						.get("SalePageGroupList").getAsJsonArray();
					JsonObject salePageGroup;
					JsonObject cartItem;
					int salePageId;
					int skuId;
					int salePageGroupSeq;

					if (salePageGroupList != null) {
						for (int i = 0; i < salePageGroupList.size(); i++) {
							salePageGroup = salePageGroupList.get(i).getAsJsonObject();

							JsonArray cartItems = salePageGroup.getAsJsonArray("SalePageList");

							if (cartItems != null) {
								for (int j = 0; j < cartItems.size(); j++) {
									cartItem = cartItems.get(j).getAsJsonObject();
									salePageId = cartItem.get("SalePageId").getAsInt();
									skuId = cartItem.get("SaleProductSKUId").getAsInt();
									salePageGroupSeq = cartItem.get("SalePageGroupSeq").getAsInt();

									// A cached entry matches on sale page id, SKU id and group
									// sequence together, so the same SKU in two groups is updated
									// only in the matching group.
									if (salePageId == item.getSalePageId()
										&& skuId == item.getSkuId()
										&& salePageGroupSeq == item.getSalePageGroupSeq()) {

										cartItem.addProperty("Qty", item.getQty());
									}
								}
							}
						}
					}

					// The cache is saved before reloadCart, so the recalculation sees the new
					// quantity.
					cache.saveCartJson(JsonHelper.toJson(json));

					adapter.notifyDataSetChanged();
					reloadCart();

				}
				else {
					// change item qty on local fail
					item.setSelectionId(oldQty);
					hideProgress();
					DialogHelper.showAlert(getContext(), returnCode.Message, null);
				}
			}

			@Override
			public void onFailed() {

				// change item qty on local fail
				item.setSelectionId(oldQty);
				hideProgress();
			}
		}, item);
	}

	/**
	 * Show remove item dialog and handle callback actions
	 */
	private void showRemoveDialog(final ShoppingCartItem item,
        final int viewType, final int position) {
        // Three buttons: delete, move to favorites, and cancel. Dismissing the dialog behaves like
        // cancel.
        DialogHelper.showThreeButtonAlert(getContext(), item.getTitle(), getString(R.string.shoppingcart_delete),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgress();

                    // ga tracking
                    AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
                        getString(R.string.ga_btn_press),
                        getString(R.string.ga_lable_shoppingcart_remove_saleitem));

                    DeleteItemCallback deleteItemCallback = new DeleteItemCallback(ShoppingCartCheckSalePageFragment
                        .this, item, viewType);
                    // The delete request uses the item's own shop id. Once it succeeds,
                    // DeleteItemCallback edits the cache and reloads.
                    compositeDisposable.add(TorlaNixApiClient.deleteShoppingCartItem(item.getShopId(), item.getSalePageId(),
                        item.getSkuId(), item.getSalePageGroupSeq()).subscribeWith(
                        new ShoppingCartBaseFragment.DeleteItemSubscriber(ShoppingCartCheckSalePageFragment.this,
                            deleteItemCallback)));
                }
            }, getString(R.string.shoppingcart_move_to_fav),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgress();

                    // ga tracking
                    AnalyticsTracker.sendGaEvent(getString(R.string.ga_category_shoppingcart),
                        getString(R.string.ga_btn_press),
                        getString(R.string.ga_lable_shoppingcart_saleitem_move_to_fav));

                    // http api for favorite
                    FavoriteMoveCallback favoriteMoveCallback = new FavoriteMoveCallback(ShoppingCartCheckSalePageFragment
                        .this, item, viewType);
                    // Adds the favorite first, then flatMaps into removing the cart item, both
                    // with the configured shop id. FavoriteMoveCallback runs through
                    // AddFavoriteSubscriber after that.
                    compositeDisposable.add(TorlaNixApiClient.addFavorite(item.getSalePageId(), AppConfig.getInstance().getShopId()).flatMap(
                        new ShoppingCartBaseFragment.RemoveCartItemFunction(ShoppingCartCheckSalePageFragment.this,
                            AppConfig.getInstance().getShopId(), item.getSalePageId(), item.getSkuId(), item.getSalePageGroupSeq())).subscribeWith(
                        new ShoppingCartBaseFragment.AddFavoriteSubscriber(ShoppingCartCheckSalePageFragment.this,
                            favoriteMoveCallback)));
                }
            }, getString(R.string.shoppingcart_cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    hideProgress();

                    if (viewType == 10003
                        || viewType == 10004
                        || viewType == 10007
                        || viewType == 10020) {
                        // notifyItemChanged redraws the row, so a swiped row slides back into
                        // place.
                        adapter.notifyItemChanged(position);
                    }
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    hideProgress();

                    if (viewType == 10003
                        || viewType == 10004
                        || viewType == 10007
                        || viewType == 10020) {
                        adapter.notifyItemChanged(position);
                    }
                }
            });
    }

	/**
	 * Show overlay progress
	 */
	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hide overlay progress
	 */
	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	private void updateNoSpaceHint() {
		// The argument is read each time; it is true only until the first render after
		// newInstance(true).
		Boolean showNoSpaceError = this.getArguments().getBoolean("com.torlanix.shoppingcartv4.nospace", false);
		if (showNoSpaceError) {
			this.bottomNoSpaceText.setVisibility(View.VISIBLE);
			this.bottomNoSpaceText.setText(this.getString(R.string.shoppingcart_bottom_error_nospace));
			// Reset to false so later renders in the same fragment hide the hint.
			this.getArguments().putBoolean("com.torlanix.shoppingcartv4.nospace", false);
		}
		else {
			this.bottomNoSpaceText.setVisibility(View.GONE);
		}
	}

	final void checkFavoriteTrace() {
		OnTraceListFetchedListener listener =
			new OnTraceListFetchedListener() {
				@Override
				public void onFetched(String salePageId) {
					// The trace list reports ids as strings; each one is parsed to an int before
					// it is cached.
					TraceSalePageCache.add(Integer.parseInt(salePageId));
				}
			};

		fetchTraceList(listener, AppConfig.getInstance().getShopId());
	}

	@Override
	public void onRefreshCart() {
		// refresh cart
		this.refreshShoppingCart();
	}

	/**
	 * 在商品最後加入Middle Module View
	 */
	@Override
	public void insertModuleAfterSalePage() {
		// The module goes after the last row of type 10019 or 10015. Index 0 and no match (-1)
		// both skip insertion.
		int appendPosition = findLastItemIndex(new int[]{10019,
			10015});
		if (appendPosition > 0) {
			items.add(appendPosition + 1, new MiddleModuleItem(getActivity()));
			this.adapter.notifyItemInserted(appendPosition + 1);

			// The module name depends on which type the last match had. A 10015 row gets module1,
			// anything else module2.
			if (items.get(appendPosition).getViewType() == 10015) {
				this.buyExtraController.moduleName = TorlaNixApplication.application.getString(R.string.fa_shopping_cart_module1);

			}
			else {
				this.buyExtraController.moduleName = TorlaNixApplication.application.getString(R.string.fa_shopping_cart_module2);
			}
		}
	}

	/**
	 * 在商品明細最後加入空白視圖
	 */
	@Override
	public void insertModuleAfterCheckout() {
		// The margin row goes after the last 10015 row; no match or index 0 means nothing is
		// inserted.
		int appendPosition = findLastItemIndex(new int[]{10015});
		if (appendPosition > 0) {
			items.add(appendPosition + 1, new MiddleMarginItem(getActivity()));
			this.adapter.notifyItemInserted(appendPosition + 1);
		}
	}

	/**
	 * Searches from the end, so it returns the last row whose type is in viewTypes, or -1.
	 */
	private int findLastItemIndex(int[] viewTypes) {
		if (items == null) {
			return -1;
		}

		for (int i = items.size() - 1; i >= 0; i--) {
			CartListItem item = items.get(i);
			for (int viewType : viewTypes) {
				if (item.getViewType() == viewType) {
					return i;
				}
			}
		}
		return -1;
	}

	protected final void reloadCart() {

		// Selected checkout groups are cleared before every recalculation.
		ShoppingCartCache.getInstance().clearSelectedCheckoutGroups();
		callback.calculateShoppingCart(new ShoppingCartFetchListener() {
			@Override
			public void onFetchShoppingCart(ShoppingCartV4 shoppingCart) {
				ApiReturnCode returnCode = ApiReturnCode.from(shoppingCart.getReturnCode());
				handleShoppingCart(returnCode, shoppingCart);
			}
		},
		new OnCalculateErrorListener() {

			@Override
			public void onError() {
				String message = getString(R.string.shoppingcart_step1_api_error_message);
				String buttonText = getString(R.string.ok);
				// The alert cannot be dismissed without its button. OK refetches the cart from the
				// server and redraws.
				DialogHelper.showSingleButtonAlert(getContext(), message, false, buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							refreshShoppingCart();
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
	}

    private void updateTopMessage(ShoppingCartV4 shoppingCart) {
        if (isOverShippingLimit(shoppingCart)) {
            // When the total is over the pay-type limit, that maximum is shown; otherwise the
            // shipping maximum is shown.
            BigDecimal shippingLimit = shoppingCart.getShoppingCartData().getCheckoutType()
                    .getIsTotalPriceOverPayTypeLimit() ?
                    shoppingCart.getShoppingCartData().getCheckoutType().getMaxOverLimitPayTypePrice() :
                    shoppingCart.getShoppingCartData().getCheckoutType().getShippingMaxPriceLimit();
            PriceBuilder priceBuilder = PriceFormatHelper.getInstance().formatPrice(shippingLimit);
            priceBuilder.showCurrencySymbol = true;
            String errorMsg = getString(R.string.shoppingcart_totalprice_overshippinglimit
                    , priceBuilder.toString());
            showBottomError(errorMsg);
        } else if (isUnderPayTypeLimit(shoppingCart)) {
            BigDecimal paymentLimit = shoppingCart.getShoppingCartData().getCheckoutType()
                    .getMinUnderLimitPayTypePrice();
            PriceBuilder priceBuilder = PriceFormatHelper.getInstance().formatPrice(paymentLimit);
            priceBuilder.showCurrencySymbol = true;
            String errorMsg = getString(R.string.shoppingcart_totalprice_undershippinglimit
                    , priceBuilder.toString());
            showBottomError(errorMsg);
        } else {
            // With no limit problem, the error line is hidden and the button tint follows the
            // subtotal.
            this.bottomErrorText.setVisibility(View.GONE);
            this.updateNextStepButton(shoppingCart);
        }
    }

	private static boolean isOverShippingLimit(ShoppingCartV4 shoppingCart) {
		// True when either the shipping limit or the pay-type limit is exceeded.
		return (shoppingCart.getShoppingCartData().getCheckoutType().getIsTotalPriceOverShippingLimit()) ||
				(shoppingCart.getShoppingCartData().getCheckoutType().getIsTotalPriceOverPayTypeLimit());
	}

	private static boolean isUnderPayTypeLimit(ShoppingCartV4 shoppingCart) {
        // The flag is a nullable Boolean; null counts as not under the limit. Returning it
        // unchecked would throw when unboxed.
        if (shoppingCart.getShoppingCartData().getCheckoutType()
                .getTotalPriceUnderPayTypeLowerLimit() == null) {
            return false;
        }
        return shoppingCart.getShoppingCartData().getCheckoutType().getTotalPriceUnderPayTypeLowerLimit();
    }

	private void showBottomError(String errorMsg) {
		bottomErrorText.setVisibility(View.VISIBLE);
		bottomErrorText.setText(errorMsg);
		// Greys the button to match the error. The click handler still runs its own checks.
		ImageTintUtils.tintBackground(bottomButton,
			TorlaNixApplication.application.getResources().getColor(R.color.shoppingcart_non_use_next_step));
	}
}
