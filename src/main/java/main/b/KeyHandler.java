package main.b;

public interface KeyHandler {

	int SOFT_KEY_LEFT = -6;
	int SOFT_KEY_RIGHT = -7;
	int KEY_CLEAR = -8;
	int MASK_8192 = 8192;
	int MASK_32768 = 32768;
	int MASK_16384 = 16384;
	int NONE = 0;
	int MASK_1 = 1;
	int MASK_2 = 2;
	int MASK_4 = 4;
	int MASK_8 = 8;
	int MASK_16 = 16;
	int MASK_32 = 32;
	int MASK_64 = 64;
	int MASK_128 = 128;
	int MASK_256 = 256;
	int MASK_512 = 512;
	int MASK_2048 = 2048;
	int MASK_65536 = 65536;
	int MASK_131072 = 131072;
	int MASK_262144 = 262144;
	int MASK_524288 = 524288;
	int MASK_1024 = 1024;
	int MASK_4096 = 4096;

	void keyPressed(int keyCode);

	void keyReleased(int keyCode);

	void keyRepeated(int keyCode);

	void handleAction(int action);
}
