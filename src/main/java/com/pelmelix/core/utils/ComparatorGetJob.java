/*
 * Orders ReceivesGoodsListResponse items by timestamp so that the larger timestamp comes first,
 * which sorts lists in reverse time order.
 */
package com.pelmelix.core.utils;

import com.pelmelix.core.net.model.goods.response.ReceivesGoodsListResponse;

import java.util.Comparator;

public class ComparatorGetJob implements Comparator {
	public int compare(Object o1, Object o2) {

		// The comparator is raw, so an element of any other type fails here with a
		// ClassCastException.
		ReceivesGoodsListResponse s1 = (ReceivesGoodsListResponse) o1;
		ReceivesGoodsListResponse s2 = (ReceivesGoodsListResponse) o2;
		int flag = s2.getTimestamp().compareTo(s1.getTimestamp());// 按时间倒序比较
		return flag;
	}
}
