/*
 * Carries brands as SortModel items through a public, directly assigned field.
 */
package com.pribenix.carmaster.models;

import com.pribenix.carmaster.views.sortlistview.SortModel;

import java.util.List;

/**
 * 品牌列表数据实体
 */
public class BrandListBean extends BaseBean {
  public List<SortModel> brandList;
}
