package com.valtavo.msdk.custom.game;

/**
 * Panel size types: XP is three quarters as high as wide, XP_BH nine tenths.
 */
public class BaseSize {
    public static final int XP = 1;
    public static final int XP_BH = 2;
}
