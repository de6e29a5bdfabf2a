package com.brivavan.coupon;

/**
 * Result of CouponClient.checkCode, called on the client's worker thread.
 */
public interface CouponCallback {
	/** type[i] is the currency (1 credits, 0 crystals), value[i] the amount. */
	void onSuccess(int[] type, int[] value);

	/** state is CouponClient.get_coupon_fail or get_coupon_fail_cant_connect. */
	void onFail(int state);
}
