package com.torlanix.data.model.php;

/**
 * One store coupon: its content (id, title, picture), its shop and the coupon itself.
 */
public class PhpCouponItem {

    public int id;
    public Content content = new Content();
    public Shop shop = new Shop();
    public PhpCoupon coupon = new PhpCoupon();

    public PhpCoupon getCoupon() {
        return coupon;
    }

    public static class Content {
        public int id;
        public String title;
        public String uuid;
    }

    public static class Shop {
        public String title;
    }
}
