/*
 * Paging, user and order filters for an order query, all kept as Strings. Fluent setters return
 * this so calls can be chained, and nothing is parsed, trimmed or validated.
 */
package io.dcloud.H53CF7286.Model;

public class QueryOrderRequest extends BaseModel {

    private String offset;
    private String limit;

    public String getOffset() {
        return offset;
    }

    public QueryOrderRequest setOffset(String offset) {
        this.offset = offset;
        return this;
    }

    public String getLimit() {
        return limit;
    }

    public QueryOrderRequest setLimit(String limit) {
        this.limit = limit;
        return this;
    }

    private String userId;
    private String orderType;
    private String orderId;

    public String getUserId() {
        return userId;
    }

    /**
     * The parameter is spelled userid but is stored into userId, the field that getUserId returns.
     */
    public QueryOrderRequest setUserId(String userid) {
        this.userId = userid;
        return this;
    }

    public String getOrderType() {
        return orderType;
    }

    public QueryOrderRequest setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public QueryOrderRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
