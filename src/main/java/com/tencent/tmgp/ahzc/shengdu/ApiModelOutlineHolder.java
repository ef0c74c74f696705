/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.tencent.tmgp.ahzc.shengdu;

public final class ApiModelOutlineHolder {
}
