package com.gsc.cobbler.patch;

/**
 * Stand-in for the hot-fix layer's answer: whether a patch handled the call, and its result.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
