package com.pribenix.carmaster.models;

import java.io.Serializable;

/**
 * 所有Java实体类的基类，用于统一Java实体类的依赖。
 */
public class BaseBean implements Serializable {
}
