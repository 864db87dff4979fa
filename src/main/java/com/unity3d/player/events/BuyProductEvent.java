/*
 * Carries one product id string, stored in the public field product.
 */
package com.unity3d.player.events;

public class BuyProductEvent {
    public String product;
    public BuyProductEvent(String productId){
        product = productId;
    }
}
