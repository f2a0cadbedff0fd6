/*
 * Declares a single callback that receives an int index and returns nothing.
 */
package com.mivorio.dev614544.app614069;

public interface PhotoClickListener {
	void openPhotoDetail(int clickedIndex);
}
