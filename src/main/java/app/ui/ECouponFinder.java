package app.ui;

/** Made where the side menu looks for the first-download e-coupon. */
final class ECouponFinder {
}
