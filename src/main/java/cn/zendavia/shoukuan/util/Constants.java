/*
 * One mutable static flag shared across the whole process.
 */
package cn.zendavia.shoukuan.util;

public class Constants {
	/**
	 * 收款结果页打开后置为true，收款键盘下次显示时重置
	 */
	public static boolean resetNum = false;
}
