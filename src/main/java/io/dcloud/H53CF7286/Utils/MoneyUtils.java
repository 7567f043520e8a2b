package io.dcloud.H53CF7286.Utils;

import io.dcloud.H53CF7286.Model.Goods;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.ShappingCarResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money sums in decimal, so that 0.1 + 0.2 gives 0.3 and 1.005 x 1000 gives 1005.0. Each double is
 * taken by its shortest decimal form (Double.toString).
 */
public class MoneyUtils {

	private static BigDecimal dec(double v) {
		return new BigDecimal(Double.toString(v));
	}

	/**
	 * v with exactly scale fraction digits, rounded half up, with "." whatever the locale: 12.5 with
	 * scale 2 gives "12.50".
	 */
	public static String DecimalFormat(double v, int scale) {
		return dec(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	public static double add(double v1, double v2) {
		return dec(v1).add(dec(v2)).doubleValue();
	}

	public static double addMoney(double v1, double v2) {
		return add(v1, v2);
	}

	public static double mul(double v1, double v2) {
		return dec(v1).multiply(dec(v2)).doubleValue();
	}

	/**
	 * A cart line's subtotal: unit price times the quantity in the cart.
	 */
	public static double getSubtotal(ShappingCarResult goods) {
		return mul(goods.getSalesPrice(), goods.getNumber());
	}

	/**
	 * Unit price times the quantity picked (buyNum).
	 */
	public static double getSubtotal(GoodsNew goods) {
		return mul(goods.getSalesPrice(), goods.getNumber());
	}

	public static double getSubtotal(Goods goods) {
		return mul(goods.getGoodsPrice(), goods.getNum());
	}
}
