package com.mobile.fps.cmstrike.com;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Example that does Unity's part and no more: it starts MainActivity, calls the Platform* methods
 * named one per line in the file given by -Dcalls (a name, then optionally its one text argument),
 * and prints the Android log. Run it with: mvn -q test -Dtest=PlatformCalls -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformCalls {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			String[] call = line.trim().split(" ", 2);
			if (call.length == 1) {
				MainActivity.class.getMethod(call[0]).invoke(activity);
			} else {
				MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
			}
		}
	}
}
