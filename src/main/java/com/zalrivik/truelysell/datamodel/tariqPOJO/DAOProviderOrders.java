package com.zalrivik.truelysell.datamodel.tariqPOJO;

/**
 * A page of the orders placed with the signed-in provider's shops, one row per ordered product, with the
 * customer who ordered it: the rows of DAOUserOrderList.
 */
public class DAOProviderOrders extends DAOUserOrderList {
}
