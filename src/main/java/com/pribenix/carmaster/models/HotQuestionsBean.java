package com.pribenix.carmaster.models;

/**
 * 热门问题实体
 */
public class HotQuestionsBean extends BaseBean {
}
