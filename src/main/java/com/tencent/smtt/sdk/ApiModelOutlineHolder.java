/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.tencent.smtt.sdk;

public final class ApiModelOutlineHolder {
}
