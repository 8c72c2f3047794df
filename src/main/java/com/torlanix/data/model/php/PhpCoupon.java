package com.torlanix.data.model.php;

/**
 * The coupon part of a store coupon (the shop's PHP coupon API), and the coupon of a use status.
 */
public class PhpCoupon {

    public String name;
    public String type;
    public int type_id;
    public String kind;
    public boolean isEnabled;
    public int count_limit;
    public int usage_limit;
    public String description;
    public String use_start_date;
    public String use_end_date;
    public String store;
    public String remark;
    public boolean user_take_status;
    public boolean user_usage_status;
    public int user_coupon_id;
    public String serial_number_origin_type;
    public int serial_number_limit;
    public String serial_number_barcode_type;
    public String serial_number1;
    public String serial_number2;
    public String serial_number3;
    public String family_famiport_button_name;
}
