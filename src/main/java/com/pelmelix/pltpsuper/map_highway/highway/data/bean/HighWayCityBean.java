/*
 * Bean for one city's highway listing, filled from XML through XmlReflect annotations: the city's
 * id and names, plus a segmentlist built from "segmentinfo" children. Each SegmentInfo also holds
 * UI state (open and downloading flags), its loaded HighWayInfoBean, and a list of display rows.
 */
package com.pelmelix.pltpsuper.map_highway.highway.data.bean;

import java.util.ArrayList;
import java.util.List;

public class HighWayCityBean  extends BasicBean {
	/**
	 * This static ROOTKEY hides the one in BasicBean when it is accessed through this class.
	 */
	@XmlReflect(key = "highwayinfo")
	public static final String ROOTKEY = "highwayinfo";
	
	public String id;
	public String name;
	public String namepy;
	public String sename;
	public static class SegmentInfo extends BasicBean{
		@XmlReflect(key = "segmentinfo")
		public static final String ROOTKEY = "segmentinfo";
		public String segmentname;
		public String segmentid;
		public boolean isOpened = false;
		public HighWayInfoBean info;
		public List<SegmentInfoTree> tree = new ArrayList<SegmentInfoTree>();
		public boolean isDownning = false;
		public static class SegmentInfoTree {
			public String roadName;
			public int icon;
			public Object data;
		}
		/**
		 * This appends to the existing rows instead of replacing them, so call clearTree first to
		 * swap in a new set.
		 */
		public void setTree(List<SegmentInfoTree> tree) {
			this.tree.addAll(tree);
		}
		
		public void clearTree() {
			this.tree.clear();
		}
		
		public void addTree(SegmentInfoTree item ) {
			tree.add(item);
		}
	}
	
	/**
	 * Tells the mapping to read the "segmentlist" element and turn each "segmentinfo" child into a
	 * SegmentInfo.
	 */
	@XmlReflect(key = "segmentlist", childNode = "segmentinfo", format=SegmentInfo.class)
	public List<SegmentInfo> segmentlist = new ArrayList<SegmentInfo>();
	
	
	 
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNamepy() {
		return namepy;
	}
	public void setNamepy(String namepy) {
		this.namepy = namepy;
	}
	public String getSename() {
		return sename;
	}
	public void setSename(String sename) {
		this.sename = sename;
	}
	public List<SegmentInfo> getSegmentlist() {
		return segmentlist;
	}
	/**
	 * This replaces the list reference, so a later addSegmentlist appends to the caller's list.
	 */
	public void setSegmentlist(List<SegmentInfo> segmentlist) {
		this.segmentlist = segmentlist;
	}
	
	public void addSegmentlist(SegmentInfo segmentlist) {
		this.segmentlist.add(segmentlist);
	}
	
}
