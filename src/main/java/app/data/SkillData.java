package app.data;

// Skill tables, indexed by skill id 0..6.
public interface SkillData {
	String[] names = {"裂地斩", "爆炎弹", "雷光箭", "召唤石卫", "战意", "噬魂阵", "怒涛"};

	int[] manaCost = {8, 15, 10, 25, 20, 30, 18};

	// in ticks
	int[] cooldown = {15, 30, 20, 90, 60, 75, 45};

	int[] skillMaxLevel = {10, 10, 10, 10, 10, 10, 10};
}
