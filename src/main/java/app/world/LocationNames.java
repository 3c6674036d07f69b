/*
 * Display names of the three maps, looked up by map number 0 to 2.
 */
package app.world;

// 地图名称，按地图编号
public interface LocationNames {
	String[] NAMES = { "宁静村庄", "北方草原", "幽暗森林" };
}
