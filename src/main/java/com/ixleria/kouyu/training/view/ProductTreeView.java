/*
 * Callbacks that deliver a product's structure list to a screen, or report that loading it failed.
 */
package com.ixleria.kouyu.training.view;

import com.ixleria.kouyu.training.entity.StructureInfo;

import java.util.List;

public interface ProductTreeView extends SidInvalidListener{
    void showStructures(List<StructureInfo> structures);

    void getProductTreeFailure();
}
