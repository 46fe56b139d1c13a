/*
 * Holds the game's SDK configuration, read from the application's manifest meta-data into one
 * process-wide instance. loadFromManifest builds a fresh object, fills each field from a meta-data
 * key and stores it in the static instance field. getInstance then hands out that object and
 * throws until loadFromManifest has run. Most methods first ask PatchProxy.proxy for a replacement
 * result through changeQuickRedirect and return it whenever isSupported is set; they run their own
 * body only otherwise.
 */
package com.obratix.android.uo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.utils.Orientation;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

import java.util.Locale;

public class BSGameInfo {
    /**
     * Handle passed to every PatchProxy.proxy call in this class; the code here never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only by loadFromManifest, and each call there replaces the previous object.
     */
    public static BSGameInfo instance;

    public String appName;
    public String isLicense;
    public String appId;
    public String cpId;
    public String channelId;
    public String serverId;
    public String appkey;
    public String channelSdkVersion;

    public String channelAppId;
    public String channelCpId;
    public String channelAppKey;
    public String channelAppSecret;
    public String channelServerId;
    public String channelPaymentRatio;

    public String oneSdkVersion;
    public String hotfixVersion;

    /**
     * loadFromManifest leaves this false; only a direct assignment changes it.
     */
    public boolean debug = false;

    public Orientation orientation;

    /**
     * Reads the app label through PackageManager and replaces a null label with "default".
     */
    private String getApplicationName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2145,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        if (applicationName == null) {
            applicationName = "default";
        }
        return applicationName;
    }

    /**
     * Returns the object stored by loadFromManifest. Called before that, it throws
     * IllegalStateException with a message asking that the application class be BSGameApplication
     * or a subclass of it.
     */
    public static BSGameInfo getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2143, new Class[0],
                BSGameInfo.class);
        if (result.isSupported) {
            return (BSGameInfo) result.result;
        }
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("请将application指定为\"com.obratix.android.uo.BSGameApplication\"或者其子类！");
        }
    }


    /**
     * Needs a Context whose package has meta-data. The static instance is set as a side effect and
     * the same object is returned.
     */
    public static BSGameInfo loadFromManifest(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2144,
                new Class[]{Context.class}, BSGameInfo.class);
        if (result.isSupported) {
            return (BSGameInfo) result.result;
        }
        ApplicationInfo appinfo = null;
        PackageManager manager = null;
        try {
            manager = context.getPackageManager();
            appinfo = manager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A new object replaces any earlier instance, so values from a previous load never carry
        // over.
        instance = new BSGameInfo();
        instance.appName = instance.getApplicationName(context);
        // Only cpId and channelSdkVersion stay null when their key is missing. The plain
        // String.valueOf fields turn a missing key into the text "null"; for example, no
        // BILIGAME_APPID gives appId = "null".
        instance.cpId = appinfo.metaData.get("BILIGAME_CPID") != null ? String.valueOf(appinfo.metaData.get("BILIGAME_CPID")) : null;
        instance.appId = String.valueOf(appinfo.metaData.get("BILIGAME_APPID"));
        instance.serverId = String.valueOf(appinfo.metaData.get("BILIGAME_SERVERID"));
        instance.appkey = String.valueOf(appinfo.metaData.get("BILIGAME_APPKEY"));
        // A missing license key defaults to "0". A number stored in meta-data becomes its decimal
        // text, so an integer 1 becomes "1".
        instance.isLicense = String.valueOf(appinfo.metaData.get("BILIGAME_LICENSE") != null ? appinfo.metaData.get("BILIGAME_LICENSE") : "0");
        instance.channelId = String.valueOf(appinfo.metaData.get("BILIGAME_CHANNELID"));
        instance.channelCpId = String.valueOf(appinfo.metaData.get("BILIGAME_CHANNEL_CPID"));
        instance.channelAppId = String.valueOf(appinfo.metaData.get("BILIGAME_CHANNEL_APPID"));
        instance.channelSdkVersion = appinfo.metaData.get("BILIGAME_CHANNEL_SDK_VERSION") != null ? String.valueOf(appinfo.metaData.get("BILIGAME_CHANNEL_SDK_VERSION")) : null;
        instance.channelServerId = String.valueOf(appinfo.metaData.get("BILIGAME_CHANNEL_SERVERID"));
        // A missing payment-ratio key defaults to "1".
        instance.channelPaymentRatio = String.valueOf(appinfo.metaData.get("BILIGAME_CHANNEL_PAYMENT_RATIO") != null ? appinfo.metaData.get("BILIGAME_CHANNEL_PAYMENT_RATIO") : "1");

        instance.oneSdkVersion = String.valueOf(appinfo.metaData.get("ONE_SDK_VERSION"));
        instance.hotfixVersion = String.valueOf(appinfo.metaData.get("FIX_LABEL"));

        // Bundle.getString returns null when the key is absent or holds a non-String value, so
        // these two fields can be null, unlike the String.valueOf fields above.
        instance.channelAppKey = appinfo.metaData.getString("BILIGAME_CHANNEL_APPKEY");
        instance.channelAppSecret = appinfo.metaData.getString("BILIGAME_CHANNEL_APPSECRET");

        // Upper-casing with Locale.US avoids locale-specific case rules, so "landscape" maps to
        // Orientation.LANDSCAPE on any device. A missing key (null string) or a name with no
        // matching constant throws and falls back to UNSPECIFIED.
        String orientationStr = appinfo.metaData.getString("BILIGAME_ORIENTATION");
        try {
            instance.orientation = Orientation.valueOf(orientationStr.toUpperCase(Locale.US));
        } catch (Exception e) {
            instance.orientation = Orientation.UNSPECIFIED;
        }

        return instance;
    }

    /**
     * True only for LANDSCAPE exactly; any other value, including a null orientation on an object
     * never loaded, gives false.
     */
    public boolean isLandScape() {
        return orientation == Orientation.LANDSCAPE;
    }

    @Override
    public String toString() {
        // Lists the configuration fields in declaration order, leaving out oneSdkVersion and
        // hotfixVersion.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2146, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BSGameInfo{" +
                "appName='" + appName + '\'' +
                ", isLicense='" + isLicense + '\'' +
                ", appId='" + appId + '\'' +
                ", cpId='" + cpId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", appkey='" + appkey + '\'' +
                ", channelSdkVersion='" + channelSdkVersion + '\'' +
                ", channelAppId='" + channelAppId + '\'' +
                ", channelCpId='" + channelCpId + '\'' +
                ", channelAppKey='" + channelAppKey + '\'' +
                ", channelAppSecret='" + channelAppSecret + '\'' +
                ", channelServerId='" + channelServerId + '\'' +
                ", channelPaymentRatio='" + channelPaymentRatio + '\'' +
                ", debug=" + debug +
                ", orientation=" + orientation +
                '}';
    }
}
