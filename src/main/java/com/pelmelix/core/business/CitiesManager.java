/*
 * Loads China's administrative divisions from bundled asset JSON into Element lists (provinces,
 * cities, and districts grouped by city id) and answers lookups over them. initialize creates the
 * singleton, and initialCityData must then run before any lookup, or the lists and map are null.
 * initialCityData fills the province and city lists and the district map from city_convert.json,
 * then calls initialCityDatas, which builds a second city list from province_convert.json and adds
 * its districts to the same map, overwriting entries for city ids the two files share. getCityCode
 * reads a separate name-to-code asset by splitting its text.
 */
package com.pelmelix.core.business;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.cities.tree.Element;
import com.pelmelix.core.utils.logs.PltpLogs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitiesManager {
	private static final String TAG = "CitiesManager";
	private Context context;
	private static CitiesManager instance;

	/**
	 * Replaces any earlier instance; getInstance returns null until this has run.
	 */
	public static void initialize(Context context) {
		instance = new CitiesManager(context);
	}

	private CitiesManager(Context context) {
		this.context = context;
	}

	public static CitiesManager getInstance() {
		return instance;
	}

	public String getCityCode(String city) {
		if (city == null) {
			return null;
		}
		// Removes every occurrence of 市, so an input like "X市" is compared against the key "X".
		city = city.replace("市", "");
		AssetManager assetManager = context.getAssets();
		try {
			// openFd works only on assets stored uncompressed. The content is re-serialized JSON
			// that is split on commas and colons with quotes and braces stripped. This assumes a flat
			// name-to-code object whose names and codes contain no commas or colons.
			AssetFileDescriptor descptor = assetManager.openFd("china_citys.mpg");
			FileInputStream fIn = descptor.createInputStream();
			String content = convertToString(fIn);
			// Parsing and re-serializing yields compact JSON with no whitespace or newlines, which
			// the comma and colon splitting below relies on.
			String contents = JSON.parse(content).toString();
			String[] splits = contents.split(",");
			for (String s : splits) {
				s = s.replace("\"", "").replace("{", "").replace("}", "");
				String[] code = s.split(":");
				if (city.equals(code[0])) {
					PltpLogs.d(TAG, "s: " + code[1]);
					// Returns the first match; the method returns null when no name matches or the
					// asset cannot be opened.
					return code[1];
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads line by line and re-adds a newline after each line; on a read error it returns the
	 * text read so far, and the streams are closed in every case.
	 */
	private String convertToString(FileInputStream fIn) {
		InputStreamReader inputreader = new InputStreamReader(fIn);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();

		try {
			while ((line = buffreader.readLine()) != null) {
				text.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputreader.close();
				fIn.close();
				buffreader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return text.toString();
	}

	/**
	 * Static, so every instance shares them; each call to initialCityData replaces them with fresh
	 * collections.
	 */
	private static ArrayList<Element> provincesArrayList;
	private static ArrayList<Element> citysArrayList;
	private static HashMap<Integer, List<Element>> countryMap;

	public ArrayList<Element> getProvince() {
		return provincesArrayList;
	}

	public ArrayList<Element> getCitys() {
		return citysArrayList;
	}
	
	/**
	 * true gives the list built from province_convert.json, false the one built from
	 * city_convert.json.
	 */
	public ArrayList<Element> getNewCitys(boolean isselectedAllProvince){
		return isselectedAllProvince?citysContainsAllList:citysArrayList;
	}

	public HashMap<Integer, List<Element>> getCountryMap() {
		return countryMap;
	}

	/**
	 * 初始化数据
	 */
	public void initialCityData() {
		provincesArrayList = new ArrayList<Element>();
		citysArrayList = new ArrayList<Element>();
		countryMap = new HashMap<Integer, List<Element>>();
		try {
			JSONObject jsonObject = new JSONObject(readJsonFile("city_convert.json"));
			JSONArray provinces = jsonObject.getJSONArray("China");
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = (JSONObject) provinces.get(i);
				// The cast needs the JSON value to be an integer; anything else throws
				// ClassCastException, which the Throwable catch swallows silently, leaving the
				// lists partly filled.
				int P_Id = (Integer) province.get("P_ID");
				String P_name = (String) province.get("P_Name");
				String p_short = (String) province.get("P_Short");
				// The third argument is this node's id and the fourth its parent's, -1 for a
				// province; cities below pass e.getId() and districts pass C_Id.
				Element e = new Element(P_name, 0, P_Id, -1, true, false, false);
				e.setShortName(p_short);
				provincesArrayList.add(e);
				// org.json's getJSONArray throws JSONException when the key is missing, which ends
				// the whole parse, with only what was added so far kept.
				JSONArray citys = province.getJSONArray("Province");
				if (citys != null) {
					for (int j = 0; j < citys.length(); j++) {
						JSONObject city = (JSONObject) citys.get(j);
						int C_Id = (Integer) city.get("C_ID");
						if (C_Id > 100000) {
							// 跳过编码大于100000的城市
							continue;
						}
						String C_name = (String) city.get("C_Name");
						Element cE = new Element(C_name, 1, C_Id, e.getId(), false, false, false);
						
						citysArrayList.add(cE);
						JSONArray CitysArra = city.getJSONArray("City");
						if (CitysArra != null) {
							int length = CitysArra.length();
							for (int k = 0; k < length; k++) {
								JSONObject disString = CitysArra.getJSONObject(k);
								JSONArray districts = disString.getJSONArray("Districts");
								if (districts != null) {
									// Each entry of the City array builds its own list and stores
									// it under the same C_Id, so when there are several, the last
									// entry's districts are the ones kept.
									List<Element> countryList = new ArrayList<Element>();
									for (int y = 0; y < districts.length(); y++) {
										JSONObject dis = (JSONObject) districts.get(y);
										String districtId = dis.getString("D_ID");
										String districtName = dis.getString("D_Name");
										// Districts with an empty id or name are skipped; a
										// non-numeric id makes Integer.valueOf throw, which ends
										// the parse through the Throwable catch.
										if (TextUtils.isEmpty(districtId) || TextUtils.isEmpty(districtName)) {
											continue;
										}
										int D_ID = Integer.valueOf(districtId);
										String D_Name = districtName;
										Element country = new Element(D_Name, 2, D_ID, C_Id, false, false, false);
										countryList.add(country);
									}
									countryMap.put(C_Id, countryList);
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			PltpLogs.d(TAG, "parse city json error, error: " + e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
		}
		// Runs after either catch as well, so the second list is attempted even when the first
		// file failed to parse.
		initialCityDatas();
	}
	
	/**
	 * An instance field, unlike the static lists, so getNewCitys(true) sees it only on the
	 * instance that ran initialCityDatas.
	 */
	private ArrayList<Element> citysContainsAllList;
	
	public void initialCityDatas(){
		// Province elements are built for their ids but not kept; only cities go into this list.
		citysContainsAllList = new ArrayList<Element>();
		try {
			JSONObject jsonObject = new JSONObject(readJsonFile("province_convert.json"));
			JSONArray provinces = jsonObject.getJSONArray("China");
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = (JSONObject) provinces.get(i);
				int P_Id = (Integer) province.get("P_ID");
				String P_name = (String) province.get("P_Name");
				String p_short = (String) province.get("P_Short");
				Element e = new Element(P_name, 0, P_Id, -1, true, false, false);
				e.setShortName(p_short);
				JSONArray citys = province.getJSONArray("Province");
				if (citys != null) {
					for (int j = 0; j < citys.length(); j++) {
						JSONObject city = (JSONObject) citys.get(j);
						int C_Id = (Integer) city.get("C_ID");
						if (C_Id > 100000) {
							// 跳过编码大于100000的城市
							continue;
						}
						String C_name = (String) city.get("C_Name");
						Element cE = new Element(C_name, 1, C_Id, e.getId(), false, false, false);
						citysContainsAllList.add(cE);
						JSONArray CitysArra = city.getJSONArray("City");
						if (CitysArra != null) {
							int length = CitysArra.length();
							for (int k = 0; k < length; k++) {
								JSONObject disString = CitysArra.getJSONObject(k);
								JSONArray districts = disString.getJSONArray("Districts");
								if (districts != null) {
									List<Element> countryList = new ArrayList<Element>();
									for (int y = 0; y < districts.length(); y++) {
										JSONObject dis = (JSONObject) districts.get(y);
										String districtId = dis.getString("D_ID");
										String districtName = dis.getString("D_Name");
										if (TextUtils.isEmpty(districtId) || TextUtils.isEmpty(districtName)) {
											continue;
										}
										int D_ID = Integer.valueOf(districtId);
										String D_Name = districtName;
										Element country = new Element(D_Name, 2, D_ID, C_Id, false, false, false);
										countryList.add(country);
									}
									// Writes into the map created by initialCityData; if that has
									// not run, the NullPointerException here is swallowed by the
									// Throwable catch.
									countryMap.put(C_Id, countryList);
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			PltpLogs.d(TAG, "parse city json error, error: " + e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
		}
	}

	/**
	 * json文件获取
	 * 
	 * @param fileName
	 * @return 文件内容
	 */
	public String readJsonFile(String fileName) {
		// Stays empty on any failure, and new JSONObject("") then throws JSONException, which the
		// callers log.
		String result = "";
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			// Sizes the buffer from available() and fills it with a single read, which relies on
			// the asset stream reporting and delivering the whole file at once.
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 通过省份编码，获取省份元素
	 * @param provinceCode
	 * @return
	 */
	public Element getProvinceElementByCode(int provinceCode){
		// A linear scan that resets element to null on each mismatch, so it returns null when no
		// province id matches.
		Element element = null;
		for(int i = 0;i < provincesArrayList.size();i++){
			element = provincesArrayList.get(i);
			if(element == null || element.getId() != provinceCode){
				element = null;
			}else{
				return element;
			}
		}
		return element;
	}
	
	/**
	 * 通过城市编码，获取城市元素
	 * @param cityCode
	 * @return
	 */
	public Element getCityElementByCode(int cityCode){
		Element element = null;
		for(int i = 0;i < citysArrayList.size();i++){
			element = citysArrayList.get(i);
			if(element == null || element.getId() != cityCode){
				element = null;
			}else{
				return element;
			}
		}
		return element;
	}

	/**
	 * 通过城市及区县编码，获取区县元素
	 * @param cityCode,countryCode
	 * @return
	 */
	public Element getCountryElementByCode(int cityCode,int countryCode){
		
		// A city code with no entry in countryMap gives null here, and the size() call then throws
		// NullPointerException.
		List<Element> countryList = countryMap.get(cityCode);
		int size = countryList.size();
		Element element = null;
		for(int i = 0;i < size;i++) {
			element = countryList.get(i);
			if(element == null || element.getId() != countryCode){
				element  = null;
			}else{
				return element;
			}
		}
		return element;
	}
	
	/**
	 * 通过省份ID获取省份元素
	 * 
	 * @param id
	 * @return
	 */
	public Element getParentByID(int id) {
		Element element = null;
		for (int i = 0; i < provincesArrayList.size(); i++) {
			element = provincesArrayList.get(i);
			if (element == null || element.getId() != id) {
				element = null;
			} else {
				return element;
			}
		}
		return element;
	}

	/**
	 * 通过城市名获取城市元素
	 * 
	 * @param city
	 * @return
	 */
	public Element getElementByCity(String city) {
		Element element = null;
		for (int i = 0; i < citysArrayList.size(); i++) {
			element = citysArrayList.get(i);
			// Exact name match: a null city never matches, and a null entry in the list would
			// throw.
			if (element.getName().equals(city)) {
				return element;
			}
		}
		return null;
	}
	/**
	 * 通过code获取元素
	 * @param code
	 * @return
	 */
	public Element getElementByCode(int code) {
		Element element;
		for (int i = 0; i < citysArrayList.size(); i++) {
			element = citysArrayList.get(i);
			PltpLogs.d(TAG, "element.getParendId(): " + element.getParendId());
			// Compares the parent id rather than the element's own id, so it returns the first
			// city belonging to the province with this code.
			if (element.getParendId() == code) {
				return element;
			}
		}
		return null;
	}
    /**
     * Gives the province short name, a space, then the city name: for a city "X" whose province
     * has the short name "Y", the result is "Y X"; it gives "" when either one is not found.
     */
    public String appendProviceAndCity(String cityName){
    	StringBuffer sb = new StringBuffer();
    	Element city = getElementByCity(cityName);
    	if(city == null){
    		return "";
    	}
    	Element procive = getParentByID(city.getParendId());
    	if(procive == null){
    		return "";
    	}
    	sb.append(procive.getShortName());
    	sb.append(" ");
    	sb.append(city.getName());
    	return sb.toString();
    }
    
    /**
     * Gives the same result as getElementByCity, including null for an unknown name.
     */
    public Element getCode(String cityName){
    	Element city = getElementByCity(cityName);
    	if(city == null){
    		return null;
    	}
    	return city;
    }
}
