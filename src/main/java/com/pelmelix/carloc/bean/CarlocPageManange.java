/*
 * Tracks 1-based paging over totalSize items, ten per page, and turns the current page into the
 * string start and end indexes that a query sends. Set totalSize first. After that, hasNext both
 * tests and advances currentPage, so a loop can call it and then read the new indexes.
 */
package com.pelmelix.carloc.bean;

public class CarlocPageManange {

	// 起始索引 默认为0
	private String firstIndex = "0";
	// 一页显示数
	private int onePageSize = CarlocConstants.ONE_PAGE_SIZE;
	// 当前页数
	private int currentPage = 1;
	// 总页数
	private int totalPage = 1;
	// 总数据数
	private int totalSize = 0;

	public CarlocPageManange() {
		super();
	}

	public CarlocPageManange(int totalSize) {
		super();
		this.totalSize = totalSize;
	}

	/**
	 * 获取数据开始位置(起始索引)
	 * 
	 * @return
	 */
	public String getStartIndex() {
		// Page 3 gives (3-1)*10 = "20".
		return String.valueOf(((this.currentPage - 1) * this.onePageSize));
	}
	
	/**
	 * 获取数据结束位置(结束索引)
	 * 
	 * @return
	 */
	public String  getEndIndex(){
		if(this.totalSize == 0){
			return String.valueOf(((this.currentPage -1)*this.onePageSize+this.onePageSize));
		}
		// With totalSize 25 on page 3, 20+10-1 = 29 exceeds 25, so the result is "25". On page 2,
		// 19 does not exceed 25, so the result is "20".
		return String.valueOf(((this.currentPage -1)*this.onePageSize+this.onePageSize-1 > this.totalSize)?(this.totalSize):(this.currentPage -1)*this.onePageSize+this.onePageSize);
	}

	/**
	 * 获取总页数
	 * 
	 * @return
	 */
	public int getTotalPage() {
		if (this.totalSize >= this.onePageSize) {
			// Ceiling division: 25 items give 3 pages and 20 give 2. Anything under ten, zero
			// included, gives 1.
			this.totalPage = this.totalSize % this.onePageSize != 0 ? this.totalSize / this.onePageSize + 1 : this.totalSize / this.onePageSize;
		} else {
			this.totalPage = 1;
		}
		return this.totalPage;
	}

	/**
	 * 判断是否有下一页，有则翻到下一页
	 * 
	 * @return
	 */
	public boolean hasNext() {
		boolean isHasNext = false;
		this.getTotalPage();

		// At the last page nothing moves, and past it the increment is undone, so currentPage is
		// unchanged whenever this returns false.
		if (this.currentPage == this.totalPage) {
			this.currentPage = this.totalPage;
		} else {
			this.currentPage++;
			if (this.currentPage <= this.totalPage) {
				isHasNext = true;
			} else {
				this.currentPage--;
				isHasNext = false;
			}
		}
		return isHasNext;
	}

	public String getFirstIndex() {
		return firstIndex;
	}

	public void setFirstIndex(String firstIndex) {
		this.firstIndex = firstIndex;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

}
