package com.unity3d.player.events;

/**
 * Event carrying the outcome of a payment and the id of what was paid for.
 */
public class PaymentEvent {
    public boolean isSuccess;
    public String paymentID;
    public PaymentEvent(boolean success, String id) {
        this.isSuccess = success;
        this.paymentID = id;
    }
}
