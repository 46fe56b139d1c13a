package com.gsc.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Stand-in for the hot-fix layer. No patch is ever loaded here, so every call answers not
 * supported and the calling method runs its own body.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
