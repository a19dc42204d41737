package app.ui;

/** Made by the coupon tap before it checks a store coupon's quantity; it holds nothing. */
public final class PhpCouponHelper {
}
