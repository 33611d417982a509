/*
 * Callbacks through which a category screen receives loaded categories and banners, a
 * category-update success, and the two load failures, plus the inherited onSidInvalid.
 */
package com.ixleria.kouyu.training.view;

import com.ixleria.kouyu.entity.BannerEntity;
import com.ixleria.kouyu.training.entity.CategoryEntity;

import java.util.List;

public interface CategoryView extends SidInvalidListener {

    void showCategories(List<CategoryEntity> categoryEntityList);

    /**
     * 显示轮播图
     */
    void showBanners(List<BannerEntity> entities);

    void updateCategorySuccess();

    //轮播图获取失败
    void getCarousePapFailure();

    //获取分类筛选数据失败
    void getCategorySelectFailure();
}
