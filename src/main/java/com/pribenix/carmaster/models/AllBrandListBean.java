/*
 * Carries the complete brand list as SortModel items in one public field.
 */
package com.pribenix.carmaster.models;

import com.pribenix.carmaster.views.sortlistview.SortModel;

import java.util.List;

public class AllBrandListBean extends BaseBean {
  public List<SortModel> masterCarBrandList;
}
