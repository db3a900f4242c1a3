package com.zalrivik.truelysell.adapters;

/**
 * The popular-services list adapter. The about tabs (shop, service, staff) only declare a field of
 * this type and never build one, so it has no members.
 */
public class HomePopularServicesAdapter {
}
