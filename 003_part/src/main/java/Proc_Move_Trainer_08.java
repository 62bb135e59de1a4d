import processing.core.PApplet;
import processing.core.PImage;
import processing.serial.Serial;

public class Proc_Move_Trainer_08 extends PApplet {
	Serial usbPort;
	int AngDif;
	int AngField = -1;
	int AngLast;
	boolean Blank;
	int comFlag;
	int comListLength;
	String comName;
	int comPnt;
	int CopyCnt;
	String CopyData = "";
	int drawFlag;
	boolean Echo;
	String Help$;
	String HelpLast$;
	PImage img;
	int index;
	int interval;
	int JoyX0;
	int JoyX1;
	int keyDwn;
	boolean keyESC;
	boolean keySHIFT;
	int LastVal;
	int LF;
	int mB;
	int mDwn;
	int mON;
	String msgCOM;
	String msgRx;
	String msgTx;
	int MultiPnt;
	int mX;
	int mXD;
	int MXDL;
	int mXL;
	int mXOff;
	int mY;
	int mYD;
	int MYDL;
	int mYL;
	int nextMillis;
	int nextWiFims;
	int Ping = 50;
	int PingMax = Ping;
	String Released$ = "14/06/2020";
	int rowDepth = 100;
	/**
	 * With rowDepth 100 and rowWidth 11, rows run 0 to 99 and each array holds 1100 values.
	 */
	int rowMax = rowDepth - 1;
	int rowNum = 1;
	int rowWidth = 11;
	int arrayMax = rowDepth * rowWidth;
	int rowPnt;
	String Rx$;
	int RxB;
	int SelCnt;
	int SelLast;
	boolean Send;
	String Sep$;
	int servoOE;
	int servoTgt;
	int sliderDwn;
	String Slope$;
	int Speed;
	int TB;
	int TG;
	int TR;
	int Tx_t0;
	int Tx_t1;
	String usbBuff;
	boolean usbEn;
	int usbLen;
	String usbMsg;
	int WiFiInt;
	int WiFiPW;
	String CR = "\r\n";
	int BB;
	//Common Variables
	int BG;
	int BR;
	String data = "";
	/**
	 * Ten servo slots plus a trailing slot; these three arrays must keep the same length.
	 */
	int AngVal[] = {90,90,90,90,90,90,90,90,90,90,0,};
	int AngVLL[] = {10,10,30,30,50,10,10,30,30,70,0,};
	int AngVUL[] = {170,170,180,150,110,170,170,180,150,130,0,};
	int ArrayVal[] = new int[arrayMax];
	int Ch[] = {15,14,13,12,11,0,1,2,3,4,};
	int Steps;
	int CopyMem[] = new int[arrayMax];
	int JoyXval[] = new int[11];
	int JoyXLL[] = {47,438,374,438,47,220,617,682,617,220,590,};
	int JoyXUL[] = {139,529,465,529,139,312,709,774,709,312,642,};
	int Link[] = new int[11];
	int M0;
	int M1;
	int M2;
	int M3;
	int Mem0[] = new int[arrayMax];
	int Mem1[] = new int[arrayMax];
	int Mem2[] = new int[arrayMax];
	int Mem3[] = new int[arrayMax];
	boolean Select[] = new boolean[arrayMax];
	int SL0;
	int SL1;
	int SL1Av;
	int SL2;
	int SL2Av;
	int SL3;
	int SL3Av;
	int SL4;
	int SpeedDef;
	int SpeedLL;
	int SpeedUL;
	int SR0;
	int SR1;
	int SR1Av;
	int SR2;
	int SR2Av;
	int SR3;
	int SR3Av;
	int SR4;
	int Temp[] = new int[rowWidth];



	// Initialise



	public void setup() {

		setDefaults();
		ClearArray();
		ClearLinks();
		ClearSelect();
		setSliderX();
		surface.setTitle("Droid Move Trainer");
		img = loadImage("Move Trainer.png");
		getCOMPort();
		textSize(13);
		println("Ready!");
		// Timers start after setup so its loading time is not counted as overdue ticks.
		nextMillis = millis() + interval;
		nextWiFims = millis() + WiFiInt;
	}

public void draw() {

		if (drawFlag > 0) {
			background(img);
			drawAngles();
			drawHeadLevels();
			drawLinks();
			drawJoyX();
			drawSpeed();
			drawHidden();
			drawArrayRows();
			drawMemBars();
			drawCOMMsg();
			drawRxMsg();
			drawTxMsg();
			drawUsbLamp();
			drawTxRxTime();
			drawEchoLamp();
			drawHelp();
			drawFlag = 0;
		}
		if (mON > 0) drawMouseXY();

		if (millis() >= nextWiFims) {
			nextWiFims += WiFiInt;
			// If the loop fell more than one interval behind, restart the schedule from now rather
			// than firing repeatedly to catch up. For example, WiFiInt 20, due 100, now 150: 120
			// is still past, so the next run is at 170.
			if (nextWiFims < millis()) nextWiFims = millis() + WiFiInt;
			// Read() Loop  When Rx Idle:: Get Text From Port
			if (comFlag > 0) {
				usbPortOp();
			} else {
				usbBuff = "";
			}


		}

		if (millis() >= nextMillis) {
			nextMillis += interval;
			// Same catch-up guard as the port poll, so a stall never fires a burst of ticks.
			if (nextMillis < millis()) nextMillis = millis() + interval;

			// Auto-repeat while the mouse is held: mouseDown() runs again every 5 ticks. Handlers
			// that must act once set mDwn to 0 to stop the repeat.
			if (mDwn > 0) {
				mDwn--;
				if (mDwn < 1) {
					mDwn = 5;
					mouseDown();
				}
			}
			// Sends "#" to the port once every PingMax ticks.
			Ping--;
			if (Ping < 1) {
				Ping = PingMax;
				usbPortWrite("#");
			}
			if (RxB > 0) RxB--;
		}
	}


	public void keyPressed() {
		if (key == ESC) {
			// Clearing key stops Processing from closing the sketch on ESC.
			key = 0;
			keyESC = true;
			ESC();
			return;
		}
		keyDwn = 1;
		// Java key codes: 40 is down arrow, 38 up arrow, 16 shift.
		if (keyCode == 40) incRowPnt();
		if (keyCode == 16) keySHIFT = true;
		if (keyCode == 38) decRowPnt();
	}


	public void keyReleased() {
		keyDwn = 0;
		// Any key release clears SHIFT and ESC, not only those keys.
		keySHIFT = false;
		keyESC = false;
	}


	public void mouseDragged() {
		mX = mouseX;
		mY = mouseY;

		// A slider drag takes priority over every multi-point drag.
		if (sliderDwn > 0) {
			readXSlider(servoTgt);
			return;
		}

		if (MultiPnt == 1) MultiSwayXY();
		if (MultiPnt == 2) MultiStanceRhtXY();
		if (MultiPnt == 3) MultiStanceXY();
		if (MultiPnt == 4) MultiStanceLftXY();
	}


	public void mouseDown() {
		// No auto-repeat of clicks while dragging a slider or a multi-point control.
		if (sliderDwn > 0) {
			mDwn = 0;
			return;
		}

		if (MultiPnt > 0) {
			mDwn = 0;
			return;
		}

		// Hit boxes are pixel positions on the background image, so they must move with it. Some
		// rows increase on the left button and decrease on the right.
		if (mY >= 110 && mY <= 135) {
			if (mX >= 23 && mX < 41) decXSlider(SR4);
			if (mX > 151 && mX <= 166) incXSlider(SR4);
			if (mX >= 194 && mX < 213) decXSlider(SL4);
			if (mX > 323 && mX <= 337) incXSlider(SL4);
		}
		else if (mY >= 190 && mY <= 215) {
			if (mX >= 412 && mX < 430) incXSlider(SR3);
			if (mX > 541 && mX <= 555) decXSlider(SR3);
			if (mX >= 591 && mX < 609) decXSlider(SL3);
			if (mX > 720 && mX <= 734) incXSlider(SL3);
		}
		else if (mY >= 269 && mY <= 294) {
			if (mX >= 348 && mX < 366) decXSlider(SR2);
			if (mX > 477 && mX <= 491) incXSlider(SR2);
			if (mX >= 656 && mX < 674) incXSlider(SL2);
			if (mX > 785 && mX <= 799) decXSlider(SL2);
		}
		else if (mY >= 370 && mY <= 396) {
			if (mX >= 412 && mX < 430) decXSlider(SR1);
			if (mX > 541 && mX <= 555) incXSlider(SR1);
			if (mX >= 591 && mX < 609) incXSlider(SL1);
			if (mX > 720 && mX <= 734) decXSlider(SL1);
		}
		else if (mY >= 447 && mY <= 473) {
			if (mX >= 23 && mX < 41) incXSlider(SR0);
			if (mX > 151 && mX <= 166) decXSlider(SR0);
			if (mX >= 194 && mX < 213) incXSlider(SL0);
			if (mX > 323 && mX <= 337) decXSlider(SL0);
		}
		else if (mY >= 515 && mY <= 539) {
			if (mX >= 720 && mX < 738) decSpeed();
			if (mX >= 789 && mX <= 807) incSpeed();
		}
		else if (mY >= 548 && mY <= 684) {
			if (mX >= 200 && mX < 484) changeAngleVal();
			if (mX >= 528 && mX < 582) changeSteps();
			if (mX >= 508 && mX < 524) {
				mDwn = 0;
				resetStepRates();
			}
			if (mX >= 585 && mX <= 611) {
				if (mY < 566) {
					usbEn = false;
					decRowPnt();
				}
				if (mY >= 666) {
					usbEn = false;
					 incRowPnt();
				}
			}
			if (mY >= 559 && mY <= 595) {
				if (mX >= 691 && mX < 719) {
					mDwn = 0;
					storeM0();
				}
				if (mX >= 719 && mX < 749) {
					mDwn = 0;
					storeM1();
				}
				if (mX >= 749 && mX < 778) {
					mDwn = 0;
					storeM2();
				}
				if (mX >= 778 && mX <= 807) {
					mDwn = 0;
					storeM3();
				}
			}
			if (mY >= 636 && mY <= 671) {
				if (mX >= 691 && mX < 749) {
					ClearArray();
					ClearSelect();
					mDwn = 0;
					cursor(0);
				}
				if (mX >= 778 && mX < 807) {
					getTextFromClipboard();
					ClearSelect();
					ClearLinks();
					mDwn = 0;
					cursor(0);
				}
			}
		}

		// These tests sit outside the else-if chain, so one click can also trigger a slider button
		// above.
		if (mY >= 264 && mY <= 331) {
			if (mY >= 282 && mY <= 312) {
				if (mX >= 146 && mX <= 167) MultiIncRight();
				if (mX >= 192 && mX <= 213) MultiIncLeft();
			}
			if (mX > 167 && mX < 192) {
				if (mY < 282) MultiIncUpLR();
				if (mY > 312) MultiIncDwnLR();
			}
		}

		if (mY >= 408 && mY <= 475) {
			if (mX >= 378 && mX <= 446) {
				if (mY >= 429 && mY < 454) {
					if (mX <= 400) MultiIncRhtFwd(true);
					if (mX >= 425) MultiIncRhtBck(true);
				}
				if (mX > 400 && mX < 425) {
					if (mY < 429) MultiIncUpRht(true);
					if (mY >= 454) MultiIncDwnRht(true);
				}
			}
			if (mX >= 541 && mX <= 607) {
				if (mY >= 429 && mY < 454) {
					if (mX <= 562) MultiIncLRFwd();
					if (mX >= 586) MultiIncLRBck();
				}
				if (mX > 562 && mX < 586) {
					if (mY < 429) MultiIncUpLR();
					if (mY >= 454) MultiIncDwnLR();
				}
			}
			if (mX >= 701 && mX <= 767) {
				if (mY >= 429 && mY < 454) {
					if (mX <= 722) MultiIncLftBck(true);
					if (mX >= 747) MultiIncLftFwd(true);
				}
				if (mX > 722 && mX < 747) {
					if (mY < 429) MultiIncUpLft(true);
					if (mY >= 454) MultiIncDwnLft(true);
				}
			}
		}
		if (mY >= 703 && mY < 741) {
			if (mX >= 12 && mX <= 49) {
				mDwn = 0;
				// The port is closed before setup() reopens it; setup() also resets defaults and
				// clears the rows.
				closeCOMPort();
				setup();
			}
		}
	}


	public void mouseMoved() {

		mX = mouseX;
		mY = mouseY;
		mXD = mX;
		mYD = mY;
		Help_Message();
	}


}
