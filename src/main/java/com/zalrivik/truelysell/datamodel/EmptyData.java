package com.zalrivik.truelysell.datamodel;

/**
 * A reply that carries nothing but its response header.
 */
public class EmptyData extends BaseResponse {
}
