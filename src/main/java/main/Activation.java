/*
 * One static flag for the whole program; PaymentSender's action 6 sets it.
 */
package main;

// 游戏激活标志；只有付费成功的激活短信才会设置，保存在记录存储中
public class Activation {
	public static boolean activated;
}
