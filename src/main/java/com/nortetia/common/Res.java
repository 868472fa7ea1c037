/*
 * Declares an empty public class with no fields or methods.
 */
package com.nortetia.common;

public class Res {

}
