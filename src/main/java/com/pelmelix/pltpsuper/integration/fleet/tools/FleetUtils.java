/*
 * Static helpers for the vehicle (fleet) screens that turn server vehicle records into display
 * text, colors and images, and convert between the frequently-run-area records (VehicleOperate)
 * and the city-tree Element objects used by city pickers. Display text comes from
 * getAllCommonUsedCities and getCommonCityName, which fall back from city name to city code,
 * province name and province code through CitiesManager. filterVehicleOperate and the convert
 * methods let the same area list move between the picker and request models. The remaining methods
 * are self-contained code tables (vehicle type, province) and view-state rules for plates,
 * location sources, deletion checks and photos.
 */
package com.pelmelix.pltpsuper.integration.fleet.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.core.utils.StringUtil;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.core.net.model.user.request.VehicleOperate;
import com.pelmelix.pltpsuper.integration.fleet.respons.VehicleResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
/**
 * 
 *myvehicle 工具类 
 **/
public class FleetUtils {

	/**
	 * 拨打电话
	 *
	 *
	 **/
	public static void callPhone(Context mContext,String phoneNum) {
		// The number is appended unencoded. It is dialed directly where the app may make calls,
		// else the dialer opens with it.
		Uri uri = Uri.parse("tel:"+phoneNum);
		Intent it = new Intent(PltpUtil.callAction(mContext), uri);
		// The context must be able to start an activity; from a non-activity context Android
		// requires FLAG_ACTIVITY_NEW_TASK, which is not added here.
		mContext.startActivity(it);	
	}
	/**
	 * 车牌号处理
	 *
	 *
	 **/
	public static void vehicleNoHandler(String vehicleNo,TextView tv,String bindDriverStatus) {
		// Only the exact empty string shows the "待司机确认" placeholder; a null plate goes to the else
		// branch.
		if("".equals(vehicleNo)) {
			tv.setText("待司机确认");
		}else {
			// A bind status of "1" shows the full plate. Any other value, including null, passes
			// the plate with 2 to FleetStringTool.replaceVehicleNum.
			if("1".equals(bindDriverStatus)){
				tv.setText(vehicleNo);
			}else{
				tv.setText(FleetStringTool.replaceVehicleNum(vehicleNo, 2));				
			}

		}
		
	}


	/**
	 * Same empty-plate placeholder as vehicleNoHandler, but the plate is always shown in full,
	 * whatever the bind status.
	 */
	public static void vehicleNoShowAllHandler(String vehicleNo,TextView tv) {
		if("".equals(vehicleNo)) {
			tv.setText("待司机确认");
		}else {
			tv.setText(vehicleNo);
		}

	}



	/**
	 * 常跑城市信息显示
     * @param areaList 常跑城市
     * @param areaListRemark 优先显示的城市列表
     */
	public static void displayCommonUsedCitiesInfo(List<VehicleOperate> areaList, List<VehicleOperate> areaListRemark, TextView mCommonCitiesTv) {
		// The remark list wins whenever it has entries, even if it yields no name; in that case
		// "--" is shown and areaList is not tried.
		if(areaListRemark != null && areaListRemark.size() > 0) {
			String remarkCities = getAllCommonUsedCities(areaListRemark);
			// getAllCommonUsedCities already returns "--" for an empty result, so this isEmpty
			// check only guards the text against an empty return.
			if(!TextUtils.isEmpty(remarkCities)) {
				mCommonCitiesTv.setText(remarkCities);
			} else {
				mCommonCitiesTv.setText("--");
			}
		} else if(areaList != null && areaList.size() > 0) {
			String commomnCities = getAllCommonUsedCities(areaList);
			if(!TextUtils.isEmpty(commomnCities)) {
				mCommonCitiesTv.setText(commomnCities);
			} else {
				mCommonCitiesTv.setText("--");
			}
		} else {
			mCommonCitiesTv.setText("--");
		}
	}

	/**
	 * 常跑城市信息显示
	 */
	public static void displayCommonUsedCitiesInfo(List<VehicleOperate> areaListRemark, TextView mCommonCitiesTv) {
		// Single-list form of the method above: it reads only the remark list, and a null or empty
		// list shows "--".
		if(areaListRemark != null && areaListRemark.size() > 0) {
			String remarkCities = getAllCommonUsedCities(areaListRemark);
			if(!TextUtils.isEmpty(remarkCities)) {
				mCommonCitiesTv.setText(remarkCities);
			} else {
				mCommonCitiesTv.setText("--");
			}
		} else {
			mCommonCitiesTv.setText("--");
		}
	}

	/**
	 * Builds a name for each entry with getCommonCityName, drops entries that resolve to null or
	 * empty (such as a nationwide entry coded "99"), and joins the rest with a full-width comma.
	 * Example: [北京市, {city "全国", code "99"}, 上海市] gives "北京市，上海市". A null list returns "--".
	 */
	public static String getAllCommonUsedCities(List<VehicleOperate> list) {
		String finalNames = "";
		if( null == list) {
			return "--";
		}
		StringBuilder sb = new StringBuilder();
		int size = list.size();
		List<String> filterCityNames = new ArrayList<String>();
		// The first size - 1 entries are handled here and the last one below, so a single-entry
		// list skips this loop.
		if(size > 1) {
			//当常跑地址大于1个时，从列表中将'全国'这个城市过滤掉。
			for (int i = 0; i < size - 1; i++) {
				VehicleOperate vehicleOperate = list.get(i);
				String cityName = getCommonCityName(vehicleOperate);
				if(!TextUtils.isEmpty(cityName)) {
					filterCityNames.add(cityName);
				}
			}
		}
		VehicleOperate vehicleOperate = list.get(size - 1);
		String cityName = getCommonCityName(vehicleOperate);
		if(!TextUtils.isEmpty(cityName)) {
			filterCityNames.add(cityName);
		}

		int count = filterCityNames.size();
		// Joins with the full-width comma "，", unlike the ASCII "," used by vehicleAlwaysHandler.
		if(count > 0) {
			for (int i = 0; i < count - 1; i++) {
				sb.append(filterCityNames.get(i) + "，");
			}
			sb.append(filterCityNames.get(count - 1));
		}
		finalNames = sb.toString();
		if(TextUtils.isEmpty(finalNames)) {
			finalNames = "--";
		}
		return finalNames;
	}

	/**
	 * A non-empty city name other than "全国" is returned unchanged. Otherwise the lookup falls back
	 * in order: city code through CitiesManager, then province name, then province code through
	 * CitiesManager. Example: city "", city code "", province "广东省" returns "广东省". A city code of
	 * "99" returns null at once, without trying the province fields.
	 */
	private static String getCommonCityName(VehicleOperate vehicleOperate) {
        String cityName = null;
        String provinceName = vehicleOperate.getProvinceName();
        String provinceCode = vehicleOperate.getProvinceCode();
        cityName = vehicleOperate.getCityName();
        String cityCode = vehicleOperate.getCityCode();
        if(TextUtils.isEmpty(cityName) || cityName.equals("全国")) {
            //常跑城市的城市名为空、城市名为‘全国’
            if(!TextUtils.isEmpty(cityCode)) {
                //常跑城市的城市编码不为空
                if(!"99".equals(cityCode)) {
                    //常跑城市的城市编码不为 '全国'
                    int code = Integer.valueOf(cityCode);
                    // Integer.valueOf throws NumberFormatException for a non-numeric code, so
                    // codes stored here must be digits.
                    Element city  = CitiesManager.getInstance().getCityElementByCode(code);
                    if(city != null) {
                        cityName = city.getName();
                    } else {
                        cityName = null;
                    }
                } else {
                    cityName = null;
                }
            } else {
				//常跑城市的城市编码为空、城市名为‘全国’
                if(!TextUtils.isEmpty(provinceName) && !provinceName.equals("全国")) {
					//常跑城市的城市名为空、城市名不为‘全国’、省份名不为‘全国’时，把省份名作为城市名。
                    cityName = provinceName;
                } else {
					//常跑城市的城市名为空、城市名为‘全国’、省份名为‘全国’，
					//或常跑城市的城市名为空、城市名为‘全国’、省份名也为空时
					if(!TextUtils.isEmpty(provinceCode) && !"99".equals(provinceCode)) {
						// The same numeric-code rule holds here: a non-numeric province code
						// throws instead of falling back.
						int code = Integer.valueOf(provinceCode);
						Element province = CitiesManager.getInstance().getProvinceElementByCode(code);
						if(province != null) {
							cityName = province.getName();
						} else {
							cityName = null;
						}
					} else {
						cityName = null;
					}
                }
            }
        }
        return cityName;
    }

	/**
	 * 常跑区域处理
	 *
	 *
	 **/
	public static void vehicleAlwaysHandler(List<VehicleOperate> areaList,List<VehicleOperate> areaListRemark,TextView tv) {
		// citys is used only by the areaList branch and sb only by the remark branch.
		String citys = "";
		final StringBuffer sb = new StringBuffer();
		// areaList has priority. Each entry adds its city name, and every entry except the last
		// adds an ASCII comma after it, so an entry without a city name still leaves its
		// separator.
		if(areaList !=null && areaList.size()>0) {	
			for(int i=0;i<areaList.size();i++) {
					if(i==areaList.size()-1) {
					citys +=  StringUtil.isEmptyByStr(areaList.get(i).getCityName(),"");

				}else {
					citys +=  StringUtil.isEmptyByStr(areaList.get(i).getCityName(),"") + ",";
				}

			}
			tv.setText(citys);
		} else if(areaListRemark!=null&&areaListRemark.size()>0) {
			 String proName ="";
			 // Each remark entry uses its city name, or its province name when the city name is
			 // empty, and entries with neither are skipped.
			 for(VehicleOperate item:areaListRemark) {
				 if(StringUtil.isEmpty(item.getCityName())){
					 proName=item.getProvinceName();
				 }else{
					 proName=item.getCityName();
				 }
				 
				 if(!StringUtil.isEmpty(proName)) {
					 sb.append(","+proName);
				 }
			 }
			 // Each name is prefixed with ",", so the first comma is removed. Example: [{city "",
			 // province "广东省"}, {city "深圳市"}] builds ",广东省,深圳市" and shows "广东省,深圳市".
			 tv.setText(sb.toString().replaceFirst(",", ""));
		}
	}
	
	/**
	 * 常跑区域处理封装
	 *
	 *
	 **/
	public static void vehicleAlwaysHandler(List<VehicleOperate> areaList,List<VehicleOperate> areaListRemark,TextView tv,String defult) {
		// Unlike the three-argument form, this one always sets the text and uses defult when
		// nothing was built.
		String citys = "";
		if(areaList !=null && areaList.size() > 0) {
			for(int i=0;i<areaList.size();i++) {
				if(i==areaList.size()-1) {
					citys +=  StringUtil.isEmptyByStr(areaList.get(i).getCityName(),"");
				}else {
					citys +=  StringUtil.isEmptyByStr(areaList.get(i).getCityName(),"") + ",";
				}
			}
		} else if( areaListRemark != null && areaListRemark.size() > 0){
			for(int i=0;i<areaListRemark.size();i++) {
				if(i== areaListRemark.size()-1) {
					citys +=  StringUtil.isEmptyByStr(areaListRemark.get(i).getCityName(),"");
				}else {
					citys +=  StringUtil.isEmptyByStr(areaListRemark.get(i).getCityName(),"") + ",";
				}
			}
		}
		// The joined text is passed to StringUtil.isEmptyByStr with defult as the second argument,
		// so an empty join shows defult.
		tv.setText(StringUtil.isEmptyByStr(citys,defult));
	}
	/**
	 * 将选中的城市转换为常跑地点并显示
	 **/
	public static void alwaysHandler(List<Element> mSelectedCities,TextView tv_fleet_car_always,
			List<VehicleOperate> vehicleOperateList) {
		// mSelectedCities must be non-null. New records are appended to the caller's
		// vehicleOperateList, which is not cleared first, so calling this twice on one list
		// duplicates its entries.
		String citys = "";	
			for(int i=0;i<mSelectedCities.size();i++) {
				Element e = null;
				// The province is looked up by the element's parent id. When it is missing, the
				// record keeps the province code but gets no province name.
				if(CitiesManager.getInstance().getProvinceElementByCode(mSelectedCities.get(i).getParendId()) !=null ) {
					e = CitiesManager.getInstance().getProvinceElementByCode(mSelectedCities.get(i).getParendId());
				}
				VehicleOperate vehicleOperate = new VehicleOperate();
				vehicleOperate.setCityCode(mSelectedCities.get(i).getId() + "");
				vehicleOperate.setCityName(mSelectedCities.get(i).getName());
				vehicleOperate.setProvinceCode( mSelectedCities.get(i).getParendId() + "");
				if(e!=null) {
					vehicleOperate.setProvinceName(StringUtil.isEmptyByStr(e.getName(),""));
				}
				vehicleOperateList.add(vehicleOperate);
				if(i==mSelectedCities.size()-1) {
					citys +=  mSelectedCities.get(i).getName();
				}else {
					// The displayed list uses the full-width comma "，", and the last name has no
					// trailing separator.
					citys +=  mSelectedCities.get(i).getName() + "，";
				}
			}		
			tv_fleet_car_always.setText(citys);		
	}

    /**
     * 从常跑地点中移除“全国”
     **/
    public static List<VehicleOperate> filterVehicleOperate(List<VehicleOperate> vehicleOperateList) {
		// Modifies the given list in place through its iterator and returns that same list; a null
		// list is returned as null. An entry is dropped if any of its four fields marks it
		// nationwide, meaning a name of "全国" or a code of "99", even when its other fields name a
		// real city.
		if(vehicleOperateList != null) {
			Iterator<VehicleOperate> iterator = vehicleOperateList.iterator();
			while (iterator.hasNext()) {
				VehicleOperate vehicleOperate = iterator.next();
				String cityName = vehicleOperate.getCityName();
				String cityCode = vehicleOperate.getCityCode();
				String provinceName = vehicleOperate.getProvinceName();
				String ProvinceCode = vehicleOperate.getProvinceCode();
				// continue after each remove is needed because Iterator.remove may be called only
				// once per next().
				if (!TextUtils.isEmpty(cityName) && "全国".equals(cityName)) {
					iterator.remove();
					continue;
				}
				if (!TextUtils.isEmpty(cityCode) && "99".equals(cityCode)) {
					iterator.remove();
					continue;
				}
				if (!TextUtils.isEmpty(provinceName) && "全国".equals(provinceName)) {
					iterator.remove();
					continue;
				}
				if (!TextUtils.isEmpty(ProvinceCode) && "99".equals(ProvinceCode)) {
					iterator.remove();
				}
			}
		}
		return vehicleOperateList;
    }
	/**
	 * 转化VehicleOperate List to, Element List
	 *
	 */
	public static List<Element> convertVehicleOperatesToElements(
			List<VehicleOperate> vehicleOperateList) {
		// Entries with a usable city code become city elements, and entries with only a usable
		// province code become province elements with parent -1. Entries whose codes are empty or
		// "99" produce no element, so the result can be shorter than the input.
		List<Element> mSelectedCities = new ArrayList<Element>();
		if(vehicleOperateList != null) {
			for (VehicleOperate vehicleOperate :
					vehicleOperateList) {
				String cityName = vehicleOperate.getCityName();
				String cityCode = vehicleOperate.getCityCode();
				String provinceName = vehicleOperate.getProvinceName();
				String provinceCode = vehicleOperate.getProvinceCode();
				Element element = null;
				if(!TextUtils.isEmpty(cityCode) && !"99".equals(cityCode)) {
					int cityId = Integer.valueOf(cityCode);
					// -1 stays as the parent id when the province code is empty;
					// convertElementsToVehicleOperates reads a parent of -1 as a province entry.
					int provinceId = -1;
					if(!TextUtils.isEmpty(provinceCode)) {//当provinceCode不为空时，城市数据。
						provinceId = Integer.valueOf(provinceCode);
					}
					element = new Element(cityName, 1, cityId, provinceId, false, false, false);
				} else if(!TextUtils.isEmpty(provinceCode) && !"99".equals(provinceCode)) {
					// Province elements use provinceName as their label; cityName is ignored on
					// this path.
					element = new Element(provinceName, 0, Integer.valueOf(provinceCode), -1, true, false, false);
				}
				if(element != null) {
					mSelectedCities.add(element);
				}
			}
		}
		return mSelectedCities;
	}

	/**
	 * 转化Element List to VehicleOperate List
	 *
	 */
	public static List<VehicleOperate> convertElementsToVehicleOperates(
			List<Element> mSelectedCities) {
		List<VehicleOperate> vehicleOperateList = new ArrayList<>();
		if(mSelectedCities != null) {
			for (Element element :
				 mSelectedCities) {
				VehicleOperate vehicleOperate;
				// A parent id of -1 marks a province element, matching what
				// convertVehicleOperatesToElements assigns to province elements. Its city fields
				// are set to "" rather than left null.
				if (element.getParendId() == -1) {//省份数据
					vehicleOperate = new VehicleOperate();
					vehicleOperate.setProvinceCode(String.valueOf(element.getId()));
					vehicleOperate.setProvinceName(element.getName());
					vehicleOperate.setCityCode("");
					vehicleOperate.setCityName("");
				} else {
					vehicleOperate = new VehicleOperate();
					int provinceCode = element.getParendId();
					vehicleOperate.setProvinceCode(String.valueOf(provinceCode));
					// The province name is looked up by the parent id through getParentByID and
					// left unset when the lookup finds nothing; the province code is written
					// either way.
					Element provinceElement = CitiesManager.getInstance().getParentByID(provinceCode);
					if (provinceElement != null) {
						vehicleOperate.setProvinceName(provinceElement.getName());
					}
					vehicleOperate.setCityCode(String.valueOf(element.getId()));
					vehicleOperate.setCityName(element.getName());
				}
				vehicleOperateList.add(vehicleOperate);
			}
		}
		return vehicleOperateList;
	}

	/**
	 * 
	 *使用常跑地点
	 *
	 **/
	public static List<Element> always2ElementList(List<VehicleOperate> vehicleOperateList) {	
		List<Element> mSelectedCities = new ArrayList<Element>();
		// Only entries whose city name is non-empty become elements, so province-only entries are
		// dropped. Missing codes are read as "0" before parsing, but a non-numeric code still
		// throws NumberFormatException.
		if(vehicleOperateList !=null && vehicleOperateList.size()>0) {
			for(int i=0;i<vehicleOperateList.size();i++) {
				VehicleOperate v = vehicleOperateList.get(i);
				String cityName = StringUtil.isEmptyByStr(v.getCityName());
				if(!"".equals(cityName)) {
					int cityCode = Integer.parseInt(StringUtil.isEmptyByStr(v.getCityCode(), "0"));
					int pCode = Integer.parseInt(StringUtil.isEmptyByStr(v.getProvinceCode(), "0"));
					Element e = new Element(cityName, 1, cityCode, pCode, false, false, false);
					mSelectedCities.add(e);
				}					
			}
		}
		return mSelectedCities;
	}

	/**
	 * 定位信息类型处理
	 **/
	public static void locationTypeHandler(Context context,VehicleResponse vehicle,String type,TextView tv) {
		// type must be non-null. The three checks ("app", "gps", "lbs") are independent, and each
		// compares getPointResource with its own value ("1", "0" and "2" in turn). The matching
		// online source gets the highlighted background and blue text. Offline sources get the
		// gray style, and a source whose flag is not "1" is hidden.
		if(type.equals("app")) {
			if("1".equals(StringUtil.isEmptyByStr(vehicle.getIsApp()))) {				
				if("1".equals(vehicle.getIsOnline())) {//定位开启网络畅通
					if("1".equals(vehicle.getPointResource())) {
						setBackground(context,R.drawable.getjob_approve_style_bg,tv);
						tv.setTextColor(context.getResources().getColor(R.color.color_409ce9));
					}else {
						setBackground(context,R.drawable.getjob_setting_message_gray,tv);
						tv.setTextColor(context.getResources().getColor(R.color.color_666666));
					}
				}else {
					setBackground(context,R.drawable.getjob_setting_message_gray,tv);
					tv.setTextColor(context.getResources().getColor(R.color.color_666666));
				}				
			} else {
				// Only GONE is ever set here; the view is never made visible again, so that is
				// left to the caller.
				tv.setVisibility(View.GONE);
			}
		}
		if(type.equals("gps")) {
			if("1".equals(StringUtil.isEmptyByStr(vehicle.getIsGps()))) {	
				if("1".equals(vehicle.getIsOnline())) {//GPS&定位开启网络畅通
					if("0".equals(vehicle.getPointResource())) {
						setBackground(context,R.drawable.getjob_approve_style_bg,tv);
						tv.setTextColor(context.getResources().getColor(R.color.color_409ce9));
					}else {
						setBackground(context,R.drawable.getjob_setting_message_gray,tv);
						tv.setTextColor(context.getResources().getColor(R.color.color_666666));
					}
				}else {
					//离线时显示为灰色
					setBackground(context,R.drawable.getjob_setting_message_gray,tv);
					tv.setTextColor(context.getResources().getColor(R.color.color_666666));
				}	
			} else {
				tv.setVisibility(View.GONE);
			}
		}
		if(type.equals("lbs")) {
			if("1".equals(StringUtil.isEmptyByStr(vehicle.getIsLbs()))) {
				if("1".equals(vehicle.getIsOnline())) {//定位开启网络畅通
					// For lbs, an online source that is not the current point resource gets no
					// else branch, so the view keeps its previous background and color.
					if("2".equals(vehicle.getPointResource())) {
						setBackground(context,R.drawable.getjob_approve_style_bg,tv);
						tv.setTextColor(context.getResources().getColor(R.color.color_409ce9));
					}
				}else {
					//离线时显示为灰色
					setBackground(context,R.drawable.getjob_setting_message_gray,tv);
					tv.setTextColor(context.getResources().getColor(R.color.color_666666));
				}
			} else {
				tv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Loads the drawable from resources and sets it as the view background; the two overloads
	 * differ only in the view type they accept.
	 */
	public static void setBackground(Context context,int bgID,Button button) {
		Drawable bgD  = context.getResources().getDrawable(bgID);
		button.setBackgroundDrawable(bgD);
	}
	public static void setBackground(Context context,int bgID,TextView tv) {
		Drawable bgD  = context.getResources().getDrawable(bgID);
		tv.setBackgroundDrawable(bgD);
	}

	public static boolean isVehicleNo(String vehicleNo) {
	    Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z0-9]{4}[A-Z0-9]{1}$");
	    Matcher m = p.matcher(vehicleNo);
	    return m.matches();
	}
	
	//车辆是否能删除
	public static boolean canBeDeletaVehicle(Context context,VehicleResponse vehicle) {
		// A null vehicle counts as deletable. Missing counts are read as "0".
		boolean beCanDel = true;
		if(vehicle != null) {
			// The combined check must come first; otherwise a vehicle with both kinds of orders
			// would get only the waiting-deal message. Example: wait "2" and trans "0" returns
			// false with the waiting-deal toast.
			if(Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getWaitDealCount(),"0")) > 0 
					&&Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getTransOrderCount(),"0")) > 0 ) {
				beCanDel = false; 
				Toast.makeText(context, "有待成交+已成交订单不允许删除", Toast.LENGTH_SHORT).show();
			} else if(Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getWaitDealCount(),"0")) > 0) {
				beCanDel = false;
				Toast.makeText(context, "有待成交订单不允许删除", Toast.LENGTH_SHORT).show();
			} else if(Integer.parseInt(StringUtil.isEmptyByStr(vehicle.getTransOrderCount(),"0")) > 0) {
				beCanDel = false;
				Toast.makeText(context, "有已成交订单不允许删除", Toast.LENGTH_SHORT).show();
			}
		}
		return beCanDel;
	}
	
	 public static void showPic(String vehicleImgList,List<ImageView> viewList) {
		 // Photo i from the comma-separated list goes to view i. If there are more URLs than
		 // views, get(i) throws, the catch ends the loop, and the photos already assigned stay
		 // shown. A null string also reaches split and is caught there.
		 if(!"".equals(vehicleImgList)) {
			 try {
				 String[] carPicArray = vehicleImgList.split(",");
				 for(int i=0;i<carPicArray.length;i++) { 
					 ImageLoader.getInstance().displayImage(carPicArray[i], viewList.get(i));
				 }				
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
	 }

	 /**
	  * 车类型转换carStyle
	  * @param carName
	  * @return
	  */
	 public static String getCarType(String carName) {
		 // Name-to-code table. Both "其他" and "其它" give "99", and any other unmatched name,
		 // including null, returns null.
		 String carStyle = null;
			if("其他".equals(carName) || "其它".equals(carName)) {
				carStyle = "99";
			}else if("平板车".equals(carName)) {
				carStyle = "50";
			}else if("爬梯车".equals(carName)) {
				carStyle = "51";
			}else if("栏板车".equals(carName)) {
				carStyle = "52";
			}else if("自卸车".equals(carName)) {
				carStyle = "53";
			}else if("高栏车".equals(carName)) {
				carStyle = "54";
			}else if("厢式货车".equals(carName)) {
				carStyle = "55";
			}else if("集装箱运输车".equals(carName)) {
				carStyle = "56";
			}else if("商品车运输车".equals(carName)) {
				carStyle = "57";
			}else if("飞翼车".equals(carName)) {
				carStyle = "58";
			}else if("冷藏车".equals(carName)) {
				carStyle = "60";
			}else if ("保温车".equals(carName)) {
				carStyle = "59";
			}else if("罐车".equals(carName)) {
				carStyle = "61";
			}else if ("工程车".equals(carName)) {
				carStyle = "62";
			}else if ("面包车".equals(carName)) {
				carStyle = "98";
			}
			return carStyle;
	 }
	 
	 /**
	  * 车类型编码转换车型名称
	  * @param carType
	  * @return
	  */
	 public static String getCarName(String carType) {
		 // The carType string and -1 go to FleetStringTool.formatIntByStr. Codes outside the table
		 // return null, and 99 comes back as "其它" even if "其他" was used to obtain it.
		 int index = FleetStringTool.formatIntByStr(carType, -1);
		 String carName = null;
		 switch (index) {
			case 50:
				carName = "平板车";
				break;
			case 51:
				carName = "爬梯车";
				break;
			case 52:
				carName = "栏板车";
				break;
			case 53:
				carName = "自卸车";
				break;
			case 54:
				carName = "高栏车";
				break;
			case 55:
				carName = "厢式货车";
				break;
			case 56:
				carName = "集装箱运输车";
				break;
			case 57:
				carName = "商品车运输车";
				break;
			case 58:
				carName = "飞翼车";
				break;
			case 59:
				carName = "保温车";
				break;
			case 60:
				carName = "冷藏车";
				break;
			case 61:
				carName = "罐车";
				break;
			case 62:
				carName = "工程车";
				break;
			case 98:
				carName = "面包车";
				break;
			case 99:
				carName = "其它";
				break;
			default:
				break;
			}
		return carName;
	 }
	 
	 /**
	  * 获取省份名称
	  */
	public static String getProvinceName(String code) {
		// The case -1 entry makes a code that formats to -1 return "全国". Unlisted codes return
		// null, and 99 returns "未知".
		int index = FleetStringTool.formatIntByStr(code, -1);
		String provinceName = null;
		switch (index) {
			case -1:
				provinceName = "全国";
				break;
			case 11:
				provinceName = "北京市";
				break;
			case 12:
				provinceName = "天津市";
				break;
			case 13:
				provinceName = "河北省";
				break;
			case 14:
				provinceName = "山西省";
				break;
			case 15:
				provinceName = "内蒙古";
				break;
			case 21:
				provinceName = "辽宁省";
				break;
			case 22:
				provinceName = "吉林省";
				break;
			case 23:
				provinceName = "黑龙江省";
				break;
			case 31:
				provinceName = "上海市";
				break;
			case 32:
				provinceName = "江苏省";
				break;
			case 33:
				provinceName = "浙江省";
				break;
			case 34:
				provinceName = "安徽省";
				break;
			case 35:
				provinceName = "福建省";
				break;
			case 36:
				provinceName = "江西省";
				break;
			case 37:
				provinceName = "山东省";
				break;
			case 41:
				provinceName = "河南省";
				break;
			case 42:
				provinceName = "湖北省";
				break;
			case 43:
				provinceName = "湖南省";
				break;
			case 44:
				provinceName = "广东省";
				break;
			case 45:
				provinceName = "广西";
				break;
			case 46:
				provinceName = "海南省";
				break;
			case 50:
				provinceName = "重庆市";
				break;
			case 51:
				provinceName = "四川省";
				break;
			case 52:
				provinceName = "贵州省";
				break;
			case 53:
				provinceName = "云南省";
				break;
			case 54:
				provinceName = "西藏";
				break;
			case 61:
				provinceName = "陕西省";
				break;
			case 62:
				provinceName = "甘肃省";
				break;
			case 63:
				provinceName = "青海省";
				break;
			case 64:
				provinceName = "宁夏";
				break;
			case 65:
				provinceName = "新疆";
				break;
			case 71:
				provinceName = "台湾";
				break;
			case 81:
				provinceName = "香港";
				break;
			case 82:
				provinceName = "澳门";
				break;
			case 99:
				provinceName = "未知";
				break;
			default:
				break;
		}
		return provinceName;
	}
	 /**
	  * 根据省份名称获取省份编码
	  */
	 public static String getProvinceCode(String provinceName){
		 String code = "";
		 // "全国" maps to an empty code. Every other name is matched by substring, so "广东省" and "广东"
		 // both give "44". A null name throws at the first contains call.
		 if("全国".equals(provinceName)) {
			 code = "";
		 }else if(provinceName.contains("北京")){
			 code = "11";
		 }else if(provinceName.contains("天津")){
			 code = "12";
		 }else if(provinceName.contains("河北")){
			 code = "13";
		 }else if(provinceName.contains("山西")){
			 code = "14";
		 }else if(provinceName.contains("内蒙古")){
			 code = "15";
		 }else if(provinceName.contains("辽宁")){
			 code = "21";
		 }else if(provinceName.contains("吉林")){
			 code = "22";
		 }else if(provinceName.contains("黑龙江")){
			 code = "23";
		 }else if(provinceName.contains("上海")){
			 code = "31";
		 }else if(provinceName.contains("江苏")){
			 code = "32";
		 }else if(provinceName.contains("浙江")){
			 code = "33";
		 }else if(provinceName.contains("安徽")){
			 code = "34";
		 }else if(provinceName.contains("福建")){
			 code = "35";
		 }else if(provinceName.contains("江西")){
			 code = "36";
		 }else if(provinceName.contains("山东")){
			 code = "37";
		 }else if(provinceName.contains("河南")){
			 code = "41";
		 }else if(provinceName.contains("湖北")){
			 code = "42";
		 }else if(provinceName.contains("湖南")){
			 code = "43";
		 }else if(provinceName.contains("广东")){
			 code = "44";
		 }else if(provinceName.contains("广西")){
			 code = "45";
		 }else if(provinceName.contains("海南")){
			 code = "46";
		 }else if(provinceName.contains("重庆")){
			 code = "50";
		 }else if(provinceName.contains("四川")){
			 code = "51";
		 }else if(provinceName.contains("贵州")){
			 code = "52";
		 }else if(provinceName.contains("云南")){
			 code = "53";
		 }else if(provinceName.contains("西藏")){
			 code = "54";
		 }else if(provinceName.contains("陕西")){
			 code = "61";
		 }else if(provinceName.contains("甘肃")){
			 code = "62";
		 }else if(provinceName.contains("青海")){
			 code = "63";
		 }else if(provinceName.contains("宁夏")){
			 code = "64";
		 }else if(provinceName.contains("新疆")){
			 code = "65";
		 }else if(provinceName.contains("台湾")){
			 code = "71";
		 }else if(provinceName.contains("香港")){
			 code = "81";
		 }else if(provinceName.contains("澳门")){
			 code = "82";
		 }else {
			 // Any name containing none of the listed province names gets "99".
			 code = "99";
		 }
		 return code;
	 }
}
