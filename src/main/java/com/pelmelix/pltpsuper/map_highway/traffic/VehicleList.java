/*
 * Holds one vehicle record, mostly as strings, for the map screen, and its getters turn raw values
 * into display text or numbers when read. Setters store values unchanged, so the work happens on
 * read. Empty coordinates become "0", a missing road address gets a placeholder, and
 * epoch-millisecond position times are formatted with a caller's format. Numeric codes for
 * transport, bind, check, online and location source are parsed to ints, with fallbacks when
 * parsing fails. Composite getters such as address and the driver and vehicle-type strings join
 * other getters, so their output carries the spacing those getters add.
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import com.pelmelix.core.ResourceConfig;
import com.pelmelix.core.net.model.user.request.VehicleOperate;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Fields keep values as received, and the getters below decide how missing or malformed values are
 * shown.
 */
public class VehicleList implements Serializable {

    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;

    /**
     * Starts at "-1" rather than null, so getBind returns -1 until a status is set. A later null
     * or blank value yields 0 instead.
     */
    private String bindDriverStatus = "-1";// 初始化为负值

    /**
     * 车编号
     */
    private String vehicleId;

    /**
     * 车牌号
     */
    private String vehicleNo;

    /**
     * 车身颜色
     */
    private String vehicleColor;

    /**
     * 车长
     */
    private String length;

    /**
     * 宽度
     */
    private String width;

    /**
     * 高度
     */
    private String height;

    /**
     * 体积
     */
    private String volume;

    /**
     * 核载
     */
    private String ratifyLoad;

    /**
     * 经度(高德为基准，如果定位不准以百度为准)
     */
    private String lon;

    /**
     * 纬度(外层地图展示以高德为基准)
     */
    private String lat;

    /**
     * 高德位置
     */
    private String proxyGps;

    /**
     * 百度位置
     */
    private String roadGps;

    /**
     * 定位时间
     */
    private String positionDate;

    /**
     * 司机id
     */
    private String driverId;

    /**
     * 司机姓名
     */
    private String driverName = "";

    /**
     * 司机手机号
     */
    private String driverMobile = "";

    /**
     * 车辆有效的运力单数量
     */
    private String ticketCout;

    /**
     * plt_vehicle_assess表示，没有上传为0，车辆评估表上传为1
     */
    private String vehicleAssess;

    /**
     * 说明：用于保持原车和新车的引用状态
     */
    private String version;

    /**
     * 是否被收藏:1是 0否
     */
    private String isCollect;

    /**
     * 合作企业数量
     */
    private String transNum;

    /**
     * 运力调度数量
     */
    private String schedulingNum;

    /**
     * 完成运输量
     */
    private String completeNum;

    /**
     * 新发布的货源数量
     */
    private String newNum;

    /**
     * 数据来源（app、780、定位APP）
     */
    private String source;

    /**
     * 定位来源：0，车，1：app(车)、2：app(人)、3：定位APP<br>
     * pointResource<br>
     */
    private String pointResource;

    /**
     * 成员类型<br>
     * 成员类别:（0,是组长 1 是车组成员）<br>
     */
    private String memberType;

    /**
     * 道路运输证编号<br>
     * 运输证登记号<br>
     */
    private String transportPermitNo;

    /**
     * 道路运输证复印件<br>
     * 运输证图<br>
     */
    private String transportPermitImg;

    /**
     * 车辆图片<br>
     */
    private String vehicleImg;

    /**
     * VIN 识别编码<br>
     */
    private String vinNumber;

    /**
     * VIN码图片<br>
     */
    private String vinNumberImg;

    /**
     * 车辆类型<br>
     */
    private String vehicleType;

    /**
     * APP是否在线：1-在线，2-离线<br>
     */
    private String isAppOnline;

    /**
     * GPS是否在线：1-在线，2-离线<br>
     */
    private String isGpsOnline;

    // plt_vehicle_attestation 的 公司认证的审核状态：未审核0、认可为1、拒绝2、待定3,<br>
    // plt_vehicle_attestation_person 个人认证的审核状态：未审核0、认可为1、拒绝2，<br>
    // plt_vehicle 车认证的审核状态：未审核0、认可为1、拒绝2<br>
    private String comCheckStatus;
    private String perCheckStatus;

    /**
     * 车辆运行状态：0：正常 1：车辆删除 2：车辆过户<br>
     */
    private String status;
    /**
     * 车辆认证状态
     */
    private String checkStatus;

    /**
     * 车辆运输状态:0:空闲中 1:运输中 2:已停用
     */
    private String tmsStatus;


    /**
     * 运输状态：0正常对待，1去运输绿白,2去运输橙黄,3去运输红黑,4回运输红黑,5好运中心
     */
    private String positionStatus;

    /**
     * 所属供应商id
     */
    private String venderId;

    /**
     * 所属供应商名称
     */
    private String venderName;

    /**
     * 所属供应商手机号
     */
    private String venderMobile;

    /**
     * 车的操作列表（领样、签到签退等之类的）
     */
    private List<VehicleOperate> operateList;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    /**
     * Prefixes a space so the length reads apart from the vehicle type name when
     * getVehicleTypeInfoStr and getVehicleTypeInfo join them.
     */
    public String getLength() {
        return " " + length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getRatifyLoad() {
        return ratifyLoad;
    }

    public void setRatifyLoad(String ratifyLoad) {
        this.ratifyLoad = ratifyLoad;
    }

    /**
     * Only null or whitespace-only input is replaced. Any other value, even a padded or
     * non-numeric one, is returned exactly as stored.
     */
    public String getLon() {
        if (lon == null || "".equals(lon.trim())) {
            return "0"; // 取0，防止出现异常
        }
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Mirrors getLon, so a vehicle with no latitude or longitude maps to 0,0 when VehicleMarker
     * parses the pair.
     */
    public String getLat() {
        if (lat == null || "".equals(lat.trim())) {
            return "0";
        }
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getProxyGps() {
        return proxyGps;
    }

    public void setProxyGps(String proxyGps) {
        this.proxyGps = proxyGps;
    }

    /**
     * Unlike getLat, this checks only for null or the exact empty string, so a whitespace-only
     * value is returned behind a leading space. That space separates it from proxyGps when
     * address() joins the two, and VehicleMarker uses this same output as its content.
     */
    public String getRoadGps() {
        if (roadGps == null || "".equals(roadGps)) {
            return "未知位置";
        } else {
            return " " + roadGps;
        }
    }

    public void setRoadGps(String roadGps) {
        this.roadGps = roadGps;
    }

    /**
     * Treats positionDate as epoch milliseconds: "1500000000000" is trimmed, parsed to a Date and
     * rendered with the caller's format. A null format or a blank date gives "". Non-numeric text
     * makes Long.parseLong throw NumberFormatException, which is not caught here.
     */
    public String getPositionDate(SimpleDateFormat format) {
        if (format == null) {
            return "";
        }
        if (positionDate == null || "".equals(positionDate.trim())) {
            return "";
        }
        Date positionDateTime = new Date(Long.parseLong(positionDate.trim()));
        return format.format(positionDateTime);
    }

    /**
     * Returns the raw stored string, with null mapped to "". VehicleMarker stores this unformatted
     * value as its time.
     */
    public String getPositionDate() {
        return positionDate == null ? "" : positionDate;
    }

    public void setPositionDate(String positionDate) {
        this.positionDate = positionDate;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * Pads the name with one space on each side, so getDriverInfoStr shows a gap before the
     * mobile. The field defaults to "", so an unset name yields two spaces.
     */
    public String getDriverName() {
        return " " + driverName + " ";
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public String getBindDriverStatus() {
        return bindDriverStatus;
    }

    public void setBindDriverStatus(String bindDriverStatus) {
        this.bindDriverStatus = bindDriverStatus;
    }

    public String getTicketCout() {
        return ticketCout;
    }

    public void setTicketCout(String ticketCout) {
        this.ticketCout = ticketCout;
    }

    public String getVehicleAssess() {
        return vehicleAssess;
    }

    public void setVehicleAssess(String vehicleAssess) {
        this.vehicleAssess = vehicleAssess;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getTransNum() {
        return transNum;
    }

    public void setTransNum(String transNum) {
        this.transNum = transNum;
    }

    public String getSchedulingNum() {
        return schedulingNum;
    }

    public void setSchedulingNum(String schedulingNum) {
        this.schedulingNum = schedulingNum;
    }

    public String getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(String completeNum) {
        this.completeNum = completeNum;
    }

    public String getNewNum() {
        return newNum;
    }

    public void setNewNum(String newNum) {
        this.newNum = newNum;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPointResource() {
        return pointResource;
    }

    public void setPointResource(String pointResource) {
        this.pointResource = pointResource;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getTransportPermitNo() {
        return transportPermitNo;
    }

    public void setTransportPermitNo(String transportPermitNo) {
        this.transportPermitNo = transportPermitNo;
    }

    public String getTransportPermitImg() {
        return transportPermitImg;
    }

    public void setTransportPermitImg(String transportPermitImg) {
        this.transportPermitImg = transportPermitImg;
    }

    /**
     * Treats vehicleImg as a comma-separated list and keeps only the part before the first comma.
     * For "a.jpg,b.jpg" the field itself becomes "a.jpg", so reading changes state and the rest is
     * gone for later callers and for serialization. A leading comma (index 0) leaves the value
     * untouched, since only an index above 0 truncates.
     */
    public String getVehicleImg() {
        if (vehicleImg == null) {
            return "";
        }
        // 只保留第一张图片，并写回字段
        int index = vehicleImg.indexOf(',');
        if (index > 0) {
            vehicleImg = vehicleImg.substring(0, index);
        }

        return vehicleImg;
    }

    public void setVehicleImg(String vehicleImg) {
        this.vehicleImg = vehicleImg;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public String getVinNumberImg() {
        return vinNumberImg;
    }

    public void setVinNumberImg(String vinNumberImg) {
        this.vinNumberImg = vinNumberImg;
    }

    /**
     * Parses the stored code as an int and passes it to ResourceConfig.getCarName, and + "" turns
     * that result into a String. A null code gives "". A non-numeric code is caught silently, so
     * the initial "" is returned.
     */
    public String getVehicleType() {
        if (vehicleType == null) {
            return "";
        }
        String carName = "";
        try {
            carName = ResourceConfig.getCarName(Integer.parseInt(vehicleType)) + "";
        } catch (NumberFormatException e) {
        }
        return carName;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getIsAppOnline() {
        return isAppOnline;
    }

    public void setIsAppOnline(String isAppOnline) {
        this.isAppOnline = isAppOnline;
    }

    public String getIsGpsOnline() {
        return isGpsOnline;
    }

    public void setIsGpsOnline(String isGpsOnline) {
        this.isGpsOnline = isGpsOnline;
    }

    public String getComCheckStatus() {
        return comCheckStatus;
    }

    public void setComCheckStatus(String comCheckStatus) {
        this.comCheckStatus = comCheckStatus;
    }

    public String getPerCheckStatus() {
        return perCheckStatus;
    }

    public void setPerCheckStatus(String perCheckStatus) {
        this.perCheckStatus = perCheckStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Null or blank becomes "0"; anything else is returned untrimmed. isCheckState reads the same
     * field as an int with the same 0 default.
     */
    public String getCheckStatus() {
        if (checkStatus == null || "".equals(checkStatus.trim())) {
            return "0"; // 默认为未认证
        }
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }


    /**
     * The 1 and 2 values match the codes documented for isAppOnline and isGpsOnline. 0 is also
     * what isAppOnlineIntVal and isGpsOnlineIntVal return for null or unparsable input.
     */
    public static final byte NULL = 0;// 空，初始化值
    public static final byte ONLINE = 1;// 在线
    public static final byte OFFLINE = 2;// 离线

    /**
     * 说明：从tmsStatus 获取的显示状态文字<br>
     */
    static final String TMS_EMPTY = "空闲中";
    static final String TMS_ING = "运输中";
    static final String TMS_STOP = "已停用";

    /**
     * 获取车辆运输状态
     */
    public String getTmsStatus() {
        return tmsStatus;
    }


    /**
     * Joins the type name, padded length and load with unit text. getLength adds a leading space
     * and the literal adds two trailing spaces, so type "X", length "9.6" and load "30" give "X
     * 9.6米  30吨".
     */
    public String getVehicleTypeInfoStr() {
        return getVehicleType() + getLength() + "米  " + getRatifyLoad() + "吨";
    }

    /**
     * 说明：设置TmsStatus
     */
    public void setTmsStatus(String tmsStatus) {
        this.tmsStatus = tmsStatus;
    }

    public String getPositionStatus() {
        return positionStatus;
    }

    /**
     * 运输状态：0正常对待，1去运输绿白,2去运输橙黄,3去运输红黑,4回运输红黑,5好运中心
     */
    public void setPositionStatus(String positionStatus) {
        this.positionStatus = positionStatus;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getVenderMobile() {
        return venderMobile;
    }

    public void setVenderMobile(String venderMobile) {
        this.venderMobile = venderMobile;
    }

    public List<VehicleOperate> getOperateList() {
        return operateList;
    }

    public void setOperateList(List<VehicleOperate> operateList) {
        this.operateList = operateList;
    }

    /**
     * Null, blank or unparsable transNum gives 0. The blank test trims but the parse does not, so
     * "5" yields 5 while " 5 " throws inside the try and yields 0.
     */
    public int getTransNumIntVal() {// 返回 int 型的 transNum
        int result = 0;
        if (transNum == null || "".equals(transNum.trim())) {
            return result;
        }
        try {
            result = Integer.parseInt(transNum);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Defaults to -1 so a missing or unparsable source stays distinct from the valid code 0.
     * Surrounding spaces are trimmed before parsing.
     */
    public int getPointResIntVal() {// 返回 int 型的 pointResource
        int result = -1;
        if (pointResource == null) {
            return result;
        }
        try {
            result = Integer.parseInt(pointResource.trim());
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 说明：使用tmsStatus，显示车的状态文字
     */
    public String getTmsStatusText() {
        // Null gives "". Codes 0, 1 and 2 map to the TMS_ constants, and any other integer maps to
        // an unrecognised-status label. Text that is not an integer keeps the initial format-error
        // label, because the catch leaves ss untouched.
        if (tmsStatus == null) {
            return "";
        }
        String ss = "格式异常";
        try {
            int statusIntVal = Integer.parseInt(tmsStatus.trim());
            switch (statusIntVal) {
                case 0:
                    ss = VehicleList.TMS_EMPTY;
                    break;
                case 1:
                    ss = VehicleList.TMS_ING;
                    break;
                case 2:
                    ss = VehicleList.TMS_STOP;
                    break;
                default:
                    ss = "未识别状态";
            }
        } catch (NumberFormatException e) {
        }
        return ss;
    }

    /**
     * True only when positionDate is non-null and not blank. It does not check that the value
     * parses, so getPositionDate(format) can still throw after this returns true.
     */
    public boolean isPositionSuccess() {
        if (positionDate == null) {
            return false;
        }
        if ("".equals(positionDate.trim())) {
            return false;
        }
        return true;
    }

    /**
     * Same parts as getVehicleTypeInfoStr, but with no unit text and no spacing beyond the leading
     * space from getLength.
     */
    public String getVehicleTypeInfo() {
        return getVehicleType() + getLength() + getRatifyLoad();
    }

    /**
     * A null driverName gives "". Otherwise the padded name is followed directly by the mobile.
     */
    public String getDriverInfoStr() {
        return driverName == null ? "" : (getDriverName() + getDriverMobile());
    }

    public String getDriverInfoNameStr() {
        return driverName == null ? "" : (getDriverName());
    }

    /**
     * Returns "" whenever driverName is null, even if a mobile is set.
     */
    public String getDriverInfoMobileStr() {
        return driverName == null ? "" : (getDriverMobile());
    }

    /**
     * Gives -1 from the field's initial value, 0 for null, blank or unparsable text, and otherwise
     * the trimmed value as an int.
     */
    public int getBind() {
        if (bindDriverStatus == null || "".equals(bindDriverStatus.trim())) {
            return 0;
        }
        int result = 0;
        try {
            result = Integer.parseInt(bindDriverStatus.trim());
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Instance field, not static, so it is serialized with each object.
     */
    String TAG = "VehicleList";

    /**
     * 说明：返回int型的审核状态
     */
    public int isCheckState() {
        // Same rule as getCheckStatus but numeric: null, blank or unparsable text yields 0, and "
        // 1 " parses to 1 after trimming.
        if (checkStatus == null || "".equals(checkStatus.trim())) {
            return 0;// 0作为为空或者没有得默认值
        }
        int result = 0;
        try {
            result = Integer.parseInt(checkStatus.trim());
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 说明：返回最终要显示的的address<br>
     */
    public String address() {
        // Joins the two positions with no separator of its own. proxyGps "A" and roadGps "B" give
        // "A B", and with no road address the placeholder is appended.
        return getProxyGps() + getRoadGps();
    }

    /**
     * 说明：返回int 值，GPS是否在线
     */
    public int isGpsOnlineIntVal() {
        // Parses without trimming, so null, padded or non-numeric values give 0, the same value as
        // NULL rather than ONLINE or OFFLINE.
        int result = 0;
        if (isGpsOnline != null) {
            try {
                result = Integer.parseInt(isGpsOnline);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * 说明：返回int 值，APP是否在线
     */
    public int isAppOnlineIntVal() {
        // Same parsing and 0 fallback as isGpsOnlineIntVal, applied to isAppOnline.
        int result = 0;
        if (isAppOnline != null) {
            try {
                result = Integer.parseInt(isAppOnline);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * LOCATE_APP works out to 1, the app (vehicle) value that getPointResIntVal can return.
     * LOCATE_CAR is 0, the vehicle value.
     */
    public static final int LOCATE_CAR = 0;
    public static final int LOCATE_APP = LOCATE_CAR + 1;

}
