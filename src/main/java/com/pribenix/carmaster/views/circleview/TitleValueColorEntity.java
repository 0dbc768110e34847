package com.pribenix.carmaster.views.circleview;

/**
 * 饼图实体类
 */
public class TitleValueColorEntity {
    /**
     * 值所占的大小
     */
    private float value;
    /**
     * 颜色
     */
    private int color;

    /**
     * @return 值
     */
    public float getValue() {
        return value;
    }

    /**
     * 设置值
     */
    public void setValue(float value) {
        this.value = value;
    }

    /**
     * 构造函数
     *
     * @param title 标题名称
     * @param value 值所占的大小
     * @param color 颜色
     */
    public TitleValueColorEntity(String title, float value, int color) {
        // Only value and color are kept; the title argument is not stored.
        super();
        this.value = value;
        this.color = color;
    }

    /**
     * Without arguments, value and color stay 0 until the setters are called.
     */
    public TitleValueColorEntity() {

    }

    /**
     * @return 颜色
     */
    public int getColor() {
        return color;
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

}
