package com.torlanix.event;

/** An e-coupon was picked. */
public class PickECouponSuccessEvent {
}
