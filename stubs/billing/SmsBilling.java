/*
 * STAND-IN for the operator's SMS billing service, which is not rebuilt here.
 * Every purchase SMS is refused (unpaid). Only a test's own call to setPaid may make it answer paid.
 */
package billing;

public class SmsBilling {
	private static boolean paid;

	// sends one billing SMS; true when the operator charged it
	public static boolean send(String number, String text) {
		return paid;
	}

	public static void setPaid(boolean answer) {
		paid = answer;
	}
}
