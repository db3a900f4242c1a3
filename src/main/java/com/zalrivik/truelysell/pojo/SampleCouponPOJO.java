package com.zalrivik.truelysell.pojo;

/**
 * Mock-data row of the coupon list from an earlier version; only the type of an unused field remains.
 */
public class SampleCouponPOJO {
}
