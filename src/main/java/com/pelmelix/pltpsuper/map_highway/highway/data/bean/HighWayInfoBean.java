/*
 * Highway traffic data mapped from XML. The froad and rroad lists come from "froad" and "rroad"
 * elements, whose "segment" children become Segment objects; each Segment in turn builds its own
 * Traffic list from "trafficlist". ydRoad has no annotation and is filled in code through
 * setYDRroad, addYDRroad or setYdRoad. Traffic turns a status letter into a display label.
 */
package com.pelmelix.pltpsuper.map_highway.highway.data.bean;

import android.text.TextUtils;

import com.amap.api.location.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class HighWayInfoBean extends BasicBean {

	/**
	 * Unlike BasicBean's static ROOTKEY, this is a per-instance field of the same name.
	 */
	@XmlReflect(key = "highwaytraffic")
	public String ROOTKEY;
	@XmlReflect(key = "froad", childNode = "segment", format = Segment.class)
	public List<HighWayInfoBean.Segment> froad = new ArrayList<HighWayInfoBean.Segment>();
	@XmlReflect(key = "rroad", childNode = "segment", format = Segment.class)
	public List<HighWayInfoBean.Segment> rroad = new ArrayList<HighWayInfoBean.Segment>();
	/**
	 * Carries no XmlReflect annotation, unlike froad and rroad.
	 */
	public List<HighWayInfoBean.Segment> ydRoad = new ArrayList<HighWayInfoBean.Segment>();
	public String timeStamp;
	public String date;
	public long timeStamLong;

	public String getROOTKEY() {
		return ROOTKEY;
	}

	public void setROOTKEY(String rOOTKEY) {
		ROOTKEY = rOOTKEY;
	}

	public List<HighWayInfoBean.Segment> getFroad() {
		return froad;
	}

	public void setFroad(List<HighWayInfoBean.Segment> froad) {
		this.froad = froad;
	}

	public void addFroad(HighWayInfoBean.Segment segment) {
		this.froad.add(segment);
	}

	public List<HighWayInfoBean.Segment> getRroad() {
		return rroad;
	}

	public void setRroad(List<HighWayInfoBean.Segment> rroad) {
		this.rroad = rroad;
	}

	public void addRroad(HighWayInfoBean.Segment segment) {
		this.rroad.add(segment);
	}

	/**
	 * Clears and refills the existing list, so references held elsewhere see the new contents;
	 * setYdRoad instead swaps in the caller's list.
	 */
	public void setYDRroad(List<HighWayInfoBean.Segment> rroad) {
		this.ydRoad.clear();
		this.ydRoad.addAll(rroad);
	}

	/**
	 * contains relies on Segment.equals, which is identity, so a distinct Segment with identical
	 * fields is still added.
	 */
	public void addYDRroad(HighWayInfoBean.Segment segment) {
		if (!ydRoad.contains(segment)) {
			ydRoad.add(segment);
		}
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<HighWayInfoBean.Segment> getYdRoad() {
		return ydRoad;
	}

	public void setYdRoad(List<HighWayInfoBean.Segment> ydRoad) {
		this.ydRoad = ydRoad;
	}

	public static class Segment extends BasicBean {

		@XmlReflect(key = "segment")
		public String ROOTKEY;
		public String startname;
		public String endname;
		public String coords;
		public String summarize;
		public String date;
		public String time;
		public String eventlist;
		/**
		 * Carries no XmlReflect annotation; the only shown way to change it is setPts or the list
		 * itself.
		 */
		public List<GeoPoint> pts = new ArrayList<GeoPoint>();
		@XmlReflect(key = "trafficlist", childNode = "traffic", format = Traffic.class)
		public List<Traffic> trafficlist = new ArrayList<Traffic>();

		public String getStartname() {
			return startname;
		}

		public void setStartname(String startname) {
			this.startname = startname;
		}

		public String getEndname() {
			return endname;
		}

		public void setEndname(String endname) {
			this.endname = endname;
		}

		public String getCoords() {
			return coords;
		}

		public void setCoords(String coords) {
			this.coords = coords;
		}

		public String getSummarize() {
			return summarize;
		}

		public void setSummarize(String summarize) {
			this.summarize = summarize;
		}

		public List<Traffic> getTrafficlist() {
			return trafficlist;
		}

		public void setTrafficlist(List<Traffic> trafficlist) {
			this.trafficlist = trafficlist;
		}

		public void addTrafficlist(Traffic traffic) {
			this.trafficlist.add(traffic);
		}

		public String getEventlist() {
			return eventlist;
		}

		public void setEventlist(String eventlist) {
			this.eventlist = eventlist;
		}

		public List<GeoPoint> getPts() {
			return pts;
		}

		public void setPts(List<GeoPoint> pts) {
			this.pts = pts;
		}

		/**
		 * Delegates to Object.equals, so two Segments are equal only when they are the same
		 * instance; this matches the inherited hashCode.
		 */
		@Override
		public boolean equals(Object o) {
			return super.equals(o);
		};

		public static class Traffic extends BasicBean {
			@XmlReflect(key = "traffic")
			public String ROOTKEY;
			public String traffic_status;
			public String traveltime;

			public String getTraffic_status() {
				return traffic_status;
			}

			public void setTraffic_status(String traffic_status) {
				this.traffic_status = traffic_status;
			}

			/**
			 * Case-insensitive mapping: "a" gives 拥堵 (congested), "b" gives 缓行 (slow) and "c"
			 * gives 畅通 (clear). Null, empty or any other value gives 无数据 (no data); for example,
			 * "B" yields 缓行.
			 */
			public String getTrafficContent() {
				String trafficStr = "";
				if (!TextUtils.isEmpty(traffic_status)) {
					if (traffic_status.equalsIgnoreCase("a")) {
						trafficStr = "拥堵";
					} else if (traffic_status.equalsIgnoreCase("b")) {
						trafficStr = "缓行";
					} else if (traffic_status.equalsIgnoreCase("c")) {
						trafficStr = "畅通";
					} else {
						trafficStr = "无数据";
					}
				} else {
					trafficStr = "无数据";
				}

				return trafficStr;
			}
		}
	}
}
