/*
 * Callback that receives the position of a tapped item.
 */
package com.nortetia.common.wangpan;

public interface OnItemClick {
	public void onClick(int pos);
}
