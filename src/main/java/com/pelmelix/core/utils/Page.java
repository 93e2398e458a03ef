/*
 * Tracks paging state for list requests: a 1-based current index, a page size and a total item
 * count. geTotalPage derives the page count from these on each call. next, goBack and goHome move
 * the index, and init resets to page 1 with 10 items per page and no items.
 */
package com.pelmelix.core.utils;

/**
 * 类描述：分页功能类
 * 
 */
public class Page {

	private int mIndex = 1;

	private int mPageSize = 0;

	int mTotalNum;

	private int totalPage;

	public Page() {
		init();
	}

	/**
	 * Leaves the index at 1. pageSize must be positive whenever totalNum is above zero, because
	 * geTotalPage divides by it.
	 */
	public Page(int pageSize, int totalNum) {
		this.mTotalNum = totalNum;
		this.mPageSize = pageSize;
	}

	/**
	 * The index advances even past the last page, and false then tells the caller that no such
	 * page exists.
	 */
	public boolean next() {
		mIndex++;
		// Compares the index with the total page count.
		return mIndex <= geTotalPage();
	}

	public boolean isLastIndex() {
		return mIndex == geTotalPage();
	}

	public void setTotalNum(int totalNum) {
		this.mTotalNum = totalNum;
	}

	public int getCurrentIndex() {
		return mIndex;
	}

	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	public int getPageSize() {
		return mPageSize;
	}

	/**
	 * 计算总页数
	 */
	public int geTotalPage() {
		// Rounds up. Example: 25 items at 10 per page leave 25 % 10 = 5, so the count is 25 / 10 +
		// 1 = 3 pages, while 20 items give 2. A count of zero or less still counts as one page.
		if (mTotalNum > 0) {
			// 总数据量与每页条数取余不为零时，总页码=总数据量/每页条数+1
			if (mTotalNum % mPageSize != 0) {
				totalPage = mTotalNum / mPageSize + 1;

			} else {
				// 否则为总数据量除以每页条数
				totalPage = mTotalNum / mPageSize;
			}
		} else {
			totalPage = 1;
		}

		return totalPage;
	}

	public void init() {
		mIndex = 1;
		mPageSize = 10;
		mTotalNum = 0;
		totalPage = 1;
	}

	public void goHome() {
		mIndex = 1;
	}

	/**
	 * Stops at page 1.
	 */
	public void goBack() {
		if (mIndex > 1) {
			mIndex--;
		}
	}

	public boolean isFrist() {
		return mIndex == 1;
	}

}
