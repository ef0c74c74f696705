package com.tencent.ysdk.module.antiaddiction.model;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * an anti-addiction instruction (type 1/2 dialog, 3 web popup; modal 1 means the player must leave).
 */
public class AntiAddictRet {
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
