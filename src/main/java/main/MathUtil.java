package main;

import java.util.Random;

// 整数运算：角度用度数，正弦余弦放大 1024 倍
public class MathUtil {
	private static final Random random = new Random();

	// 0 .. n-1; 0 when n <= 0
	public static int random(int n) {
		return n > 0 ? random.nextInt(n) : 0;
	}

	// a number between the two bounds, both included, in either order
	public static int randomRange(int a, int b) {
		// randomRange(5, 2) returns 2..5.
		return Math.min(a, b) + random(Math.abs(b - a) + 1);
	}

	public static int sin(int deg) {
		// Truncates toward zero; sin(90) = 1024, cos(180) = -1024.
		return (int) (Math.sin(Math.toRadians(deg)) * 1024);
	}

	public static int cos(int deg) {
		return (int) (Math.cos(Math.toRadians(deg)) * 1024);
	}

	// direction from the first point to the second, 0..359
	public static int angleBetween(int x1, int y1, int x2, int y2) {
		// Works in pixels (fixed-point >> 10), and y grows downward, so straight down is 90. Every
		// degree is tried and the best fit kept; identical points give 0.
		int dx = (x2 - x1) >> 10, dy = (y2 - y1) >> 10;
		int best = 0;
		long bestDot = Long.MIN_VALUE;
		for (int a = 0; a < 360; a++) {
			long dot = (long) dx * cos(a) + (long) dy * sin(a);
			if (dot > bestDot) {
				bestDot = dot;
				best = a;
			}
		}
		return best;
	}

	// v of max as a share of len, unbounded
	public static int proportion(int v, int max, int len) {
		// Integer division; max 0 throws ArithmeticException.
		return v * len / max;
	}

	public static int max(int a, int b) {
		return Math.max(a, b);
	}

	public static int limit(int cap, int v) {
		return Math.min(cap, v);
	}

	// v of max as a share of len
	public static int scale(int v, int max, int len) {
		// Clamped to 0..len; scale(30, 100, 50) = 15, and max <= 0 gives 0.
		return max <= 0 ? 0 : Math.max(0, Math.min(v * len / max, len));
	}
}
