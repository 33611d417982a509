/*
 * Callbacks that deliver the product list to a screen, or report that loading it failed.
 */
package com.ixleria.kouyu.training.view;

import com.ixleria.kouyu.training.entity.ProductEntity;

import java.util.List;

public interface ProductView extends SidInvalidListener {
    void showProducts(List<ProductEntity> productEntityList);

    void getProductListFailure();
}
