/*
 * Sends the billing text "RPG" plus the item id to a fixed number. If sending fails, status
 * becomes 2 and nothing is granted. If it succeeds, status becomes 1 and the matching item is
 * granted.
 */
package main;

import app.battle.Hero;
import billing.SmsBilling;

// 短信购买：发送计费短信，成功后发放所购内容
public class PaymentSender {
	private static final String NUMBER = "10660000";
	public static int status;
	public static boolean started;
	public static long startTime;

	// 0 金币, 1 生命药剂, 2 魔法药剂, 3 宝石, 4 无敌, 5 复活, 6 激活
	public static void startAction(int id) {
		if (!SmsBilling.send(NUMBER, "RPG" + id)) {
			status = 2;
			return;
		}
		status = 1;
		switch (id) {
		case 0:
			GameState.gold += 20000;
			break;
		case 1:
			GameState.hpPotions += 10;
			break;
		case 2:
			GameState.mpPotions += 10;
			break;
		case 3:
			for (int i = 0; i < GameState.resources.length; i++) {
				GameState.resources[i] += 50;
			}
			break;
		// Records only that the effect started and when; nothing here ends it.
		case 4:
			started = true;
			startTime = System.currentTimeMillis();
			break;
		case 5:
			// Revives the hero in three steps: marked unfinished, put back to idle, then healed to
			// full.
			Hero.instance.setFinished(false);
			Hero.instance.startIdle();
			Hero.instance.setHp(Hero.instance.getMaxHp());
			break;
		case 6:
			// Set before saveTable is called.
			Activation.activated = true;
			GameState.saveTable();
			break;
		}
	}
}
