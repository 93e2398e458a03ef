/*
 * Static helpers for form input: field checks through StringUtil that report failure by toast,
 * action-sheet pickers that write the chosen item back into a TextView, a watcher that uppercases
 * typed text, and lookup of goods names by code through formatIntByStr. changeCase and srString
 * are static, so every TextView set up by lower2UpperCase shares one state machine.
 */
package com.pelmelix.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.view.actionsheet.ActionSheet;
import com.pelmelix.core.view.actionsheet.ActionSheetItemClickLisener;
import com.pelmelix.pltpsuper.core.R;

/**
 * 字符操作类
 */
public class VehicleStringTool {

	/**
	 * Step of the lower2UpperCase watcher: 0 waits for user input, 1 means the text was cleared
	 * and srString is pending, 2 means the uppercase copy was just appended.
	 */
	private static int changeCase = 0;

	/**
	 * Uppercase copy of the text, held between the clear and append steps.
	 */
	private static String srString;

	/**
	 * 函数说明：toast显示
	 * 
	 * @param context
	 *            上下文对象
	 * @param showString
	 *            显示的内容
	 */
	public static void showToast(Context context, String showString) {
		// The literal 0 equals Toast.LENGTH_SHORT.
		Toast.makeText(context, showString, 0).show();
	}

	/**
	 * 手机号码识别
	 */
	public static boolean phoneCheck(Context context, TextView tv) {
		boolean isCheckPass = true;
		// At most one toast is shown: the StringUtil.judgeNull check runs first, then the mobile
		// format check; either failure returns false.
		if (StringUtil.judgeNull(tv)) {
			showToast(context, "手机号不能为空");
			isCheckPass = false;
		} else if (!StringUtil.isMobile(tv.getText().toString())) {
			showToast(context, "请输入正确的手机号");
			isCheckPass = false;
		}
		return isCheckPass;
	}

	/**
	 * 
	 * 车牌号校验
	 * 
	 * @return
	 */
	public static boolean vehicleNumCheck(Context context, TextView tv, String vehicleNum) {
		boolean isCheckPass = true;
		// Emptiness is checked on tv but the format check validates the separate vehicleNum
		// argument, so callers must pass the value that matches the field.
		if (StringUtil.judgeNull(tv)) {
			showToast(context, "车牌号不能为空");
			isCheckPass = false;
		} else if (!StringUtil.isValidVehicleNum(vehicleNum)) {
			showToast(context, "车牌号码输入不合法（车牌首位应为字母）");
			isCheckPass = false;
		}
		return isCheckPass;
	}


	/**
	 * 
	 * 函数说明：调用车型名字类型点击事件
	 * 
	 */
	public static void showPopuType(Context context, TextView tv, String title) {
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show(title, tv.getText().toString(), 3, R.array.car_style_2, 15, new ActionSheetItemClickLisener() {
			@Override
			public void itemClickOk(String o) {
				// The chosen item replaces tv's text.
				tv.setText(o);
			}
		});
	}

	/**
	 * 函数说明：调用车辆载重类型点击事件
	 * 
	 */
	public static void showPopuWeight(Activity context, TextView tv, String title) {
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show(title, tv.getText().toString(), 3, R.array.vehicle_load, 15, new ActionSheetItemClickLisener() {
			@Override
			public void itemClickOk(String o) {
				tv.setText(o);
			}
		});
	}

	/**
	 * 函数说明：调用车辆长度类型点击事件
	 * 
	 */
	public static void showPopuCarLength(Context context, TextView tv, String title) {
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show(title, tv.getText().toString(), 3, R.array.vehicle_length_3, 15, new ActionSheetItemClickLisener() {
			@Override
			public void itemClickOk(String o) {

				String s = "";
				// An empty choice or "全部" clears the field instead of storing the label.
				if (!"".equals(o) && !"全部".equals(o)) {
					s = o;
				}
				tv.setText(s);
			}
		});
	}

	/**
	 * 下转上
	 */
	public static void lower2UpperCase(TextView tv) {
		tv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// One user edit runs this callback three times: step 0 stores the uppercase text
				// and clears s, which fires it again; step 1 appends srString, firing once more;
				// step 2 resets to 0. Clearing an already empty field stays at step 0, so no
				// append follows.
				if (changeCase == 0) {
					srString = s.toString().toUpperCase();
					if (s.toString().equals("")) {
						changeCase = 0;
					} else {
						changeCase = 1;
					}
					s.clear();
				} else if (changeCase == 1) {
					changeCase = 2;
					s.append(srString);
				} else {
					changeCase = 0;
				}
			}
		});
	}

	/**
	 * 车牌省份简称
	 * 
	 * @param context
	 * @param tv
	 * @param title
	 */
	public static void showPopCityForShort(Context context, TextView tv, String title) {
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show(title, tv.getText().toString(), 7, R.array.province_shortname_item, 15, new ActionSheetItemClickLisener() {
			@Override
			public void itemClickOk(String o) {
				tv.setText(o);
			}
		});
	}

	/**
	 * 调用意见反馈的选择判断。
	 * 
	 * @param context
	 * @param tv
	 * @param title
	 */
	public static void showPopResultForFeedBack(Context context, TextView tv, String title) {
		ActionSheet actionSheet = new ActionSheet(context);
		actionSheet.show(title, tv.getText().toString(), 4, R.array.advance, 15, new ActionSheetItemClickLisener() {
			@Override
			public void itemClickOk(String o) {
				tv.setText(o);
			}
		});
	}

	/**
	 * 根据字符串返回int值
	 * 
	 * @param value
	 * @param defultValue
	 * @return
	 */
	public static int formatIntByStr(String value, int defultValue) {
		int result;
		try {
			// Null or empty input parses the default's own text, so it returns defultValue; "12"
			// gives 12, while "abc" throws and the catch returns defultValue.
			result = Integer.parseInt(TextUtils.isEmpty(value) ? defultValue + "" : value);
		} catch (Exception e) {
			result = defultValue;
		}
		return result;
	}

	/**
	 * 
	 * 函数说明：根据货物类型编码获取货物名称
	 *
	 * @param goodsType
	 * @return
	 */
	public static String getGoodsName(String goodsType) {
		String goodsName = null;
		// Codes 1 to 13 and 99 have names; -1 from empty or unparsable input, and any other code,
		// give null.
		switch (formatIntByStr(goodsType, -1)) {

		case 1:
			goodsName = "机械设备";
			break;
		case 2:
			goodsName = "电子电器";
			break;
		case 3:
			goodsName = "冶炼金属";

			break;
		case 4:
			goodsName = "建材";

			break;
		case 5:
			goodsName = "煤炭";

			break;
		case 6:
			goodsName = "矿产";

			break;
		case 7:
			goodsName = "农资";

			break;
		case 8:
			goodsName = "农产品";

			break;
		case 9:
			goodsName = "食品及饮料";

			break;
		case 10:
			goodsName = "轻工及日用品";

			break;
		case 11:
			goodsName = "化工品";

			break;
		case 12:
			goodsName = "木材";

			break;
		case 13:
			goodsName = "危险品";

			break;
		case 99:
			goodsName = "其他";

			break;

		default:
			break;
		}
		return goodsName;
	}
}
