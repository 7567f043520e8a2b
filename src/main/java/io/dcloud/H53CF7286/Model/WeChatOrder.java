/*
 * Holds the parameters of an order as snake_case String fields, such as appid, mch_id,
 * out_trade_no, total_fee, notify_url and sign, each with a getter and a setter that returns this
 * for chaining. The field names keep their underscores, so a serializer that maps field names
 * straight to keys writes them as spelled here. This class computes, checks or encodes no value; a
 * caller fills in every field it needs, including nonce_str and sign.
 */
package io.dcloud.H53CF7286.Model;

public class WeChatOrder extends BaseModel {
    private String appid;
    private String mch_id;
    private String device_info;
    private String nonce_str;
    /**
     * sign is stored as given, and nothing here derives it from the other fields.
     */
    private String sign;
    private String body;
    private String detail;
    private String attach;
    private String out_trade_no;
    private String fee_type;
    /**
     * total_fee is a String, so an amount such as "100" is kept as text with no arithmetic,
     * rounding or unit conversion here.
     */
    private String total_fee;
    private String spbill_create_ip;
    /**
     * time_start and time_expire are plain Strings; their format is not checked and the expiry is
     * not compared with the start.
     */
    private String time_start;
    private String time_expire;
    private String goods_tag;
    private String notify_url;
    private String trade_type;
    private String limit_pay;

    public String getAppid() {
        return appid;
    }

    public WeChatOrder setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public String getMch_id() {
        return mch_id;
    }

    /**
     * Getter and setter names keep the underscore, as in setMch_id, so bean-style tools see
     * property names with underscores.
     */
    public WeChatOrder setMch_id(String mch_id) {
        this.mch_id = mch_id;
        return this;
    }

    public String getDevice_info() {
        return device_info;
    }

    public WeChatOrder setDevice_info(String device_info) {
        this.device_info = device_info;
        return this;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public WeChatOrder setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public WeChatOrder setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getBody() {
        return body;
    }

    public WeChatOrder setBody(String body) {
        this.body = body;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public WeChatOrder setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getAttach() {
        return attach;
    }

    public WeChatOrder setAttach(String attach) {
        this.attach = attach;
        return this;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public WeChatOrder setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    public String getFee_type() {
        return fee_type;
    }

    public WeChatOrder setFee_type(String fee_type) {
        this.fee_type = fee_type;
        return this;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    /**
     * Accepts any text, including an empty or non-numeric amount.
     */
    public WeChatOrder setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
        return this;
    }

    public String getSpbill_create_ip() {
        return spbill_create_ip;
    }

    public WeChatOrder setSpbill_create_ip(String spbill_create_ip) {
        this.spbill_create_ip = spbill_create_ip;
        return this;
    }

    public String getTime_start() {
        return time_start;
    }

    public WeChatOrder setTime_start(String time_start) {
        this.time_start = time_start;
        return this;
    }

    public String getTime_expire() {
        return time_expire;
    }

    public WeChatOrder setTime_expire(String time_expire) {
        this.time_expire = time_expire;
        return this;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public WeChatOrder setGoods_tag(String goods_tag) {
        this.goods_tag = goods_tag;
        return this;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public WeChatOrder setNotify_url(String notify_url) {
        this.notify_url = notify_url;
        return this;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public WeChatOrder setTrade_type(String trade_type) {
        this.trade_type = trade_type;
        return this;
    }

    public String getLimit_pay() {
        return limit_pay;
    }

    /**
     * Like every setter here, stores the argument unchecked and returns this.
     */
    public WeChatOrder setLimit_pay(String limit_pay) {
        this.limit_pay = limit_pay;
        return this;
    }
}
