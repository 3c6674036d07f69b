package app.data;

// Quest rewards and texts, indexed by quest number 1..6 (0 unused, 7 = all done).
public interface QuestRewards {
	// gold paid when the quest is handed in
	int[] gold = {0, 200, 500, 800, 1200, 1600, 2500, 0};

	// gold paid when the quest is accepted
	int[] rewardGold = {0, 0, 0, 0, 0, 0, 0, 0};

	String[] questTexts = {"暂无任务。", "任务一：北方草原的灰狼威胁着村庄。前往北方草原消灭20只灰狼。奖励：200金币。", "任务二：北方草原出现了一头狼王。前往北方草原打倒狼王。奖励：500金币。", "任务三：毒蝎在北方草原横行。前往北方草原消灭30只毒蝎。奖励：800金币。", "任务四：幽暗森林的树妖袭击路人。前往幽暗森林打倒树妖。奖励：1200金币。", "任务五：蛛后在幽暗森林深处繁衍。前往幽暗森林打倒蛛后。奖励：1600金币。", "任务六：暗影骑士盘踞在幽暗森林。前往幽暗森林打倒暗影骑士。奖励：2500金币。", "已经没有新的任务了。"};
}
