/*
 * An empty public class with no members.
 */
package com.nortetia.mathcommon.q2x9;

public class Sub {
}
