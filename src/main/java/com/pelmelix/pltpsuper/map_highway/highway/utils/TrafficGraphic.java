/*
 * Builds and draws ribbon-shaped traffic overlays along a centre line of screen points, then
 * places text labels beside them so that labels do not overlap. The centre line is first thinned
 * so that neighbouring points are at least TWO_POINT_GAP apart, and each segment's vertex_count is
 * remapped into the thinned list. calc_segment_outline then walks each segment's index range,
 * offsetting vertices by half the road width through calc_cap at line ends and calc_join (with
 * calc_intersection or calc_arc) at bends, and stores a closed polygon in downOutLine.
 * draw_traffic_flow fills each outline in its status colour. draw_traffic_text tries up to eight
 * box positions per label and skips any box that leaves the view, crosses the road outline or hits
 * a placed label; initTextPaint must run before any label is drawn.
 */
package com.pelmelix.pltpsuper.map_highway.highway.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.pelmelix.pltpsuper.map_highway.highway.activity.widget.GraphicsHighWayInfoView.TrafficSegment;

import java.util.ArrayList;
import java.util.List;

public class TrafficGraphic {

	// 绘制方式枚举定义
	public enum segment_outline_type_e {
		/**
		 * calc_segment_outline builds the offset side only for down_segment_outline and
		 * total_segment_outline, and appends the centre-line points back only for
		 * down_segment_outline.
		 */
		up_segment_outline, // 上半部分
		down_segment_outline, // 下半部分
		total_segment_outline, // 上下部分
	};

	// 线头样式枚举定义
	public enum line_cap_type_e {
		/**
		 * last_cap_t starts with the offset point on the (-dx, +dy) side, next_cap_t ends with the
		 * (+dx, -dy) side, and total_cap_t emits both with any tip points between them; calc_arc
		 * splits its arc the same way.
		 */
		total_cap_t, // 头尾
		last_cap_t, // 尾部
		next_cap_t, // 头部
	};

	// 段末样式枚举定义
	public enum segment_end_type_e {
		/**
		 * square_end_t adds no extra points, arrow_end_t adds two flank points at 1.5 times the
		 * offset plus a tip, and triangle_end_t adds a single apex point.
		 */
		square_end_t, // 方头
		arrow_end_t, // 箭头
		triangle_end_t, // 三角
	};

	// 交通标签定义
	static class TrafficText {
		/**
		 * Built by rebuild_traffic_text; point is the same PointF object taken from the
		 * centre-line list, not a new one.
		 */
		String text; // 标注内容
		PointF point; // 标注位置
	};

	/**
	 * Used both to thin centre-line points and to drop a label that sits too close to the
	 * previously kept label.
	 */
	static float TWO_POINT_GAP = 5; // 两个点的最小间距

	/**
	 * Scales the gap only on the first call, because isChanged blocks later calls; setGap(2)
	 * followed by setGap(3) leaves the gap at 10. The value is static, so every user of this class
	 * sees the change.
	 */
	public static void setGap(float gap) {
		if (!isChanged) {
			isChanged = true;
			TWO_POINT_GAP *= gap;
		}

	}

	static boolean isChanged = false;

	/**
	 * 计算带状图形的边线
	 * 
	 * @param vc_road_line
	 *            输入/输出:动态交通中心线,会先随交通段一起重构
	 * @param tsb
	 *            动态交通段描述符集合
	 * @param type
	 *            边线类型(上半部分、下半部分、整个)
	 * @param nRoadwidth
	 *            道路宽度
	 * @param segment_end_t
	 *            末端类型(0-方头,1-箭头,2-三角)
	 */
	public static void calc_traffic_segment_outline(
			List<PointF> vc_road_line,
			List<TrafficSegment> tsb,
			segment_outline_type_e type,
			int nRoadwidth, segment_end_type_e segment_end_t) {
		// This must run first because calc_segment_outline indexes vc_road_line with the remapped
		// vertex_count values, and both lists are changed in place.
		rebuild_trafic_segment(vc_road_line, tsb); // 先重构交通段
		int i;
		int last = 0, cur = 0;
		int nCount = tsb.size();

		// Each segment runs from the previous segment's end index to its own vertex_count, so
		// neighbouring segments share their boundary vertex; counts 3 and 7 give the ranges [0,3]
		// and [3,7].
		for (i = 0, last = 0; i < nCount; i++) {
			TrafficSegment td = tsb.get(i);
			cur = td.vertex_count;

			// The return code is ignored; when a range is empty or reversed, calc_segment_outline
			// returns 10003 before clearing, so that segment's downOutLine keeps its earlier
			// contents.
			calc_segment_outline(vc_road_line, last, cur, type,
					td.downOutLine, nRoadwidth, segment_end_t);
			last = cur;
		}
	}

	/**
	 * 重构动态交通段顶点集合,保证两个相邻点的间距要大于一定值<br>
	 * 两点间距太小,在计算边界点时会产生溢出
	 * 
	 * @param vc_road_line
	 *            输入/输出:中心线点的集合
	 * @param tsb
	 *            输入/输出:段描述符集合
	 */
	public static void rebuild_trafic_segment(List<PointF> vc_road_line,
			List<TrafficSegment> tsb) {
		// Drops every point closer than TWO_POINT_GAP to the last kept point. Each segment's
		// vertex_count is remapped to the index its end has in the thinned list. For example, with
		// a gap of 5, points at x = 0, 2, 10 become 0, 10, and a segment ending at old index 1
		// ends at new index 0. An empty list is left as is. The vertex_count values must be
		// ascending, since cur only advances on an exact match.
		if (vc_road_line.isEmpty())
			return;
		int i;
		int cur;
		List<PointF> vc = new ArrayList<PointF>();
		vc.add(vc_road_line.get(0));
		for (i = 1, cur = 0; i < vc_road_line.size(); i++) {
			// Distance is measured to the last kept point, not to the previous input point, so a
			// run of small steps is dropped until their total distance reaches the gap.
			if (get_distance(vc.get(vc.size() - 1), vc_road_line.get(i)) < TWO_POINT_GAP) {
				// When a dropped point ends a segment, that segment is moved to end at the last
				// kept point, so the remapped index never points at a removed point.
				if (tsb.size() > 0 && tsb.get(cur).vertex_count == i) {
					tsb.get(cur).vertex_count = vc.size() - 1;
					cur++;
				}
			} else {
				vc.add(vc_road_line.get(i));
				if (tsb.size() > 0 && tsb.get(cur).vertex_count == i) {
					tsb.get(cur).vertex_count = vc.size() - 1;
					cur++;
				}
			}
		}

		// The list is cleared and refilled rather than replaced, so callers holding this list
		// reference see the thinned points.
		vc_road_line.clear();
		vc_road_line.addAll(vc);
	}

	/**
	 * 计算两点间的距离
	 * 
	 * @param pv0
	 *            点1
	 * @param pv1
	 *            点2
	 * @return 距离
	 */
	public static double get_distance(PointF pv0, PointF pv1) {
		// Plain Euclidean distance; the coordinate differences are squared in float and then
		// widened to double for the square root.
		return Math.sqrt((pv0.x - pv1.x) * (pv0.x - pv1.x)
				+ (pv0.y - pv1.y) * (pv0.y - pv1.y));
	}

	/**
	 * 计算带状图形的边线点集合
	 * 
	 * @param vc_centent_line
	 *            中心线
	 * @param n_vertex_off
	 *            起始顶点的下标
	 * @param n_vertex_cnt
	 *            结束顶点的下标
	 * @param n_outline_type
	 *            边线类型
	 * @param vc_outline
	 *            输出:边线点集合
	 * @param n_road_width
	 *            道路宽度
	 * @param segment_end_t
	 *            末端类型
	 * @return 计算结果:0-正常
	 */
	public static int calc_segment_outline(List<PointF> vc_centent_line,
			int n_vertex_off, int n_vertex_cnt,
			segment_outline_type_e n_outline_type,
			List<PointF> vc_outline, int n_road_width,
			segment_end_type_e segment_end_t) {
		int i;
		List<PointF> vc_o = new ArrayList<PointF>();
		// Error codes: 10001 when the line has fewer than two points, 10002 when the end index is
		// past the list, and 10003 when the range is empty or reversed; in all three cases
		// vc_outline is left as it was.
		if (vc_centent_line.size() < 2) // 异常判断
			return 10001;

		if (vc_centent_line.size() < n_vertex_cnt + 1)
			return 10002;

		if (n_vertex_off >= n_vertex_cnt)
			return 10003;

		vc_outline.clear();
		// The offset on each side is half the road width; integer division truncates, so a width
		// of 9 gives an offset of 4.
		n_road_width = n_road_width / 2;

		// The offset side is traced backwards, from the end vertex to the start vertex, so the
		// polygon first runs end to start along the offset side.
		if (n_outline_type == segment_outline_type_e.down_segment_outline
				|| n_outline_type == segment_outline_type_e.total_segment_outline) {// 下半部分
			// When the segment ends at the last centre-line point, it gets a cap in the requested
			// end style; otherwise it gets a join with the following point, which keeps the offset
			// continuous with the next segment.
			if (vc_centent_line.size() == n_vertex_cnt + 1) {// 中心线终点
				calc_cap(vc_o, vc_centent_line.get(n_vertex_cnt),
						vc_centent_line.get(n_vertex_cnt - 1),
						n_road_width, line_cap_type_e.next_cap_t,
						segment_end_t);
				vc_outline.addAll(vc_o);
			} else {// 与下一段连接
				calc_join(vc_o,
						vc_centent_line.get(n_vertex_cnt + 1),
						vc_centent_line.get(n_vertex_cnt),
						vc_centent_line.get(n_vertex_cnt - 1),
						n_road_width, line_cap_type_e.next_cap_t);
				vc_outline.addAll(vc_o);
			}

			// Interior vertices are visited from n_vertex_cnt-1 down to n_vertex_off+1, and each
			// join is given the points in the order next, current, previous, which matches the
			// reversed tracing direction.
			for (i = n_vertex_cnt - 1; i >= n_vertex_off + 1; i--) {// 中部
				calc_join(vc_o, vc_centent_line.get(i + 1),
						vc_centent_line.get(i),
						vc_centent_line.get(i - 1),
						n_road_width, line_cap_type_e.total_cap_t);
				vc_outline.addAll(vc_o);
			}

			// The start of the whole centre line always gets a square cap, whatever segment_end_t
			// is.
			if (n_vertex_off == 0) {// 中心线起点
				calc_cap(vc_o, vc_centent_line.get(n_vertex_off),
						vc_centent_line.get(1), n_road_width,
						line_cap_type_e.last_cap_t,
						segment_end_type_e.square_end_t);
				vc_outline.addAll(vc_o);
			} else {// 与上一段连接
				// This join uses the same point triple as the previous segment's end join with
				// next_cap_t, so both segments meet at the same arc midpoint.
				calc_join(vc_o,
						vc_centent_line.get(n_vertex_off + 1),
						vc_centent_line.get(n_vertex_off),
						vc_centent_line.get(n_vertex_off - 1), n_road_width,
						line_cap_type_e.last_cap_t);
				vc_outline.addAll(vc_o);
			}
		}

		// For the down type, the centre-line points are appended in forward order, which closes a
		// half ribbon between the offset side and the centre line; the total type keeps only the
		// offset side.
		if (n_outline_type == segment_outline_type_e.down_segment_outline) {// 输出下半部分
			for (i = n_vertex_off; i <= n_vertex_cnt; i++) {
				vc_outline.add(vc_centent_line.get(i));
			}
		}
		// Repeats the first point so that the polygon is explicitly closed; three outline points
		// become four.
		vc_outline.add(vc_outline.get(0));
		return 0;
	}

	/**
	 * 计算尾部末端的终点信息
	 * 
	 * @param vc
	 *            输出的点集
	 * @param v0
	 *            尾点
	 * @param v1
	 *            次尾点
	 * @param r
	 *            计算因数
	 * @param lin_cap_t
	 *            线端类型
	 * @param segment_end_t
	 *            末端类型
	 */
	public static void calc_cap(List<PointF> vc, PointF v0, PointF v1,
			double r, // 因数
			line_cap_type_e lin_cap_t, // 线端类型
			segment_end_type_e segment_end_t) {

		// dx and dy are the direction from v0 to v1 turned a quarter turn and scaled to length r.
		// For example, v0=(0,0), v1=(10,0) and r=4 give dx=0 and dy=4, so the side points are
		// (0,4) and (0,-4). Thinning beforehand keeps l at least TWO_POINT_GAP for consecutive
		// points.
		double l = get_distance(v0, v1);
		vc.clear();
		double dx = (v1.y - v0.y) * r / l;
		double dy = (v1.x - v0.x) * r / l;

		if (lin_cap_t == line_cap_type_e.last_cap_t) {// 尾部
			vc.add(new PointF((float) (v0.x - dx), (float) (v0.y + dy)));

			if (segment_end_t == segment_end_type_e.arrow_end_t) {// 带箭头
				vc.add(new PointF((float) (v0.x - 1.5 * dx),
						(float) (v0.y + 1.5 * dy)));
				// The tip lies 2r from v0, pointing away from v1; with the example values the
				// arrow points are (0,4), (0,6) and (-8,0).
				vc.add(new PointF((float) (v0.x - 2.0 * dy),
						(float) (v0.y - 2.0 * dx)));
			} else if (segment_end_t == segment_end_type_e.triangle_end_t) {// 三角
				// The triangle apex lies half a step outward and half a step sideways; the example
				// values give (-2,2).
				vc.add(new PointF((float) (v0.x - 0.5 * dx - 0.5 * dy),
						(float) (v0.y + 0.5 * dy - 0.5 * dx)));
			}
		} else if (lin_cap_t == line_cap_type_e.next_cap_t) {
			// Here the tip comes first and the (+dx,-dy) side comes last, so the points continue
			// an outline that arrives from the opposite side: (-8,0), (0,-6), (0,-4) for the
			// example.
			if (segment_end_t == segment_end_type_e.arrow_end_t) {// 带箭头
				vc.add(new PointF((float) (v0.x - 2.0 * dy),
						(float) (v0.y - 2.0 * dx)));
				vc.add(new PointF((float) (v0.x + 1.5 * dx),
						(float) (v0.y - 1.5 * dy)));
			} else if (segment_end_t == segment_end_type_e.triangle_end_t) {// 三角
				vc.add(new PointF((float) (v0.x + 0.5 * dx - 0.5 * dy),
						(float) (v0.y - 0.5 * dy - 0.5 * dx)));
			}

			vc.add(new PointF((float) (v0.x + dx), (float) (v0.y - dy)));
		} else if (lin_cap_t == line_cap_type_e.total_cap_t) {
			// The full cap goes from one side to the other with the tip in between: (0,4), (0,6),
			// (-8,0), (0,-6), (0,-4) for an arrow, or a single triangle apex at (-4,0), r beyond
			// v0.
			vc.add(new PointF((float) (v0.x - dx), (float) (v0.y + dy)));

			if (segment_end_t == segment_end_type_e.arrow_end_t) {// 带箭头
				vc.add(new PointF((float) (v0.x - 1.5 * dx),
						(float) (v0.y + 1.5 * dy)));
				vc.add(new PointF((float) (v0.x - 2.0 * dy),
						(float) (v0.y - 2.0 * dx)));
				vc.add(new PointF((float) (v0.x + 1.5 * dx),
						(float) (v0.y - 1.5 * dy)));

			} else if (segment_end_t == segment_end_type_e.triangle_end_t) {// 三角
				vc.add(new PointF((float) (v0.x - dy), (float) (v0.y - dx)));
			}

			vc.add(new PointF((float) (v0.x + dx), (float) (v0.y - dy)));
		}
	}

	/**
	 * 计算带状图中间连接点集合,得到的点集合放在vc_outline中
	 * 
	 * @param vc_outline
	 *            输出的点集合
	 * @param v0
	 *            顶点0
	 * @param v1
	 *            顶点1
	 * @param v2
	 *            顶点2
	 * @param width
	 *            道路的宽度
	 * @param line_cap_t
	 *            连接点类型
	 */
	public static void calc_join(List<PointF> vc_outline, PointF v0,
			PointF v1, PointF v2, double width, line_cap_type_e line_cap_t) {
		double len1, len2, dx1, dy1, dx2, dy2;
		len1 = get_distance(v0, v1);
		len2 = get_distance(v1, v2);
		// These are the per-leg offsets with the same convention as calc_cap: the first pair is
		// for v0 to v1, the second for v1 to v2, and both are applied as (+dx, -dy).
		dx1 = (v1.y - v0.y) * width / len1;
		dy1 = (v1.x - v0.x) * width / len1;
		dx2 = (v2.y - v1.y) * width / len2;
		dy2 = (v2.x - v1.x) * width / len2;
		vc_outline.clear();

		double mp;
		// When mp is zero or negative, the (+dx,-dy) offset lies on the outside of the bend. For
		// example, v0=(0,0), v1=(10,0) and v2=(10,10) give mp=-100: the offset is at y<0 while the
		// path turns toward +y.
		mp = cross_product(v0, v1, v2);
		if (!(mp > 0 && width > 0)) {
			double bx, by, db;
			// The average of the two offset vectors has length width when the legs are collinear,
			// and becomes shorter as the bend gets sharper.
			bx = (dx1 + dx2) / 2;
			by = (dy1 + dy2) / 2;
			db = Math.sqrt(bx * bx + by * by);
			// A near-straight join (db within width/1024 of width) gets a single miter point, or
			// the plain offset point when the lines are parallel. A sharper bend is rounded: width
			// 4 with a right angle gives db of about 2.83, so calc_arc is used.
			if (width - db < width / 1024) {
				PointF p = new PointF();
				if (calc_intersection(v0, v1, v2, dx1, dy1, dx2, dy2, p)) {
					vc_outline.add(p);
				} else {
					vc_outline.add(new PointF((float) (v1.x + dx1),
							(float) (v1.y - dy1)));
				}
			} else {
				// The y offsets are negated so that the arc runs around v1 from the end of the
				// first offset to the start of the second.
				calc_arc(vc_outline, v1.x, v1.y, dx1, -dy1, dx2, -dy2, width,
						line_cap_t);
			}
		} else {
			double dlen;
			// On the inner side, dlen is the shorter leg, raised to 2*width when it is below
			// width, and the intersection is kept only if it is within 2*dlen of v1; legs of 3 and
			// 20 with width 4 give a cutoff of 16. Parallel offsets add nothing.
			if (len1 < len2) {
				dlen = len1;
			} else {
				dlen = len2;
			}

			if (dlen < width) {// 距离如果比较近
				dlen = width * 2.0;
			}

			PointF p = new PointF();
			if (calc_intersection(v0, v1, v2, dx1, dy1, dx2, dy2, p)) {
				if (get_distance(v1, p) < 2 * dlen)
					vc_outline.add(p);
				else
					vc_outline.add(v1);
			}
		}
	}

	/**
	 * Negated z-component of the cross product (v1-v0)×(v2-v1); it is zero for collinear points,
	 * and its sign gives the turn direction that calc_join tests.
	 */
	public static double cross_product(PointF v0, PointF v1, PointF v2) {
		return (v2.x - v1.x) * (v1.y - v0.y) - (v2.y - v1.y) * (v1.x - v0.x);
	}

	// 计算两条偏移线的交点,平行时返回false
	static boolean calc_intersection(PointF v0, PointF v1, PointF v2,
			double x1, double y1, double x2, double y2, PointF callback) {
		double xa0, ya0, xa1, ya1, xb0, yb0, xb1, yb1;
		// Line A is v0 to v1 shifted by (x1,-y1), and line B is v1 to v2 shifted by (x2,-y2),
		// matching calc_join's offsets.
		xa0 = v0.x + x1;
		ya0 = v0.y - y1;
		xa1 = v1.x + x1;
		ya1 = v1.y - y1;
		xb0 = v1.x + x2;
		yb0 = v1.y - y2;
		xb1 = v2.x + x2;
		yb1 = v2.y - y2;
		double C, D;

		// D/C is the parameter along line A where it meets line B, and C is zero when the lines
		// are parallel; the 1e-30 tolerance only catches parallel or almost exactly parallel
		// lines.
		D = (ya0 - yb0) * (xb1 - xb0) - (xa0 - xb0) * (yb1 - yb0); // 分子
		C = (xa1 - xa0) * (yb1 - yb0) - (ya1 - ya0) * (xb1 - xb0);// 分母
		if (Math.abs(C) < 1e-30)
			return false;

		C = D / C;
		// The parameter is not clamped, so the point can lie beyond either end of the shifted
		// segment; for example, a parameter of 1.5 lands half a leg past the shifted v1.
		callback.x = (float) (xa0 + C * (xa1 - xa0));
		callback.y = (float) (ya0 + C * (ya1 - ya0));
		return true;
	}

	static void calc_arc(List<PointF> vc, double x, double y, double dx0,
			double dy0, double dx1, double dy1, double width,
			line_cap_type_e line_cap_t) {
		double a0, a1, adiff;
		int i, num;
		// Angles of the start and end offset vectors, measured about the centre (x,y).
		a0 = Math.atan2(dy0, dx0);
		a1 = Math.atan2(dy1, dx1);
		// The initial step target is 0.1 radian; it is refined below so that the steps divide the
		// sweep evenly.
		adiff = (double) (0.1);

		// Only arcs that start at this vertex (total and last) begin with the first offset
		// endpoint.
		if (line_cap_t == line_cap_type_e.total_cap_t
				|| line_cap_t == line_cap_type_e.last_cap_t) {
			vc.add(new PointF((float) (x + dx0), (float) (y + dy0)));
		}

		// Adding 2π makes the sweep run in increasing angle from a0 to a1, which keeps it in [0,
		// 2π).
		if (a0 > a1)
			a1 += Math.PI * 2;

		// num is the number of interior points, and num+1 equal steps span the sweep exactly. A
		// quarter turn gives num=15 and a step of about 0.0982, and shifting a0 by one step keeps
		// both end vectors out of the interior points.
		num = (int) ((a1 - a0) / adiff);
		adiff = (a1 - a0) / (num + 1.0);
		a0 += adiff;

		if (line_cap_t == line_cap_type_e.total_cap_t
				|| line_cap_t == line_cap_type_e.last_cap_t) {
			// The first half of the interior points (7 of 15 in the example) belongs to the start
			// part of the arc.
			for (i = 0; i < num / 2; i++) {
				vc.add(new PointF(
						(float) (x + (double) (width * Math.cos(i * adiff + a0))),
						(float) (y + (double) (width * Math.sin(i * adiff + a0)))));
			}
		}

		// The split point is at the angle (a0+a1)/2, using the already advanced a0, so both
		// neighbouring segments compute the same midpoint.
		if (line_cap_t == line_cap_type_e.next_cap_t
				|| line_cap_t == line_cap_type_e.last_cap_t) {
			vc.add(new PointF(
					(float) (x + (double) (width * Math.cos((a0 + a1) / 2.0))),
					(float) (y + (double) (width * Math
							.sin((a0 + a1) / 2.0)))));
		}

		if (line_cap_t == line_cap_type_e.total_cap_t
				|| line_cap_t == line_cap_type_e.next_cap_t) {
			// The second half of the interior points is followed by the end offset point; the int
			// casts truncate its coordinates toward zero, so 3.7 becomes 3.
			for (i = num / 2; i < num; i++) {
				vc.add(new PointF(
						(float) (x + (double) (width * Math.cos(i * adiff + a0))),
						(float) (y + (double) (width * Math.sin(i * adiff + a0)))));
			}

			vc.add(new PointF((int) (x + dx1), (int) (y + dy1)));
		}
	}

	public static void draw_traffic_flow(Canvas canvas,
			List<TrafficSegment> tsb) {

		// For each segment the up, down and total outlines are drawn in that order; null or empty
		// outlines are skipped inside draw_segment_func, and later segments paint over earlier
		// ones where they overlap.
		for (int i = 0; i < tsb.size(); i++) {
			draw_segment_func(canvas, tsb.get(i).upOutLine,
					tsb.get(i).up_traffic_status);
			draw_segment_func(canvas, tsb.get(i).downOutLine,
					tsb.get(i).down_traffic_status);
			draw_segment_func(canvas, tsb.get(i).totalOutLine,
					tsb.get(i).traffic_status);
		}
	}

	/**
	 * 绘制动态交通段函数
	 * 
	 * @param canvas
	 *            画布
	 * @param outline
	 *            交通段轮廓点集合
	 * @param traffic_type
	 *            交通状况
	 * @return -1 : 参数错误
	 */
	public static int draw_segment_func(Canvas canvas, List<PointF> outline,
			String traffic_type) {

		// Returns -1 for a null or empty outline; otherwise it returns 0, even when drawing throws
		// and the exception is caught below.
		if (outline == null) {
			return -1;
		}

		if (outline.size() == 0) {
			return -1;
		}
		try {
			// 画外轮廓
			Paint bouderP = new Paint(Paint.ANTI_ALIAS_FLAG);
			bouderP.setStyle(Paint.Style.STROKE);// 设置空心
			bouderP.setStrokeWidth(3);
			bouderP.setColor(Color.WHITE);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setStyle(Paint.Style.FILL);// 设置实心
			p.setStrokeWidth(3);
			// 画交通流
			int color;
			// Status "C" and any unrecognised status are drawn green, "B" yellow and "A" red.
			if ("C".equals(traffic_type)) {
				color = Color.argb(255, 0, 255, 0);
			} else if ("B".equals(traffic_type)) {
				color = Color.argb(255, 255, 255, 0);

			} else if ("A".equals(traffic_type)) {
				color = Color.argb(255, 255, 0, 0);
			} else {
				color = Color.argb(255, 0, 255, 0);
			}
			p.setColor(color);

			Path path = new Path();

			path.moveTo(outline.get(0).x, outline.get(0).y);
			for (int j = 1; j < outline.size(); j++) {
				path.lineTo(outline.get(j).x, outline.get(j).y);
			}
			// The fill is drawn before the stroke, so the 3-pixel white border lies on top of the
			// colour.
			path.close();

			canvas.drawPath(path, p);
			canvas.drawPath(path, bouderP);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * 绘制交通描述信息
	 * 
	 * @param canvas
	 *            画布
	 * @param tso
	 *            中心线点集合
	 * @param tsb
	 *            交通段描述集合
	 * @param showRect
	 *            显示区域的外框
	 * @param scale
	 *            道路宽度
	 * @param font_size
	 *            字体大小
	 * @return 绘制的文字个数,-1-参数错误
	 */
	public static int draw_traffic_text(Canvas canvas,
			List<PointF> tso, List<TrafficSegment> tsb, RectF showRect,
			double scale, float font_size) {
		int n_text_num = 0;
		List<PointF> vc = new ArrayList<PointF>();
		List<RectF> vr = new ArrayList<RectF>();

		// Returns -1 for a null or empty segment list; the vertex_count values must already index
		// tso, because rebuild_traffic_text reads tso with them directly.
		if (tsb == null || tsb.size() == 0)
			return -1;

		// 计算道路轮廓

		calc_outline(tso, vc, scale, segment_end_type_e.square_end_t);

		// 重构描述信息
		List<TrafficText> ttb = new ArrayList<TrafficText>();
		rebuild_traffic_text(tso, tsb, ttb);

		// 画每一段的头和尾

		n_text_num += draw_traffic_text_0(canvas, ttb, 0, scale, font_size,
				showRect, vc, vr);
		n_text_num += draw_traffic_text_0(canvas, ttb, 1, scale, font_size,
				showRect, vc, vr);

		// 分段函数
		int nMiddleFirst = 0;
		// draw_traffic_text_1 works on the open interval between these indices, so the end labels
		// placed above are not drawn again.
		int nMiddleLast = ttb.size() - 1;
		n_text_num += draw_traffic_text_1(canvas, ttb, nMiddleFirst,
				nMiddleLast, scale, font_size, showRect, vc, vr);

		return n_text_num;
	}

	/**
	 * 绘制传递过来的文字信息
	 * 
	 * @param canvas
	 * @param text
	 * @param fontsize
	 *            文字大小
	 * @param orient
	 * @param rbox
	 * @param markPoint
	 *            标示位置(参照点)
	 * @param type
	 * @return
	 */
	static int draw_text_func(Canvas canvas, String text, float fontsize,
			int orient,// 方向(0-水平;1-垂直)
			RectF rbox, PointF markPoint, int type) {
		// The box's top-left corner is used as the start; moving the baseline down by the ascent
		// aligns the tops of the glyphs with the box top.
		PointF p = new PointF((rbox.left + rbox.right) / 2, rbox.top);

		Rect ret = new Rect();
		getTextPaint().getTextBounds("测试", 0, 1, ret);
		int widthStr = ret.right - ret.left;

		p.x = rbox.left;
		Paint.FontMetrics fm = new Paint.FontMetrics();
		getTextPaint().getFontMetrics(fm);
		p.y += 0 - fm.ascent;
		// Vertical text draws one character per row and advances by fontsize; the glyph size comes
		// from the shared Paint, which is 24 unless getTextPaint(float) has changed it.
		if (orient == 0) {// 水平文字
			canvas.drawText(text, p.x, p.y, getTextPaint());
		} else { // 垂直文字
			for (int i = 0; i < text.length(); i++) {
				canvas.drawText(text.substring(i, i + 1), p.x, p.y,
						getTextPaint());
				p.y += fontsize;
			}
		}

		// 标注起始点
		double mark_size = 8;
		List<PointF> vc = new ArrayList<PointF>();
		// Draws a white marker triangle next to the anchor point, on the same side as the box
		// type; a g_gap of 2 gives no extra shift.
		get_textmark(vc, markPoint, 30, mark_size, type, 2);

		int nCount = vc.size();
		Path mPath;
		Paint p2 = new Paint();
		p2.setColor(Color.WHITE);

		mPath = new Path();
		mPath.moveTo(vc.get(0).x, vc.get(0).y); // 此点为多边形的起点
		for (int i = 1; i < nCount; i++) {
			mPath.lineTo(vc.get(i).x, vc.get(i).y);
		}
		mPath.close(); // 使这些点构成封闭的多边形
		canvas.drawPath(mPath, p2);

		return 0;
	}

	private static Paint paint;

	/**
	 * Sets the shared text Paint; getTextPaint returns null until this has been called. The
	 * typeface is loaded from the app's assets.
	 */
	public static void initTextPaint(Context mContext) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(24);

		String filePath = "jtbz.ttf";

		Typeface type = Typeface.createFromAsset(mContext.getAssets(), filePath);
		paint.setTypeface(type);
	}
	
	/**
	 * Changing the size on the shared Paint persists for every later caller.
	 */
	static Paint getTextPaint (float fontsize) {
		paint.setTextSize(fontsize); 
		return paint;
	}
	
	static Paint getTextPaint () { 
		return paint;
	}

	/**
	 * 计算箭头或三角形的顶点
	 * 
	 * @param point
	 *            标记点
	 */
	private static void get_textmark(List<PointF> vc, PointF point,
			double width, double mark_size, int type, int g_gap) {
		PointF p[] = { new PointF(), new PointF(), new PointF() };
		// i is the extra shift beyond the default gap of 2. For case 0 with point (100,50), width
		// 30 and mark_size 8, the triangle is (122,50), (130,46), (130,54).
		int i = g_gap - 2;
		vc.clear();
		switch (type) {
		// Types 0 and 6 are on the +x side, 1 and 7 on the -x side, 2 and 5 on the +y side, and 3
		// and 4 on the -y side, matching get_textbox's box placements; other types leave vc empty.
		case 0:
		case 6:
			p[0].x = (float) (point.x + width - mark_size + i);
			p[0].y = point.y;
			vc.add(p[0]);

			p[1] = new PointF(p[0].x, p[0].y);
			p[1].x += mark_size;
			p[1].y -= mark_size / 2.0;
			vc.add(p[1]);

			p[2] = new PointF(p[1].x, p[1].y);
			p[2].y += mark_size;
			vc.add(p[2]);
			break;
		case 1:
		case 7:
			p[0].x = (float) (point.x - width + mark_size - i);
			p[0].y = point.y;
			vc.add(p[0]);
			p[1] = new PointF(p[0].x, p[0].y);
			p[1].x -= mark_size;
			p[1].y -= mark_size / 2.0;
			vc.add(p[1]);

			p[2] = new PointF(p[1].x, p[1].y);
			p[2].y += mark_size;
			vc.add(p[2]);
			break;
		case 2:
		case 5:
			p[0].x = point.x;
			p[0].y = (float) (point.y + width - mark_size + i);
			vc.add(p[0]);

			p[1] = new PointF(p[0].x, p[0].y);
			p[1].x -= mark_size / 2.0;
			p[1].y += mark_size;
			vc.add(p[1]);

			p[2] = new PointF(p[1].x, p[1].y);
			p[2].x += mark_size;
			vc.add(p[2]);
			break;
		case 3:
		case 4:
			p[0].x = point.x;
			p[0].y = (float) (point.y - width + mark_size - i);
			vc.add(p[0]);
			p[1] = new PointF(p[0].x, p[0].y);
			p[1].x -= mark_size / 2.0;
			p[1].y -= mark_size;
			vc.add(p[1]);

			p[2] = new PointF(p[1].x, p[1].y);
			p[2].x += mark_size;
			vc.add(p[2]);
			break;
		default:
			break;
		}
	}

	/**
	 * 标注第一个或最后一个交通文字
	 * 
	 * @param canvas
	 * @param number
	 *            0-第一个, 大于0-最后一个
	 * @param lineWidth
	 *            道路宽度
	 * @param font_size
	 *            字体大小
	 * @param rbox
	 *            可显示文字信息的区域(方框)
	 * @param outline
	 *            轮廓
	 * @param rects
	 *            已有文字的区域
	 * @return 文字个数(1,0)
	 */
	static int draw_traffic_text_0(Canvas canvas, List<TrafficText> ttb,

	int number, // 0-第一个, 大于0-最后一个
			double lineWidth, // 道路宽度
			double font_size, // 字体大小
			RectF rbox, // 可显示文字信息的区域(方框)
			List<PointF> outline, // 轮廓
			List<RectF> rects) { // 已有文字的区域
		RectF rtext = new RectF();
		RectF r = new RectF();

		// 第一个和最后一个
		String text;
		PointF point;

		// Asking for the last label returns 0 when there is only one label, because that label is
		// also the first one and was drawn already.
		if (number > 0) {
			if (ttb.size() == 1)
				return 0;

			text = ttb.get(ttb.size() - 1).text;
			point = ttb.get(ttb.size() - 1).point;
		} else {
			text = ttb.get(0).text;
			point = ttb.get(0).point;
		}
		// 依次尝试8种标注位置
		for (int i = 0; i < 8; i++) {

			// 1. 确定文字显示区域
			int type = i;
			// End labels widen the clearance by TEXT_MARK_SIZE; the eight box types are tried in
			// order, and the first one that passes every test is used.
			int orient = get_textbox(rtext, text, point, lineWidth
					+ TEXT_MARK_SIZE, font_size, type, TEXT_MARK_GAP_TOWARD);
			r.left = rtext.left;
			r.top = rtext.top;
			r.right = rtext.right;
			r.bottom = rtext.bottom;

			// 2.判断范围
			if (false == hittest_rect(r, rbox))
				continue;

			// 3.判断是否与轮廓相交
			if (true == hittest_polygon(r, outline))
				continue;

			// 4. 判断是否与已存在的文字相交
			if (true == hittest_rects(r, rects))
				continue;

			// 5. 标记使用
			rects.add(rtext);
			// rtext is a new object on each call, so the rectangle stored in rects is not changed
			// by later placements.
			draw_text_func(canvas, text, (float) font_size, orient, rtext, point, type);
			return 1;
		}
		return 0;
	}

	static int draw_traffic_text_1(
			Canvas canvas, List<TrafficText> ttb,
			int head, // 第一个序号
			int tail, // 最后一个序号
			double lineWidth, // 道路宽度
			double font_size, // 字体大小
			RectF rbox, // 可显示文字信息的区域(方框)
			List<PointF> outline, // 轮廓
			List<RectF> rects) { // 已有文字的区域
		RectF rtext = new RectF();
		RectF r = new RectF();

		// Picks the middle of the open interval (head, tail); head 0 and tail 6 visit indices 3,
		// 1, 2, 4 and 5 in that order. Index 0 is never chosen, since number>0 is required.
		int number = (head + tail) / 2;
		if (number > 0) {
			String text = ttb.get(number).text;
			PointF point = ttb.get(number).point;

			// 标注尝试的方式和顺序,奇偶序号方向相反
			int orient = 0;
			int n_draw = 0;

			for (int i = 0; i < 8; i++) {

				// 1. 确定文字显示区域
				int type = i;
				// Odd indices start with box type 0, while even indices take 3 minus i, so they
				// start with types 3, 2, 1 and 0; middle labels get no TEXT_MARK_SIZE padding.
				if (number % 2 > 0) {
					orient = get_textbox(rtext, text, point, lineWidth,
							font_size, type, TEXT_MARK_GAP_TOWARD);
				} else {
					type = (3 - type);
					orient = get_textbox(rtext, text, point, lineWidth,
							font_size, type, TEXT_MARK_GAP_TOWARD);
				}

				r.left = rtext.left;
				r.top = rtext.top;
				r.right = rtext.right;
				r.bottom = rtext.bottom;

				// 2.判断范围
				if (false == hittest_rect(r, rbox))
					continue;

				// 3.判断是否与轮廓相交
				if (true == hittest_polygon(r, outline))
					continue;

				// 4. 判断是否与已存在的文字相交
				if (true == hittest_rects(r, rects))
					continue;

				// 5. 标记使用
				rects.add(rtext);

				// 6. 绘制
				draw_text_func(canvas, text, (float) font_size, orient, rtext,
						point, type);

				n_draw = 1;
				break;
			}

			// 递归绘制
			if (number - head > 1)
				n_draw += draw_traffic_text_1(canvas, ttb, head, number,
						lineWidth, font_size, rbox, outline, rects);
			if (tail - number > 1)
				n_draw += draw_traffic_text_1(canvas, ttb, number, tail,
						lineWidth, font_size, rbox, outline, rects);
			return n_draw;
		}
		return 0;
	}

	static void calc_outline(List<PointF> vc_old, // 输入点的集合(可能重复)
			List<PointF> vc_outline, // 输出点的集合
			double width, // 道路宽度
			segment_end_type_e segment_end_t) // 末端类型
	{
		// Works on a copy with an empty segment list, so thinning removes close points without
		// remapping any segment or changing the caller's list.
		List<PointF> vc_o = new ArrayList<PointF>();
		List<PointF> vc = new ArrayList<PointF>();
		List<TrafficSegment> tsb_new = new ArrayList<TrafficSegment>();

		vc_outline.clear();
		vc.addAll(vc_old);
		rebuild_trafic_segment(vc, tsb_new); // 去除过近的点
		int count = vc.size();

		// With fewer than two points vc_outline stays empty, and hittest_polygon then reports no
		// contact.
		if (count >= 2) {
			width /= 2.0;
			// The outline goes start cap, forward joins, end cap, then backward joins; the
			// reversed triples put the (+dx,-dy) offset on the opposite side, so the two passes
			// trace both edges of the road.
			calc_cap(vc_o, vc.get(0), vc.get(1), width, // 因数
					line_cap_type_e.total_cap_t, // 线端类型
					segment_end_t); // 段末类型
			vc_outline.addAll(vc_o);

			int i;
			for (i = 1; i < count - 1; i++) {
				calc_join(vc_o, // 输出点集合
						vc.get(i - 1), vc.get(i), vc.get(i + 1), width, // 因数
						line_cap_type_e.total_cap_t); // 转折类型
				vc_outline.addAll(vc_o);
			}

			calc_cap(vc_o, vc.get(count - 1), vc.get(count - 2), width, // 因数
					line_cap_type_e.total_cap_t, // 线端类型
					segment_end_t); // 段末类型
			vc_outline.addAll(vc_o);

			for (i = count - 2; i > 0; i--) {
				calc_join(vc_o, // 输出点集合
						vc.get(i + 1), vc.get(i), vc.get(i - 1), width, // 因数
						line_cap_type_e.total_cap_t); // 转折类型
				vc_outline.addAll(vc_o);
			}

			vc_outline.add(vc_outline.get(0));
		}
	}

	/**
	 * Added to the road clearance for the first and last labels only.
	 */
	static final double TEXT_MARK_SIZE = 2.0; /* 首尾标注额外的道路宽度 */
	/**
	 * Gap between the road clearance and the label box; every get_textbox call in this class uses
	 * it.
	 */
	static final double TEXT_MARK_GAP_TOWARD = 2.0; /* 标注间隔:朝向道路 */
	/**
	 * 交通段重构成交通文字
	 * 
	 * @param tso
	 *            中心线点集合
	 * @param tsb
	 *            交通段描述
	 * @param ttb
	 *            交通文字描述
	 */
	static void rebuild_traffic_text(List<PointF> tso,
			List<TrafficSegment> tsb, List<TrafficText> ttb) {
		int i;
		// The first segment adds its startText at tso[0], and every segment adds its endText at
		// its end vertex; TextUtils.isEmpty rejects both null and empty texts.
		for (i = 0; i < tsb.size(); i++) {
			if (i == 0) {
				TrafficText text = new TrafficText();
				text.text = tsb.get(0).startText;
				text.point = tso.get(0);
				if (!TextUtils.isEmpty(text.text))
					ttb.add(text);
			}

			TrafficText text = new TrafficText();
			text.text = tsb.get(i).endText;
			text.point = tso.get(tsb.get(i).vertex_count);

			// An end label within TWO_POINT_GAP of the previously kept label is dropped, so a
			// segment ending where the previous label sits adds no second label.
			if (!TextUtils.isEmpty(text.text)) {
				if (ttb.size() <= 0
						|| !(get_distance(text.point,
								ttb.get(ttb.size() - 1).point) < TWO_POINT_GAP))
					// 要判断是否离原来的点太近
					ttb.add(text);
			}
		}
	}

	/**
	 * 
	 * @param rtext
	 *            文字区域 OUTPUT
	 * @param text
	 *            文字内容 INPUT
	 * @param point
	 *            点 INPUT
	 * @param width
	 *            半径 INPUT
	 * @param font_size
	 *            字体大小 INPUT
	 * @param type
	 *            绘制方式 INPUT
	 * @param g_gap
	 *            间隔 INPUT
	 * @return 文字块方向 0-宽>高 1-高>宽
	 */
	static int get_textbox(RectF rtext, String text, PointF point, double width,
			double font_size, int type, double g_gap) {
		int nOrient = 0;
		// The box length is (int)(n+0.5)*font_size, which equals n*font_size; 3 characters at size
		// 20 give 60. The centred cases 4 to 7 shift by (int)((n+0.5)*font_size)/2, which is 35
		// for the same values.
		int nWordNum = text.length();
		switch (type) {
		// Case 0 is horizontal on the +x side, 1 horizontal on the -x side, 2 a column on the +y
		// side, 3 a column on the -y side, 4 and 5 centred rows on the -y and +y sides, and 6 and
		// 7 centred columns on the +x and -x sides. Other types leave rtext unchanged and return
		// 0.
		case 0:
			rtext.left = (float) (point.x + width + g_gap);
			rtext.top = (float) (point.y - font_size / 2);
			rtext.right = (float) (rtext.left
					+ (int) ((double) nWordNum + 0.5) * font_size);
			rtext.bottom = (float) (rtext.top + font_size);
			nOrient = 0;
			break;
		case 1:
			rtext.right = (float) (point.x - width - g_gap);
			rtext.top = (float) (point.y - font_size / 2);
			rtext.left = (float) (rtext.right
					- (int) ((double) nWordNum + 0.5) * font_size);
			rtext.bottom = (float) (rtext.top + font_size);
			nOrient = 0;
			break;
		case 2:
			rtext.left = (float) (point.x - font_size / 2);
			rtext.top = (float) (point.y + width + g_gap);
			rtext.right = (float) (rtext.left + font_size);
			rtext.bottom = (float) (rtext.top
					+ (int) ((double) nWordNum + 0.5) * font_size);
			nOrient = 1;
			break;
		case 3:
			rtext.left = (float) (point.x - font_size / 2);
			rtext.bottom = (float) (point.y - width - g_gap);
			rtext.right = (float) (rtext.left + font_size);
			rtext.top = (float) (rtext.bottom
					- (int) ((double) nWordNum + 0.5) * font_size);
			nOrient = 1;
			break;
		case 4:
			rtext.left = point.x
					- (int) (((double) nWordNum + 0.5) * font_size) / 2;
			rtext.bottom = (float) (point.y - width - g_gap);
			rtext.right = (float) (rtext.left
					+ (int) ((double) nWordNum + 0.5) * font_size);
			rtext.top = (float) (rtext.bottom - font_size);
			nOrient = 0;
			break;
		case 5:
			rtext.left = point.x
					- (int) (((double) nWordNum + 0.5) * font_size) / 2;
			rtext.top = (float) (point.y + width + g_gap);
			rtext.right = (float) (rtext.left
					+ (int) ((double) nWordNum + 0.5) * font_size);
			rtext.bottom = (float) (rtext.top + font_size);
			nOrient = 0;
			break;
		case 6:
			rtext.left = (float) (point.x + width + g_gap);
			rtext.top = point.y
					- (int) (((double) nWordNum + 0.5) * font_size) / 2;
			rtext.right = (float) (rtext.left + font_size);
			rtext.bottom = (float) (rtext.top
					+ (int) ((double) nWordNum + 0.5) * font_size);
			nOrient = 1;
			break;
		case 7:
			rtext.right = (float) (point.x - width - g_gap);
			rtext.top = point.y
					- (int) (((double) nWordNum + 0.5) * font_size) / 2;
			rtext.left = (float) (rtext.right - font_size);
			rtext.bottom = (float) (rtext.top
					+ (int) ((double) nWordNum + 0.5) * font_size);
			nOrient = 1;
			break;
		default:
			break;
		}
		return nOrient;
	}

	/**
	 * 判断矩形1是否在矩形2内
	 * 
	 * @param tbox
	 *            矩形1
	 * @param rbox
	 *            矩形2
	 * @return false-不在内 true-在内
	 */
	static boolean hittest_rect(RectF tbox, RectF rbox) {
		// Both rectangles are copied before normalisation, so the callers' rectangles are not
		// modified.
		RectF r = new RectF(rbox);
		RectF t = new RectF(tbox);
		normalize_rect(r);
		normalize_rect(t);
		// After normalisation top is the larger y. t counts as inside only when all four of its
		// edges lie within r, and touching edges still count as inside. For example, (0,0,100,100)
		// contains (10,10,20,20).
		if (r.left > t.left)
			return false;

		if (r.right < t.right)
			return false;

		if (r.top < t.top)
			return false;

		if (r.bottom > t.bottom)
			return false;

		return true;
	}

	/**
	 * 判断矩形1是否与多边形相交
	 * 
	 * @param tbox
	 *            矩形1
	 * @param vc
	 *            多边形
	 * @return false-没碰上 true-碰上
	 */
	static boolean hittest_polygon(RectF tbox, List<PointF> vc) {
		if (vc.size() >= 2) {
			// calc_lineclip moves the points it is given, so it gets copies; any edge that reaches
			// the box counts as contact.
			for (int i = 0; i < vc.size() - 1; i++) {
				int nRet;
				PointF pv0 = new PointF(vc.get(i).x, vc.get(i).y);
				PointF pv1 = new PointF(vc.get(i + 1).x, vc.get(i + 1).y);
				nRet = calc_lineclip(tbox, pv0, pv1);
				if (nRet != -1) {
					return true;
				}
			}

			// When no edge touches the box, the box is either entirely inside or entirely outside
			// the polygon, so testing its corners decides which.
			return isBoxInPolygon(tbox, vc); // 所有的轮廓线都不和box相交，
		} else
			return false;
	}

	/*
	 * 判断矩形1是否与矩形集合相交
	 * 说明：如果被测矩形与测试集合中任一矩形相交则为真, 否为假,
	 * 如果被测矩形与测试集合中任一矩形相等也为真
	 */
	static boolean hittest_rects(RectF tbox, List<RectF> rects) {
		// A separating gap on any axis skips a rectangle; overlapping or touching rectangles,
		// including identical ones, report a hit.
		RectF t = new RectF(tbox);
		normalize_rect(t);
		for (int i = 0; i < rects.size(); i++) {
			RectF r = new RectF(rects.get(i));
			normalize_rect(r);

			if (r.left > t.right)
				continue;

			if (r.right < t.left)
				continue;

			if (r.top < t.bottom)
				continue;

			if (r.bottom > t.top)
				continue;

			return true;
		}
		return false;
	}

	/**
	 * 判断矩形是否在多边形内
	 * 
	 * @param tbox
	 *            矩形(默认是规范化矩形)
	 * @param vc
	 *            多边形(自动处理闭合)坐标
	 * @return false-不在内部 true-矩形内
	 */
	private static boolean isBoxInPolygon(RectF tbox, List<PointF> vc) {
		// Only the corners are tested, each one twice across the four sides; edge crossings are
		// ruled out beforehand by hittest_polygon.
		boolean bRet = true;
		PointF pv0 = new PointF();
		PointF pv1 = new PointF();

		pv0.x = tbox.left;
		pv0.y = tbox.top;
		pv1.x = tbox.right;
		pv1.y = tbox.top;
		bRet &= isLineInPolygon(pv0, pv1, vc);
		pv0.x = pv1.x;
		pv0.y = pv1.y;
		pv1.x = tbox.right;
		pv1.y = tbox.bottom;
		bRet &= isLineInPolygon(pv0, pv1, vc);
		pv0.x = pv1.x;
		pv0.y = pv1.y;
		pv1.x = tbox.left;
		pv1.y = tbox.bottom;
		bRet &= isLineInPolygon(pv0, pv1, vc);
		pv0.x = pv1.x;
		pv0.y = pv1.y;
		pv1.x = tbox.left;
		pv1.y = tbox.top;
		bRet &= isLineInPolygon(pv0, pv1, vc);

		return bRet;
	}

	/**
	 * 判断线段是否在多边形内部
	 * 
	 * @param pv0
	 * @param pv1
	 * @param vc
	 * @return false-不在内部 true-内部
	 */
	private static boolean isLineInPolygon(PointF pv0, PointF pv1,
			List<PointF> vc) {
		// The non-short-circuit & always evaluates both endpoints.
		return isPointInPolygon(pv0, vc) & isPointInPolygon(pv1, vc);
	}

	/**
	 * 点是否在多边形内部
	 * 
	 * @param pnt
	 * @param vc
	 * @return false-不在内部 true-内部
	 */
	private static boolean isPointInPolygon(PointF pnt, List<PointF> vc) { // 射线法
		boolean hit = false;
		int j = 0;
		int cnt = 0;
		int size = vc.size();
		// j follows i and wraps to 0 at the end, so the edges are (i, i+1) plus a closing edge
		// from the last point to the first.
		for (int i = 0; i < size; i++) {
			if (i == size - 1)
				j = 0;
			else
				j++;

			// Horizontal edges are skipped, and the half-open y range counts a vertex shared by
			// two edges only once.
			if (vc.get(i).y == vc.get(j).y)
				continue;

			if (!((pnt.y >= vc.get(i).y && pnt.y < vc.get(j).y) || (pnt.y >= vc
					.get(j).y && pnt.y < vc.get(i).y)))
				continue;

			float x = pnt.x;
			float f = (vc.get(j).x - vc.get(i).x)
					* (pnt.y - vc.get(i).y)
					/ (vc.get(j).y - vc.get(i).y);
			// Counts crossings to the right of the point, and an odd count means inside. For the
			// square (0,0), (10,0), (10,10), (0,10), the point (5,5) crosses only the x=10 edge,
			// so it is inside.
			if (x < vc.get(i).x + f) {
				cnt++;
			}
		}
		if (cnt % 2 > 0)
			hit = true;
		else
			hit = false;
		return hit;
	}

	/**
	 * 线剪切
	 * 
	 * @param rbox
	 * @param v0
	 * @param v1
	 * @return -1-不与轮廓相交 0-++ 1--- 2-+- 3-+-+-剪切后都在轮廓内
	 */

	private static int calc_lineclip(RectF rbox, PointF v0, // 线坐标
			PointF v1) {
		int ret = 0;
		byte Q0, Q1, Q;
		RectF r = new RectF(rbox);
		normalize_rect(r);
		// Normalised boxes have top greater than bottom; a box with zero width or height never
		// reports contact.
		if (r.left >= r.right || r.top <= r.bottom)
			return -1;

		// Outcode bits: 1 is left of the box, 2 right of it, 4 below bottom and 8 above top; zero
		// means inside.
		Q0 = 0;
		Q1 = 0;

		// 判断是否在矩形内部
		// 1.判断点是否在矩形外
		if (v0.x < r.left)
			Q0 = 0x01;
		else if (v0.x > r.right)
			Q0 = 0x2;

		if (v0.y < r.bottom)
			Q0 |= 0x04;
		else if (v0.y > r.top)
			Q0 |= 0x08;

		// 2.判断点是否在矩形外
		if (v1.x < r.left)
			Q1 = 0x01;
		else if (v1.x > r.right)
			Q1 = 0x2;

		if (v1.y < r.bottom)
			Q1 |= 0x04;
		else if (v1.y > r.top)
			Q1 |= 0x08;

		// 2.算法处理
		PointF p = new PointF();
		// Clips until both ends are inside; if both ends share an outside bit, the segment misses
		// the box and -1 is returned.
		while (Q0 > 0 || Q1 > 0) {

			if ((Q0 & Q1) > 0) // 在矩形外
				return -1;

			if (Q0 > 0)
				Q = Q0;
			else
				Q = Q1;

			if ((Q & 0x01) > 0) {
				p.x = r.left;
				p.y = v0.y + (v1.y - v0.y) * (r.left - v0.x) / (v1.x - v0.x);
			} else if ((Q & 0x02) > 0) {
				p.x = r.right;
				p.y = v0.y + (v1.y - v0.y) * (r.right - v0.x) / (v1.x - v0.x);
			} else if ((Q & 0x04) > 0) {
				p.x = v0.x + (v1.x - v0.x) * (r.bottom - v0.y) / (v1.y - v0.y);
				p.y = r.bottom;
			} else if ((Q & 0x08) > 0) {
				p.x = v0.x + (v1.x - v0.x) * (r.top - v0.y) / (v1.y - v0.y);
				p.y = r.bottom;
			}

			// The caller's v0 and v1 are overwritten here, which is why hittest_polygon passes
			// copies.
			if (Q == Q0) {
				v0.x = p.x;
				v0.y = p.y;
				Q0 = 0;
				if (p.x < r.left)
					Q0 = 0x01;
				else if (p.x > r.right)
					Q0 = 0x2;

				if (p.y < r.bottom)
					Q0 |= 0x04;
				else if (p.y > r.top)
					Q0 |= 0x08;

				ret = 1;
			} else {
				v1.x = p.x;
				v1.y = p.y;
				Q1 = 0;
				if (p.x < r.left)
					Q1 = 0x01;
				else if (p.x > r.right)
					Q1 = 0x2;

				if (p.y < r.bottom)
					Q1 |= 0x04;
				else if (p.y > r.top)
					Q1 |= 0x08;

				if (ret == 1)
					ret = 3;
				else
					ret = 2;
			}
		}

		// 0 means both ends were inside at the start, 1 that only v0 was clipped, 2 that only v1
		// was clipped and 3 that both were; any value other than -1 means contact.
		return ret;
	}

	/**
	 * 对矩形进行规范化处理
	 * 
	 * @param r
	 *            = 矩形
	 */
	private static void normalize_rect(RectF r) {
		// Orders the rectangle so that left <= right and top >= bottom, the larger-top convention
		// that every hit test here relies on.
		float t;
		if (r.left > r.right) {
			t = r.left;
			r.left = r.right;
			r.right = t;
		}
		if (r.top < r.bottom) {
			t = r.top;
			r.top = r.bottom;
			r.bottom = t;

		}
	}
}
