/*
 * The withdraw endpoint's answer, carrying only BaseResult's code and message.
 */
package com.lanvelia.data;

public class RequestWithdrawResult extends BaseResult {
}
