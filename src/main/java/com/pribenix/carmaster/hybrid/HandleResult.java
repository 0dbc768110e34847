/*
 * Three outcomes a hybrid handler can report, each with a fixed integer code from 0 to 2.
 */
package com.pribenix.carmaster.hybrid;

public enum HandleResult {

    NOT_CONSUME(0),

    COSUMED(1),

    CONSUMING(2);

    private int mValue;

    HandleResult(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
