package io.dcloud.H53CF7286.Model;

/**
 * An order. MyOrderDetailActivity keeps a field of this type and reads nothing from it; the order
 * it shows is an Interface.OrderModel.
 */
public class Order extends BaseModel {
}
