package game.data;

// 传送格：格子值 -> { 目的地图, 目的格 x, 目的格 y }（0 和 1 不是传送格）
public interface LocationNames {
	/**
	 * Example: cell value 2 leads to map 1, tile (2, 11).
	 */
	byte[][] WARPS = { { 0, 0, 0 }, { 0, 0, 0 }, { 1, 2, 11 }, { 0, 27, 10 }, { 2, 2, 11 }, { 1, 27, 11 } };
}
