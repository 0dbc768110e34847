package com.pribenix.carmaster.views.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 继承自PullToZoomView的自定义View必须实现此接口
 *
 */
public interface IPullToZoom<T extends View> {

    /**
     * @return Header View
     */
    View getHeaderView();

    /**
     * @return Root View
     */
    T getPullRootView();

    /**
     * @return Zoom View
     */
    View getZoomView();

    /**
     * 视差
     *
     * @return
     */
    boolean isParallax();

    /**
     * 缩放
     *
     * @return
     */
    boolean isPullToZoomEnabled();

    /**
     * True if the View/Listview is being zoomed, false otherwise.
     *
     * @return
     */
    boolean isZooming();

    /**
     * true if a header view has been hidden, false otherwise
     *
     * @return
     */
    boolean isHideHeader();

    /**
     * Handle XML Styled Attributes
     *
     * @param attrs
     */
    void handleStyledAttributes(TypedArray attrs);

}
