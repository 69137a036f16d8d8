package com.lanvelia.data;

/**
 * Posted on EventBus when a WeChat login ends.
 */
public class WeChatLoginResult extends BaseResult {
}
