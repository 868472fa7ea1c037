package com.nortetia.mathcommon.gauss.result;

/**
 * Shared base of the three result classes; type is the only common field.
 */
public abstract class Result {
    public int type;// 反算：B L 中央子午线   正算：X Y 带号
}
