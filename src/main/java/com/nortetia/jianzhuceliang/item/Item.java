/*
 * Mutable record holding an id, six double inputs, a style byte and time text.
 */
package com.nortetia.jianzhuceliang.item;

public class Item {
	public int id = 0;
	public double input1 = 0.0;
	public double input2 = 0.0;
	public double input3 = 0.0;
	public double input4 = 0.0;
	public double input5 = 0.0;
	public double input6 = 0.0;
	public byte style = 0;
	public String time = "";
}
