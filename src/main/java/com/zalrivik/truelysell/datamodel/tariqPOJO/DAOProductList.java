package com.zalrivik.truelysell.datamodel.tariqPOJO;

/**
 * A page of the products of one of the provider's shops: the rows of DAOUserProductList.
 */
public class DAOProductList extends DAOUserProductList {
}
