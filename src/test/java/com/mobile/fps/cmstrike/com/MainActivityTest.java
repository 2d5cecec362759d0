/*
 * Robolectric tests that drive MainActivity against stub SDKs, each of which writes its calls to
 * the Android log, and then check ShadowLog by tag: "UnityPlayer" holds the messages sent to the
 * game as object.method(message), "LTUnionSDK" holds the calls made to the login/pay SDK, and
 * "XGPush" holds the push calls. The LTUnionSDK stub is a singleton whose fields outlive a test,
 * so start() resets them before each test. Most tests then call controller.setup() and either act
 * on the activity or drive sdk.listener directly.
 */
package com.mobile.fps.cmstrike.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.bh.sdk.LTEntity;
import com.bh.sdk.Interface.LTUnionSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The same instance the activity gets from getInstance(), so a test can set account or paid
	 * here and the stub answers the activity with them.
	 */
	private final LTUnionSDK sdk = LTUnionSDK.getInstance();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Reset on every test because the singleton keeps the account and paid flag left by the
		// previous test.
		sdk.paid = false;
		sdk.account = null;
		// A static field, so a value left by an earlier test would carry over without this reset.
		MainActivity.isAppBack = false;
		// The activity is only built here, not created, so a test can set fields before setup()
		// runs onCreate.
		controller = Robolectric.buildActivity(MainActivity.class);
		activity = controller.get();
	}

	/**
	 * Collects the message text of each entry under the tag, in logging order. The assertions that
	 * read from index 0 expect the log to be empty when each test starts.
	 */
	private static List<String> log(String tag) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	private static List<String> unity() {
		return log("UnityPlayer");
	}

	@Test
	public void startInitialisesSdkReceiversAndPushLater() throws InterruptedException {
		controller.setup();
		// setup() must have passed the activity to LTUnionSDKInit and registered a listener.
		assertSame(activity, sdk.activity);
		assertNotNull(sdk.listener);
		ShadowApplication app = shadowOf(activity.getApplication());
		assertTrue(app.hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
		assertTrue(app.hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
		// Push registration must not happen while setup() runs.
		assertFalse(log("XGPush").contains("registerPush com.mobile.fps.cmstrike.com"));
		// Polls at most 50 times with 500 ms between checks, so it waits up to 25 s, and it stops
		// as soon as the line appears.
		for (int i = 0; i < 50 && !log("XGPush").contains("registerPush com.mobile.fps.cmstrike.com"); i++) {
			Thread.sleep(500);
		}
		assertTrue(log("XGPush").contains("registerPush com.mobile.fps.cmstrike.com"));
	}

	@Test
	public void loginMapsSdkCodes() {
		controller.setup();
		// With no account the stub answers code 5 "no account", which the game must receive as
		// result 2.
		activity.PlatformLogin();
		assertEquals("Platform.PlatformLoginFailCallback({\"result\":2,\"value\":\"no account\"})", unity().get(0));
		sdk.account = new LTEntity("u1", "c1", "t1");
		activity.PlatformLogin();
		// The gameid 1001 is expected to come from the LT_GAMEID meta-data, which the stub reads
		// in getGameID.
		assertEquals("Platform.PlatformLoginSuccessCallback({\"uid\":\"u1\",\"channelid\":\"c1\",\"token\":\"t1\",\"gameid\":\"1001\"})",
				unity().get(1));
		// Codes 6 and 7 must map to results 3 and 4. Code 8 must send nothing, so only two entries
		// follow index 2.
		sdk.listener.LTUnionSDKLoginCallBack(6, "cancel", null);
		sdk.listener.LTUnionSDKLoginCallBack(7, "timeout", null);
		sdk.listener.LTUnionSDKLoginCallBack(8, "other", null);
		assertEquals(Arrays.asList("Platform.PlatformLoginFailCallback({\"result\":3,\"value\":\"cancel\"})",
				"Platform.PlatformLoginFailCallback({\"result\":4,\"value\":\"timeout\"})"), unity().subList(2, unity().size()));
	}

	@Test
	public void roleInfoReachesSdk() {
		controller.setup();
		activity.PlatformRoleInfo("{\"playerid\":\"p\",\"rolename\":\"n\",\"rolelevel\":\"3\",\"viplevel\":\"1\","
				+ "\"serverid\":\"s\",\"servername\":\"sn\",\"laborunion\":\"u\"}");
		// The fields must reach RoleInfo one to one; the stub logs RoleInfo.toString as the last
		// SDK line.
		assertEquals("roleInfo playerid=p rolename=n rolelevel=3 viplevel=1 serverid=s servername=sn laborunion=u",
				log("LTUnionSDK").get(log("LTUnionSDK").size() - 1));
	}

	@Test
	public void payHandsEachFieldToSdkAndMapsResults() {
		controller.setup();
		activity.PlatformPay("{\"productId\":\"p1\",\"productName\":\"gold\",\"productDesc\":\"d\",\"price\":\"6\","
				+ "\"buyNum\":\"2\",\"coinNum\":\"300\",\"currency\":\"CNY\",\"rate\":\"10\",\"extension\":\"x\"}");
		// In the log, buyNum comes after coinNum because LTProduct.toString sets the order, not
		// the JSON.
		assertTrue(log("LTUnionSDK").contains("pay productId=p1 productName=gold productDesc=d price=6 coinNum=300 buyNum=2"
				+ " currency=CNY rate=10 extension=x"));
		sdk.paid = true;
		// The keys left out of this JSON must reach the SDK as empty strings, not null.
		activity.PlatformPay("{\"productId\":\"p2\"}");
		assertTrue(log("LTUnionSDK").contains("pay productId=p2 productName= productDesc= price= coinNum= buyNum="
				+ " currency= rate= extension="));
		sdk.listener.LTUnionSDKPayCallBack(13, "cancel");
		// Stub code 12 "unpaid" is expected as result 2, code 11 "paid" as result 1, and code 13
		// as result 3.
		assertEquals(Arrays.asList("Platform.PlatformPayCallback({\"result\":2,\"value\":\"unpaid\"})",
				"Platform.PlatformPayCallback({\"result\":1,\"value\":\"paid\"})",
				"Platform.PlatformPayCallback({\"result\":3,\"value\":\"cancel\"})"), unity());
	}

	@Test
	public void accountCentreIsShown() {
		controller.setup();
		activity.PlatformAccountCenter();
		assertTrue(log("LTUnionSDK").contains("user centre shown"));
	}

	@Test
	public void floatingWindowShownOnlyForOne() {
		controller.setup();
		activity.PlatformShowWindowManager("1");
		activity.PlatformShowWindowManager("0");
		List<String> sdkLog = log("LTUnionSDK");
		assertEquals(Arrays.asList("window shown", "window hidden"), sdkLog.subList(sdkLog.size() - 2, sdkLog.size()));
	}

	@Test
	public void logoutMapsSdkCodes() {
		controller.setup();
		sdk.account = new LTEntity("u1", "c1", "t1");
		// The stub logout answers code 9 "logout", which must arrive as result 1; code 10 must
		// arrive as result 2.
		activity.PlatformLogout();
		sdk.listener.LTUnionSDKLogoutCallBack(10, "failed");
		assertEquals(Arrays.asList("Platform.PlatformLogoutCallback({\"result\":1,\"value\":\"logout\"})",
				"Platform.PlatformLogoutCallback({\"result\":2,\"value\":\"failed\"})"), unity());
	}

	@Test
	public void exitGameWithoutSdkDialogTellsGame() {
		controller.setup();
		// The stub's LTUnionSDKIsLTExitGame returns false, and the game must then get
		// PlatformExitCallback() with no argument.
		activity.PlatformExitGame();
		sdk.listener.LTUnionSDKExitgameCallBack(14, "ok");
		sdk.listener.LTUnionSDKExitgameCallBack(15, "no");
		assertEquals(Arrays.asList("Platform.PlatformExitCallback()",
				"Platform.PlatformExitGameCallback({\"result\":1,\"value\":\"ok\"})",
				"Platform.PlatformExitGameCallback({\"result\":2,\"value\":\"no\"})"), unity());
	}

	@Test
	public void gameIdIsSent() {
		controller.setup();
		activity.PlatformGetGameid();
		// The game id must be sent as a bare number, not quoted JSON.
		assertEquals(Arrays.asList("Platform.PlatformGetGameid(1001)"), unity());
	}

	/**
	 * The active network is always marked connected, as Wi-Fi or mobile; each type's own entry
	 * carries the connected flag given for it.
	 */
	private void network(boolean wifi, boolean mobile) {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setActiveNetworkInfo(info(wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, true));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
	}

	private static NetworkInfo info(int type, boolean connected) {
		// Detailed and simple state are set to match, so both report the same connection.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	private void networkChanged() {
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper makes the receiver run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void networkStateIsReported() {
		controller.setup();
		network(false, true);
		activity.getConncetInfo();
		// With mobile active, isOnWIFI must be false; after the Wi-Fi broadcast it must be true.
		assertFalse(MainActivity.isOnWIFI(activity));
		network(true, false);
		networkChanged();
		assertTrue(MainActivity.isOnWIFI(activity));
		network(false, false);
		activity.getConncetInfo();
		network(true, true);
		networkChanged();
		activity.getConncetInfo();
		network(true, false);
		// A Wi-Fi-only tablet has no mobile network at all.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		activity.getConncetInfo();
		networkChanged();
		// Mobile alone is expected as 1, Wi-Fi as 2 and no network as 0. The test triggers seven
		// reports but expects five messages, so some of them must send nothing. A null mobile
		// entry must not throw.
		assertEquals(Arrays.asList("Platform.PlatformWifior4G(1)", "Platform.PlatformWifior4G(2)", "Platform.PlatformWifior4G(0)",
				"Platform.PlatformWifior4G(2)", "Platform.PlatformWifior4G(2)"), unity());
	}

	private void battery(int level, int scale) {
		// Level and scale go as separate extras, the pair a battery broadcast carries.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void batteryIsSentOnlyWhenPercentChanges() {
		controller.setup();
		battery(57, 100);
		battery(57, 100);
		activity.getBattery();
		// Level 57 of scale 100 must reach the game as 57. Three triggers are expected to give two
		// messages, so one of them must send nothing.
		assertEquals(Arrays.asList("Platform.PlatformPower(57)", "Platform.PlatformPower(57)"), unity());
	}

	@Test
	public void backgroundAndForegroundOncePerStop() {
		controller.setup().pause().stop();
		controller.restart().start().resume();
		controller.pause().resume();
		// Pause and stop must send 1, and coming back must send 0. A pause without a stop must
		// send nothing.
		assertEquals(Arrays.asList("Platform.appHomeCallback(1)", "Platform.appHomeCallback(0)"), unity());
	}

	@Test
	public void lifecycleReachesSdkAndPush() {
		controller.setup().newIntent(new Intent());
		// Called directly, with result code 0 and no data; only the request code 7 is expected in
		// the log.
		activity.onActivityResult(7, 0, null);
		controller.pause().stop().restart();
		activity.onBackPressed();
		controller.destroy();
		// The list must match exactly and in order, so no other call to the SDK may be logged in
		// between.
		assertEquals(Arrays.asList("onResume", "onNewIntent", "onActivityResult 7", "onPause", "onStop", "onRestart",
				"onBackPressed", "onDestroy"), log("LTUnionSDK"));
		assertTrue(log("XGPush").containsAll(Arrays.asList("onActivityStarted", "onActivityStoped")));
	}

	@Test
	public void testModeShowsLayoutAndSendsNothing() {
		// Set before setup() because the layout is expected to be chosen while the activity is
		// created.
		activity.isTestActivity = true;
		controller.setup();
		// The content view must hold exactly one child.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		battery(57, 100);
		activity.getConncetInfo();
		controller.pause().stop().restart().start().resume();
		activity.PlatformLogin();
		activity.PlatformPay("{}");
		activity.PlatformLogout();
		activity.PlatformGetGameid();
		// None of the triggers above may send anything to the game in this mode.
		assertTrue(unity().isEmpty());
	}
}
