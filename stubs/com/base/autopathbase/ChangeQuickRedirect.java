package com.base.autopathbase;

/**
 * Stand-in for the hot-fix layer's patch handle. No patch is loaded here, so none exists.
 */
public interface ChangeQuickRedirect {
}
