/*
 * Mutable pair of an integer error code and a message, together with constants for the SDK's
 * failure codes. When PatchProxy reports no replacement result, getErrorMessage turns a null or
 * empty message into an empty string.
 */
package com.obratix.android.uo;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gsc.cobbler.patch.PatchProxy;
import com.gsc.cobbler.patch.PatchProxyResult;

public class ObraTixError {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int errorCode;
    public String errorMessage;

    public ObraTixError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Writes "" back into errorMessage when it is null or empty, so after one call the field
     * itself is no longer null.
     */
    public String getErrorMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2147, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "";
        }
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * No validation; a null message is kept until getErrorMessage is first called.
     */
    public ObraTixError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    //====================错误码=========================
    //初始化失败
    public static final int INIT_FAILED = -101;
    //SDK未初始化
    public static final int INIT_NOT = -102;
    //取消登录
    public static final int LOGIN_CANCELLED = -103;
    //登录失败
    public static final int LOGIN_FAILED = -104;
    //登录窗口被关闭
    public static final int LOGIN_CLOSED = -105;
    //支付取消
    public static final int PAY_ERROR_CANCELLED = -202;
    //支付失败
    public static final int PAY_ERROR_FAILED = -203;
    //防沉迷验证失败
    public static final int ANTIADDICTION_ERROR_FAILED = -301;
    //实名注册失败
    public static final int REALNAMEREG_ERROR_FAILED = -302;
    /**
     * Codes group by hundreds: -1xx initialization and login, -2xx payment, -3xx anti-addiction
     * and real-name checks, -4xx license.
     */
    public static final int PAY_ERROR_ORDER_FAILED = -201;
    public static final int LICENSE_FAILED = -401;

}
