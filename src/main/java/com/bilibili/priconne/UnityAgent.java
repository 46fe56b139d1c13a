/*
 * Bridges a Unity game and an Android activity. Most instance methods forward straight to the
 * MainActivity given to the constructor. The static SendMessageToUnity packs a type key, a result
 * code and a data string into JSON and delivers it to the Unity object UnityPlayerAgent through
 * its OnRecieveMessage method. The constructor also stores the new object as the shared instance
 * that getInstance returns, so an agent must be built before getInstance is used. Two further
 * methods each read a whole text asset from the APK and return it as one string.
 */
package com.bilibili.priconne;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class UnityAgent {
	
	/**
	 * String keys suited to the subTarget argument of SendMessageToUnity, which writes that
	 * argument as the sendType field.
	 */
	public static final String INIT_RESULT = "Init_SDK_Success";
	public static final String LOGIN_RESULT = "Login_result";
	public static final String ACCOUNT_INVALID = "Account_invalid";
	public static final String PAY_RESULT = "Pay_result";
	public static final String BACK_TO_TITLE = "Back_To_Title";
	public static final String SavePicture_RESULT = "SavePicture_RESULT";
	public static final String SDK_LIMIT = "Sdk_Limit";
	public static final String SHOW_EXIT_GAME= "Show_Exit_Game";
	
	public static final String RequestRWPermissions = "RequestRWPermissions";
	public static final String CloseWebContainer = "CloseWebContainer";
	public static final String CloseAccountWithUserInfo = "CloseAccountWithUserInfo";
	
	/**
	 * Result codes for the sendCode field: 0 success, 1 failure, 2 cancel.
	 */
	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	public static final int CANCLE = 2;
	
    private static final String TAG = "UnityAgent"; 

	/**
	 * UnitySendMessage looks up the target GameObject and method by exact name, so these two
	 * strings must match the receiving Unity object and method as written.
	 */
	private static final String UNITY_TARGET_OBJ = "UnityPlayerAgent"; 
	
	private	static final String UNITY_METHOD_NAME = "OnRecieveMessage";
	
	private MainActivity m_activity;
	
	/**
	 * Last constructed agent; it is null until the constructor first runs and is replaced whenever
	 * another agent is built.
	 */
	private static UnityAgent m_mainAgent = null;
	
    public static UnityAgent getInstance(){
    	return m_mainAgent;
    }
    
    /**
     * Nothing checks activity for null, so a null activity only fails later, when a forwarding
     * method dereferences m_activity.
     */
    public UnityAgent(MainActivity activity){
    	m_mainAgent = this;
    	m_activity = activity;
    }
    
    public void login(){
    	m_activity.login();
    }
    

    public void loginQQ()
    {
            m_activity.loginQQ();
    }

    public void loginWeChat()
    {
            m_activity.loginWeChat();
    }
    
    public void logout(){
    	m_activity.logout();
    }
    
    public void  exitGame(){
    	m_activity.exitGame();
    }
    
    public void createRole(String zoneId,String zoneName,String roleCreateTime) {
    	m_activity.createRole(zoneId, zoneName, roleCreateTime);
	}
    
    public void notifyZone(String zoneId,String zoneName,String roleCreateTime,int roleLevel) {
    	m_activity.notifyZone(zoneId, zoneName, roleCreateTime, roleLevel);
	}
    
    public void levelUp(int newLevel,String roleLevelupTime) {
    	m_activity.levelUp(newLevel,roleLevelupTime);
	}
    
    
    public void pay(String orderInfo) {
    	Log.i(TAG, "pay: "+orderInfo);
    	m_activity.pay(orderInfo);
	}
    
    public String getDeviceId(){
    	// Delegates to the activity's getDeviceId_2, not to a method named getDeviceId.
    	return m_activity.getDeviceId_2();
    }
    
    public int GetCHANNELID()
    {
    	return m_activity.GetCHANNELID();
    }
    
    public int GetPlatForm()
    {
    	return m_activity.GetPlatForm();
    }

	public String GetServerID()
	{
		return m_activity.GetServerID();
	}
	
    public boolean isLogined(){
    	return m_activity.isLogined();
    }
    
    public void StopDataCollect()
    {
    	Log.i(TAG, "StopDataCollect");
    	m_activity.StopDataCollect();
    }
    
    public void StartDataCollect()
    {
    	Log.i(TAG, "StartDataCollect");
    	m_activity.StartDataCollect();
    }

	public void onRegister(String account)
	{
		Log.i(TAG, "onRegister:" + account);
	}

	public void onLogin(String account)
	{
		Log.i(TAG, "onLogin:" + account);
	}
	
	public void savePicture(String filePath){
		Log.i(TAG, "savePicture: "+filePath);
		m_activity.savePicture(filePath);
	}
	
	public void CheckRWPermissions(){
		Log.i(TAG, "CheckRWPermissions");
		m_activity.CheckRWPermissions();
	}
	
	public String GetSharePicturePath(){
		// getExternalFilesDir(null) selects the root of the app-specific external files directory
		// rather than a typed subfolder, and the lookup runs again on every call.
		return m_activity.getApplicationContext().getExternalFilesDir(null).getPath();
	}
	
	public void openWebContainer(String url,boolean disAuth,String website){
		m_activity.openWebContainer(url,disAuth);
	}
	
	public void openWebContainer(String url,boolean disCamera){
		m_activity.openWebContainer(url,disCamera);
	}
	
	public void closeAccountWithUserInfo(String userInfo){
		m_activity.closeAccountWithUserInfo(userInfo);
	}
	
	public void unityLog(String message){
		Log.i(TAG, "unityLog:" + message);
	}
	
    /**
     * Builds JSON such as {"sendType":"Pay_result","sendCode":0,"sendData":"..."} and forwards its
     * text. Any failure, including a JSON error, is logged and swallowed, so callers never see an
     * exception.
     */
    public static void SendMessageToUnity(String subTarget, int sendCode,String sendData) { 
        try { 
            JSONObject jsonObj = new JSONObject(); 
            jsonObj.put("sendType", subTarget); 
            jsonObj.put("sendCode", sendCode); 
            jsonObj.put("sendData", sendData); 
            unity3dSendMessage(jsonObj.toString()); 
        } 
        catch (Throwable ex) { 
            ex.printStackTrace(); 
            Log.e(TAG, ex.getMessage(), ex); 
        } 
    } 
	
	/**
	 * Logs the full payload before handing it to Unity, so every outgoing message also shows in
	 * logcat under the UnityAgent tag.
	 */
	private static void unity3dSendMessage(String message) { 
        Log.i(TAG, "send message to Unity3D, message data =" + message); 
        UnityPlayer.UnitySendMessage(UNITY_TARGET_OBJ, UNITY_METHOD_NAME, message); 
    } 
	
	/**
	 * Opens the asset serverinfo through UnityPlayer.currentActivity rather than m_activity and
	 * joins its lines with no separator, so lines "a" and "b" come back as "ab". An empty asset
	 * gives an empty string, and any exception, such as a missing asset, is printed and also turns
	 * into an empty string.
	 */
	public String getServerInfo(){
		InputStreamReader inputStreamReader = null;
		InputStream in = null;
		
		try {
			in = UnityPlayer.currentActivity.getApplication().getAssets().open("serverinfo");
			inputStreamReader = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = reader.readLine()) != null)
			    Result += line;
			reader.close();
			inputStreamReader.close();
			in.close();
			return Result;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "";
	    }
	}
	
	/**
	 * Same steps as getServerInfo, applied to the asset buildpurpose. A missing or unreadable
	 * asset again yields an empty string.
	 */
	public String getPurposeInfo(){
		InputStreamReader inputStreamReader = null;
		InputStream in = null;
		
		try {
			in = UnityPlayer.currentActivity.getApplication().getAssets().open("buildpurpose");
			inputStreamReader = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = reader.readLine()) != null)
			    Result += line;
			reader.close();
			inputStreamReader.close();
			in.close();
			return Result;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "";
	    }
	}
}
