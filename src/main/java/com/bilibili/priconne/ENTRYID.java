/*
 * Package-private holder of int constants: eleven entry IDs numbered 1 through 11 with no gaps,
 * plus ENTRY_ID_OTHERS set well apart from them at 99.
 */
package com.bilibili.priconne;

class ENTRYID{
	public static final int ENTRY_ID_QZONE = 1;
	public static final int ENTRY_ID_MM = 2;
	public static final int ENTRY_ID_FACEBOOK = 3;
	public static final int ENTRY_ID_TWITTER = 4;
	public static final int ENTRY_ID_LINE = 5;
	public static final int ENTRY_ID_WHATSAPP = 6;
	public static final int ENTRY_ID_GAMECENTER =7;
	public static final int ENTRY_ID_GOOGLEPLAY =8;
	public static final int ENTRY_ID_VK =9;
	public static final int ENTRY_ID_KUAISHOU = 10;
	public static final int ENTRY_ID_APPLE = 11;
	
	public static final int ENTRY_ID_OTHERS = 99;
}
