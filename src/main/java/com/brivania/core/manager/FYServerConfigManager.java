/*
 * Holds server-derived settings: the clock offset to the server, two logging flags taken from a
 * device list, and a cached startup ID. The first getInstance call builds the singleton, and its
 * constructor immediately sends a signed request to the core URL. Until that callback succeeds,
 * mDiffTime stays 0 and both flags stay false. On a status 0 response, the callback computes the
 * offset from the round trip and scans the same devices array twice: once for this device's UUID
 * and once for error-report markers. getServerTime, getServerAccurateTime and getStartUpId all
 * read the offset, so values taken before the response carry no correction.
 */
package com.brivania.core.manager;

import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYMD5Utils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.core.volley.FYVolley;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务端配置信息
 */

public class FYServerConfigManager {
	/**
	 * Amount added to the local clock to get server time; getServerAccurateTime adds it to
	 * currentTimeMillis/1000, treating it as seconds.
	 */
	private long mDiffTime;
	private boolean reportLogIfNeed;
	private boolean reportErrorLogIfNeed;

	private static FYServerConfigManager instance;
    private FYVolley mVolley;
    private String mStartUpId;//启动唯一ID
	/**
	 * Last value produced by getServerTime or getServerAccurateTime, overwritten on each call.
	 */
	private String serverTime;

    private FYServerConfigManager() {
    	mVolley = new FYVolley(0);
		request();
    }
    
    public static FYServerConfigManager getInstance() {
    	if(instance == null) {
    		instance = new FYServerConfigManager();
    	}
    	return instance;
    }

    public void request() {
		// Client time is captured before sending so the callback can measure the round trip
		// against it.
		final String client_time = FYTimeUtils.getTimestamp();
		// An 8-character random nonce and the parameters below are signed with the app key; the
		// signature is added after signing, so it is not part of its own input.
		String sign_nonce = FYStringUtils.getRandomUUID().substring(0,8);
		Map<String, String> data = new HashMap<String, String>();
		data.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
		data.put("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
		data.put("os", "1");
		data.put("timestamp", FYStringUtils.clearNull(client_time));
		data.put("sign_type", "md5");
		data.put("sign_nonce", sign_nonce);
		data.put("sign_version", "1.0");
		String sign = FYSignUtils.sign(data, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
		data.put("sign", sign);
		String url = FYCoreUrlManager.getInstance().coreUrl();
		mVolley.setHttpMethod(0);
		mVolley.request(url, data, new FYVolley.FYVolleyResponse() {
			@Override
			public void onResponse(boolean isSuccess, String response,
								   Map responseheaders) {
				if(!isSuccess) {
					return;
				}
				if(FYStringUtils.isEmpty(response)) {
					return;
				}
				JSONObject json = FYJSONUtils.jsonToJSONObject(response);
				if(json == null) {
					return;
				}
				// optInt yields 0 when status is missing or non-numeric, so such a response is
				// treated like success and proceeds.
				String code = String.valueOf(json.optInt("status"));
				if("0".equals(code)) {
					json = json.optJSONObject("data");
					if(json == null) {
						return;
					}
					final String responseTime = FYTimeUtils.getTimestamp();
					// A missing timestamp becomes "0" rather than empty, so setupServerTime still
					// runs with a server time of 0.
					String server_time = String.valueOf(json.optInt("timestamp"));
					setupServerTime(server_time,client_time,responseTime);

					JSONArray devices = json.optJSONArray("devices");
					setupDevices(devices);

					// Both scans read the same array, and each sets only its own flag.
					setupErrorReportDevices(devices);

				}
			}
		});
    }

    private void setupServerTime(String serverTime,String startTime,String receiveTime) {
    	if(FYStringUtils.isEmpty(serverTime))return;
    	if(FYStringUtils.isEmpty(startTime))return;
    	if(FYStringUtils.isEmpty(receiveTime))return;
    	long server_time = Long.valueOf(serverTime);
		long start_time = Long.valueOf(startTime);
		long receive_time = Long.valueOf(receiveTime);
		// Half the round trip approximates the one-way delay. With start 100, receive 104 and
		// server 110, the offset is 2 and mDiffTime becomes 110 - 100 - 2 = 8; integer division
		// drops an odd remainder.
		long offsetTime = (receive_time - start_time) / 2;
		mDiffTime = server_time - start_time - offsetTime;
	}

	private void setupDevices(JSONArray devices){
    	// A missing or empty list turns log reporting off, while a non-empty list with no match
    	// leaves the flag at its previous value.
    	if (devices == null)  {
			setReportLogIfNeed(false);
			return;
		}
		if (devices.length() == 0) {
			setReportLogIfNeed(false);
			return;
		}

		String deviceID =  FYDeviceInfo.getDeviceUUID();
		FYLog.d("deviceID:" + deviceID);
		for(int i=0; i< devices.length(); i++) {
			JSONObject jsonObj = devices.optJSONObject(i);
			if(jsonObj == null) {
				continue;
			}
			String device_id = jsonObj.optString("device_id");
			// The match is exact string equality; entries without device_id give "" from optString
			// and never match a non-empty UUID.
			if(device_id.equals(deviceID)) { //在服务器列表里，开启日志上传
				setReportLogIfNeed(true);
				return;
			}
		}
	}


	private void setupErrorReportDevices(JSONArray devices) {
		if (devices == null)  {
			setReportErrorLogIfNeed(false);
			return;
		}
		if (devices.length() == 0) {
			setReportErrorLogIfNeed(false);
			return;
		}
		for(int i=0; i< devices.length(); i++) {
			JSONObject jsonObj = devices.optJSONObject(i);
			if(jsonObj == null) {
				continue;
			}
			String device_id = jsonObj.optString("device_id");
			// Only these two exact id strings set the error-report flag; as in setupDevices, no
			// match leaves the flag unchanged.
			if(device_id.equals("error_report_off_android_all")
					|| device_id.equals("error_report_off_android_3.3.39")) { //在服务器列表里，设置错误日志标记
				setReportErrorLogIfNeed(true);
				return;
			}
		}
	}

	/**
	 * 设置日志开关
	 * @param isDebug "1"为开启
	 */
	public void setDebug(String isDebug) {
		// Null or empty input leaves the stored value untouched, and any value other than "1"
		// stores "0".
		if (isDebug == null || isDebug.isEmpty()) {
			return;
		}
    	FYStorageUtils storage = new FYStorageUtils();
    	if("1".equals(isDebug)) {
    		storage.setString("IS_DEBUG_DEVICE", "1");
    	}else {
    		storage.setString("IS_DEBUG_DEVICE", "0");
    	}
	}
	
	public String getServerTime() {
		// Adds the offset to the current timestamp parsed as a long, so the result is a
		// whole-number string.
		serverTime = Long.valueOf(FYTimeUtils.getTimestamp()) + mDiffTime + "";
		return serverTime;
	}

	public String getServerAccurateTime(){
		double sysTime = System.currentTimeMillis() / 1000.0;
		double serverTime = sysTime + mDiffTime;
		// A BigDecimal built from the double keeps its exact binary value before half-up rounding
		// to 3 places; for example, 100.1236 + 8 gives "108.124".
		BigDecimal b = new BigDecimal(serverTime);
		this.serverTime = b.setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString();
		return this.serverTime;
	}

	/**
	 * 获取启动唯一ID，内存中没有则生成
	 */
	public String getStartUpId(){
		FYLog.d("从内存获取启动唯一ID>>startup_id:" + mStartUpId);
		// The ID is built once per instance and then cached; it includes the server time at the
		// first call, together with the device UUID, app id and channel id.
		if(!FYStringUtils.isEmpty(mStartUpId)){
			return mStartUpId;
		}
		mStartUpId = FYMD5Utils.md5(FYDeviceInfo.getDeviceUUID() + FYCoreConfigManager.getInstance().FY_GAME_APPID
				+ FYCoreConfigManager.getInstance().FY_GAME_CHANNELID + getServerTime());
		FYLog.d("生成设启动唯一ID>>startup_id:" + mStartUpId);
		return mStartUpId;
	}

	public boolean isReportLogIfNeed() {
		return reportLogIfNeed;
	}

	public void setReportLogIfNeed(boolean reportLogIfNeed) {
		this.reportLogIfNeed = reportLogIfNeed;
	}

	public boolean isReportErrorLogIfNeed() {
		return reportErrorLogIfNeed;
	}

	public void setReportErrorLogIfNeed(boolean reportErrorLogIfNeed) {
		this.reportErrorLogIfNeed = reportErrorLogIfNeed;
	}

    public void doInit() {

    }
}
