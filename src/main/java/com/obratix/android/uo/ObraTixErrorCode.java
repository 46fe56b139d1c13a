/*
 * Factory methods that build ObraTixError values for initialization, login, payment,
 * anti-addiction and real-name failures. Each pairs a constant from ObraTixError with a fixed
 * Chinese message. Every factory first consults PatchProxy.proxy and returns the patched result
 * when isSupported is set; only otherwise does it construct a new error.
 */
package com.obratix.android.uo;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

/**
 * Static factories only; each call builds a new ObraTixError, so a caller may modify the
 * returned object freely.
 */
public abstract class ObraTixErrorCode {
    /**
     * Passed to every PatchProxy.proxy call here; because the factories are static, each call
     * passes null as the target object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ObraTixError initFailed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2149, new Class[0],
                ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.INIT_FAILED, "初始化失败");
    }

    public static ObraTixError notInit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2148, new Class[0],
                ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.INIT_NOT, "未初始化SDK");
    }

    public static ObraTixError loginCancelled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2150, new Class[0],
                ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.LOGIN_CANCELLED, "取消登录");
    }

    /**
     * Plain login failure with code -104. The overloads below keep this code and add the caller's
     * number to the message instead.
     */
    public static ObraTixError loginFailed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2151, new Class[0],
                ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.LOGIN_FAILED, "登录失败");
    }

    /**
     * The caller's code goes only into the message text, and errorCode is always LOGIN_FAILED
     * (-104). For example, loginFailed(7, "timeout") gives the message "timeout(7)", and a null
     * errorMsg gives "null(7)". The int is boxed into the Object array handed to PatchProxy.
     */
    public static ObraTixError loginFailed(int errorCode, String errorMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode, errorMsg}, null, changeQuickRedirect, true,
                2152, new Class[]{int.class, String.class}, ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.LOGIN_FAILED, errorMsg + "(" + errorCode + ")");
    }

    /**
     * Keeps the fixed login-failure text and appends the code with no space; loginFailed(12) gives
     * "登录失败(12)" with errorCode -104.
     */
    public static ObraTixError loginFailed(int errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode}, null, changeQuickRedirect, true, 2153,
                new Class[]{int.class}, ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.LOGIN_FAILED, "登录失败" + "(" + errorCode + ")");
    }

    /**
     * Cancellation is reported as -202, separate from payment failure at -203, so callers can tell
     * the two apart by code alone.
     */
    public static ObraTixError payCancelled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2154, new Class[0],
                ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.PAY_ERROR_CANCELLED, "支付取消");
    }

    public static ObraTixError payFailed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2155, new Class[0],
                ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.PAY_ERROR_FAILED, "购买失败");
    }

    /**
     * Unlike loginFailed, a space comes before the parenthesis: payFailed(5, "declined") gives
     * "declined (5)". errorCode is always PAY_ERROR_FAILED (-203), whatever code is passed.
     */
    public static ObraTixError payFailed(int errorCode, String errorMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode, errorMsg}, null, changeQuickRedirect, true,
                2156, new Class[]{int.class, String.class}, ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.PAY_ERROR_FAILED, errorMsg + " (" + errorCode + ")");
    }

    /**
     * Fixed payment-failure text plus " (code)"; payFailed(3) gives "购买失败 (3)" with errorCode
     * -203.
     */
    public static ObraTixError payFailed(int errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode}, null, changeQuickRedirect, true, 2157,
                new Class[]{int.class}, ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.PAY_ERROR_FAILED, "购买失败 (" + errorCode + ")");
    }

    /**
     * Anti-addiction and real-name failures map to -301 and -302; both factories take no arguments
     * and use fixed messages.
     */
    public static ObraTixError antiAddictionFailed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2158, new Class[0],
                ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.ANTIADDICTION_ERROR_FAILED, "防沉迷验证失败");
    }

    public static ObraTixError realNameRegFailed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2159, new Class[0],
                ObraTixError.class);
        if (result.isSupported) {
            return (ObraTixError) result.result;
        }
        return new ObraTixError(ObraTixError.REALNAMEREG_ERROR_FAILED, "实名注册失败");
    }
}
