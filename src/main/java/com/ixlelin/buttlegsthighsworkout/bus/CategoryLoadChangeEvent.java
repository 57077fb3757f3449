/*
 * Bus event telling that the files of the category with this id are now on the device.
 */
package com.ixlelin.buttlegsthighsworkout.bus;

public class CategoryLoadChangeEvent {

	private int categoryId;

	public CategoryLoadChangeEvent(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getCategoryId() {
		return categoryId;
	}
}
