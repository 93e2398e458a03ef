/*
 * Keeps app-wide state for the logged-in user: small settings and flags in Android
 * SharedPreferences, the login response cached in memory and persisted as DES-encrypted JSON, and
 * plain in-memory values such as version info, member info and server time. initialize must run
 * before getInstance returns anything but null, and a later call replaces the instance together
 * with its in-memory caches. Per-user getters and setters all go through getUserSharedPreferences,
 * so each getter reads what its matching setter wrote under the same key. Login data enters
 * through setLoginBeanRspData and leaves through getmLoginBeanRsp, which falls back to the stored
 * copy after a restart.
 */
package com.pelmelix.core.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.net.model.goods.response.ReceivesGoodsListResponse;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.net.model.user.response.MemberInfoRsp;
import com.pelmelix.core.net.model.user.response.VersionBeanRsp;
import com.pelmelix.core.utils.DES;
import com.pelmelix.core.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataManager {

    private static final String TAG = "DataManager";
    /**
     * Single shared instance; it stays null until initialize runs.
     */
    private static DataManager instance;

    /**
     * Application context used for each SharedPreferences lookup below.
     */
    private Context context;

    /**
     * Keys inside the per-user preferences file; renaming one makes values stored under the old
     * name unreachable.
     */
    private static String LOGIN_NAME = "loginName";
    private static String USER_PWD = "userPwd";
    private static String AUTO_LOGIN = "autoLogin";
    private static String IS_REMBER_PASSWORD = "isRememberPwd";
    private static String USER_ONLINE_DATA = "userOnlineData";
    private static String PERSON_AUTHENTICATION = "personAuthentication";
    private static String COMPANY_AUTHENTICATION = "companyAuthentication";
    private static String ORIGIN_CODE = "originCode";
    private static String DESTINATION_CODE = "destinationCode";
    /**
     * In-memory login response; null means not loaded yet or logged out, and getmLoginBeanRsp
     * refills it from the stored encrypted JSON.
     */
    private LoginBeanRsp mLoginBeanRsp;
    private MemberInfoRsp mMemberInfoRsp;
    private static final String FIRST_START_GUIDE = "disclaimer";
    private static final String REGISTER_PHONE = "registerPhone";
    private static final String REGISTER_SMS_TIME = "registerSmsTime";
    private static final String FORGETPWD_PHONE = "forgetPwdPhone";
    private static final String FORGETPWD_SMS_TIME = "forgetPwdSmsTime";
    private static String FIRST_START_OILMAINPAGE = "FIRST_START_OILMAINPAGE";
    /**
     * City name and code filled once by getOriginCity; while it holds any entry the location
     * lookup is skipped.
     */
    private Map<String, String> originCity = new HashMap<>();
    private VersionBeanRsp versionBeanRsp;

    int index;
    List<ReceivesGoodsListResponse> list = null;

    public List<ReceivesGoodsListResponse> getList() {
        return list;
    }

    public void setList(List<ReceivesGoodsListResponse> list) {
        this.list = list;
    }

    private DataManager(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh instance around the given context. A second call drops the previous instance,
     * including its cached login, member info and origin city.
     */
    public static void initialize(Context context) {
        instance = new DataManager(context);
    }

    public static DataManager getInstance() {
        return instance;
    }

    public synchronized void setOriginCode(String originCode) {
        // commit writes synchronously, so a getter called right after sees the new value;
        // synchronized keeps the edit-and-commit pairs of different setters from interleaving.
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(ORIGIN_CODE, originCode);
        editor.commit();
    }

    public synchronized void setDestinationCode(String destinationCode) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(DESTINATION_CODE, destinationCode);
        editor.commit();
    }

    public String getOriginCode() {
        SharedPreferences proferences = getUserSharedPreferences();
        // Returns an empty string when no code was ever stored.
        return proferences.getString(ORIGIN_CODE, "");
    }

    public String getDestinationCode() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(DESTINATION_CODE, "");
    }

    public synchronized void setPersonAuthentication(String personAuthentication) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(PERSON_AUTHENTICATION, personAuthentication);
        editor.commit();
    }

    public synchronized void setCompanyAuthentication(String companyAuthentication) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(COMPANY_AUTHENTICATION, companyAuthentication);
        editor.commit();
    }

    public String getPersonAuthentication() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(PERSON_AUTHENTICATION, "");
    }

    public String getCompanyAuthentication() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(COMPANY_AUTHENTICATION, "");
    }

    /**
     * Defaults to 1 until setStatusFromGetJob changes it; kept only in memory.
     */
    private int statusFromGetJob = 1;

    /**
     * Serves as the per-user preferences file name. No code in this class reassigns it, and
     * setCurrentLoginName writes a preference rather than this field, so every per-user value
     * lands in the file named by this initial value.
     */
    private String currentLoginName = "test";

    public synchronized void setCurrentLoginName(String loginName) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(LOGIN_NAME, loginName);
        editor.commit();
    }

    public synchronized void setCurrentUserPwd(String userPwd) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        // Null or empty passwords are stored as they are, so getCurrentUserPwd hands them back
        // without trying to decrypt; any other value is DES-encrypted before storing.
        editor.putString(USER_PWD, TextUtils.isEmpty(userPwd) ? userPwd : DES.encrypt(userPwd));
        editor.commit();
    }

    private synchronized void setCurrentOnlineUserData(String onLineUserData) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        // Stores the login JSON DES-encrypted; getmLoginBeanRsp decrypts it again before parsing.
        editor.putString(USER_ONLINE_DATA, DES.encrypt(onLineUserData));
        editor.commit();
    }

    public synchronized void setAutoLogin(boolean autoLogin) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putBoolean(AUTO_LOGIN, autoLogin);
        editor.commit();
    }

    /**
     * Stores the given version code; getFirstStartGuide returns the string "0" until this has run
     * once.
     */
    public synchronized void setFirstStartGuide(String versonCode) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(FIRST_START_GUIDE, versonCode);
        editor.commit();
    }

    public String getFirstStartGuide() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(FIRST_START_GUIDE, "0");
    }

    private static final String FIRST_START_SUPERNATANT = "supernatant";

    /**
     * Same pattern as the guide flag, under its own key and also defaulting to "0".
     */
    public synchronized void setFirstStartSupernatant(String versonCode) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(FIRST_START_SUPERNATANT, versonCode);
        editor.commit();
    }

    public String getFirstSupernatant() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(FIRST_START_SUPERNATANT, "0");
    }

    public synchronized void setRememberPwd(boolean password) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putBoolean(IS_REMBER_PASSWORD, password);
        editor.commit();
    }

    /**
     * Same pattern again for the oil main page flag, read back by getFirstStartOilMianPage with
     * "0" as default.
     */
    public synchronized void setFirstStartOilMianPage(String versonCode) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(FIRST_START_OILMAINPAGE, versonCode);
        editor.commit();
    }

    public String getFirstStartOilMianPage() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(FIRST_START_OILMAINPAGE, "0");
    }

    public String getCurrentLoginName() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(LOGIN_NAME, "");
    }

    private String getCurrentOnlineUserData() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(USER_ONLINE_DATA, "");
    }

    public String getCurrentUserPwd() {
        SharedPreferences proferences = getUserSharedPreferences();
        // Empty means either nothing was stored or an empty password was stored unencrypted; both
        // are returned without decrypting.
        String stored = proferences.getString(USER_PWD, "");
        if (TextUtils.isEmpty(stored)) {
            return stored;
        }
        try {
            // A null result or an exception falls through to returning the raw stored value, so
            // both encrypted and plain entries can be read back.
            String pwd = DES.decrypt(stored);
            if (pwd != null) {
                return pwd;
            }
        } catch (Exception e) {
            // value written before encryption was applied
        }
        return stored;
    }

    public boolean getAutoLogin() {
        SharedPreferences proferences = getUserSharedPreferences();
        // Both boolean flags read as false when never written.
        return proferences.getBoolean(AUTO_LOGIN, false);
    }

    public boolean getRememberPwd() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getBoolean(IS_REMBER_PASSWORD, false);
    }

    public synchronized void setCurrentRegisterPhone(String phone) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(REGISTER_PHONE, phone);
        editor.commit();
    }

    public String getCurrentRegisterPhone() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(REGISTER_PHONE, "");
    }

    public synchronized void setCurrentRegisterSMSTime(long time) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putLong(REGISTER_SMS_TIME, time);
        editor.commit();
    }

    public long getCurrentRegisterSMSTime() {
        SharedPreferences proferences = getUserSharedPreferences();
        // Returns 0 when no send time was stored; the forgot-password time below behaves the same
        // way.
        return proferences.getLong(REGISTER_SMS_TIME, 0);
    }

    public synchronized void setforgetPwdPhone(String pwdPhone) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putString(FORGETPWD_PHONE, pwdPhone);
        editor.commit();
    }

    public String getforgetPwdPhone() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getString(FORGETPWD_PHONE, "");
    }

    public synchronized void setforgetPwdSmsTime(long time) {
        SharedPreferences.Editor editor = getUserSharedPreferences().edit();
        editor.putLong(FORGETPWD_SMS_TIME, time);
        editor.commit();
    }

    public long getforgetPwdSmsTime() {
        SharedPreferences proferences = getUserSharedPreferences();
        return proferences.getLong(FORGETPWD_SMS_TIME, 0);
    }

    /**
     * Serves the in-memory response when present; otherwise decrypts the stored JSON, parses it
     * with fastjson and caches the result. Empty storage, a null decrypt result or any exception
     * returns null without caching, so the next call tries the stored data again.
     */
    public LoginBeanRsp getmLoginBeanRsp() {
        if (mLoginBeanRsp != null) {
            return mLoginBeanRsp;
        } else {
            String userOnlineData = getCurrentOnlineUserData();

            if (userOnlineData != null && !"".equals(userOnlineData)) {
                String data = null;
                try {
                    data = DES.decrypt(userOnlineData);
                    if (data == null) {
                        return null;
                    }
                    mLoginBeanRsp = JSON.parseObject(data,
                            LoginBeanRsp.class);
                    return mLoginBeanRsp;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }

    }

    /**
     * Passing null logs out: clearUserOnlineData resets the cache and rewrites the stored entry. A
     * non-null value is kept only in memory and not written to preferences, so after a restart
     * getmLoginBeanRsp returns what setLoginBeanRspData last stored.
     */
    public void setmLoginBeanRsp(LoginBeanRsp mLoginBeanRsp) {
        if (mLoginBeanRsp == null) {
            clearUserOnlineData();
        }
        this.mLoginBeanRsp = mLoginBeanRsp;
    }

    /**
     * 判断手机号是否是自己
     */
    public boolean isMyself(String mobile) {

        // Null or empty numbers never match.
        if (StringUtil.isEmpty(mobile)) {
            return false;
        }

        // Checks only the in-memory login, not the stored copy, so the answer is false until
        // getmLoginBeanRsp or setLoginBeanRspData has filled it.
        if (mLoginBeanRsp != null
                && mLoginBeanRsp.getPhone().equals(mobile)) {
            return true;
        }
        return false;
    }

    /**
     * Parses the JSON first and stores it only after parsing succeeds, so malformed input leaves
     * both the cache and the stored copy unchanged and returns false. The raw string, not a
     * re-serialized object, is what gets encrypted and stored.
     */
    public boolean setLoginBeanRspData(String loginBeanRspData) {

        if (loginBeanRspData != null && !"".equals(loginBeanRspData)) {
            try {
                mLoginBeanRsp = JSON.parseObject(loginBeanRspData,
                        LoginBeanRsp.class);
                setCurrentOnlineUserData(loginBeanRspData);

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    private void clearUserOnlineData() {
        mLoginBeanRsp = null;
        setCurrentOnlineUserData(null);
    }

    public boolean isLogin() {
        // Looks only at the in-memory field; after a restart it stays false until getmLoginBeanRsp
        // loads the stored login.
        return mLoginBeanRsp != null;
    }

    private SQLiteDatabase currentUserDb;

    public interface OnUserDbChangedListener {
        public void onUserDbChanged();
    }

    /**
     * Synchronized set so registration and removal can happen from different threads; registering
     * the same listener twice keeps one entry.
     */
    private Set<OnUserDbChangedListener> onUserDbChangedListeners = Collections
            .synchronizedSet(new HashSet<OnUserDbChangedListener>());

    public synchronized SQLiteDatabase getUserDb() {
        return null;
    }

    public SharedPreferences getCommonSharedPreference() {
        // Preferences file shared by all users, independent of currentLoginName.
        return context.getSharedPreferences("pltp_file_name",
                Context.MODE_PRIVATE);
    }

    public SharedPreferences getUserSharedPreferences() {
        return context.getSharedPreferences(currentLoginName,
                Context.MODE_PRIVATE);
    }

    /**
     * Opens any named preferences file with the mode the caller passes.
     */
    public SharedPreferences getMSharedPreferences(String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    private File getDataDir(String loginName) {
        return null;
    }

    public File getUserDir() {
        return getDataDir(currentLoginName);
    }

    public File getCommonDir() {
        return getDataDir(null);
    }

    public InputStream openUserFileInput(String name)
            throws FileNotFoundException {
        // Throws FileNotFoundException when the named file does not exist; the caller owns the
        // returned stream and must close it.
        File file = new File(getUserDir(), name);
        return new FileInputStream(file);
    }

    public InputStream openCommonFileInput(String name)
            throws FileNotFoundException {
        File file = new File(getCommonDir(), name);
        return new FileInputStream(file);
    }

    public OutputStream openUserFileOutput(String name, int mode)
            throws FileNotFoundException {
        // Only the MODE_APPEND bit matters: with it the stream writes after the existing bytes,
        // while MODE_PRIVATE, which lacks that bit, truncates the file first. Other mode bits are
        // ignored.
        boolean append = (mode & Context.MODE_APPEND) != 0;
        File f = new File(getUserDir(), name);
        File parent = f.getParentFile();
        // mkdir creates only the immediate parent and does nothing when it already exists; a
        // missing grandparent makes the following open throw FileNotFoundException.
        parent.mkdir();
        FileOutputStream fos = new FileOutputStream(f, append);
        return fos;
    }

    public OutputStream openCommonFileOutput(String name, int mode)
            throws FileNotFoundException {
        // Same append rule and parent creation as openUserFileOutput, rooted at the common
        // directory instead.
        boolean append = (mode & Context.MODE_APPEND) != 0;
        File f = new File(getCommonDir(), name);
        File parent = f.getParentFile();
        parent.mkdir();
        FileOutputStream fos = new FileOutputStream(f, append);
        return fos;
    }

    private void onUserDbChanged() {
        // Calls each registered listener in turn on the calling thread.
        for (OnUserDbChangedListener listener : onUserDbChangedListeners) {
            listener.onUserDbChanged();
        }
    }

    public void registerOnUserDbChangedListener(OnUserDbChangedListener listener) {
        onUserDbChangedListeners.add(listener);
    }

    public void unRegisterOnUserDbChangedListener(
            OnUserDbChangedListener listener) {
        onUserDbChangedListeners.remove(listener);
    }

    private boolean enableWAL(SQLiteOpenHelper db) {
        if (Build.VERSION.SDK_INT >= 11) {
        }

        return false;
    }

    public static void yeildSafely(SQLiteDatabase db) {
    }

    /**
     * Fills the map only while it is empty. With no current city it returns the empty map, and a
     * later call tries again; when the code lookup finds no element the map also stays empty.
     * Example: a city whose element id is 42 yields selected_city_key mapped to that city and
     * selected_cityCode_key mapped to "42".
     */
    public Map<String, String> getOriginCity() {
        LocationManager locationManager = LocationManager.getInstance();
        CitiesManager citiesManager = CitiesManager.getInstance();
        if (originCity.size() <= 0) {
            String city = locationManager.getCurrentCity();
            if (TextUtils.isEmpty(city)) {
                return originCity;
            }
            Element e = citiesManager.getCode(city);
            if (e != null) {
                // Concatenating with "" turns the numeric id into its string form, so 42 becomes
                // "42".
                String originCode = e.getId() + "";
                originCity.put("selected_city_key", locationManager.getCurrentCity());
                originCity.put("selected_cityCode_key", originCode);
            }
        }

        return originCity;
    }

    /**
     * Replaces the map by reference; a non-empty map stops getOriginCity from looking the city up
     * again.
     */
    public void setOriginCity(Map<String, String> originCity) {
        this.originCity = originCity;
    }

    /**
     * Held only in memory, so it is null after a restart until setVersionBeanRsp runs again.
     */
    public VersionBeanRsp getVersionBeanRsp() {
        return versionBeanRsp;
    }

    public void setVersionBeanRsp(VersionBeanRsp versionBeanRsp) {
        this.versionBeanRsp = versionBeanRsp;
    }

    public int getStatusFromGetJob() {
        return statusFromGetJob;
    }

    public void setStatusFromGetJob(int statusFromGetJob) {
        this.statusFromGetJob = statusFromGetJob;
    }

    /**
     * Boxed so that null can mean no server time has been received yet; memory only.
     */
    private Long serviceTime;

    public Long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(Long serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Memory only, unlike the login response; setmLoginBeanRsp(null) leaves it untouched.
     */
    public void setMemberInfo(MemberInfoRsp mMemberInfoRsp) {
        this.mMemberInfoRsp = mMemberInfoRsp;
    }

    public MemberInfoRsp getMemberInfo() {
        return mMemberInfoRsp;
    }
}
