/*
 * Request bean carrying one order id string, which is set fluently and serialized to JSON by
 * BaseModel.
 */
package io.dcloud.H53CF7286.Model;

public class CheckRepertoryRequest extends BaseModel
{
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public CheckRepertoryRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
