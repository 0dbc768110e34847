/*
 * Logs the given string at error level after a fixed marker prefix.
 */
package com.pribenix.carmaster.views;

import com.pribenix.carmaster.utils.LogUtils;

public class JavaTestMethod {
    public void testJava(String test) {
        LogUtils.e("testjava++++++++++++++++++++" + test);

    }
}
