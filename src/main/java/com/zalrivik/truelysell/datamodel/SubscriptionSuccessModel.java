package com.zalrivik.truelysell.datamodel;

/**
 * The server's reply to a subscription recorded as paid; the screen reads only its response header.
 */
public class SubscriptionSuccessModel extends BaseResponse {
}
