/*
 * Reads back the messages sent to Unity from ShadowLog's UnityPlayer entries; each call reparses
 * them, so results cover everything logged since the last ShadowLog.clear().
 */
package com.bilibili.priconne;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the Unity stand-in has received in this test: each message's JSON, in order.
 */
public class UnityLog {
	public static List<JSONObject> messages() throws JSONException {
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			// Keeps only what follows the first space; with no space indexOf gives -1, so the
			// whole text is parsed.
			messages.add(new JSONObject(item.msg.substring(item.msg.indexOf(' ') + 1)));
		}
		return messages;
	}

	/**
	 * The sendCode of each message of that sendType, in order.
	 */
	public static List<Integer> codes(String sendType) throws JSONException {
		List<Integer> codes = new ArrayList<Integer>();
		for (JSONObject message : messages()) {
			if (message.getString("sendType").equals(sendType)) {
				codes.add(message.getInt("sendCode"));
			}
		}
		return codes;
	}

	/**
	 * The sendData of the last message of that sendType, read as JSON.
	 */
	public static JSONObject lastData(String sendType) throws JSONException {
		JSONObject last = null;
		for (JSONObject message : messages()) {
			if (message.getString("sendType").equals(sendType)) {
				last = message;
			}
		}
		// With no message of that type last stays null and this throws NullPointerException;
		// sendData holds JSON as a string, hence the second parse.
		return new JSONObject(last.getString("sendData"));
	}
}
