/*
 * Empty class with no fields or methods.
 */
package com.lanroza.tuhu.base;

public class BaseRequest {
}
