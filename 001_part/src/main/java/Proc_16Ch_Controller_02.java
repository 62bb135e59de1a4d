import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import processing.core.PApplet;
import processing.core.PImage;
import processing.serial.Serial;

public class Proc_16Ch_Controller_02 extends PApplet {

	Serial usbPort;

	// background colour for centred text fields
	int BB = 255;
	int BG = 255;
	int BR = 255;

	// counts number of enabled channels
	int Ch_Cnt = 0;
	int comFlag = 0;        // 1=COM port opened successfully
	int comListLength = 0;  // number of discovered COM ports
	String comName = "";    // name of opened COM port
	int comPnt = 0;         // pointer 
	String CopyData = "";   // string for clipboard

	String CR = "\r\n";  // <CR><LF> line ending
	int LF = 10;         // <LF> character

	String data = "";
	boolean data_loaded = false;  // Set true when arrays loaded from Arduino

	// Dither enables small oscillation of servo enabled channels
	boolean Dither = false; // flag
	int DitherCnt = 25;     // loop counter
	int DitherOffset = 0;   // offset value
	int DitherPhase = 0;    // increments to 3 then resets
	int DitherVal = 1;      // dither value to add or subtract from channel value

	// screen redrawn in draw() when drawFlag=1
	int drawFlag = 1;
	int Freq = 50;   // PWM frequency (Hz)
	String Help$ = "";
	String HelpLast$ = "";

	PImage img;
	int index = 0;
	int interval = 20;        // milliseconds
	int JoyX0 = 259;          // slider left end X position
	int JoyX1 = 656;          // slider right end X position
	int keyDwn = 0;           // 1 while a key is held
	boolean keySHIFT = false; // 
	int LastVal;              // last servo value, used with LL, UL setting
	int mDwn = 0;             // Mouse held down = non-zero. Counts down
	int mB;       // Mouse Button (LEFT, RIGHT)
	int mON = 0;  // Enables mouse XY display
	int mX;       // Mouse X
	int mXD;      // Offset between mouse X and slider position
	int mY;       // Mouse Y
	int memState; // 0=grey, 1=green, 2=YELLOW, 3=BLUE, 4=MAGENTA
	String msgCh = "0";  // channel number-string
	String msgCOM = "None";
	String msgRx = "";
	String msgTx = "";
	int mXL;      // Mouse X last
	int mYL;      // Mouse Y last
	int nextUsbms = 0;
	int nextMillis = 0;
	String Released$ = "12/06/2020";
	String Rx$ = "";        // Rx from COM port, onevent

	int servoLast = 0;      // last servo value set
	int servoLL = 100;      // Lowest servo LL value allowed
	int servoOE = 1;        // Output-Enable 1 or 0
	int servoTgt = 0;       // current servo number 0-15
	int servoUL = 600;      // Servo UL Preset value
	int sliderDwn = 0;      // Slider clicked Asserted =1
	int speedTQ = 0;

	// text colour
	int TB = 0;
	int TG = 0;
	int TR = 0;
	String usbBuff = "";
	int usbLen = 0;
	String usbMsg = "";
	int usbInt = 90;  // USB Tx period, ms
	int usbPW = 64;   // max chars sent per Tx period

	// Channel enable flags
	boolean[] Ch_En = new boolean[16];

	// X-slider positions
	int[] JoyXval = new int[16];

	// set of memory lamp colour values
	int[] memLamp = new int[16];

	// channel memory values
	int[] memVal = new int[16];

	// Save channel memory Lower Limit values
	int[] memVLL = new int[16];

	// Save channel memory Upper Limits
	int[] memVUL = new int[16];

	// servo channel values
	int[] servoVal = new int[16];

	// servo channel Lower Limit values
	int[] servoVLL = new int[16];

	// servo channel Upper Limits
	int[] servoVUL = new int[16];

	public void setup() {
		mON = 0;  // Disable mouse XY display
		
		// The arrays are filled before the port opens, so they hold valid values before any device
		// data arrives.
		LoadDefArrays();
		ClearChEn();
		img = loadImage("16-Channel Controller.png");
		textSize(13);
		getCOMPort();
		println("Ready!");
	}  //end-of-setup()


	public void draw() {
		// drawFlag set true by all/any event requiring a redraw

		if (drawFlag > 0) {
			// The window is rebuilt from the background image only when drawFlag is set. Handlers
			// set the flag instead of drawing directly.
			background(img);
			drawFreqMsg();
			drawDither();
			drawOElamp();
			drawServoVal();
			drawLLMsg();
			drawULMsg();
			drawJoyX();
			drawMemlamps();
			drawCOMMsg();
			drawRxMsg();
			drawTxMsg();
			drawHelp();
			drawFlag = 0;  // reset
		}  // end-of-drawFlag
		
		// The XY box is drawn every frame, over the last full redraw.
		if (mON > 0) {
			drawMouseXY();
		}  // end-of-mON
		
		// Buffered serial output is paced here: at most usbPW (64) characters every usbInt (90)
		// ms. A queue of 150 characters goes out as 64, 64 and 22 over about 270 ms.
		if (millis() >= nextUsbms) {
			nextUsbms = nextUsbms + usbInt;
			// If more than one period has been missed, the deadline is re-based on the current
			// time. Without this, usbPortOp would run on every frame after a stall until the
			// deadline caught up.
			if (nextUsbms < millis()) {
				nextUsbms = millis() + usbInt;
			};

			if (comFlag > 0) {
				usbPortOp();
			} else {
				usbBuff = "";
			}  // end-of-else
		}  // end-of-nextUsbms

		// This 20 ms tick drives both the mouse hold-repeat and the dither cycle. It uses the same
		// re-base rule, so there is no burst after a stall.
		if (millis() >= nextMillis) {
			nextMillis = nextMillis + interval;
			if (nextMillis < millis()) {
				nextMillis = millis() + interval;
			}  // end-of-if

			// A held button takes priority over dither. mousePressed loads 25, so the first repeat
			// fires after about 500 ms and later repeats every 5 ticks, about 100 ms. The enable
			// column and the memory lamps load 50, about one second before their hold action.
			if (mDwn > 0) {
				// force OnClick after mouse key held for mDwn update intervals
				mDwn = mDwn - 1;
				if (mDwn < 1) {
					mDwn = 5;
					mouseDown();
				}  // end-of-if
			} else if (Dither && sliderDwn == 0) {
				DitherCnt--;
				// Each dither step lasts 25 ticks, about 500 ms. The four phases give +DitherVal,
				// 0, -DitherVal and 0, so a full cycle takes about 2 s.
				if (DitherCnt < 1) {
					DitherCnt = 25;
					switch (DitherPhase) {
					case 0:
						DitherOffset = DitherVal;
						break;
					case 1:
						DitherOffset = 0;
						break;
					case 2:
						DitherOffset = -DitherVal;
						break;
					case 3:
						DitherOffset = 0;
						// Set to -1 because the increment below runs after every case, which
						// brings the phase back to 0.
						DitherPhase = -1;
						break;
					}
					
					DitherPhase++;

					drawFlag = 1;
					appendOffset();
				}  // end-of-if
			} else {
				// With dither off or a slider being dragged, the cycle restarts from phase 0 with
				// a full-length step.
				DitherCnt = 25;
				DitherPhase = 0;
			}  // end-of-ifelse
		}  // end-of-millis
	} // end-of-draw loop


	public void keyPressed() {
		keyDwn = 1;
		// SHIFT makes the step buttons move by 5 instead of 1.
		if (keyCode == SHIFT) {
			keySHIFT = true;
		}
	}  //end-of-keyPressed


	public void keyReleased() {
		keyDwn = 0;
		// Any key release clears SHIFT, not only the SHIFT key itself.
		keySHIFT = false;
	}  // end-of-keyReleased


	public void mouseDragged() {
		mX = mouseX;
		mY = mouseY;

		// mXD is pre-set in mousePressed when the slider is selected

		// jog-Wheel / linear slide drag clear 
		if (mX < 780) {
			// Dragging left of the memory-lamp column cancels the hold timer, so a drag never
			// triggers hold-repeat or SetChEn.
			mDwn = 0;
		}  // end-of-if

		if (sliderDwn > 0) {
			readXSlider(servoTgt);
		}  // end-of-if
	}  // end-mouseDragged


	public void mouseDown() {
		// used to generate click-hold events 

		if (sliderDwn == 1) {
			// No hold-repeats fire while a slider is being dragged.
			return;
		}  // end-of-if

		// ----- Top row -----
		if (mY >= 12 && mY <= 37) {
			if (mX > 454 && mX < 469) {
				decFreq();
			}  // end-of-if

			if (mX > 511 && mX < 525) {
				incFreq();
			}  // end-of-if

			if (mX > 552 && mX < 567) {
				decDither();
			}  // end-of-if

			if (mX > 610 && mX < 623) {
				incDither();
			}  // end-of-if
		}  // end-of-if


		// ----- Servo rows -----
		if (mY >= 51 && mY <= 652) {
			// left=set channel dis/en

			if (mX < 61) {
				SetChEn();
				// SetChEn runs once per hold; clearing mDwn stops it repeating.
				mDwn = 0;
			}  // end-of-if

			if (mX >= 226 && mX < 243) {
				decXSlider();
			}  // end-of-if

			if (mX > 672 && mX <= 687) {
				incXSlider();
			}  // end-of-if

			if (mX > 139 && mX < 155) {
				setLLValDwn();
			}  // end-of-if

			if (mX > 207 && mX < 223) {
				setLLValUp();
			}  // end-of-if

			if (mX > 693 && mX < 709) {
				setULValDwn();
			}  // end-of-if

			if (mX > 761 && mX < 777) {
				setULValUp();
			}  // end-of-if

			if (mX > 784 && mX < 810) {
				MemHeld();
			}  // end-of-if
		}  // end-of-if
	}  // end-of-mouseDown


	public void mouseMoved() {
		mX = mouseX;
		mY = mouseY;
		Help_Message();
	}  // end-mouseMoved


	public void mousePressed() {
		mX = mouseX;
		mY = mouseY;
		mB = mouseButton;
		// Starts the hold timer. The enable column and memory lamps overwrite it below with a
		// longer hold.
		mDwn = 25;
		cursor(HAND);

		// ----- mouse XY reporter -----
		if (mX < 60 && mY < 40) {
			if (mON < 1) {
				mON = 1;
			} else {
				mON = 0;
				drawFlag = 1;
			}  // end-of-ifelse
		}  // end-of-if

		// ----- Top row -----
		if (mY >= 12 && mY <= 37) {
			// dec mouse
			if (mX > 454 && mX < 469) {
				decFreq();
			}  // end-of-if

			// reset Frequency
			if (mX > 469 && mX < 511) {
				RstFreq();
			}  // end-of-if

			// mouse inc
			if (mX > 511 && mX < 525) {
				incFreq();
			}  // end-of-if

			// dec dither
			if (mX > 552 && mX < 567) {
				decDither();
			}  // end-of-if

			// toggle dither
			if (mX > 567 && mX < 610) {
				toggleDither();
			}  // end-of-if

			// inc dither
			if (mX > 610 && mX < 623) {
				incDither();
			}  // end-of-if
		}// end-of-if


		// ----- Second row  -----
		if (mY >= 8 && mY <= 42) {

			if (mX > 631 && mX < 677) {
				// toggle OutputEnable
				toggleOE();
			}  // end-of-if

			if (mX > 701 && mX < 772) {
				// send RESET cmd
				sendRESET();
			}  // end-of-if
		}  // end-of-if


		// ----- Servo rows -----
		if (mY >= 46 && mY <= 658) {
			// Rows are 612/16 = 38.25 px high, starting at y 46. For example, y 100 gives
			// 54*16/612 = 1. The bottom edge, y 658, gives 16, hence the clamp.
			servoTgt = (mY - 46) * 16 / 612;

			if (servoTgt > 15) {
				servoTgt = 15;
			}  // end-of-if

			// left=set channel dis/en
			if (mX < 61) {
				toggleChEn();
				// Holding for about one second makes mouseDown call SetChEn, which copies this
				// channel's new enable state to all 16 channels.
				mDwn = 50;  // start hold timer.  Debounce
			}  // end-of-if

			// set servo Lower Limit

			if (mX > 139 && mX < 155) {
				// LL dec mouse
				setLLValDwn();
			}  // end-of-if

			if (mX > 207 && mX < 223) {
				// LL inc mouse
				setLLValUp();
			}  // end-of-if

			if (mX >= 226 && mX < 243) {
				// decrement x-val
				decXSlider();
			}  // end-of-if

			if (mX > 672 && mX <= 687) {
				// increment x-val
				incXSlider();
			}  // end-of-if

			if (mX >= 243 && mX <= 672) {
				// store an offset reference
				sliderDwn = 1;
				mXD = mX - JoyXval[servoTgt];
				readXSlider(servoTgt);
			}  // end-of-if

			if (mX > 693 && mX < 709) {
				//SU dec mouse
				setULValDwn();
			}  // end-of-if

			if (mX > 761 && mX < 777) {
				//SU inc mouse
				setULValUp();
			}  // end-of-if

			if (mX > 154 && mX < 208) {
				// Set LL value from slider position
				setLL();
			}  // end-of-if

			if (mX > 708 && mX < 762) {
				// Set UL value from slider position
				setUL();
			}  // end-of-if

			if (mX > 784 && mX < 810) {
				//record memState
				MemPressed();
				// Holding for about one second makes mouseDown call MemHeld, which stores the
				// values. A release before that counts as a click and recalls instead.
				mDwn = 50;  // start hold timer
			}  // end-of-if
		}  // end-of-if

		// ----- Bottom row -----
		// COM refresh
		if (mX > 104 && mX < 187 && mY > 666 && mY < 691) {
			if (mouseButton == LEFT) {
				//connect to COM port
				getCOMPort();
			} else if (mouseButton == RIGHT) {
				//close COM port
				closeCOMPort();
			}  // end-of-ifelse
		}  // end-of-if

		// Copy store data to clipboard
		if (mX > 701 && mX < 772 && mY >= 662 && mY <= 689) {
			copyToClipboard();
		}  // end of if

		// send SE to request Expander status
		if (mX >= 710 && mX <= 806 && mY >= 696 && mY <= 722) {
			sendExpRq();
		}  // end-of-if
	}  // end-of-mousePressed


	public void mouseReleased() {
		mX = mouseX;
		mY = mouseY;
		cursor(ARROW);
		
		// mDwn is set at start of mouse hold and counted down in main loop;
		// a release before it expires counts as a click

		// recall MemState value
		if (mDwn > 0 && mX > 784 && mX < 810 && mY >= 46 && mY <= 658) {
			MemRecall();
		}  // end-of-if
		
		// reset
		mDwn = 0;
		// Ends drag mode, which also lets the dither cycle resume.
		sliderDwn = 0;  //reset drag mode
	}  // end-of-mouseReleased


	/**
	 * Serial text can arrive in pieces, so it is collected in data until a line feed appears. The
	 * whole collected text is then handled as one line and cleared. Lines starting with '#' carry
	 * state: "#F" is the frequency, "#L" the lower limits, "#R" the servo values and "#U" the
	 * upper limits. Any other line is shown in the Rx field.
	 */
	public void serialEvent(Serial usbPort) {
		// delay the next buffered USB transmit
		nextUsbms = millis() + 10;
		//if no chars, String='', length=0
		Rx$ = usbPort.readString();
		print(Rx$);  // debug
		data = data + Rx$;

		// <CR><LF> = carriage-Return + line-feed 13 + 10
		int RxLF = data.indexOf(LF);  // end-of-line

		if (RxLF >= 0) {
			// data ended with <CR><LF> / end-of-line
			if (data.indexOf("#") == 0) {
				// inbound CLASS message
				data = trim(data);

				if (data.indexOf("F") == 1) {
					// The payload starts at index 3, after '#', the type letter and one separator
					// character.
					data = data.substring(3);
					Freq = PApplet.parseInt(data);
					data = "";

					println("pwmFreq value loaded");
					msgRx = "";
					// A frequency line clears data_loaded, so the slider boxes stay hidden until
					// the closing "#U" line arrives.
					data_loaded = false;

				} else if (data.indexOf("L") == 1) {
					// Set Lower Limit jog-wheel positions
					// distribute data values to value-array
					// split csv list into separate strings
					data = data.substring(3);

					int zS, zI;

					// Expects exactly 16 values: 15 are read in the loop up to each comma, and the
					// last is the remainder. With fewer than 15 commas, indexOf returns -1 and
					// substring throws. Each value is also copied to the memory array, so stored
					// and live limits start equal.
					for (zS=0; zS<15; zS++) {
						zI = data.indexOf(",");
						servoVLL[zS] = PApplet.parseInt(data.substring(0, zI));
						memVLL[zS] = servoVLL[zS];  // SL preserve value
						data = data.substring(zI + 1);
					}// end-of-for;
					servoVLL[15] = PApplet.parseInt(data);
					memVLL[15] = servoVLL[15];  // SL preserve value
					data = "";

					println("LL[] array data loaded");
					msgRx = "";

				} else if (data.indexOf("R") == 1) {
					// Restore servo values
					// distribute data values to value-array
					// split csv list into separate strings
					data = data.substring(3);

					// Same 16-value layout as the lower-limit line. The values also become the
					// memory copy used by MemRecall and the clipboard export.
					int zS, zI;

					for (zS=0; zS<15; zS++) {
						zI = data.indexOf(",");
						servoVal[zS] = PApplet.parseInt(data.substring(0, zI));
						memVal[zS] = servoVal[zS]; // SV preserve value
						data = data.substring(zI + 1);
					}// end-of-for;
					servoVal[15] = PApplet.parseInt(data);
					memVal[15] = servoVal[15]; // SV preserve value
					data = "";

					println("RV[] array data loaded");
					msgRx = "";

				} else if (data.indexOf("U") == 1) {
					// Set up-limits jog-wheel positions
					// distribute data values to value-array
					// split csv list into separate strings
					data = data.substring(3);

					int zS, zI;

					// Same layout. This line is treated as the last of the set: it marks the data
					// as loaded and resets enables, output-enable, slider positions and lamps.
					// Sliders are placed from the arrays as they stand, so the L and R lines must
					// come first.
					for (zS=0; zS<15; zS++) {
						zI = data.indexOf(",");
						servoVUL[zS] = PApplet.parseInt(data.substring(0, zI));
						memVUL[zS] = servoVUL[zS];  // SU preserve value
						data = data.substring(zI + 1);
					}// end-of-for;
					servoVUL[15] = PApplet.parseInt(data);
					memVUL[15] = servoVUL[15];  // SU preserve value
					data = "";

					println("UL[] array data loaded");
					data_loaded = true;

					// Initialise the controls
					ClearChEn();
					servoOE = 1;  // PCA9685 outputs disabled (OE high)
					setXSlider();
					ClearMemLamps();
					msgRx = "Ready";

				} else {
					msgRx = "ERROR - loading data";
				}  // end-of-ifelse

			} else {
				// received msg does not act as a CLASS input message
				msgRx = data;

				// Only the text after the first 20 characters is shown, so a 30-character line
				// shows its last 10.
				if (data.length() > 20) {
					msgRx = data.substring(20);
				} // end-of-if length()
			}  // end-of-ifelse

			data = "";
			drawFlag = 1;
		}  // end-of-If<cr><lf>. 
	}  // end-of-serialEvent


	// MAIN MOUSEDOWN METHODS
	public void appendOffset() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		//  Set servo value with appended offset
		setSliderX();
		// The offset value is clamped to the channel limits before sending. For example, value 600
		// with UL 600 and offset +3 sends 600.
		int zSV = servoVal[servoTgt] + DitherOffset;
		zSV = max(zSV, servoVLL[servoTgt]);  // limit to lower limit
		zSV = min(zSV, servoVUL[servoTgt]);  // limit to upper limit
		// A disabled channel keeps the zero it was sent.
		if (Ch_En[servoTgt]) {
			msgTx = "ST" + str(servoTgt) + ".SV" + str(zSV) + ".";
			usbPortWrite(msgTx);
		}  // end-of-if
		drawFlag = 1;
	}  // end-of-appendOffset


	public void centreJoyX() {
		//Calculate new value.
		servoVal[servoTgt] = servoVLL[servoTgt] + (servoVUL[servoTgt] - servoVLL[servoTgt]) / 2;
		setSliderX();
		drawFlag = 1;
	}  // end-of-centreJoyX


	public void centreServo() {
		//  ---- NOT USED ----
		centreJoyX();

		servoLast = servoVal[servoTgt];
		// send individual message SV
		msgTx = "SV" + str(servoVal[servoTgt]) + ".";
		usbPortWrite(msgTx);
	}  // end-of-centreServo



	// SUBROUTINES
	// ServoEn array
	public void ClearChEn() {
		// ======================
		// set all servo-enable false
		// ======================

		for (int zC = 0; zC < 16; zC++) {
			Ch_En[zC] = false;
		}  // end-of-for
		Ch_Cnt = 0; // number of active channels
	}  // end-of-ClearChEn


	public void ClearMemLamps() {
		// ======================
		// CLEAR_MEM
		//=======================
		// Reset all memory lamps to green

		for (int zC=0; zC<16; zC++) {
			memLamp[zC] = 1;
		}  // end-of-for
	}  // end-of-CLEAR_MEM


	// =============================
	// CLOSE COM PORT 
	// =============================
	public void closeCOMPort() {

		if (comFlag > 0) {
			usbPort.clear();
			usbPort.stop();
			comFlag = 0;
			msgCOM = "----";
			drawFlag = 1;

			msgTx = "COM Port Closed";
			println(msgTx);

			// Closing also resets output-enable, channel enables and dither, so a reconnect starts
			// with every channel disabled.
			servoOE = 1;
			ClearChEn();
			Dither = false;
		}  // end-of-if
	}  // end-of-closeCOMPort


	public void copyToClipboard() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		String zH = "";  // hex digit of channel
		String zN = "";  // zero-padded channel number


		// Exports the stored memory values, not the live ones. A left click produces three C
		// arrays. Any other button produces one #define per channel, named with a hex suffix 0..F
		// and commented with a zero-padded number 00..15.
		if (mB == LEFT) {
			//  ----- Arduino Int arrays -----
			CopyData  = "// Define PWM freq and servo calibration arrays" + CR;
			CopyData += "#define Freq " + str(Freq) + "  // MG996R servos run at ~50 Hz updates" + CR;
			CopyData += "// Servo:   { 0   1   2   3   4   5   6   7   8   9   A   B   C   D   E   F }" + CR;

			// lower limit values SLL[]
			CopyData += "int SLL[] = {";
			for (int zS = 0; zS < 16; zS++) {
				CopyData += str(memVLL[zS]);
				if (zS < 15) {
					CopyData += ",";
				}  // end-of-if
			}  // end-of-for
			CopyData += "};  // servo lower limit values"  + CR;


			// reference values (positions) SRV[]
			CopyData += "int SRV[] = {";
			for (int zS = 0; zS < 16; zS++) {
				CopyData += str(memVal[zS]);
				if (zS < 15) {
					CopyData += ",";
				}  // end-of-if
			}  // end-of-for
			CopyData += "};  // reference values used to set a servo" + CR;


			// upper limit values SUL[]
			CopyData += "int SUL[] = {";
			for (int zS = 0; zS < 16; zS++) {
				CopyData += str(memVUL[zS]);
				if (zS < 15) {
					CopyData += ",";
				}  // end-of-if
			}  // end-of-for
			CopyData += "};  // servo upper limit values" + CR;
			msgTx = "Arrays Copied";
			drawTxMsg();
		} else {
			//  ----- Arduino constants -----
			CopyData = CR + "// Define servo Cal. constants using Hex references" + CR;
			CopyData += "#define Freq " + str(Freq) + "  // MG996R servos run at ~50 Hz updates" + CR;

			for (int zS = 0; zS < 16; zS++) {
				zH = str(zS);
				if (zS == 10) {
					zH = "A";
				}
				if (zS == 11) {
					zH = "B";
				}
				if (zS == 12) {
					zH = "C";
				}
				if (zS == 13) {
					zH = "D";
				}
				if (zS == 14) {
					zH = "E";
				}
				if (zS == 15) {
					zH = "F";
				}
				zN = str(zS);
				if (zS < 10) {
					zN = "0" + zN;
				}
				CopyData += "#define SLL" + zH + " " + str(memVLL[zS]) + "\t// servo " + zN + " lower limit value" + CR;
			}  // end-of-for


			for (int zS = 0; zS < 16; zS++) {
				zH = str(zS);
				if (zS == 10) {
					zH = "A";
				}  // end-of-if
				if (zS == 11) {
					zH = "B";
				}  // end-of-if
				if (zS == 12) {
					zH = "C";
				}  // end-of-if
				if (zS == 13) {
					zH = "D";
				}  // end-of-if
				if (zS == 14) {
					zH = "E";
				}  // end-of-if
				if (zS == 15) {
					zH = "F";
				}  // end-of-if
				zN = str(zS);
				if (zS < 10) {
					zN = "0" + zN;
				}  // end-of-if
				CopyData += "#define SRV" + zH + " " + str(memVal[zS]) + "\t// servo " + zN + " reset value" + CR;
			}  // end-of-for


			for (int zS = 0; zS < 16; zS++) {
				zH = str(zS);
				if (zS == 10) {
					zH = "A";
				}  // end-of-if
				if (zS == 11) {
					zH = "B";
				}  // end-of-if
				if (zS == 12) {
					zH = "C";
				}  // end-of-if
				if (zS == 13) {
					zH = "D";
				}  // end-of-if
				if (zS == 14) {
					zH = "E";
				}  // end-of-if
				if (zS == 15) {
					zH = "F";
				}  // end-of-if
				zN = str(zS);
				if (zS < 10) {
					zN = "0" + zN;
				}  // end-of-if
				CopyData += "#define SUL" + zH + " " + str(memVUL[zS]) + "\t// servo " + zN + " upper limit value" + CR;
			}  // end-of-for
			msgTx = "List Copied";
			drawTxMsg();
		}  // end-of-ifelse

		StringSelection data = new StringSelection(CopyData);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// StringSelection is also a ClipboardOwner, so it is passed as its own owner.
		clipboard.setContents(data, data);
		drawFlag = 1;
	}  // end-of-copyToClipboard


	public void countChannels() {

		Ch_Cnt = 0;

		// count active channels
		for (int zC = 0; zC < 16; zC++) {
			if (Ch_En[zC]) {
				Ch_Cnt++;
			}  // end-of-if
		}  // end-of-for
	}  // end-of-countChannels


	public void decDither() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// DitherVal stays within 1..20.
		if (DitherVal > 1) {
			DitherVal--;
			drawFlag = 1;
		}  // end-of-if

		if (Dither) {
			// A count of 50 makes drawDither show the new magnitude for about 500 ms before the
			// next offset step. The cycle restarts at phase 0.
			DitherCnt = 50;
			DitherPhase = 0;
		}  //end-of-if
	}  // end-of-decDither


	public void decFreq() {
		// decrement PWM servo base frequency
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// Frequency stays within 40..100 Hz. Each step is queued as "SF<n>.", for example "SF49.".
		if (Freq > 40) {
			Freq--;
			drawFlag = 1;
			msgTx = "SF" + str(Freq) + ".";
			usbPortWrite(msgTx);
		} // end-of-if
	}  // end-of-decFreq


	public void decXSlider() {
		//decrement servo value 
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// Steps down by 1, or 5 with SHIFT, clamped to LL. A disabled channel is sent 0 instead of
		// its value, for example "ST3.SV0.".
		if (servoVal[servoTgt] > servoVLL[servoTgt]) {
			servoLast = servoVal[servoTgt];

			if (keySHIFT) {
				servoVal[servoTgt] = servoVal[servoTgt] - 5;
			} else {
				servoVal[servoTgt] = servoVal[servoTgt] - 1;
			}  // end-of-ifelse

			if (servoVal[servoTgt] < servoVLL[servoTgt]) {
				servoVal[servoTgt] = servoVLL[servoTgt];
			}  // end-of-if

			setXSlider();  // update position

			if (Ch_En[servoTgt]) {
				msgTx = "ST" + str(servoTgt) + "." + "SV" + str(servoVal[servoTgt]) + ".";
			} else {
				msgTx = "ST" + str(servoTgt) + "." + "SV0.";
			}  // end-of-ifelse

			usbPortWrite(msgTx);
			drawFlag = 1;

			// update Memstate et al..
			valueChanged();
		}  // end-of-if
	}  // end-of-decXSlider

	
	public void drawCOMMsg() {
		if (comFlag < 1) {
			TR = 255;  // red for disabled COM port
		}  // end-of-if

		drawTxtCtrField(msgCOM, 147, 672);
		// Only the red component was changed, so only red is reset.
		TR = 0;
	}  // end-of-drawCOMMsg

	
	/**
	 * While dither runs the field has a yellow background and blue text. It has grey text when
	 * dither is off and red text with no port. The shared colour fields are restored at the end
	 * because the other draw methods read them.
	 */
	public void drawDither() {
		// yellow when ON and cycling
		if (comFlag < 1) {
			// port disabled, red text
			TR = 255;
			TG = 0;
			TB = 0;
		} else if (Dither) {
			// Yellow
			TR = 0;
			TG = 0;
			TB = 255;
			BR = 255;
			BG = 255;
			BB = 0;
		} else {
			// Dither OFF
			TR = 150;
			TG = 150;
			TB = 150;
			BR = 255;
			BG = 255;
			BB = 255;
		}  // end-of-ifelse

		if (comFlag > 0 && Dither) {
			// show yellow value
			String zTx$ = "  ";
			// DitherCnt is above 25 only right after an inc or dec, so the magnitude is shown
			// then. Otherwise the current offset is shown with its sign, and " +" replaces the
			// leading spaces for positive values.
			if (DitherCnt > 25) {
				zTx$ = zTx$ + str(DitherVal); 
			} else {
				if (DitherOffset > 0) {
					zTx$ = " +";
				}  // end-of-if
				zTx$ = zTx$ + str(DitherOffset);
			}  // end-of-ifelse
			zTx$ = zTx$ + " ";
			drawTxtCtrField(zTx$, 588, 18);
		} else {
			drawTxtCtrField("  " + str(DitherVal) + "  ", 588, 18);
		}  // end-of-ifelse

		// restore defaults
		TR = 0;
		TG = 0;
		TB = 255;
		BR = 255;
		BG = 255;
		BB = 255;
	}  // end-of-drawDither


	public void drawFreqMsg() {
		if (comFlag < 1) {
			TR = 255;
			TG = 0;
			TB = 0;
		}  // end-of-if

		drawTxtCtrField(str(Freq), 490, 18);  
		TR = 0;
	}  // drawFreqMsg();


	public void drawHelp() {
		TR = 0;
		TG = 0;
		TB = 255;

		drawTxtCtrField(Help$, 408, 702);
	}  // end-of-drawHelp


	public void drawJoyX() {
		// draws coloured boxes around channel X-joystick values
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// Slider boxes are drawn only after the device has sent the full limit set.
		if (data_loaded) {
			// draw jog wheels
		} else {
			return;
		}  // end-of-ifelse

		// Each box is 32 px wide and centred on JoyXval. Enabled channels are filled red, disabled
		// ones white.
		int zXw = 16;  // box width (half)

		stroke(0, 0, 0);
		strokeWeight(2);

		if (Ch_En[0]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[0] - zXw, 49, zXw + zXw, 30 );

		if (Ch_En[1]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[1] - zXw, 87, zXw + zXw, 30);

		if (Ch_En[2]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[2] - zXw, 125, zXw + zXw, 31);

		if (Ch_En[3]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[3] - zXw, 164, zXw + zXw, 31);

		if (Ch_En[4]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[4] - zXw, 202, zXw + zXw, 31);

		if (Ch_En[5]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[5] - zXw, 240, zXw + zXw, 31);

		if (Ch_En[6]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[6] - zXw, 279, zXw + zXw, 31);

		if (Ch_En[7]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[7] - zXw, 317, zXw + zXw, 31);

		if (Ch_En[8]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[8] - zXw, 356, zXw + zXw, 31);

		if (Ch_En[9]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[9] - zXw, 394, zXw + zXw, 31);

		if (Ch_En[10]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[10] - zXw, 432, zXw + zXw, 31);

		if (Ch_En[11]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[11] - zXw, 471, zXw + zXw, 31);

		if (Ch_En[12]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[12] - zXw, 509, zXw + zXw, 31);

		if (Ch_En[13]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[13] - zXw, 547, zXw + zXw, 31);

		if (Ch_En[14]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[14] - zXw, 586, zXw + zXw, 31);

		if (Ch_En[15]) {
			fill(255, 100, 100);
		} else {
			fill(255, 255, 255);
		}  // end-of-ifelse
		rect(JoyXval[15] - zXw, 625, zXw + zXw, 31);
	}  // end-of-drawJoyX


	public void drawLLMsg() {
		// Draw Lower Limit values for x-jog/servo settings. 
		if (comFlag < 1) {
			return;
		}  // end-of-if

		int zX = 168;

		drawTxtField("       ", zX, 57);
		drawTxtField(str(servoVLL[0]), zX, 57);

		drawTxtField("       ", zX, 95);
		drawTxtField(str(servoVLL[1]), zX, 95);

		drawTxtField("       ", zX, 134);
		drawTxtField(str(servoVLL[2]), zX, 134);

		drawTxtField("       ", zX, 172);
		drawTxtField(str(servoVLL[3]), zX, 172);

		drawTxtField("       ", zX, 211);
		drawTxtField(str(servoVLL[4]), zX, 211);

		drawTxtField("       ", zX, 249);
		drawTxtField(str(servoVLL[5]), zX, 249);

		drawTxtField("       ", zX, 288);
		drawTxtField(str(servoVLL[6]), zX, 288);

		drawTxtField("       ", zX, 326);
		drawTxtField(str(servoVLL[7]), zX, 326);

		drawTxtField("       ", zX, 364);
		drawTxtField(str(servoVLL[8]), zX, 364);

		drawTxtField("       ", zX, 402);
		drawTxtField(str(servoVLL[9]), zX, 402);

		drawTxtField("       ", zX, 440);
		drawTxtField(str(servoVLL[10]), zX, 440);

		drawTxtField("       ", zX, 479);
		drawTxtField(str(servoVLL[11]), zX, 479);

		drawTxtField("       ", zX, 518);
		drawTxtField(str(servoVLL[12]), zX, 518);

		drawTxtField("       ", zX, 556);
		drawTxtField(str(servoVLL[13]), zX, 556);

		drawTxtField("       ", zX, 594);
		drawTxtField(str(servoVLL[14]), zX, 594);

		drawTxtField("       ", zX, 632);
		drawTxtField(str(servoVLL[15]), zX, 632);
	}  // end-of-drawLLMsg


	public void drawMemlamps() {
		// Draw Memory recall buttons. 
		if (comFlag < 1) {
			return;
		}  // end-of-if

		stroke(255, 255, 255);
		strokeWeight(1);
		for (int zS=0; zS<16; zS=zS+1) {

			//  draw memory state in memLamp colour 
			switch (memLamp[zS]) {
			case 0:
				// Grey (unlit)
				fill(128, 128, 128);
				break;
			case 1:
				// Green OK
				fill(40, 210, 0);
				break;
			case 2:
				// Yellow (UNSAVED CHANGES)
				fill(220, 220, 40);
				break;
			case 3:
				// blue save state
				fill(64, 64, 255);
				break;
			case 4:
				// Magenta (NOT SAVED)
				fill(210, 64, 210);
				break;
			}  // end-of-switch

			// memState drawn for each servo channel
			switch (zS) {
			case 0:
				rect( 787, 53, 20, 20);
				break;
			case 1:
				rect( 787, 92, 20, 20);
				break;
			case 2:
				rect( 787, 130, 20, 20);
				break;
			case 3:
				rect( 787, 168, 20, 20);
				break;
			case 4:
				rect( 787, 207, 20, 20);
				break;
			case 5:
				rect( 787, 246, 20, 20);
				break;
			case 6:
				rect( 787, 284, 20, 20);
				break;
			case 7:
				rect( 787, 322, 20, 20);
				break;
			case 8:
				rect( 787, 360, 20, 20);
				break;
			case 9:
				rect( 787, 399, 20, 20);
				break;
			case 10:
				rect( 787, 437, 20, 20);
				break;
			case 11:
				rect( 787, 475, 20, 20);
				break;
			case 12:
				rect( 787, 514, 20, 20);
				break;
			case 13:
				rect( 787, 552, 20, 20);
				break;
			case 14:
				rect( 787, 591, 20, 20);
				break;
			case 15:
				rect( 787, 629, 20, 20);
				break;
			}  // end-of-switch 
		}  // end-of-for
	}  // end-of-drawMemlamps


	public void drawMouseXY() {
		// draw a box showing X,Y positions
		fill(200, 200, 200);
		rect(2, 2, 50, 30); // box for text
		fill(0, 0, 0);      // text colour

		text("X=" + mouseX, 10, 15);
		text("Y=" + mouseY, 10, 29);
		mXL = mouseX;  // store last position
		mYL = mouseY;
	}  // end-of-drawMouseXY


	public void drawOElamp() {
		// Draw Output-Enable lamp
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// green = outputs disabled (OE high), red = enabled
		if (servoOE > 0) {
			fill(20, 210, 0);
		} else {
			fill(255, 20, 0);
		}  // end-of-ifelse

		stroke(255, 255, 255);
		strokeWeight(1);
		rect(682, 10, 11, 30);
	}  // end-of-drawOElamp


	public void drawRxMsg() {
		// display result(s) from EventHandler string
		drawTxtField("                                             ", 242, 672);
		drawTxtField(msgRx, 242, 672);
	}  // end-of-drawRxMsg


	public void drawServoVal() {
		// Draw the numeric values for x-jog/servo settings. 
		if (comFlag < 1) {
			return;
		}  // end-of-if

		int zX = 82;  // X position
		String zSV$ = "";
		int zSD;

		if (mDwn > 0) {
			DitherOffset = 0;  // picks up jogwheel dither during pause
		}  // end-of-if

		zSV$ = str(servoVal[0]);
		// Only the selected, enabled channel shows its dithered value, clamped the same way as the
		// value appendOffset sends.
		if (servoTgt == 0 && Dither && Ch_En[0]) {
			// servo 0 is currently selected
			zSD = servoVal[0] + DitherOffset;
			zSD = max(zSD, servoVLL[0]);
			zSD = min(zSD, servoVUL[0]);
			zSV$ = str(zSD);
		}  // end-of-if
		// The blank field is drawn first to erase a wider previous number.
		drawTxtField("       ", zX, 57);
		drawTxtField(zSV$, zX, 57);


		
		zSV$ = str(servoVal[1]);
		if (servoTgt == 1 && Dither && Ch_En[1]) {
			// servo 1 is currently selected
			zSD = servoVal[1] + DitherOffset;
			zSD = max(zSD, servoVLL[1]);
			zSD = min(zSD, servoVUL[1]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 95);
		drawTxtField(zSV$, zX, 95);


		zSV$ = str(servoVal[2]);
		if (servoTgt == 2 && Dither && Ch_En[2]) {
			// servo 2 is currently selected
			zSD = servoVal[2] + DitherOffset;
			zSD = max(zSD, servoVLL[2]);
			zSD = min(zSD, servoVUL[2]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 134);
		drawTxtField(zSV$, zX, 134);



		zSV$ = str(servoVal[3]);
		if (servoTgt == 3 && Dither && Ch_En[3]) {
			// servo 3 is currently selected
			zSD = servoVal[3] + DitherOffset;
			zSD = max(zSD, servoVLL[3]);
			zSD = min(zSD, servoVUL[3]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 172);
		drawTxtField(zSV$, zX, 172);



		zSV$ = str(servoVal[4]);
		if (servoTgt == 4 && Dither && Ch_En[4]) {
			// servo 4 is currently selected
			zSD = servoVal[4] + DitherOffset;
			zSD = max(zSD, servoVLL[4]);
			zSD = min(zSD, servoVUL[4]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 211);
		drawTxtField(zSV$, zX, 211);


		zSV$ = str(servoVal[5]);
		if (servoTgt == 5 && Dither && Ch_En[5]) {
			// servo 5 is currently selected
			zSD = servoVal[5] + DitherOffset;
			zSD = max(zSD, servoVLL[5]);
			zSD = min(zSD, servoVUL[5]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 249);
		drawTxtField(zSV$, zX, 249);



		zSV$ = str(servoVal[6]);
		if (servoTgt == 6 && Dither && Ch_En[6]) {
			// servo 6 is currently selected
			zSD = servoVal[6] + DitherOffset;
			zSD = max(zSD, servoVLL[6]);
			zSD = min(zSD, servoVUL[6]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 288);
		drawTxtField(zSV$, zX, 288);




		zSV$ = str(servoVal[7]);
		if (servoTgt == 7 && Dither && Ch_En[7]) {
			// servo 7 is currently selected
			zSD = servoVal[7] + DitherOffset;
			zSD = max(zSD, servoVLL[7]);
			zSD = min(zSD, servoVUL[7]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 326);
		drawTxtField(zSV$, zX, 326);



		zSV$ = str(servoVal[8]);
		if (servoTgt == 8 && Dither && Ch_En[8]) {
			// servo 8 is currently selected
			zSD = servoVal[8] + DitherOffset;
			zSD = max(zSD, servoVLL[8]);
			zSD = min(zSD, servoVUL[8]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 364);
		drawTxtField(zSV$, zX, 364);




		zSV$ = str(servoVal[9]);
		if (servoTgt == 9 && Dither && Ch_En[9]) {
			// servo 9 is currently selected
			zSD = servoVal[9] + DitherOffset;
			zSD = max(zSD, servoVLL[9]);
			zSD = min(zSD, servoVUL[9]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 402);
		drawTxtField(zSV$, zX, 402);



		zSV$ = str(servoVal[10]);
		if (servoTgt == 10 && Dither && Ch_En[10]) {
			// servo 10 is currently selected
			zSD = servoVal[10] + DitherOffset;
			zSD = max(zSD, servoVLL[10]);
			zSD = min(zSD, servoVUL[10]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 440);
		drawTxtField(zSV$, zX, 440);




		zSV$ = str(servoVal[11]);
		if (servoTgt == 11 && Dither && Ch_En[11]) {
			// servo 11 is currently selected
			zSD = servoVal[11] + DitherOffset;
			zSD = max(zSD, servoVLL[11]);
			zSD = min(zSD, servoVUL[11]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 479);
		drawTxtField(zSV$, zX, 479);



		zSV$ = str(servoVal[12]);
		if (servoTgt == 12 && Dither && Ch_En[12]) {
			// servo 12 is currently selected
			zSD = servoVal[12] + DitherOffset;
			zSD = max(zSD, servoVLL[12]);
			zSD = min(zSD, servoVUL[12]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 518);
		drawTxtField(zSV$, zX, 518);



		zSV$ = str(servoVal[13]);
		if (servoTgt == 13 && Dither && Ch_En[13]) {
			// servo 13 is currently selected
			zSD = servoVal[13] + DitherOffset;
			zSD = max(zSD, servoVLL[13]);
			zSD = min(zSD, servoVUL[13]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 556);
		drawTxtField(zSV$, zX, 556);




		zSV$ = str(servoVal[14]);
		if (servoTgt == 14 && Dither && Ch_En[14]) {
			// servo 14 is currently selected
			zSD = servoVal[14] + DitherOffset;
			zSD = max(zSD, servoVLL[14]);
			zSD = min(zSD, servoVUL[14]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 594);
		drawTxtField(zSV$, zX, 594);



		zSV$ = str(servoVal[15]);
		if (servoTgt == 15 && Dither && Ch_En[15]) {
			// servo 15 is currently selected
			zSD = servoVal[15] + DitherOffset;
			zSD = max(zSD, servoVLL[15]);
			zSD = min(zSD, servoVUL[15]);
			zSV$ = str(zSD);
		}  // end-of-if
		drawTxtField("       ", zX, 632);
		drawTxtField(zSV$, zX, 632);

	}  // end-of-drawServoVal


	/**
	 * Draws zM centred on zX over a box in the BR/BG/BB colour, with text in TR/TG/TB. For
	 * example, a 40 px string at x 490 starts at 470.
	 */
	public void drawTxtCtrField(String zM, int zX, int zY) {
		// Draw text centred with zX

		zX -= (int)( textWidth(zM) / 2.0f );

		stroke(BR, BG, BB);
		fill(BR, BG, BB);  // background colour
		rect( zX, zY, textWidth(zM), 15 );
		fill(TR, TG, TB);  // text colour
		text(zM, zX, zY + 12);
	}  // end of drawTxtCtrField


	public void drawTxMsg() {
		//  Display the last message sent to the COM port 
		drawTxtField("                                       ", 498, 672);
		drawTxtField(msgTx, 498, 672);
	}  // end-of-drawTxMsg


	/**
	 * Draws left-aligned at zX on a light grey box with 4 px padding each side. Callers draw a
	 * blank string first to erase wider old text.
	 */
	public void drawTxtField(String zM, int zX, int zY) {
		// Draw text using lighter background
		stroke(242, 242, 242);
		fill(242, 242, 242);  // background colour
		rect( zX, zY, 8 + textWidth(zM), 14 );
		fill(TR, TG, TB);  // text colour
		text( zM, zX + 4, zY + 12 );
	}  // end of drawTxtField


	public void drawULMsg() {
		// Draw Upper Limit values for x-jog/servo settings. 
		if (comFlag < 1) {
			return;
		}  // end-of-if

		int zX = 720;   // X position

		drawTxtField("       ", zX, 57);
		drawTxtField(str(servoVUL[0]), zX, 57);

		drawTxtField("       ", zX, 95);
		drawTxtField(str(servoVUL[1]), zX, 95);

		drawTxtField("       ", zX, 134);
		drawTxtField(str(servoVUL[2]), zX, 134);

		drawTxtField("       ", zX, 172);
		drawTxtField(str(servoVUL[3]), zX, 172);

		drawTxtField("       ", zX, 211);
		drawTxtField(str(servoVUL[4]), zX, 211);

		drawTxtField("       ", zX, 249);
		drawTxtField(str(servoVUL[5]), zX, 249);

		drawTxtField("       ", zX, 288);
		drawTxtField(str(servoVUL[6]), zX, 288);

		drawTxtField("       ", zX, 326);
		drawTxtField(str(servoVUL[7]), zX, 326);

		drawTxtField("       ", zX, 364);
		drawTxtField(str(servoVUL[8]), zX, 364);

		drawTxtField("       ", zX, 402);
		drawTxtField(str(servoVUL[9]), zX, 402);

		drawTxtField("       ", zX, 440);
		drawTxtField(str(servoVUL[10]), zX, 440);

		drawTxtField("       ", zX, 479);
		drawTxtField(str(servoVUL[11]), zX, 479);

		drawTxtField("       ", zX, 518);
		drawTxtField(str(servoVUL[12]), zX, 518);

		drawTxtField("       ", zX, 556);
		drawTxtField(str(servoVUL[13]), zX, 556);

		drawTxtField("       ", zX, 594);
		drawTxtField(str(servoVUL[14]), zX, 594);

		drawTxtField("       ", zX, 632);
		drawTxtField(str(servoVUL[15]), zX, 632);
	}  // end-of-drawULMsg


	@Override
	public void exit() {
		// Triggered by pressing the window close-box
		usbPortWrite("XX.");
		
		// draw() does not run again, so the buffer is sent here
		if (comFlag > 0) usbPortOp();
		delay(20);
		super.exit();  // required if using custom exit method
	}  // end-of-exit


	public void getCOMPort() {
		//  Get list of COM ports
		//  Close current COM port
		if (comFlag > 0) {
			closeCOMPort();
			// Pauses 100 ms after closing before another port is opened.
			delay(100);
		}  // end-of-if

		comListLength = Serial.list().length;

		if (comListLength > 0) {
			// select next port until last then restart from zero
			comPnt++;
			if (comPnt >= comListLength) {
				comPnt = 0;
			} 

			comName = Serial.list()[comPnt];
			println(comName);

			try {
				// Open the port at 115200 baud
				usbPort = new Serial(this, comName, 115200);
				comFlag = 1;
				msgCOM = comName;
			} 
			catch (Exception e) {
				comFlag = 0;
				msgCOM = "-Error-";
			}  // end-of-catch
		} else {
			comFlag = 0;  // no COM port found
			msgCOM = "- NA -";
		}  // end-of-ifelse

		drawFlag = 1;
	}  // end-of-getCOMPort


	public void incDither() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		if (DitherVal < 20) {
			DitherVal++;
			drawFlag = 1;
		}  // end-of-if

		if (Dither) {
			DitherCnt = 50;
			DitherPhase = 0;
		}  // end-of-if
	}  // end-of-incDither


	public void incFreq() {
		// increment PWM servo base frequency
		if (comFlag < 1) {
			return;
		}  // end-of-if

		if (Freq < 100) {
			Freq++;
			drawFlag = 1;
			msgTx = "SF" + str(Freq) + ".";
			usbPortWrite(msgTx);
		}  // end-of-if
	}  // end-of-incFreq


	public void incXSlider() {
		// increment servo value. Increment slider movement
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// Steps up by 1, or 5 with SHIFT, clamped to UL. Disabled channels are sent 0.
		if (servoVal[servoTgt] < servoVUL[servoTgt]) {
			servoLast = servoVal[servoTgt];

			if (keySHIFT) {
				servoVal[servoTgt] = servoVal[servoTgt] + 5;
			} else {
				servoVal[servoTgt]++;
			}  // end-of-ifelse

			if (servoVal[servoTgt] > servoVUL[servoTgt]) {
				servoVal[servoTgt] = servoVUL[servoTgt];
			}  // end-of-if

			setXSlider();  // move to new position

			if (Ch_En[servoTgt]) {
				msgTx = "ST" + str(servoTgt) + "." + "SV" + str(servoVal[servoTgt]) + ".";
			} else {
				msgTx = "ST" + str(servoTgt) + "." + "SV0.";
			}  // end of ifelse

			usbPortWrite(msgTx);
			drawFlag = 1;

			// update Memstate et al..
			valueChanged();
		}  // end-of-if
	}  // end-of-incXSlider


	public void LoadDefArrays() {
		// Load default values to arrays
		int zVal = 350;
		int zVLL = 100;
		int zVUL = 600;

		for (int zS=0; zS<16; zS++) {
			servoVal[zS] = zVal;
			servoVLL[zS] = zVLL;
			servoVUL[zS] = zVUL;
			memVal[zS]   = zVal;
			memVLL[zS]   = zVLL;
			memVUL[zS]   = zVUL;
			memLamp[zS]  = 1;
		}  // end-of-for
	}  // end-of-LoadDefArrays


	public void MemHeld() {
		// Memory lamp held down. Preserve current memory settings for a specific servo
		if (comFlag < 1) {
			return;
		}  // end-of-if

		cursor(WAIT);

		// preserve current servo values
		memVLL[servoTgt] = servoVLL[servoTgt];
		memVal[servoTgt] = servoVal[servoTgt];
		memVUL[servoTgt] = servoVUL[servoTgt];
		// Blue marks a channel whose values were stored by a hold.
		memLamp[servoTgt] = 3;
		mDwn = 0;  // stop re-setting OnClick until release
		drawFlag = 1;
	}  // end-of-MemHeld


	public void MemPressed() {
		// Memory lamp pressed. Turn grey
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// The lamp colour from before the press is kept in memState so MemRecall can restore it.
		// The lamp shows grey while the button is down.
		memState = memLamp[servoTgt];
		memLamp[servoTgt] = 0;
		drawFlag = 1;
	}  // end-of-MemPressed


	public void MemRecall() {
		// recall servo parameters and restore values
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// restore LL, SR and UL stored earlier
		servoVLL[servoTgt] = memVLL[servoTgt];
		servoVal[servoTgt] = memVal[servoTgt];
		servoVUL[servoTgt] = memVUL[servoTgt];

		setSliderX();

		// Green and yellow return to green; blue and magenta return to blue. Recall drops the
		// changed-value mark.
		switch (memState) {
		case 0:
			// should not happen
			break;

		case 1:
			// restore green
			memLamp[servoTgt] = 1;
			break;

		case 2:
			// restore green
			memLamp[servoTgt] = 1;
			break;

		case 3:
			// revert color to servo blue
			memLamp[servoTgt] = 3;
			break;

		case 4:
			// revert color to servo blue
			memLamp[servoTgt] = 3;
			break;
		}  // end-of-switch


		// set current servoTgt value
		msgTx = "ST" + str(servoTgt) + ".";
		if (Ch_En[servoTgt]) {
			msgTx +=  "SV" + str(servoVal[servoTgt]) + ".";
		} else {
			msgTx +=  "SV0.";
		}  // end-of-ifelse
		usbPortWrite(msgTx);

		// set LL value
		msgTx = "ST" + str(servoTgt) + ".";
		msgTx +=  "SL" + str(servoVLL[servoTgt]) + ".";
		usbPortWrite(msgTx);

		// set UL value
		msgTx = "ST" + str(servoTgt) + ".";
		msgTx +=  "SU" + str(servoVUL[servoTgt]) + ".";
		usbPortWrite(msgTx);

		drawFlag = 1;
	}  // end-of-MemRecall


	public void readXSlider(int zS) {
		// called by mouseDrag
		if (comFlag < 1) {
			return;
		}  // end-of-if

		servoLast = servoVal[zS];
		// mXD is the distance between the click and the box centre, taken in mousePressed. Because
		// of it, grabbing the box off-centre does not make it jump.
		JoyXval[zS] = mX - mXD;   // apply offset if selected

		JoyXval[zS] = max(JoyXval[zS], JoyX0);  
		JoyXval[zS] = min(JoyXval[zS], JoyX1);

		// linear calculation
		servoVal[zS] = servoVLL[zS] + (JoyXval[zS] - JoyX0) * (servoVUL[servoTgt] - servoVLL[servoTgt]) / (JoyX1 - JoyX0);
		servoVal[zS] = max(servoVal[zS], servoVLL[zS]);
		servoVal[zS] = min(servoVal[zS], servoVUL[zS]);

		// Only an actual change is queued, so drag movement within one value step adds nothing to
		// the serial output.
		if (servoLast != servoVal[zS]) {
			servoLast = servoVal[zS];
			valueChanged();
			
			if (Ch_En[zS]) {
				msgTx = "ST" + str(zS) + "." + "SV" + str(servoVal[zS]) + ".";
			} else {
				msgTx = "ST" + str(zS) + "." + "SV0.";
			}  // end-of-ifelse

			usbPortWrite(msgTx);
			drawFlag = 1;
		} // end-of-if
	}  // end-of-readXSlider


	public void RstFreq() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// A left click resets to 50 Hz; any other button resets to 60 Hz.
		if (mB == LEFT) {
			Freq = 50;
		} else {
			Freq = 60;
		}  // end-of-ifelse
		drawFlag = 1;
		msgTx = "SF" + str(Freq) + ".";
		usbPortWrite(msgTx);
	}  // end-of-RstFreq


	public void sendButton(String zS) {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		msgTx = zS;
		usbPortWrite(msgTx);
		drawFlag = 1;
	}  // end-of-sendButton


	public void sendExpRq() {
		msgTx = "SE.";
		usbPortWrite(msgTx);
		drawFlag = 1;
	}  // end-of-sendExpRq


	public void sendRESET() {
		servoOE = 1;         // PCA9685 outputs disabled (OE high)
		ClearChEn();         // turn off all active channels
		ClearMemLamps();     // turn all memory lamps green
		// Local state is reset to match before "!" is queued.
		msgTx = "!";
		usbPortWrite(msgTx);
		drawFlag = 1;
	}  // end-of-sendRESET


	public void sendServoVal() {
		// disabled channels are sent a zero value
		servoLast = servoVal[servoTgt];

		if (Ch_En[servoTgt]) {
			msgTx = "ST" + str(servoTgt) + "." + "SV" + str(servoVal[servoTgt]) + ".";
		} else {
			msgTx = "ST" + str(servoTgt) + "." + "SV0.";
		}  // end-of-ifelse

		usbPortWrite(msgTx);
		drawFlag = 1;
	}  // end-of-sendServoVal


	public void SetChEn() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		//Copy target channel enable value to all others
		int zS = servoTgt;

		// servoTgt itself is the loop counter because sendServoVal reads it. It must be restored
		// afterwards, or the selection is left at 16, past the end of every array.
		for (servoTgt=0; servoTgt<16; servoTgt++) {
			Ch_En[servoTgt] = Ch_En[zS];
			sendServoVal();
		} // end-of-for
		servoTgt = zS;  // restore

		drawFlag = 1;

		// stop dither if all channels are disabled
		countChannels();
		if (Ch_Cnt < 1 && Dither) {
			turnDitherOFF();
		}  // end-of-if
	}  // end-of-SetChEn


	public void setLL() {
		//set lower limit to target channel value
		if (comFlag < 1) {
			return;
		}  // end-of-if

		LastVal = servoVLL[servoTgt];

		// LH mouse button sets LL from slider, other buttons set the preset LL
		if (mB == LEFT) {
			servoVLL[servoTgt] = servoVal[servoTgt];
			// LL must stay below UL. The value cannot exceed UL, so only an equal value is pulled
			// one step down.
			if (servoVLL[servoTgt] >= servoVUL[servoTgt]) {
				// don't normally allow equal val'
				servoVLL[servoTgt]--;
			}  // end-of-if
		} else {
			// Any other mouse button sets the fixed preset 100 instead.
			servoVLL[servoTgt] = servoLL;
		}  // end-of-ifelse 

		setXSlider();
		drawFlag = 1;

		msgTx = "SL" + str(servoVLL[servoTgt]) + ".";
		usbPortWrite(msgTx);

		if (LastVal != servoVLL[servoTgt]) {
			// up vs down
			valueChanged();
		}  // end-of-if
	}  // end-of-setLL


	public void setLLValDwn() {

		if (comFlag < 1) {
			return;
		}  // end-of-if

		// Lowering LL is floored at the preset servoLL, 100.
		if (servoVLL[servoTgt] > servoLL) {

			if (keySHIFT) {
				servoVLL[servoTgt] = servoVLL[servoTgt] - 5;
			} else {
				servoVLL[servoTgt]--;
			}  // end-of-ifelse 

			if (servoVLL[servoTgt] < servoLL) {
				servoVLL[servoTgt] = servoLL;
			}  // end-of-if

			setXSlider();  //reposition jog-wheels
			drawFlag = 1;

			msgTx = "SL" + str(servoVLL[servoTgt]) + ".";
			usbPortWrite(msgTx);

			// up vs down change memory state
			valueChanged();
		}  // end-of-if
	}  // end-of-setLLValDwn


	public void setLLValUp() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// Raising LL is capped at the preset servoUL, 600.
		if (servoVLL[servoTgt] < servoUL) {
			if (keySHIFT) {
				servoVLL[servoTgt] = servoVLL[servoTgt] + 5;
			} else {
				servoVLL[servoTgt]++;
			}  // end-of-ifelse 

			if (servoVLL[servoTgt] > servoUL) {
				servoVLL[servoTgt] = servoUL;
			}  // end-of-if

			// raise UL above LL if LL reaches it
			if (servoVLL[servoTgt] >= servoVUL[servoTgt]) {
				servoVUL[servoTgt] = servoVLL[servoTgt] + 1;
				usbPortWrite("SU" + str(servoVUL[servoTgt]) + ".");
			}  // end-of-if

			// if servo is below new Lower Limit, raise SV to match
			if (servoVal[servoTgt] < servoVLL[servoTgt]) {
				servoVal[servoTgt] = servoVLL[servoTgt];
			}  // end-of-if

			setXSlider();  //reposition jog-wheels
			drawFlag = 1;

			msgTx = "SL" + str(servoVLL[servoTgt]) + ".";
			usbPortWrite(msgTx);

			// up vs down change memory state
			valueChanged();
		}  // end-of-if
	}  // end-of-setLLlUp


	public void setSliderX() {
		// set single jog position
		if (comFlag < 1) {
			return;
		}  // end-of-if

		int zX0 = 259;  // left X position mapped to LL
		int zX1 = 655;  // right X position mapped to UL
		int zSV = servoVal[servoTgt];

		if (Dither) {
			zSV = zSV + DitherOffset;         // apply dither offset
			zSV = max( zSV, servoVLL[servoTgt]);
			zSV = min( zSV, servoVUL[servoTgt]);
		}  // end-of-if

		// Same mapping for the selected channel only. When dither is on it uses the clamped
		// dithered value, so the box follows the oscillation.
		JoyXval[servoTgt] = zX0 + ( zSV - servoVLL[servoTgt]) * (zX1 - zX0) / (servoVUL[servoTgt] - servoVLL[servoTgt]);
		drawFlag = 1;
	}  // end-of-setSliderX


	public void setUL() {
		//set UL to target channel value
		if (comFlag < 1) {
			return;
		}  // end-of-if

		LastVal = servoVUL[servoTgt];

		// LH mouse button sets UL from slider, other buttons set the preset UL
		if (mB == LEFT) {
			servoVUL[servoTgt] = servoVal[servoTgt];
			// UL must stay above LL, so an equal value is pushed one step up.
			if (servoVUL[servoTgt] <= servoVLL[servoTgt]) {
				servoVUL[servoTgt]++;
			}  // end-of-if
		} else {
			servoVUL[servoTgt] = servoUL;
		}  // end-of-ifelse 

		setXSlider();
		drawFlag = 1;

		msgTx = "SU" + str(servoVUL[servoTgt]) + ".";
		usbPortWrite(msgTx);

		if (LastVal != servoVUL[servoTgt]) {
			// up vs down
			valueChanged();
		}  // end-of-if
	}  // end-of-setUL


	public void setULValDwn() {

		if (comFlag < 1) {
			return;
		}  // end-of-if

		// UL is floored at servoLL. If it meets or passes LL, LL is pushed to one below it.
		if (servoVUL[servoTgt] > servoLL) {

			if (keySHIFT) {
				servoVUL[servoTgt] = servoVUL[servoTgt] - 5;
			} else {
				servoVUL[servoTgt]--;
			}  // end-of-ifelse

			if (servoVUL[servoTgt] < servoLL) {
				servoVUL[servoTgt] = servoLL;
			}  // end-of-if

			if (servoVUL[servoTgt] <= servoVLL[servoTgt]) {
				servoVLL[servoTgt] = servoVUL[servoTgt] - 1;
				usbPortWrite("SL" + str(servoVLL[servoTgt]) + ".");
			}  // end-of-if
			
			if (servoVal[servoTgt] > servoVUL[servoTgt]) {
				servoVal[servoTgt] = servoVUL[servoTgt];
			}  // end-of-if

			setXSlider();  // reposition jog-wheels of UL changed
			drawFlag = 1;

			msgTx = "SU" + str(servoVUL[servoTgt]) + ".";
			usbPortWrite(msgTx);

			// up vs down change memory state
			valueChanged();
		}  // end-of-if
	}  // end-of-setULDwn


	public void setULValUp() {

		if (comFlag < 1) {
			return;
		}  // end-of-if

		// Raising UL is capped at servoUL, 600.
		if (servoVUL[servoTgt] < servoUL) {

			if (keySHIFT) {
				servoVUL[servoTgt] = servoVUL[servoTgt] + 5;
			} else {
				servoVUL[servoTgt]++;
			}  // end-of-ifelse 

			if (servoVUL[servoTgt] > servoUL) {
				servoVUL[servoTgt] = servoUL;
			}  // end-of-if


			setXSlider();  //reposition jog-wheels
			drawFlag = 1;

			msgTx = "SU" + str(servoVUL[servoTgt]) + ".";
			usbPortWrite(msgTx);

			// up vs down change memory state
			valueChanged();
		}  // end-of-if
	}  // end-of-setULlUp


	public void setXSlider() {
		// set jog-wheel positions
		if (comFlag < 1) {
			return;
		}  // end-of-if

		int zX0 = 259;  // left X position mapped to LL
		int zX1 = 655;  // right X position mapped to UL

		for (int zS = 0; zS < 16; zS++) {
			// The inverse mapping, onto pixels 259..655. For example, value 350 with LL 100 and UL
			// 600 gives 259 + 250*396/500 = 457. UL must differ from LL on every channel, or the
			// integer division throws ArithmeticException.
			JoyXval[zS] = zX0 + ( servoVal[zS] - servoVLL[zS]) * (zX1 - zX0) / (servoVUL[zS] - servoVLL[zS]);
		} // end-of-for
		drawFlag = 1;
	}  // end-of-setXSlider


	public void toggleChEn() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// servoTgt is selected channel
		Ch_En[servoTgt] = !Ch_En[servoTgt];  // toggle setting
		// Queues the value for an enabled channel, or 0 for a disabled one.
		sendServoVal();  // send active or inactive value
		countChannels();

		// stop dither if all channels are disabled
		if (Ch_Cnt < 1 && Dither) {
			turnDitherOFF();
		}  //end-of-if
		drawFlag = 1;
	}  // end-of-toggleChEn


	public void toggleDither() {
		// yellow when ON and cycling
		drawFlag = 1;

		// Dither cannot start with no channel enabled. Ch_Cnt is kept current by countChannels and
		// ClearChEn.
		if (Ch_Cnt < 1) {
			turnDitherOFF();
			return;
		}  // end-of-if

		if (Dither) {
			turnDitherOFF();
		} else {
			Dither = true;
		}  // end-of-ifelse

		Help_Message();
	}  // end-of-toggleDither


	public void toggleOE() {
		// toggleOE
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// servoOE 1 means outputs are disabled. Disabling also clears all channel enables and
		// stops dither.
		if (servoOE > 0) {
			servoOE = 0;
			sendButton("SO0.");
		} else {
			servoOE = 1;
			sendButton("SO1.");
			ClearChEn();
			turnDitherOFF();
		}  // end-of-ifelse

		drawFlag = 1;
	}  // end-of-toggleOE


	public void turnDitherOFF() {
		Dither = false;
		DitherPhase = 0;
		DitherOffset = 0;
		// The offset is now zero, so this queues the plain value of an enabled channel and returns
		// the servo from its last dithered position.
		appendOffset();
	}  // end-of-turnDitherOFF


	public void usbPortOp() {
		// =======================
		// output buffered USB Tx data to COM port
		// =======================

		usbLen = usbBuff.length();  // length of Tx string. 

		if (usbLen < 1) {
			return;
		}

		if (usbLen <= usbPW) {
			//send entire string if length is within Serial.port limit
			usbPort.write(usbBuff);
			usbBuff = "";
			usbLen = 0;
		} else {
			//send limit size and store remainder
			usbPort.write(usbBuff.substring(0, usbPW));
			usbBuff = usbBuff.substring(usbPW, usbBuff.length());   //after limit to end
			usbLen = usbBuff.length();
		}  // end-of-ifelse
	}  // end-of-usbPortOp


	public void usbPortWrite(String zmsg) {
		// =============================
		// add msg to usbBuff for sending later
		// =============================
		if (comFlag > 0) {
			usbBuff = usbBuff + zmsg;
		} else {
			usbBuff = "";
		}  // end-of-ifelse
	}  // end-of-usbWrite



	public void valueChanged() {
		if (comFlag < 1) {
			return;
		}  // end-of-if

		// update the LEDs - memLamp colour reflects memory status
		switch (memLamp[servoTgt]) {

		case 0:
			// should not happen
			break;

		case 1:
			// Green change made = raise state
			memLamp[servoTgt] = 2;
			break;

		case 2:
			// Yellow
			break;

		case 3:
			// Blue actively change made = set state
			memLamp[servoTgt] = 4;
			break;

		case 4:
			// Magenta
			break;
		}  // end-of-switch
	}  // end-of-valueChanged


	public void Help_Message() {
		// =====================
		// Give help and ID details based on mouse co-ordinates
		// =====================

		Help$ = "-";

		// TOP ROW
		if (mY >= 12 && mY <= 37) {
			// FREQUENCY CONTROL
			if (mX > 454 && mX < 469) {
				Help$ = "Click to decrement PWM frequency.";
			}  // end-of-if

			if (mX > 469 && mX < 511) {
				Help$ = "PCA9685 PWM frequency (Hz).  Click to reset.";
			}  // end-of-if

			if (mX > 511 && mX < 525) {
				Help$ = "Click to increment PWM frequency.";
			}  // end-of-if

			// DITHER CONTROL
			if (mX > 552 && mX < 567) {
				Help$ = "Click to decrement dither offset.";
			}  // end-of-if

			if (mX > 610 && mX < 623) {
				Help$ = "Click to increment dither offset.";
			}  // end-of-if

			if (mX > 567 && mX < 610) {
				Help$ = "Dither offset. ";
				if (Dither) {
					Help$ += "Click to DISABLE dither signal.";
				} else {
					Help$ += "Click to ENABLE dither signal.";
				}  // end-of-ifelse
			}  // end-of-if
		}  // end-of-if MY




		// SECOND ROW
		if (mY >= 8 && mY <= 42) {
			if (mX > 631 && mX < 677) {
				if (servoOE > 0) {
					Help$ = "PCA9685 OE = HIGH disabled. Click to enable.";
				} else {
					Help$ = "PCA9685 OE = LOW enabled. Click to disable.";
				}  // end-of-ifelse
			}  // end-of-if


			if (mX > 701 && mX < 772) {
				Help$ = "Click to send RESET to Arduino.";
			}  // end-of-if
		}  // end-of-if mY




		// SERVO ROWS
		if (mY >= 46 && mY <= 658) {

			// determine servo channel
			int zCh = (mY - 46) * 16 / 612;

			// Check for valid row (mY may start and end on line separators)
			if ( zCh > 15) {
				zCh = 15;
			}  // end-of-if

			if ( mX < 61 ) {
				Help$ = "Click to toggle channel " + str(zCh) + " enable.";
			}  // end-of-if


			if ( mX >= 65 && mX <= 132 ) {
				Help$ = "Channel " + str(zCh) + " slider value.";
			}  // end-of-if


			if ( mX > 139 && mX < 155 ) {
				Help$ = "Click to reduce channel " + str(zCh)+ " lower limit.";
			}  // end-of-if


			if ( mX > 207 && mX < 223 ) {
				Help$ = "Click to increase channel " + str(zCh) + " lower limit.";
			}  // end-of-if


			if ( mX >= 226 && mX < 243 ) {
				Help$ = "Click to reduce channel " + str(zCh) + " value.";
			}  // end-of-if


			if ( mX > 672 && mX <= 687 ) {
				Help$ = "Click to increase channel " + str(zCh) + " value.";
			}  // end-of-if


			if ( mX >= 243 && mX <= 672 ) {
				Help$ = "Click and drag slider to adjust channel " + str(zCh) + " value.";
			}  // end-of-if


			if ( mX > 693 && mX < 709 ) {
				Help$ = "Click to reduce channel " + str(zCh) + " upper limit.";
			}  // end-of-if


			if ( mX > 761 && mX < 777 ) {
				Help$ = "Click to increase channel " + str(zCh) + " upper limit.";
			}  // end-of-if


			if ( mX > 154 && mX < 208 ) {
				Help$ = "Channel " + str(zCh) + " lower limit. Click to set from slider.";
			}  // end-of-if


			if ( mX > 708 && mX < 762 ) {
				Help$ = "Channel " + str(zCh) + " upper limit. Click to set from slider.";
			}  // end-of-if


			if ( mX > 784 && mX < 810 ) {
				Help$ = "Channel " + str(zCh) + " memory lamp. Click to recall. Hold to store.";
			}  // end-of-if
		}  // end-of-if mY




		// BOTTOM ROW
		if (mY >= 666 && mY <= 691) {

			if (mX >= 105 && mX <= 180) {
				// Connect to USB port
				if (comFlag < 1) {
					Help$ = "USB port is disconnected. Click-left to connect.";
				} else {
					Help$ = "USB port is connected. Click-right to disconnect.";
				}  // end-of-ifelse
			}  // end-of-if


			if (mX >= 235 && mX <= 439) {
				// Rx messages from USB port
				Help$ = "Messages received from USB port.";
			}  // end-of-if


			if (mX >= 494 && mX <= 682) {
				// Tx messages to USB port
				Help$ = "Messages sent to the USB port.";
			}  // end-of-if


			if (mX >= 704 && mX <= 773) {
				// Copy stored values to clipboard
				Help$ = "Click to copy stored values to clipboard.";
			}  // end-of-if
		}  // end-of-if mY




		// LAST ROW
		if (mY >= 696 && mY <= 722) {

			if (mX >= 12 && mX <= 51) {
				// Developed in Processing
				Help$ = "App written in Processing.   https://processing.org/";
			}  // end-of-if


			if (mX >= 105 && mX <= 705) {
				Help$ = "Hello";
			}  // end-of-if


			if (mX >= 710 && mX <= 806) {
				// Released date
				Help$ = "Author: Bench Tinker     Released: " + Released$;
			}  // end-of-if
		}  // end-of-if mY




		// A redraw is requested only when the text changes, so plain mouse movement does not
		// rebuild the window.
		if (!Help$.equals(HelpLast$)) {
			// message has changed.
			HelpLast$ = Help$;
			drawFlag = 1;
		}  // end-of-if
	}  // end-of-Help_Message
	
	public void settings() {
		// The hit-test coordinates in the mouse handlers assume this window size.
		size(824, 732);
	}

	static public void main(String[] passedArgs) {
		String[] appletArgs = new String[] { "Proc_16Ch_Controller_02" };
		if (passedArgs != null) {
			PApplet.main(concat(appletArgs, passedArgs));
		} else {
			PApplet.main(appletArgs);
		}
	}
}
