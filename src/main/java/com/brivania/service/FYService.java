/*
 * Opens a customer-service screen for a game at three stages: before login, before entering the
 * game, and after entering the game. FYService is a lazily created singleton, and each stage
 * method follows the same path. It checks the required fields, reports the outcome to FYDebugger
 * and FYLogTrace, fills a Bundle with app, device and player data, and starts FYServiceActivity on
 * the top activity. Calling doInit first lets the stored appId and channelId be used; otherwise
 * the core config values fill in. bridgeCallFunc reaches the same methods by name from a JSON
 * string, and the dev flag and URL map are passed on to FYSUrlManager.
 */
package com.brivania.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.utils.Logger;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYMD5Utils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDMethodInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.service.a.a_2;
import com.brivania.service.a.b;
import com.brivania.service.activity.FYServiceActivity;
import com.brivania.service.manager.FYSUrlManager;
import com.brivania.service.model.FYSAfterEnterGameInfo;
import com.brivania.service.model.FYSBeforeEnterGameInfo;
import com.brivania.service.model.FYSBeforeLoginInfo;
import com.brivania.service.model.FYSInitInfo;
import com.brivania.service.model.FYSResponse;
import com.brivania.service.model.FYServiceInfo;
import com.brivania.service.widget.FYKefuReSourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FYService {

	public final static String NAME = "FYService";
	/**
	 * Sent as the project version in every trace report and in both debugger registrations, so
	 * changing it changes what the debugger and traces show for this module.
	 */
	public final static String VERSION = "3.3.39";
	public final static String INTERNAL_VERSION = "10124";

	/**
	 * Set when the field is initialised, which happens before the constructor body runs, so the
	 * constructor can already register through it.
	 */
	private FYDebugger debugger = FYDebugger.getInstance();
	/**
	 * Module names whose versions sendDebugger combines into one SDK version string. It is filled
	 * once in the constructor with this SDK, FYAPP and FYDebugger, and never changes after that.
	 */
	private List<String> mModules;
	/**
	 * Filled only by doInit with a non-null argument. While it is null or empty, every stage
	 * method falls back to FY_GAME_APPID from the core config.
	 */
	private String mAppId;
	/**
	 * Same rule as mAppId, with FY_GAME_CHANNELID as the fallback.
	 */
	private String mChannelId;
	private String mAppKey;

	/**
	 * The single instance, created by getInstance on its first call.
	 */
	private static FYService fyService;

	/**
	 * Runs once per process through getInstance. It logs and registers the module version, then
	 * registers the method list. The module list is built only after that, but nothing in this
	 * constructor reads it, and every public method runs after construction, so sendDebugger
	 * always sees a full list.
	 */
	private FYService() {
		debugger.logModuleVersion(name(), version());
		debugger.registModuleVersion(name(), version());
		registerDebugerModule();
		mModules = new ArrayList<String>();
		mModules.add(name());
		mModules.add(FYAPP.getInstance().name());
		mModules.add(FYDebugger.getInstance().name());
	}

	/**
	 * Builds the instance on the first call and returns the same object afterwards, so the
	 * debugger registration in the constructor happens once.
	 */
	public static FYService getInstance() {
		if (fyService == null) {
			fyService = new FYService();
		}
		return fyService;
	}

	/**
	 * 初始化
	 * 
	 * @param initInfo
	 */
	public void doInit(FYSInitInfo initInfo) {
		// A null argument leaves the stored appId and channelId unchanged; for example, doInit
		// with appId "A" followed by doInit(null) keeps "A". An empty info object is then used
		// only so that getParams can still be logged.
		if (initInfo != null) {
			// Copied even when empty. An empty value later triggers the core-config fallback
			// instead of being sent.
			this.mAppId = initInfo.getAppId();
			this.mChannelId = initInfo.getChannelId();
		} else {
			initInfo = new FYSInitInfo();
		}
		// doInit checks nothing, so it always reports success to the debugger and the log.
		sendDebugger("doInit", initInfo.getParams(), "", "success", "成功");
		logDebugger("doInit", initInfo.getParams(), "", "成功");
		// 注册SDK模块和版本号
		FYDRegistVersionInfo versionInfo = new FYDRegistVersionInfo();
		versionInfo.setModule("service");
		versionInfo.setVerSion(FYService.VERSION);
		versionInfo.setLanguage("Android(Java)");
		FYDebugger.getInstance().registVersion(versionInfo);
		// Trace 20004 at level 1. The extra text joins both ids, and Java string concatenation
		// shows a null id as "null", for example "appId:null,channelId:C".
		FYLogTraceInfo traceInfo = new FYLogTraceInfo();
		traceInfo.setId("20004");
		traceInfo.setProject("service");
		traceInfo.setProjectVersion(FYService.VERSION);
		traceInfo.setDesc("init");
		traceInfo.setLevel("1");
		traceInfo.setExtra("appId:" + mAppId + ",channelId:" + mChannelId);
		FYLogTrace.getInstance().report(traceInfo);
	}

	/**
	 * 登录前专用
	 * 
	 * @param beforeLoginInfo
	 */
	public void beforeLogin(FYSBeforeLoginInfo beforeLoginInfo) {
		// A null argument is reported as a failure: debugger status "false", the failure log, and
		// trace 20001 at level 2. The method then returns without opening any screen.
		if (beforeLoginInfo == null) {
			// The response object only carries the message text for the debugger and log; it is
			// never returned to the caller.
			FYSResponse response = createResponse(-1, "enterGameInfo不能为空");
			sendDebugger("beforeLogin", "", response.getExtraMessage(), "false", "失败");
			logDebugger("beforeLogin", "",response.getExtraMessage() , "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20001");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("before_login");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:enterGameInfo不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		// Before login, only gameVersion is required. No open id exists yet, so none is asked for.
		String gameVersion = beforeLoginInfo.getGameVersion();
		if (FYStringUtils.isEmpty(gameVersion)) {
			FYSResponse response = createResponse(-1, "gameVerSion 不能为空");
			sendDebugger("beforeLogin", beforeLoginInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("beforeLogin", beforeLoginInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20001");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("before_login");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:gameVerSion不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		// Success is reported to the debugger and the trace before the screen is launched.
		sendDebugger("beforeLogin", beforeLoginInfo.getParams(), "", "success", "成功");
		logDebugger("beforeLogin", beforeLoginInfo.getParams(),"", "成功");
		FYLogTraceInfo traceInfo = new FYLogTraceInfo();
		traceInfo.setId("20001");
		traceInfo.setProject("service");
		traceInfo.setProjectVersion(FYService.VERSION);
		traceInfo.setDesc("before_login");
		traceInfo.setLevel("1");
		FYLogTrace.getInstance().report(traceInfo);
		// All three stages build a Bundle with the same keys; "source" tells them apart: "1" here,
		// "2" before entering the game and "3" after. Server and player fields stay blank until
		// afterEnterGame.
		Bundle bundle = new Bundle();
		// Falls back to the core config when doInit was never called or gave an empty app id.
		if (!FYStringUtils.isEmpty(mAppId)) {
			bundle.putString("app_id", mAppId);
		} else {
			bundle.putString("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
		}
		if (!FYStringUtils.isEmpty(mChannelId)) {
			bundle.putString("channel_id", mChannelId);
		} else {
			bundle.putString("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
		}
		bundle.putString("source", "1");
		bundle.putString("open_id", "");
		bundle.putString("language", FYKefuReSourceUtil.getLocalLanguage());
		bundle.putString("game_version", gameVersion);
		bundle.putString("device_model", FYDeviceInfo.getDeviceModel());
		bundle.putString("os_version", FYDeviceInfo.getOSVersion());
		// Every stage in this class sends the same fixed "os" value.
		bundle.putString("os", "2");
		bundle.putString("server_id", "");
		bundle.putString("server_name", "");
		bundle.putString("player_id", "");
		bundle.putString("player_name", "");
		bundle.putString("player_lever", "");
		bundle.putString("player_lever_vip", "");
		// With no open id yet, the sign is the MD5 of the fixed suffix alone. The other two stages
		// put the open id in front of the same suffix.
		bundle.putString("sign", FYMD5Utils.md5("&SERVICE_SIGN_KEY"));
		// The top activity is looked up here and again for the launch call, each time at the
		// moment of the call.
		Intent intent = new Intent(getActivity(), FYServiceActivity.class);
		intent.putExtras(bundle);
		safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(getActivity(), intent);
	}

	/**
	 * 进入游戏前
	 * 
	 * @param beforeEnterGameInfo
	 */
	public void beforeEnterGame(FYSBeforeEnterGameInfo beforeEnterGameInfo) {
		// The checks run in order: null, then gameVersion, then openId. Only the first failure is
		// reported, and each one returns before the trace for success.
		if (beforeEnterGameInfo == null) {
			FYSResponse response = createResponse(-1, "enterGameInfo不能为空");
			sendDebugger("beforeEnterGame", "", response.getExtraMessage(), "false", "失败");
			logDebugger("beforeEnterGame", "", response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20002");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("before_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:enterGameInfo不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		// Both values are read before they are checked, so the same strings are used for
		// validation, the Bundle and the sign.
		String gameVersion = beforeEnterGameInfo.getGameVersion();
		String openId = beforeEnterGameInfo.getOpenId();
		if (FYStringUtils.isEmpty(gameVersion)) {
			FYSResponse response = createResponse(-1, "gameVerSion 不能为空");
			sendDebugger("beforeEnterGame", beforeEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("beforeEnterGame", beforeEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20002");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("before_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:gameVerSion不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		if (FYStringUtils.isEmpty(openId)) {
			FYSResponse response = createResponse(-1, "openId 不能为空");
			sendDebugger("beforeEnterGame", beforeEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("beforeEnterGame", beforeEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20002");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("before_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:openId不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		sendDebugger("beforeEnterGame", beforeEnterGameInfo.getParams(), "", "success", "成功");
		logDebugger("beforeEnterGame", beforeEnterGameInfo.getParams(), "", "成功");
		FYLogTraceInfo traceInfo = new FYLogTraceInfo();
		traceInfo.setId("20002");
		traceInfo.setProject("service");
		traceInfo.setProjectVersion(FYService.VERSION);
		traceInfo.setDesc("before_enter_game");
		traceInfo.setLevel("1");
		// On success the trace also carries the open id, which the before-login trace cannot have.
		traceInfo.setOpenId(beforeEnterGameInfo.getOpenId());
		FYLogTrace.getInstance().report(traceInfo);
		Bundle bundle = new Bundle();
		if (!FYStringUtils.isEmpty(mAppId)) {
			bundle.putString("app_id", mAppId);
		} else {
			bundle.putString("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
		}
		if (!FYStringUtils.isEmpty(mChannelId)) {
			bundle.putString("channel_id", mChannelId);
		} else {
			bundle.putString("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
		}
		bundle.putString("source", "2");
		bundle.putString("open_id", openId);
		bundle.putString("language", FYKefuReSourceUtil.getLocalLanguage());
		bundle.putString("game_version", gameVersion);
		bundle.putString("device_model", FYDeviceInfo.getDeviceModel());
		bundle.putString("os_version", FYDeviceInfo.getOSVersion());
		bundle.putString("os", "2");
		bundle.putString("server_id", "");
		bundle.putString("server_name", "");
		bundle.putString("player_id", "");
		bundle.putString("player_name", "");
		bundle.putString("player_lever", "");
		bundle.putString("player_lever_vip", "");
		// The sign depends on the open id, for example md5("u1" + suffix) for open id "u1", so
		// each player's request gets a different signature.
		bundle.putString("sign", FYMD5Utils.md5(openId + "&SERVICE_SIGN_KEY"));
		Intent intent = new Intent(getActivity(), FYServiceActivity.class);
		intent.putExtras(bundle);
		safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(getActivity(), intent);
	}

	/**
	 * 游戏角色信息 通知
	 * 
	 * @param afterEnterGameInfo
	 */
	public void afterEnterGame(FYSAfterEnterGameInfo afterEnterGameInfo) {
		// Eight fields are checked in a fixed order, and the first empty one ends the call. For
		// example, with serverName and playerId both empty, only the serverName failure is
		// reported.
		if (afterEnterGameInfo == null) {
			FYSResponse response = createResponse(-1, "enterGameInfo不能为空");
			sendDebugger("afterEnterGame", "", response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", "", response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:enterGameInfo不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		// All fields are read up front; the same local values feed the checks, the trace, the
		// Bundle and the sign.
		String gameVersion = afterEnterGameInfo.getGameVersion();
		String openId = afterEnterGameInfo.getOpenId();
		String serverId = afterEnterGameInfo.getServerId();
		String serverName = afterEnterGameInfo.getServerName();
		String playerId = afterEnterGameInfo.getPlayerId();
		String playerName = afterEnterGameInfo.getPlayerName();
		String playerLevel = afterEnterGameInfo.getPlayerLevel();
		String playerLevelVip = afterEnterGameInfo.getPlayerLevelVip();
		if (FYStringUtils.isEmpty(gameVersion)) {
			FYSResponse response = createResponse(-1, "gameVerSion 不能为空");
			sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:gameVerSion不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		if (FYStringUtils.isEmpty(openId)) {
			FYSResponse response = createResponse(-1, "openId 不能为空");
			sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:openId不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		if (FYStringUtils.isEmpty(serverId)) {
			FYSResponse response = createResponse(-1, "serverId 不能为空");
			sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:serverId不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		if (FYStringUtils.isEmpty(serverName)) {
			FYSResponse response = createResponse(-1, "serverName 不能为空");
			sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:serverName不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		if (FYStringUtils.isEmpty(playerId)) {
			FYSResponse response = createResponse(-1, "playerId 不能为空");
			sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:playerId不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		if (FYStringUtils.isEmpty(playerName)) {
			FYSResponse response = createResponse(-1, "playerName 不能为空");
			sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:playerName不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		if (FYStringUtils.isEmpty(playerLevel)) {
			FYSResponse response = createResponse(-1, "playLevel 不能为空");
			sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:playLevel不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		if (FYStringUtils.isEmpty(playerLevelVip)) {
			FYSResponse response = createResponse(-1, "vipLevel 不能为空");
			sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "false", "失败");
			logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), response.getExtraMessage(), "失败");
			FYLogTraceInfo traceInfo = new FYLogTraceInfo();
			traceInfo.setId("20003");
			traceInfo.setProject("service");
			traceInfo.setProjectVersion(FYService.VERSION);
			traceInfo.setDesc("after_enter_game");
			traceInfo.setLevel("2");
			traceInfo.setExtra("code:1,message:vipLevel不能为空");
			FYLogTrace.getInstance().report(traceInfo);
			return;
		}
		// The debugger and trace report success only after all eight checks pass.
		sendDebugger("afterEnterGame", afterEnterGameInfo.getParams(), "", "success", "成功");
		logDebugger("afterEnterGame", afterEnterGameInfo.getParams(), "", "成功");
		FYLogTraceInfo traceInfo = new FYLogTraceInfo();
		traceInfo.setId("20003");
		traceInfo.setProject("service");
		traceInfo.setProjectVersion(FYService.VERSION);
		traceInfo.setDesc("after_enter_game");
		traceInfo.setLevel("1");
		// The success trace records both the open id and the player id.
		traceInfo.setOpenId(afterEnterGameInfo.getOpenId());
		traceInfo.setPlayerId(playerId);
		FYLogTrace.getInstance().report(traceInfo);
		Bundle bundle = new Bundle();
		if (!FYStringUtils.isEmpty(mAppId)) {
			bundle.putString("app_id", mAppId);
		} else {
			bundle.putString("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
		}
		if (!FYStringUtils.isEmpty(mChannelId)) {
			bundle.putString("channel_id", mChannelId);
		} else {
			bundle.putString("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
		}
		// Source "3" is the only stage that fills every server and player key.
		bundle.putString("source", "3");
		bundle.putString("open_id", openId);
		bundle.putString("language", FYKefuReSourceUtil.getLocalLanguage());
		bundle.putString("game_version", gameVersion);
		bundle.putString("device_model", FYDeviceInfo.getDeviceModel());
		bundle.putString("os_version", FYDeviceInfo.getOSVersion());
		bundle.putString("os", "2");
		bundle.putString("server_id", serverId);
		bundle.putString("server_name", serverName);
		bundle.putString("player_id", playerId);
		bundle.putString("player_name", playerName);
		bundle.putString("player_lever", playerLevel);
		bundle.putString("player_lever_vip", playerLevelVip);
		// Same signing rule as beforeEnterGame: MD5 of the open id followed by the fixed suffix.
		bundle.putString("sign", FYMD5Utils.md5(openId + "&SERVICE_SIGN_KEY"));
		Intent intent = new Intent(getActivity(), FYServiceActivity.class);
		intent.putExtras(bundle);
		safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(getActivity(), intent);
	}

	/**
	 * 发送debugger action
	 * 
	 * @param method
	 * @param params
	 * @param message
	 * @param status
	 * @param statusText
	 */
	private void sendDebugger(String method, String params, String message, String status,
			String statusText) {
		// Sends one debugger event for the call. It then recomputes the combined SDK version over
		// mModules and both reports and logs it, so every stage call re-reports that version.
		FYDebuggerInfo info = new FYDebuggerInfo();
		info.setSdk("service");
		info.setModule("service");
		info.setMethod(method);
		info.setParams(params);
		info.setMessage(message);
		info.setStatus(status);
		info.setStatusText(statusText);
		debugger.send(info);
		// 上报子项目版本号
		String version = debugger.getSDKVersion(name(), mModules);
		debugger.reportSDKVersion(name(), version);
		debugger.logSDKVersion(name(), version);
	}

	/**
	 * log action
	 * 
	 * @param method
	 * @param params
	 * @param message
	 * @param status
	 */
	private void logDebugger(String method, String params,String message, String status) {
		// Writes a timestamped debugger log entry plus a debug line. Callers pass the success or
		// failure text, not a status code, as the status.
		FYDebuggerLogInfo info = new FYDebuggerLogInfo();
		info.setSdk(name());
		info.setModule("service");
		info.setMethod(method);
		info.setMessage(message);
		info.setStatus(status);
		info.setParams(params);
		info.setTime(FYTimeUtils.getDate());
		debugger.log(info);
		FYLog.d("SDK:" + name() + ">>service >>method:" + method
				+ ">>message:" + message);
	}

	/**
	 * 记录log 用于Unity查看
	 * 
	 * @param method
	 * @param message
	 */
	private void logDebuggerUnity(String method, String message) {
		// Used only by bridgeCallFunc for problems found before any stage method runs, so these go
		// to the debug log and not to the debugger.
		FYLog.d("#sdk:" + name() + ">>method:" + method + ">>message:" + message);
	}

	/**
	 * Used as the SDK name in debugger registration, in the version list and in every log line.
	 */
	public String name() {
		return NAME;
	}

	public String version() {
		return VERSION;
	}

	/**
	 * Kept only for old callers; it does nothing.
	 */
	@Deprecated
	public void showService(FYServiceInfo serviceInfo) {
	}

	/**
	 * 供unity使用，内部方法
	 * 
	 * @param funcName
	 * @param infoJson
	 */
	public String bridgeCallFunc(String funcName, String infoJson) {
		// Always returns an empty string. An empty function name, empty JSON or JSON that cannot
		// be parsed is logged and stops the call before anything is dispatched.
		if (FYStringUtils.isEmpty(funcName)) {
			logDebuggerUnity("bridgeCallFunc", "funcName 不能为空");
			return "";
		}
		if (FYStringUtils.isEmpty(infoJson)) {
			logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 不能为空");
			return "";
		}
		// A null result means the text could not be parsed as a JSON object.
		JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
		if (infoObj == null) {
			logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 格式错误");
			return "";
		}
		if ("beforeLogin".equals(funcName)) {
			FYSBeforeLoginInfo loginInfo = new FYSBeforeLoginInfo();
			// Missing keys become empty strings, so they fail the stage method's own checks
			// instead of arriving as null. For example, "{}" for beforeLogin reports that
			// gameVersion must not be empty.
			loginInfo.setGameVersion(infoObj.optString("gameVersion", ""));
			beforeLogin(loginInfo);
		} else if ("doInit".equals(funcName)) {
			FYSInitInfo initInfo = new FYSInitInfo();
			// Example: "{\"appId\":\"A\"}" builds an info with appId "A", and empty channelId and
			// appKey. doInit then stores "A" and an empty channel id, which later falls back to
			// the core config.
			initInfo.setAppId(infoObj.optString("appId", ""));
			initInfo.setChannelId(infoObj.optString("channelId", ""));
			initInfo.setAppKey(infoObj.optString("appKey", ""));
			doInit(initInfo);
		} else if ("beforeEnterGame".equals(funcName)) {
			FYSBeforeEnterGameInfo beforeEnterGameInfo = new FYSBeforeEnterGameInfo();
			beforeEnterGameInfo.setGameVersion(infoObj.optString("gameVersion", ""));
			beforeEnterGameInfo.setOpenId(infoObj.optString("openId", ""));
			beforeEnterGame(beforeEnterGameInfo);
		} else if ("afterEnterGame".equals(funcName)) {
			FYSAfterEnterGameInfo afterEnterGameInfo = new FYSAfterEnterGameInfo();
			afterEnterGameInfo.setGameVersion(infoObj.optString("gameVersion", ""));
			afterEnterGameInfo.setOpenId(infoObj.optString("openId", ""));
			afterEnterGameInfo.setServerId(infoObj.optString("serverId", ""));
			afterEnterGameInfo.setServerName(infoObj.optString("serverName", ""));
			afterEnterGameInfo.setPlayerId(infoObj.optString("playerId", ""));
			afterEnterGameInfo.setPlayerName(infoObj.optString("playerName", ""));
			afterEnterGameInfo.setPlayerLevel(infoObj.optString("playerLevel", ""));
			afterEnterGameInfo.setPlayerLevelVip(infoObj.optString("playerLevelVip", ""));
			afterEnterGame(afterEnterGameInfo);
		} else if ("registVersion".equals(funcName)) {
			// org.json's optString without a default returns an empty string for a missing key. A
			// missing or empty module becomes "service", while version and language are passed on
			// as given.
			String module = infoObj.optString("module");
			if (FYStringUtils.isEmpty(module)) {
				module = "service";
			}
			String version = infoObj.optString("version");
			String language = infoObj.optString("language");
			FYDRegistVersionInfo versionInfo = new FYDRegistVersionInfo();
			versionInfo.setModule(module);
			versionInfo.setVerSion(version);
			versionInfo.setLanguage(language);
			FYDebugger.getInstance().registVersion(versionInfo);
		} else {
			// An unknown function name is only logged; the caller still gets an empty string.
			logDebuggerUnity("bridgeCallFunc", "funcName 不存在:" + funcName);
		}
		return "";
	}

	/**
	 * Kept only for old callers; the callback is never used and nothing runs.
	 */
	@Deprecated
	public void doInit(FYSInitInfo beforeInitInfo,
			b callback) {

	}

	/**
	 * Kept only for old callers; it always returns an empty string and never uses the callback.
	 */
	@Deprecated
	public String bridgeDoInit(String infoJson,
			a_2 callback) {
		return "";
	}

	/**
	 * Each launch needs this top activity, both as the Intent's context and as the object that
	 * starts the screen.
	 */
	private Activity getActivity() {
		return FYAPP.getInstance().getTopActivity();
	}

	/**
	 * Mirrors the last value given to setDev; the URL manager holds the value that is actually
	 * used.
	 */
	private boolean isDev;

	public boolean isDev() {
		return isDev;
	}

	/**
	 * Sets the local flag and passes it on, so the URL manager follows the same dev setting.
	 */
	public void setDev(boolean isDev) {
		this.isDev = isDev;
		FYSUrlManager.getInstance().setDev(isDev);
	}

	/**
	 * Stores the same map reference that is handed to the URL manager.
	 */
	private Map<String, String> devURLMap;

	public Map<String, String> getDevURLMap() {
		return devURLMap;
	}

	public void setDevURLMap(Map<String, String> devURLMap) {
		this.devURLMap = devURLMap;
		FYSUrlManager.getInstance().setDevURLMap(devURLMap);
	}

	/**
	 * Puts the same text into both message fields with the given code; the callers here only read
	 * the extra message.
	 */
	private FYSResponse createResponse(int code, String message) {
		FYSResponse response = new FYSResponse();
		response.setStatus(code);
		response.setExtraMessage(message);
		response.setMessage(message);
		return response;
	}

	/**
	 * Describes the "service" module and its four stage methods, each with a display name, to the
	 * debugger. The method keys are the same strings that sendDebugger reports, so a maintainer
	 * adding a stage should add it in both places.
	 */
	private void registerDebugerModule() {
		FYDRegistModuleInfo module = new FYDRegistModuleInfo();
		module.setModule("service");
		module.setVersion(FYService.VERSION);
		module.setModuleName("客服SDK");
		ArrayList<FYDMethodInfo> methodInfos = new ArrayList<FYDMethodInfo>();
		FYDMethodInfo doInitMethod = new FYDMethodInfo();
		doInitMethod.setMethod("doInit");
		doInitMethod.setMethodName("初始化");
		methodInfos.add(doInitMethod);
		FYDMethodInfo beforeLoginMethod = new FYDMethodInfo();
		beforeLoginMethod.setMethod("beforeLogin");
		beforeLoginMethod.setMethodName("登录前");
		methodInfos.add(beforeLoginMethod);
		FYDMethodInfo beforeEnterGameMethod = new FYDMethodInfo();
		beforeEnterGameMethod.setMethod("beforeEnterGame");
		beforeEnterGameMethod.setMethodName("进入游戏前");
		methodInfos.add(beforeEnterGameMethod);
		FYDMethodInfo afterEnterGameMethod = new FYDMethodInfo();
		afterEnterGameMethod.setMethod("afterEnterGame");
		afterEnterGameMethod.setMethodName("进入游戏后");
		methodInfos.add(afterEnterGameMethod);
		module.setMethods(methodInfos);
		debugger.registModule(module);
	}

	/**
	 * Logs the call, does nothing when the intent is null, and otherwise starts the activity from
	 * the given one.
	 */
	public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
            return;
		activity.startActivity(intent);
	}

}
