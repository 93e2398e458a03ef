/*
 * Static helpers for the fleet screens: show a toast, parse an int with a fallback, validate phone
 * and plate input, open pickers that write the chosen item back into a TextView, mask a plate's
 * tail, and force input to upper case. Each validator checks emptiness first, then format, and
 * returns false at the first failure. The upper-case watcher keeps its progress in two static
 * fields, so every view it is attached to shares that state.
 */
package com.pelmelix.pltpsuper.integration.fleet.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.core.view.actionsheet.ActionSheet;
import com.pelmelix.core.view.actionsheet.ActionSheetItemClickLisener;
import com.pelmelix.pltpsuper.integration.R;

/**
 * Suppresses the lint warning for the toUpperCase() call without a locale in the upper-case
 * watcher, which therefore uses the default locale.
 */
@SuppressLint("DefaultLocale")
public class FleetStringTool {

    /**
     * 吐丝提示信息
     */
    public static void showToast(Context context, String showString) {
        Toast.makeText(context, showString, Toast.LENGTH_SHORT).show();
    }

    /**
     * 格式化数据格式 (int)
     */
    public static int formatIntByStr(String val, int def) {
        // Starts at def, so a failed parse falls back to it: "12" gives 12, "abc" gives def, and
        // null or empty parses def's own text and returns def.
        int result = def;
        try {
            result = Integer.parseInt(TextUtils.isEmpty(val) ? "" + def : val);
        } catch (Exception e) {
        }
        return result;
    }

    /*
     * 验证手机号码
     */
    public static boolean phoneCheck(Context context, TextView tv) {
        // A non-empty view goes on to the format check, and each failure shows its own toast.
        if (StringUtil.judgeNull(tv)) {
            showToast(context, "手机号不能为空");
            return false;
        } else {
            if (!StringUtil.isMobile(tv.getText().toString())) {
                showToast(context, "请输入正确的手机号");
                return false;
            }
        }
        return true;
    }

    /*
     * 验证手机号码,返回true或者false
     */
    public static boolean phoneCheckJudge(Context context, TextView tv) {
        // Runs the same two checks as phoneCheck but shows no toast; context is not used.
        if (StringUtil.judgeNull(tv)) {
            return false;
        } else {
            if (!StringUtil.isMobile(tv.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /*
     * 验证车牌号
     */
    public static boolean vehicleNumCheck(Context context, TextView tv, String vehicleNum) {
        if (StringUtil.judgeNull(tv)) {
            showToast(context, "车牌号不能为空");
            return false;
        } else {
            // The format check runs on the vehicleNum argument, not on the view's text, so the
            // caller chooses which string is validated.
            if (!FleetUtils.isVehicleNo(vehicleNum)) {
                showToast(context, "车牌号不合法");
                return false;
            }
        }
        return true;
    }

    /*
     * 弹框显示车辆类型
     */
    public static void showPopuType(Context context, final TextView tv, String title) {
        ActionSheet actionSheet = new ActionSheet(context);
        // The view's current text is passed along with the array, and the picked item replaces the
        // view's text in the callback.
        actionSheet.show(title, tv.getText().toString(), 3, R.array.fleet_car_style, 15, new ActionSheetItemClickLisener() {

            @Override
            public void itemClickOk(String o) {
                tv.setText(o);
            }
        });
    }

    /*
     * 弹框显示车长
     */
    public static void showPopuCarLength(Context context, final TextView tv, String title) {
        ActionSheet actionSheet = new ActionSheet(context);
        actionSheet.show(title, tv.getText().toString(), 3, R.array.vehicle_length_3, 15, new ActionSheetItemClickLisener() {

            @Override
            public void itemClickOk(String o) {
                // Picking an empty item or "全部" clears the view; any other item is shown as
                // picked.
                tv.setText("".equals(o) || "全部".equals(o) ? "" : o);
            }
        });
    }

    /*
     * 弹框显示省份简称
     */
    public static void showPopCityForShort(Context context, final TextView tv, String title) {
        ActionSheet actionSheet = new ActionSheet(context);
        actionSheet.show(title, tv.getText().toString(), 7, R.array.province_shortname_item, 15, new ActionSheetItemClickLisener() {

            @Override
            public void itemClickOk(String o) {
                tv.setText(o);
            }
        });
    }

    /*
     * 弹框显示载重
     */
    public static void showPopuWeight(Activity context, final TextView tv, String title) {
        ActionSheet actionSheet = new ActionSheet(context);
        actionSheet.show(title, tv.getText().toString(), 3, R.array.vehicle_load, 15, new ActionSheetItemClickLisener() {

            @Override
            public void itemClickOk(String o) {
                tv.setText(o);
            }
        });
    }

    /**
     * 替换车牌号
     */
    public static String replaceVehicleNum(String vehicleNum, int count) {
        // Keeps the first length-minus-count characters and then appends count asterisks:
        // "ABC1234" with count 3 gives "ABC1***". A count of 0 returns the text unchanged. A count
        // above the length or below zero makes substring throw.
        String result = vehicleNum.substring(0, vehicleNum.length() - count);
        for (int i = 0; i < count; i++) {
            result = result + "*";
        }
        return result;
    }

    // 保存输入框内的字符串
    private static String srString;
    // 声明一个标识变量，记录输入字符串的状态
    private static int changeCase = 0;

    /*
     * 显示车牌
     */
    public static void lower2UpperCase(TextView tv) {
        // Each edit passes through afterTextChanged three times, tracked by changeCase: 0 saves
        // the upper-cased text and clears the field, 1 appends the saved text, and 2 resets the
        // flag.
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // changeCase must be 1 before s.clear(), because clear calls back into this method
                // at once and that nested call has to take the append branch. Empty text leaves
                // the flag at 0, so nothing is appended.
                if (changeCase == 0) {
                    srString = s.toString().toUpperCase();// 将获取的字符串转换为大写
                    if (s.toString().equals(""))
                        changeCase = 0;
                    else
                        changeCase = 1;
                    s.clear(); // 清除输入框中的内容
                } else if (changeCase == 1) { // 当第二次进入该方法时，进行的操作
                    changeCase = 2;
                    s.append(srString); // 将存储的字符串添加到输入框中
                } else { // 第三次进入该方法时，初始化标识变量
                    // Reached from the nested call that the append triggers; resetting to 0 lets
                    // the next edit start the cycle again.
                    changeCase = 0;
                }
            }
        });

    }
}
