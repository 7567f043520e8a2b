/*
 * Carries a user id and a delivery address through fluent setters that return this, so a request
 * can be built in one chained expression and written as JSON by the inherited toString.
 */
package io.dcloud.H53CF7286.Model;

public class AddShippingAddressRequest extends BaseModel
{
    private String userId;
    private String deliveryAddress;

    public String getUserId() {
        return userId;
    }

    public AddShippingAddressRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public AddShippingAddressRequest setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }
}
