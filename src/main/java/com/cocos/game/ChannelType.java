/*
 * Holds channel tag strings; XiPu is the channel passed when analytics start.
 */
package com.cocos.game;

class ChannelType {
    static String TEST = "um";
    static String XiPu = "喜扑";
}
