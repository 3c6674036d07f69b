package app.data;

// Monster behaviour tables, indexed by kind 0..26.
public interface TaskData {
	// 1 = hunts the hero
	int[] autoTarget = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0};

	// experience for a kill
	int[] killExperience = {0, 3, 4, 5, 6, 8, 10, 12, 14, 16, 18, 20, 23, 26, 40, 50, 60, 70, 200, 25, 0, 0, 0, 0, 0, 0, 0};
}
