/*
 * Declares the key callbacks a screen implements, plus key constants: negative raw soft-key codes
 * and one single-bit mask per key, so masks can be combined with OR.
 */
package main.b;

public interface KeyHandler {

	int SOFT_KEY_LEFT = -6;
	int SOFT_KEY_RIGHT = -7;
	int KEY_CLEAR = -8;
	int MASK_DOWN = 8192;
	int MASK_FIRE = 32768;
	int MASK_LEFT = 16384;
	int NONE = 0;
	int MASK_NUM0 = 1;
	int MASK_NUM1 = 2;
	int MASK_NUM2 = 4;
	int MASK_NUM3 = 8;
	int MASK_NUM4 = 16;
	int MASK_NUM5 = 32;
	int MASK_NUM6 = 64;
	int MASK_NUM7 = 128;
	int MASK_NUM8 = 256;
	int MASK_NUM9 = 512;
	int MASK_POUND = 2048;
	int MASK_RIGHT = 65536;
	int MASK_SOFT_LEFT = 131072;
	int MASK_SOFT_RIGHT = 262144;
	int MASK_524288 = 524288;
	int MASK_STAR = 1024;
	int MASK_UP = 4096;

	void keyPressed(int keyCode);

	void keyReleased(int keyCode);

	void keyRepeated(int keyCode);

	void handleAction(int action);
}
