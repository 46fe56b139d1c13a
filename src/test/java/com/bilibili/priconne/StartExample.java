/*
 * Runs the whole path once and prints the messages, asserting nothing beyond what
 * startFromLauncher checks.
 */
package com.bilibili.priconne;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the app opens from the launcher as Android opens it, the player grants what
 * the permission screen asks, then this plays the Unity scripts' part and prints each message that
 * Unity gets. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void play() throws Exception {
		// 0 is PackageManager.PERMISSION_GRANTED, so every asked permission is answered granted.
		StartTest.startFromLauncher(0);
		UnityAgent agent = UnityAgent.getInstance();
		agent.login();
		agent.createRole("1001", "Hero", "1700000000");
		// pay refuses until notifyZone has named a role; GameSdkProxy is unpaid, so Pay_result
		// reports failure.
		agent.notifyZone("1001", "Hero", "1700000000", 1);
		agent.pay(MainActivityTest.ORDER);
		agent.exitGame();
		for (JSONObject message : UnityLog.messages()) {
			System.out.println("Unity gets " + message);
		}
	}
}
