/*
 * Processing sketch that edits a table of servo-move rows, each holding ten angles plus a step
 * value, shows the current row on ten sliders and a five-row page, and sends edits as short text
 * commands over a serial port. Mouse and key handlers map pixel regions to edit methods, which
 * change ArrayVal and its slider mirror AngVal and keep the two matched through setAngValFromRow
 * or setSliderX. Those methods queue text through usbPortWrite and set drawFlag. draw() repaints
 * the whole panel only when drawFlag is set, drains usbBuff through usbPortOp on a usbInt timer,
 * and on an interval timer drives press-and-hold repeats through mDwn and a keep-alive ping.
 * Shared state includes rowPnt, rowNum, the Select flags, the CopyMem buffer, the stores Mem0 to
 * Mem3 and the Temp snapshot taken at each press; setDefaults must run before ClearArray because
 * ClearArray fills step columns from Steps.
 */
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.MouseEvent;
import processing.serial.Serial;

/**
 * Processing sketch that edits a table of servo moves in ArrayVal. Each row holds ten angle
 * columns and then a step count at index 10. A row whose first value is negative is a special
 * (non-move) row.
 * Rows live in ArrayVal as one flat list. Row r starts at r*rowWidth, so with width 11 row 3
 * starts at 33. A negative first value marks a GO row.
 */
public class Proc_Move_Trainer_08 extends PApplet {
	/**
	 * Serial port opened by getCOMPort; it is only touched while comFlag is above 0, since it may
	 * be unopened or stopped otherwise.
	 */
	Serial usbPort;
	int AngDif;  // Angle Difference = distance to next position
	/**
	 * Set by Help_Message to the column under the pointer when it is over the current row's angle
	 * cells; drawAngles outlines that field in red, and -1 means none.
	 */
	int AngField = -1;  // Mouse over angle field object - manual angle change.
	/**
	 * Angle a column held before its latest change; the change itself is kept in AngDif so a
	 * linked partner can be moved by the same amount.
	 */
	int AngLast;
	/**
	 * Set by getStrArrayVal when it meets a command row of type 0, so the rest of that row renders
	 * as spaces; getRowString clears it at the start of each row.
	 */
	boolean Blank;
	// Comms Port flag 0=Disabled, 1=Enabled.
	int comFlag;  // Flag for SERIAL COMs
	/**
	 * Number of ports Serial.list() reported at the last getCOMPort call.
	 */
	int comListLength;
	String comName;
	/**
	 * Index of the port in use. getCOMPort advances it before opening, so each left click on the
	 * port field moves on to the next port and wraps at the end of the list.
	 */
	int comPnt;
	int CopyCnt;  // Copy Count. Number of copied rows in memory.
	/**
	 * Text last placed on the clipboard; a non-left click on the copy button puts this same text
	 * on the clipboard again without rebuilding it.
	 */
	String CopyData = "";
	// for top and right panel
	// Redraw flag. If set triggers Draw() to regenerate Display.
	int drawFlag;  // Flag for Screen refresh required
	/**
	 * Drives the echo lamp; toggleEcho flips it and serialEvent sets it back to true whenever data
	 * arrives.
	 */
	boolean Echo;  // true = transmit echo ON
	// Help Text displayed at the bottom of the display window.
	String Help$;
	/**
	 * Help text from the previous Help_Message call, used so a redraw is only requested when the
	 * text actually changes.
	 */
	String HelpLast$;
	/**
	 * Panel artwork that each full redraw paints first, wiping everything drawn before.
	 */
	PImage img;
	int index;
	/**
	 * Milliseconds between the timer ticks in draw() that count down mDwn, Ping and RxB;
	 * setDefaults sets it to 20.
	 */
	int interval;
	int JoyX0;
	int JoyX1;
	/**
	 * Set while a key is down and cleared on any key release.
	 */
	int keyDwn;
	/**
	 * True between an ESC press and the next key release.
	 */
	boolean keyESC;
	/**
	 * Cleared on release of any key, so releasing another key while SHIFT is still held also drops
	 * the SHIFT state.
	 */
	boolean keySHIFT;  // value for key status
	int LastVal;
	/**
	 * Character code 10, the line feed that serialEvent uses to cut received text into lines.
	 */
	int LF;
	// mouse button
	int mB;  // modified mouseButton
	/**
	 * Countdown in timer ticks for press-and-hold. mousePressed sets 25, so at a 20 ms interval
	 * the first repeat comes after about 500 ms and then every 5 ticks (100 ms). Buttons that act
	 * on hold set 50 (about 1 s), and mouseReleased treats a value still above 0 as a short click.
	 */
	int mDwn;
	/**
	 * Set by clicking the top-left corner; while above 0, draw() shows the pointer coordinates
	 * each frame.
	 */
	int mON;
	/**
	 * Port name or status text shown in the port field.
	 */
	String msgCOM;
	String msgRx;  // Message received
	// Message to transmit
	String msgTx;  // one line trace; also displayed on bottom
	// for multi sm servo visualisation
	int MultiPnt;
	// Copies of Mouse pointer coordinates (mouseX & mouseY).
	int mX;  // mouse x
	/**
	 * Pointer position at the last press or move. Drag deltas are measured from it, and getRowMYD
	 * and getAngleMXD use it to pick the clicked row and column.
	 */
	int mXD;
	/**
	 * Scaled drag deltas from the previous drag event; the stance handlers send only when the new
	 * scaled delta differs from these.
	 */
	int MXDL;
	/**
	 * Pointer position last printed by drawMouseXY, so the readout is repainted only when the
	 * pointer moves.
	 */
	int mXL;
	/**
	 * Set at the start of a slider drag to the gap between knob and pointer, so the knob keeps its
	 * place under the pointer instead of jumping to it.
	 */
	int mXOff;  // Joy Stick offset
	int mY;
	int mYD;
	int MYDL;
	int mYL;
	/**
	 * Time in millis() when the next interval tick is due.
	 */
	int nextMillis;
	/**
	 * Time in millis() when usbPortOp next runs; serialEvent pushes it 20 ms past each receive.
	 */
	int nextUsbms;
	/**
	 * Ticks left before a "#" ping is queued. At 50 ticks of 20 ms that is about one second with
	 * no write and no receive, since both usbPortOp and serialEvent reset it to PingMax.
	 */
	int Ping = 50;
	int PingMax = Ping;  // Ping interval.
	String Released$ = "14/06/2020";  // Date of software issue.
	int rowDepth = 100;  // number of rows in the array
	int rowMax = rowDepth - 1;
	// Number of rows for every servo
	// Variable memory number of rows and row size.
	int rowNum = 1;  // usually one row is at least present; ranges from 1 to rowDepth
	/**
	 * The number of values stored per row in ArrayVal.
	 * Code reads the step count at offset 10 as a fixed number, so rowWidth must stay 11.
	 */
	// full width of each row
	// Servo columns plus step rate column
	// Size of each array entry.
	int rowWidth = 11;  // values per row; 0 to rowWidth-1
	/**
	 * Size of every row table: 100 rows of 11 values give 1100 entries.
	 */
	int arrayMax = rowDepth * rowWidth;
	// for page / row viewer
	// Selected row
	// Variable memory pointer. Identifies array row to process.
	int rowPnt;  // row number pointed at currently; ranges from 0 to rowNum-1
	/**
	 * Raw text from the last serial read, before it is joined onto data.
	 */
	String Rx$;
	/**
	 * Ticks for which the data lamp stays green after a receive; serialEvent sets 3 and the
	 * interval tick counts it down.
	 */
	int RxB;
	// for Multi drag select
	// Number of rows selected for play and edit
	// Selection Count.
	int SelCnt;  // how many rows are selected
	int SelLast;  // Row selected just before last one clicked
	/**
	 * Result flag shared by the multi-move helpers, true when a helper changed a value. Each
	 * helper resets it on entry, so methods that call two helpers save the first result before
	 * making the second call.
	 */
	boolean Send;
	/**
	 * Separator getRowString puts between columns; getStrArrayVal switches it to spaces for blank
	 * command rows.
	 */
	String Sep$;
	int servoOE;
	int servoTgt;  // Selected servo
	// for speed slider
	int sliderDwn;  // Flag = 1 mouse down on slider
	/**
	 * Step-rate letter for the last step value formatted: "C" for no band, "A", "D" or "S" for the
	 * 200, 400 or 600 bands. It is read right after the step column is formatted.
	 */
	String Slope$;
	/**
	 * Speed value queued with "SP"; kept between SpeedLL and SpeedUL by incSpeed and decSpeed.
	 */
	int Speed;
	/**
	 * TR, TG and TB hold the text colour used by drawTxtField and drawTxtCtrField; several draw
	 * methods set them and later ones rely on what is left.
	 */
	int TB;
	int TG;
	int TR;
	// Tx timing (millisecs)
	int Tx_t0;
	// for timing Tx RX
	int Tx_t1;
	String usbBuff;  // USB buffer for larger messages
	// USB Enable flag. Enables/disables USB messages.
	boolean usbEn;  // Set true for live Tx on moving slider
	/**
	 * Length of usbBuff after the last port operation; any value above 0 turns the USB lamp red.
	 */
	int usbLen;  // USB buffer mesage length
	/**
	 * Last message passed to usbPortWrite, kept even when it was not queued.
	 */
	String usbMsg;  // saved USB Com Message
	/**
	 * Milliseconds between usbPortOp runs in draw(); setDefaults sets 90.
	 */
	int usbInt;
	int usbPW;  // max bytes sent to the port per write
	/**
	 * Line break placed after each line of clipboard text.
	 */
	String CR = "\r\n";
	/**
	 * BR, BG and BB hold the field background colour used by the text field helpers; drawArrayRows
	 * sets yellow for selected rows and restores white at its end.
	 */
	int BB;
	//Common Variables
	int BG;
	int BR;
	/**
	 * Received text not yet cut into a line by serialEvent.
	 */
	String data = "";
	/**
	 * Angles of the current row as shown on the sliders, one per column; index 10 is only padding
	 * so the array matches rowWidth.
	 */
	int AngVal[] = {90,90,90,90,90,90,90,90,90,90,0,};  // Angle values
	/**
	 * Lower angle limit per column; slider mapping, the inc and dec buttons and the multi-move
	 * helpers all clamp against these.
	 */
	int AngVLL[] = {10,10,30,30,50,10,10,30,30,70,0,};  // Angle control value low limit array
	// Angle value Limits
	int AngVUL[] = {170,170,180,150,110,170,170,180,150,130,0,};  // Angle control value upper limit array
	/**
	 * newRow writes up to row rowDepth-1, so this needs at least rowDepth*rowWidth entries.
	 * Flat row-major table: column c of row r lives at r*rowWidth+c, so row 2 starts at index 22
	 * and its step rate sits at index 32.
	 */
	// main Data array, angles and speed
	// Row data, rowWidth entries per row.
	int ArrayVal[] = new int[arrayMax];  // Row data: 10 servo angles plus step rate column per row
	/**
	 * Channel number put in "ST" messages for each column; column 2, for example, is sent as
	 * "ST13.".
	 */
	int Ch[] = {15,14,13,12,11,0,1,2,3,4,};
	/**
	 * Step value given to each row that ClearArray, ClearRow or a clipboard load resets.
	 */
	int Steps;
	/**
	 * Rows captured by copyRows, packed with no gaps: copied row k starts at k*rowWidth whatever
	 * its source row was.
	 */
	int CopyMem[] = new int[arrayMax];
	// Joystick values
	int JoyXval[] = new int[11];  // Joy stick x value
	/**
	 * Left pixel end of each slider track; JoyXUL holds the right end, and the angle range maps
	 * linearly between them.
	 */
	int JoyXLL[] = {47,438,374,438,47,220,617,682,617,220,590,};
	// Joy stick Limits
	int JoyXUL[] = {139,529,465,529,139,312,709,774,709,312,642,};
	// for link arm state
	int Link[] = new int[11];  // 0: Free, otherwise linked
	// for flast state memory indicator bars
	int M0;
	int M1;
	int M2;  // rows held in memory 2
	int M3;  // rows held in memory 3
	//rows of data stored
	int Mem0[] = new int[arrayMax];
	int Mem1[] = new int[arrayMax];
	int Mem2[] = new int[arrayMax];
	int Mem3[] = new int[arrayMax];
	// drag select flags
	boolean Select[] = new boolean[arrayMax];  // select an array row for deletion or copy/paste
	/**
	 * SR0 to SR4 are columns 0 to 4 and SL0 to SL4 are columns 5 to 9, as set in setDefaults.
	 */
	int SL0;
	// servo channel indices
	int SL1;
	// averages of these channels over the selected rows
	int SL1Av;
	int SL2;
	int SL2Av;
	int SL3;
	int SL3Av;
	int SL4;
	int SpeedDef;  // Default speed
	/**
	 * SpeedLL and SpeedUL bound Speed to 10..250 after setDefaults.
	 */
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
	/**
	 * Snapshot of columns 0 to 9 of the current row taken at each press by grabRowInTemp; drags
	 * measure from it and ESC restores it. transSel, reverseSelRows and the column transposes also
	 * use it as scratch space.
	 */
	int Temp[] = new int[rowWidth];  // temporary row storage



	// Initialise



	public void setup() {

		// Runs first because ClearArray uses Steps, and the slider and port code rely on the
		// limits and flags it sets; the restart button runs setup again after closing the port.
		setDefaults();
		ClearArray();
		ClearLinks();
		ClearSelect();
		// Places the knobs from AngVal before the first frame is drawn.
		setSliderX();
		surface.setTitle("Droid Move Trainer");
		img = loadImage("Move Trainer.png");
		// Opens the next port in the list, or records that none is available.
		getCOMPort();
		textSize(13);
		println("Ready!");
		// Starts both timers from now, so the first tick comes one period after start-up.
		nextMillis = millis() + interval;
		nextUsbms = millis() + usbInt;
	}

/**
 * Processing calls this every frame. Heavy drawing happens only when flagged, while the two timers
 * run on every call.
 */
public void draw() {

		// Repaints in layers: background first, then each field, so any draw method that needs
		// refreshing must be reached through drawFlag rather than drawn once alone.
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
		// Drawn outside the flagged block because the readout follows the pointer on every frame.
		if (mON > 0) drawMouseXY();

		// Port timer: each run writes at most one chunk of the buffer, so long messages go out
		// over several runs.
		if (millis() >= nextUsbms) {
			nextUsbms += usbInt;
			// If the loop fell more than one interval behind, restart the schedule from now rather
			// than firing repeatedly to catch up. For example, usbInt 20, due 100, now 150: 120
			// is still past, so the next run is at 170.
			if (nextUsbms < millis()) nextUsbms = millis() + usbInt;
			// Read() Loop  When Rx Idle:: Get Text From Port
			if (comFlag > 0) {
				// With a port open the buffered text is written in chunks; with none open the
				// buffer is dropped so it cannot pile up.
				usbPortOp();
			} else {
				usbBuff = "";
			}


		}

		// Interval timer, with the same catch-up rule as the port timer above.
		if (millis() >= nextMillis) {
			nextMillis += interval;
			if (nextMillis < millis()) nextMillis = millis() + interval;

			// Auto-repeat: when the countdown ends, the next repeat is 5 ticks away and mouseDown
			// repeats the action of the press. Handlers that must act only once set mDwn to 0.
			if (mDwn > 0) {
				mDwn--;
				if (mDwn < 1) {
					mDwn = 5;
					mouseDown();
				}
			}
			// Keep-alive ping, queued only when the countdown runs out.
			Ping--;
			if (Ping < 1) {
				Ping = PingMax;
				usbPortWrite("#");
			}
			if (RxB > 0) RxB--;
		}
	}


	public void keyPressed() {
		// Setting key to 0 stops Processing's default ESC handling, which would close the sketch,
		// so ESC can instead cancel a drag.
		if (key == ESC) {
			key = 0;
			keyESC = true;
			ESC();
			return;
		}
		keyDwn = 1;
		// Arrow keys step the current row, which also sends it.
		if (keyCode == DOWN) incRowPnt();
		if (keyCode == SHIFT) keySHIFT = true;
		if (keyCode == UP) decRowPnt();
	}


	public void keyReleased() {
		keyDwn = 0;
		keySHIFT = false;
		keyESC = false;
	}


	/**
	 * Slider drags take priority; otherwise the multi-move control chosen at press time keeps
	 * getting the pointer.
	 */
	public void mouseDragged() {
		mX = mouseX;
		mY = mouseY;

		if (sliderDwn > 0) {
			readXSlider(servoTgt);
			return;
		}

		if (MultiPnt == 1) MultiSwayXY();
		if (MultiPnt == 2) MultiStanceRhtXY();
		if (MultiPnt == 3) MultiStanceXY();
		if (MultiPnt == 4) MultiStanceLftXY();
	}


	/**
	 * Called from draw() while a button stays down, to repeat the press. Only step buttons, speed,
	 * page cells, row arrows and the hold-to-act buttons are repeated here, so taps that toggle
	 * state are not.
	 */
	public void mouseDown() {
		// A slider drag is not repeated; mDwn 0 stops further repeats for this press.
		if (sliderDwn > 0) {
			mDwn = 0;
			return;
		}

		if (MultiPnt > 0) {
			mDwn = 0;
			return;
		}

		// Same regions as the step buttons in mousePressed, with the same increment or decrement
		// direction per side.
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
			// Holding on a page cell keeps stepping its angle or step value.
			if (mX >= 200 && mX < 484) changeAngleVal();
			if (mX >= 528 && mX < 582) changeSteps();
			// toggleStepRate set a 50-tick countdown on press, so holding about one second here
			// resets the step bands of every row.
			if (mX >= 508 && mX < 524) {
				mDwn = 0;
				resetStepRates();
			}
			// Held row arrows keep stepping; transmit is switched off first so passing rows are
			// not each sent.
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
			// Reached only after the 50-tick hold set on press, so holding a memory button stores
			// into it, while mouseReleased recalls on a short click.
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
			// Clear and clipboard paste also need the 50-tick hold that mousePressed armed with a
			// wait cursor.
			if (mY >= 636 && mY <= 671) {
				if (mX >= 691 && mX < 749) {
					ClearArray();
					ClearSelect();
					mDwn = 0;
					cursor(ARROW);
				}
				if (mX >= 778 && mX < 807) {
					getTextFromClipboard();
					ClearSelect();
					ClearLinks();
					mDwn = 0;
					cursor(ARROW);
				}
			}
		}

		// Held multi-move buttons keep nudging the stance.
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
		// Holding the info button restarts: the port is closed and setup resets all state.
		if (mY >= 703 && mY < 741) {
			if (mX >= 12 && mX <= 49) {
				mDwn = 0;
				closeCOMPort();
				setup();
			}
		}
	}


	/**
	 * Tracks the pointer for hover help; mXD and mYD follow as well, so cell picks work from the
	 * last known pointer position.
	 */
	public void mouseMoved() {

		mX = mouseX;
		mY = mouseY;
		mXD = mX;
		mYD = mY;
		Help_Message();
	}



public void mousePressed() 
{
  // Records the press and arms auto-repeat with a 25-tick delay; handlers below may change mDwn to
  // 50 (hold to act) or 0 (no repeat).
  mX=mouseX;  mY=mouseY;  mB=mouseButton;  mDwn=25;

  // Clicking the top-left corner toggles the coordinate readout; switching it off forces a redraw
  // to erase it.
  if (mX<60 && mY<40) {
    if (mON < 1) { mON=1; } else { mON=0; drawFlag=1; }
  }

  mXD=mX;  mYD=mY;
  
  // Takes the snapshot before any handler edits the row, so drags and ESC work from the values at
  // press time.
  grabRowInTemp();
  
  // On a command row only the insert buttons in the top panel work, because the sliders have no
  // angles to show; the speed and page tools further down work for both row types.
  if (ArrayVal[(rowPnt*rowWidth)]<0)
  {
      //Insert Rest/Insert Ready   
      if (mY>=13 && mY<=47)
      {
         if (mX>=504 && mX<574) { insertRest(); }
         if (mX>=574 && mX<=642) { insertReady(); }
      } 
  }

  else {
  
      // Help_Message has already set Help$ for this spot; "-" means the spot has no control.
      if (Help$.equals("-")==false) { cursor(HAND); }
  
      //Insert Rest/Insert Ready   
      if (mY>=13 && mY<=47)
      {
         if (mX>=504 && mX<574) { insertRest(); }
         if (mX>=574 && mX<=642) { insertReady(); }
      }
      else if (mY>=77 && mY<=102)
      {
         if (mX>=70 && mX<=119) { resetField(SR4); }   
         if (mX>=241 && mX<=290) { resetField(SL4); }   
     }
      else if (mY>=110 && mY<=135)
      {
               if (mX>=23 && mX<41) { decXSlider(SR4); } //Dec Right Gate   
               // Pressing on the track jumps the knob there and starts a drag; readXSlider sets
               // sliderDwn so mouseDragged keeps routing here.
               if (mX>=41 && mX<=151) { readXSlider(SR4); } //Slide Right Gate   
               if (mX>151 && mX<=166) { incXSlider(SR4); } //Inc Right Gate   
               // Transfer swaps the pair's angles in the current row; the hip and foot pairs are
               // reflected about 90 as they swap.
               if (mX>=169 && mX<191) { transSR4SL4(); }  //Transfer   
               if (mX>=194 && mX<213) { decXSlider(SL4); }  //Dec Left Gate
               if (mX>=213 && mX<=323) { readXSlider(SL4); }  //Slide Left Gate
               if (mX>323 && mX<=337) { incXSlider(SL4); }  //Inc Left Gate   
      }
      else if (mY>=138 && mY<=163)
      {
         if (mX>=145 && mX<=166) { copyLftToRgt(SL4,SR4); }
         // Links or unlinks both columns of the pair together.
         if (mX>=171 && mX<=187) { toggleLink(SR4,SL4); }
         if (mX>=194 && mX<=215) { copyRgtToLft(SR4,SL4); }   
      }
      else if (mY>=157 && mY<=183)
      {
         if (mX>=459 && mX<=508) { resetField(SR3); }   
         if (mX>=638 && mX<=688) { resetField(SL3); }
     }
      else if (mY>=190 && mY<=215)
      {
               // Here the increment button sits on the left of the track, since this column's
               // slider runs the other way.
               if (mX>=412 && mX<430) { incXSlider(SR3); } //Inc Right   
               if (mX>=431 && mX<=541) { readXSlider(SR3); } //Slide Right   
               if (mX>541 && mX<=555) { decXSlider(SR3); } //Dec Right   
               if (mX>=562 && mX<584) { transSR3SL3(); }  //Transfer   
               if (mX>=591 && mX<609) { decXSlider(SL3); }  //Dec Left
               if (mX>=609 && mX<=720) { readXSlider(SL3); }  //Slide Left
               if (mX>720 && mX<=734) { incXSlider(SL3); }  //Inc Left   
      }
      else if (mY>=217 && mY<=243)
      {
         if (mX>=538 && mX<=560) { copyLftToRgt(SL3,SR3); }
         if (mX>=564 && mX<=583) { toggleLink(SR3,SL3); }
         if (mX>=588 && mX<=609) { copyRgtToLft(SR3,SL3); }   
      }
      else if (mY>=269 && mY<=294)
      {
         if (mX>=538 && mX<=560) { copyLftToRgt(SL2,SR2); }
         if (mX>=564 && mX<=583) { toggleLink(SR2,SL2); }
         if (mX>=588 && mX<=609) { copyRgtToLft(SR2,SL2); }   
      
               if (mX>=348 && mX<366) { decXSlider(SR2); } //Dec Right   
               if (mX>=366 && mX<=477) { readXSlider(SR2); } //Slide Right   
               if (mX>477 && mX<=491) { incXSlider(SR2); } //Inc Right   
          
               if (mX>=656 && mX<674) { incXSlider(SL2); } //Inc Left   
               if (mX>=674 && mX<=785) { readXSlider(SL2); } //Slide Left   
               if (mX>785 && mX<=799) { decXSlider(SL2); } //Dec Left   
     }
      else if (mX>=562 && mX<584 && mY>=298 && mY<=316) { transSR2SL2(); }  //Transfer   
      else if (mY>=301 && mY<=326)
      {
         if (mX>=394 && mX<=443) { resetField(SR2); }   
         if (mX>=703 && mX<=752) { resetField(SL2); }
      }
      else if (mY>=343 && mY<=369)
      {
         if (mX>=538 && mX<=560) { copyLftToRgt(SL1,SR1); }
         if (mX>=564 && mX<=583) { toggleLink(SR1,SL1); }
         if (mX>=588 && mX<=609) { copyRgtToLft(SR1,SL1); }   
      }
      else if (mY>=370 && mY<=396)
      {
               if (mX>=412 && mX<430) { decXSlider(SR1); } //Dec Right   
               if (mX>=431 && mX<=541) { readXSlider(SR1); } //Slide Right   
               if (mX>541 && mX<=555) { incXSlider(SR1); } //Inc Right   
               if (mX>=562 && mX<584) { transSR1SL1(); }  //Transfer 
          
               if (mX>=591 && mX<609) { incXSlider(SL1); } //Inc Left   
               if (mX>=609 && mX<=720) { readXSlider(SL1); } //Slide Left   
               if (mX>720 && mX<=734) { decXSlider(SL1); } //Dec Left   
     }
      else if (mY>=403 && mY<=429)
      {
         if (mX>=459 && mX<=508) { resetField(SR1); }   
         if (mX>=638 && mX<=688) { resetField(SL1); }
     }
      // A plain if rather than else if, so this band is tested even when the band above also
      // matched.
      if (mY>=420 && mY<=446)
      {
         if (mX>=145 && mX<=166) { copyLftToRgt(SL0,SR0); }
         if (mX>=171 && mX<=187) { toggleLink(SR0,SL0); }
         if (mX>=194 && mX<=215) { copyRgtToLft(SR0,SL0); }   
      }
      else if (mY>=447 && mY<=473)
      {
               if (mX>=23 && mX<41) { incXSlider(SR0); } //Inc Right   
               if (mX>=41 && mX<=151) { readXSlider(SR0); } //Slide Right   
               if (mX>151 && mX<=166) { decXSlider(SR0); } //Dec Right   
               if (mX>=169 && mX<191) { transSR0SL0(); }  //Transfer 
               if (mX>=194 && mX<213) { incXSlider(SL0); }  //Inc Left
               if (mX>=213 && mX<=323) { readXSlider(SL0); }  //Slide Left
               if (mX>323 && mX<=337) { decXSlider(SL0); }  //Dec Left   
      }
      else if (mY>=480 && mY<=506)
      {
         if (mX>=70 && mX<=119) { resetField(SR0); }   
         if (mX>=241 && mX<=290) { resetField(SL0); }   
     }
      // 2D multi-move pad for sway and stance of both legs: the four edge buttons nudge, the
      // centre starts a drag.
      if (mY>=264 && mY<=331)
      {
         if (mY>=282 && mY<=312)
         {
                  if (mX>=146 && mX<=167) { MultiIncRight(); }
                  if (mX>=192 && mX<=213) { MultiIncLeft(); }
         } 
            if (mX>167 && mX<192)
            {
               if (mY<282) { MultiIncUpLR(); }
               // Starts a sway drag; MultiSwayXY sets MultiPnt so mouseDragged keeps calling it.
               if (mY>=282 && mY<=312) { MultiSwayXY(); }
               if (mY>312) { MultiIncDwnLR(); }
         }
      }
      // Right-leg pad, both-leg lean pad and left-leg pad, each with edge buttons and a draggable
      // centre.
      if (mY>=408 && mY<=475)
      {
         if (mX>=378 && mX<=446) 
         {
            if (mY>=429 && mY<454)
            {
                     if (mX<=400) { MultiIncRhtFwd(true); }
                     if (mX>=425) { MultiIncRhtBck(true); }   
            }
                  if (mX>400 && mX<425)
                  {
                     if (mY<429) { MultiIncUpRht(true); }
                     if (mY>=429 && mY<454) { MultiStanceRhtXY(); }
                     if (mY>=454) { MultiIncDwnRht(true); }
               }
         }
            
         if (mX>=541 && mX<=607) 
         {
            if (mY>=429 && mY<454)
            {
                     if (mX<=562) { MultiIncLRFwd(); }
                     if (mX>=586) { MultiIncLRBck(); }   
            }
                  if (mX>562 && mX<586)
                  {
                     if (mY<429) { MultiIncUpLR(); }
                     if (mY>=429 && mY<454) { MultiStanceXY(); }
                     if (mY>=454) { MultiIncDwnLR(); }
               }
         }
            
         if (mX>=701 && mX<=767) 
         {
            if (mY>=429 && mY<454)
            {
                     if (mX<=722) { MultiIncLftBck(true); }
                     if (mX>=747) { MultiIncLftFwd(true); }   
            }
                  if (mX>722 && mX<747)
                  {
                     if (mY<429) { MultiIncUpLft(true); }
                     if (mY>=429 && mY<454) { MultiStanceLftXY(); }
                     if (mY>=454) { MultiIncDwnLft(true); }
               }
         }
      }
   }
   
   //-----SPEED-----
   if (mY>=515 && mY<=539)
   {
      if (mX>=720 && mX<738) { decSpeed(); }
      if (mX>=738 && mX<789) { resetSpeed(); }
      if (mX>=789 && mX<=807) { incSpeed(); }
   } 
   
      else if (mY>=547 && mY<=686)  
      {
         // Selection tools sit left of the page; drawHidden greys them while nothing is selected.
         if (mX<=105)  
         { 
                  //-----ROW SELECTION-----
                  if (mY<=580)
                  { 
                     if (mX>=72 && mX<=102) { moveSelUp(); }
                  }
                  else if (mY<=615)
                  { 
                     if (mX<44) { cutRows(); }
                     if (mX>=44 && mX<72) { copyRows(); }
                  }
                  else if (mY<=650)
                  { 
                     if (mX>=12 && mX<44) { insertGoto(); }
                     if (mX>=44 && mX<72) { calcSelSteps(); }
                     if (mX>=72 && mX<=102) { transSel(); }
                  }
                  else
                  { 
                     if (mX>=44 && mX<72) { reverseSelRows(); }
                     if (mX>=72 && mX<=102) { moveSelDwn(); }
                  }
         }
            // Paste shares height with cut and copy but sits to their right, and is tested
            // separately so it works with no selection.
            if (CopyCnt>0 && mY>580 && mY<=614 && mX>=72 && mX<=102)  
            {
               pasteRows();
            }
   
                  //-----ROW COLUMNS, INC OR DEC EDIT, ROWSTEPS-----
                  if (mX>=105 && mX<582)
                  { 
                     if (mX>=105 && mX<156)  { toggleRowSelect(); }
                     // SHIFT on the current row's angle cells: a left click sends the row, any
                     // other button resets it to defaults and sends that. changeAngleVal below
                     // returns at once while SHIFT is held.
                     if (mY>=604 && mY<=626 && mX>=200 && mX<484 && keySHIFT)
                     { 
                        if (mB == LEFT) { sendRowData(rowPnt,1); }
                        else { ClearRow(rowPnt); drawFlag=1; sendRowData(rowPnt,1); setAngValFromRow(); }
                     } 
               
                     // Other rows in the page can be edited too; getRowMYD picks the row from the
                     // press height.
                     if (mX>=200 && mX<484)
                     { 
                        changeAngleVal(); 
                     } 
               
                     // Arms a 50-tick hold so that holding the step-rate cell resets every row's
                     // band through mouseDown.
                     if (mX>=508 && mX<524)  { mDwn=50;  toggleStepRate(); }
                     if (mX>=528 && mX<582) { changeSteps(); }
                  }
                  
                  //-----ROW POINTERS-----
                  if (mX>=585 && mX<=611) {
                     
                     if (mY<566) { decRowPnt(); } 
                     
                     if (mY>=566 && mY<589) { gotoFirst(); } 
                     
                     if (mY>=642 && mY<665) { gotoLast(); } 
                     
                     if (mY>=665) { incRowPnt(); } 
                  }
   
                  //-----MEMORY CMDS-----
                  if (mY>=547 && mY<=559 && mX>=706 && mX<734) { copyMergedM0M1(); }
                  if (mY>=547 && mY<=559 && mX>=734 && mX<763) { copyMergedM1M2(); }
                  if (mY>=547 && mY<=559 && mX>=763 && mX<=793) { copyMergedM2M3(); }
   
                  //M0-M3 are recalled on mouse release
                  if (mY>=559 && mY<=595) {
                     // Only arms the hold: a short click recalls on release, and a held press
                     // stores through mouseDown.
                     if (mX>=691 && mX<719) { mDwn=50;  }
                     if (mX>=719 && mX<749) { mDwn=50;  }
                     if (mX>=749 && mX<778) { mDwn=50;  }
                     if (mX>=778 && mX<=807) { mDwn=50;  }
                  }
                  
                  //-----REPLAY CMDS-----
                  if (mY>=598 && mY<=633) {
                     if (mX>=615 && mX<644) { deleteRows(); }
                     if (mX>=644 && mX<=673) { newRow(); }
                     if (mX>=691 && mX<719) { playOnce(); }
                     if (mX>=719 && mX<749) { playConst(); }
                     if (mX>=749 && mX<778) { togglePlayPause(); }
                     if (mX>=778 && mX<=807)   { playStop(); }
                  }
                  
                  if (mY>=636 && mY<=671) {
                     
                     if (mX>=615 && mX<644) { insertSpeed(); }
                     if (mX>=644 && mX<=673) { insertBlank(); }
                     // Clear and paste need a hold, so a press only arms the countdown and shows a
                     // wait cursor.
                     if (mX>=691 && mX<749) { mDwn=50; cursor(WAIT); }
                     if (mX>=749 && mX<778) { copyToClipboard(); }
                     if (mX>=778 && mX<807) {  mDwn=50; cursor(WAIT); }
                  }
      }
   
      if (mY>=703 && mY<741 && mX>=12 && mX<=49)
      {
         mDwn=50;  cursor(WAIT);
      }
   
      if (mY>=690 && mY<716)
      {
         if (mX>=105 && mX<=180)
         { 
            // Left click moves on to the next port; right click closes the current one.
            if (mouseButton == LEFT) { getCOMPort(); } else
            if (mouseButton == RIGHT) { closeCOMPort(); }
         }
         if (mX>=478 && mX<=681) { toggleUsbEn(); }
      } 
            
               //Tgl Echo
      if (mY>=686 && mY<=721 && mX>=749 && mX<=807) { toggleEcho(); }
   
   // A click where no control exists clears the selection.
   if (SelCnt>0 && Help$.equals("-")) { ClearSelect(); drawFlag=1; } 
}

public void mouseReleased() 
{
   mX=mouseX;  mY=mouseY;
   
   // A countdown still running means the button was released before the hold action fired, so it
   // counts as a short click and recalls the store.
   if (mDwn>0)
   {
      if (mY>=560 && mY<=596)
      {
         if (mX>=691 && mX<719) { recallM0(); }
         if (mX>=719 && mX<749) { recallM1(); }
         if (mX>=749 && mX<778) { recallM2(); }
         if (mX>=778 && mX<=807)   { recallM3(); }
      }
   }
   // Ends any slider or multi-move drag and any hold.
   mDwn=0;  sliderDwn=0;  MultiPnt=0; 
   
   Help_Message();
    
   cursor(ARROW);
}

public void mouseWheel(MouseEvent event) 
{
   // Wheel over the page scrolls the current row by the wheel count and sends it. A step that
   // would leave 0..rowNum-1 is ignored, so wheeling up on row 0 does nothing.
   if (mX>=105 && mX<=582)   
   { 
      if (mY>=548 && mY<=684)
      {
         int zNew=rowPnt+event.getCount();
         if (zNew>=0 && zNew<rowNum) 
         {
            rowPnt=zNew; sendRowData(rowPnt,1); setAngValFromRow(); drawFlag=1;
         }
      }
   } 
}   


/**
 * Processing's serial library calls this when bytes arrive. The text is joined onto data, and only
 * the first complete line is handled per call.
 */
public void serialEvent(Serial usbPort)
{
     Echo=true;  //Indicates that something was received
   // Round-trip time from the last write to this receive, shown in milliseconds.
   if (Tx_t0>0) { Tx_t1=millis()-Tx_t0; drawTxRxTime(); Tx_t0=0; drawFlag=1; }
     RxB=3;
     // Holds off the next write for 20 ms and restarts the ping countdown, since the link is
     // clearly alive.
     nextUsbms=millis()+20;
   Ping=PingMax;
   Rx$=usbPort.readString();  print(Rx$);  data+=Rx$;
   int RxLF=data.indexOf(LF);  
   if (RxLF>=0) 
   { 
      msgRx=data.substring(0,RxLF); 
      drawFlag=1;
      // A line containing "MemTgt" moves the current row to the number after its first six
      // characters: "MemTgt 5" selects row 5 when rowNum is above 5.
      if (msgRx.indexOf("MemTgt")>=0) 
      {
         int zRP=parseInt(trim(msgRx.substring(6,msgRx.length())));
         if (zRP>=0 && zRP<rowNum) { rowPnt=zRP; setAngValFromRow(); }
      }
   //Shorten long messages for display
   if (msgRx.length()>24) { msgRx=msgRx.substring(0,20)+"..."; }
     // Keeps the text from the line feed on; trim drops the line feed itself, so any next line
     // starts the buffer.
     data=trim(data.substring(RxLF)); 
}  }

/**
 * Resets every setting and flag; called from setup, so the restart button returns the sketch to
 * its start-up state.
 */
public void setDefaults()
{
   AngLast=0;
   AngDif=0;
   BB=255;
   BG=255;
   Blank=false;
   BR=255;
   comFlag=0;
   comListLength=0;
   comName="";
   comPnt=0;
   CopyCnt=0;
   CopyData="";
   CR="\r\n";
   data="";
   drawFlag=1;
   Echo=true;
   Help$="";
   HelpLast$="";
   index=0;
   interval=20;
   JoyX0=40;
   JoyX1=151;
   keyDwn=0;
   keyESC=false;
   keySHIFT=false;
   LF=10;
   M0=0;
   M1=0;
   M2=0;
   M3=0;
   mDwn=0;
   msgCOM="None";
   msgRx="";
   msgTx="";
   MultiPnt=0;
   MXDL=0;
   MYDL=0;
   mXOff=0;
   nextUsbms=0;
   nextMillis=0;
   Ping=50;
   PingMax=Ping;
   rowPnt=0;
   Rx$="";
   RxB=0;
   SelCnt=0;
   SelLast=-1;
   Send=false;
   Sep$=",";
   servoOE=1;
   servoTgt=0;
   SL0=5;
   SL1=6;
   SL1Av=0;
   SL2=7;
   SL2Av=0;
   SL3=8;
   SL3Av=0;
   SL4=9;
   sliderDwn=0;
   Slope$="";
   Speed=50;
   SpeedDef=50;
   SpeedLL=10;
   SpeedUL=250;
   SR0=0;
   SR1=1;
   SR1Av=0;
   SR2=2;
   SR2Av=0;
   SR3=3;
   SR3Av=0;
   SR4=4;
   Steps=30;
   TB=0;
   TG=0;
   TR=0;
   Tx_t0=0;
   Tx_t1=0;
   usbBuff="";
   usbEn=false;
   usbLen=0;
   usbMsg="";
   // Port runs every 90 ms, each writing up to 64 characters.
   usbInt=90;
   usbPW=64;
}


  //===================================================
  public void calcSelSteps() {
    if ( SelCnt < 1 ) return;

    int zSteps = 1;
    int zD = 0;
    int zP = 0;
    int zM = 0;
    int zRC = 0;
    int zRP = 0;

    for ( int zR = 0; zR < rowNum; zR++ ) {
      if ( Select[ zR ] ) {
        if ( ArrayVal[ zR * rowWidth ] >= 0 ) {
          // A step value carries a band: above 600 adds 600, above 400 adds 400, above 200 adds 200.
          // zM keeps the band so it can be added back after the recount. For example, 245 gives
          // zM = 1; a new count of 60 is stored as 260.
          zSteps = ArrayVal[ (zR * rowWidth) + 10 ];
          if ( zSteps > 600 ) zM = 3;
          else if ( zSteps > 400 ) zM = 2;
          else if ( zSteps > 200 ) zM = 1;
          else zM = 0;
          // Reset after the band was read, so the loop below finds the maximum from 1 rather than
          // from the old step value.
          zSteps = 1;

          // Row 0 has no row above, so its changes are measured from 90; the loop reads row 0
          // directly at indexes 0..9.
          if ( zR == 0 ) {
            //------------------------------------------------- calc Ang Prev
            zSteps = 30;
            for ( zP = 0; zP < rowWidth - 1; zP++ ) {
              zD = abs( ArrayVal[ zP ] - 90 );
              if ( zP == 2 ) zD /= 2;     // half step
              if ( zP == 7 ) zD /= 2;     // half step
              if ( zD > zSteps ) zSteps = zD;
            } // for zP
            if ( keySHIFT ) zSteps = 30;
            if ( zM > 2 ) zSteps += 600;
            else if ( zM > 1 ) zSteps += 400;
            else if ( zM > 0 ) zSteps += 200;
            ArrayVal[ rowWidth -1 ] = zSteps;
          } // if zR = 0
          else{
            //------------------------------------------------- calc Prev Prev
            if ( ArrayVal[ (zR - 1) * rowWidth ] < 0 ) {
              zSteps = 30;
              zRC = zR * rowWidth;
              for ( zP = 0; zP < rowWidth - 1; zP++ ) {
                zD = abs( ArrayVal[ zP + zRC ] - 90 );
                if ( zP == 2 ) zD /= 2;
                if ( zP == 7 ) zD /= 2;
                if ( zD > zSteps ) zSteps = zD;
              } // for zP
              if ( keySHIFT ) zSteps = 30;
              if ( zM > 2 ) zSteps += 600;
              else if ( zM > 1 ) zSteps += 400;
              else if ( zM > 0 ) zSteps += 200;
              ArrayVal[ zRC + rowWidth - 1 ] = zSteps;
            } // if
            else{
              //------------------------------------------------- calc Row Prev
              zRP = (zR - 1) * rowWidth;
              zRC = zR * rowWidth;
              for ( zP = 0; zP < rowWidth - 1; zP++ ) {
                zD = abs( ArrayVal[ zP + zRC ] - ArrayVal[ zP + zRP ]);
                if ( zP == 2 ) zD /= 2;
                if ( zP == 7 ) zD /= 2;
                if ( zD > zSteps ) zSteps = zD;
              } // for zP
              if ( keySHIFT ) zSteps = 30;
              if ( zM > 2 ) zSteps += 600;
              else if ( zM > 1 ) zSteps += 400;
              else if ( zM > 0 ) zSteps += 200;
              ArrayVal[ zRC + rowWidth - 1 ] = zSteps;
            } // else
          } // else others
        } // end if valid row
      } // end if sel
    } // for zR
    drawFlag = 1;

  } // calcSelSteps
  //===================================================
  public void changeAngleVal() {
    // SHIFT clicks on the current row are handled in mousePressed as send or clear.
    if ( keySHIFT ) return;
    boolean zC = false;
    int zR = getRowMYD();
    int zRP = 0;
    int zA = 0;
    int zAV = 0;

    zRP = rowPnt + zR;   // add static offset
    if ( zRP < 0 || zRP >= rowNum ) return;
    if ( ArrayVal[ zRP * rowWidth ] < 0 ) return;
    zA = getAngleMXD();
    zAV = zA + (zRP * rowWidth);

    if ( mB == LEFT ) {
      if ( ArrayVal[ zAV ] < AngVUL[ zA ] ) {
        ArrayVal[ zAV ] += 1;
        zC = true;
      } // if angularUL
    } // MLB
    else{
      if ( ArrayVal[ zAV ] > AngVLL[ zA ] ) {
        ArrayVal[ zAV ] -= 1;
        zC = true;
      } // if angularLL
    } // MRB

    if ( zC ) {
      // Only the current row is shown on the sliders and sent; edits to the neighbouring page rows
      // only change the table.
      if ( zR == 0 ) {
        setAngValFromRow( );
        sendRowData( rowPnt, 1 );
        // While transmitting, pushes the next repeat 25 ticks away instead of 5, so a held button
        // sends about every half second rather than every 100 ms.
        if ( usbEn ) mDwn = 25;
      } // if first row of block
      drawFlag = 1;
    } // if zC

  } // changeAngleVal
  //===================================================
  public void changeSteps() {
    int zR = getRowMYD();
    int zSteps = 1;
    int zD = 0;
    int zP = 0;
    int zM = 0;

    zR = rowPnt + zR;   // add static offset
    if ( zR < 0 || zR >= rowNum ) return;
    if ( ArrayVal[ zR * rowWidth ] < 0 ) return;

    zSteps = ArrayVal[ (zR * rowWidth) + 10 ];
    if ( zSteps > 600 ) {
      zSteps -= 600;
      zM = 3;
    } // triple
    else if ( zSteps > 400 ) {
      zSteps -= 400;
      zM = 2;
    } // double
    else if ( zSteps > 200 ) {
      zSteps -= 200;
      zM = 1;
    } // single
    // Unlike calcSelSteps, this counts every column in full and starts from the current value, so
    // the result is never lower. Example: value 30 and a largest change of 45 give 45.
    if ( keySHIFT ) {
      if ( zR == 0 ) {
        for ( zP = 0; zP < rowWidth -1; zP++ ) {
          zD = abs( ArrayVal[ zP ] - 90 );
          if ( zD > zSteps ) zSteps = zD;
        } // for
        if ( zM > 2 )       zSteps += 600;
        else if ( zM > 1 )  zSteps += 400;
        else if ( zM > 0 )  zSteps += 200;
        ArrayVal[ rowWidth -1 ] = zSteps;
      } // if first row
      else{
         zR = zR * rowWidth;
         for ( zP = 0; zP < rowWidth -1; zP++ ) {
           // Measures from 90 when the row above is a command row, otherwise from the same column
           // of the row above.
           zD = abs( ArrayVal[ zP + zR ] - ( ArrayVal[ zR - rowWidth ] < 0 ? 90 : ArrayVal[ (zP + zR) - rowWidth ] ) );
           if ( zD > zSteps ) zSteps = zD;
         } // for
        if ( zM > 2 )       zSteps += 600;
        else if ( zM > 1 )  zSteps += 400;
        else if ( zM > 0 )  zSteps += 200;
        ArrayVal[ zR + rowWidth -1 ] = zSteps;
      } // else others
    } // if keySHIFT
    else{
      if ( mB == LEFT ) {
        if ( zSteps < 180 ) zSteps++;
      } // MLB
      else{
        if ( zSteps > 1 ) zSteps--;
      } // MRB

      if ( zM > 2 )       zSteps += 600;
      else if ( zM > 1 )  zSteps += 400;
      else if ( zM > 0 )  zSteps += 200;
      ArrayVal[ (zR * rowWidth) + 10 ] = zSteps;
    } // else non SHIFT
    drawFlag = 1;

  } // changeSteps
  //===================================================
  public void checkGotoCmdDel( int zD, int zCnt ) {

    for ( int zR = 0; zR < rowNum; zR++ ) {
      int zP = (zR * rowWidth);
      if ( ArrayVal[ zP ] < 0 ) {
        if ( ArrayVal[ zP + 1 ] == 1 ) {        // is goto?
          if ( ArrayVal[ zP + 2 ] > zD ) {     // referring to line after del?
            ArrayVal[ zP + 2 ] -= zCnt;
            println("Goto decremented");
          } // if
        } // is if goto
      } // is special
    } // for zR

  } // checkGotoCmdDel
  //===================================================
  public void checkGotoCmdIns( int zI, int zCnt ) {

    for ( int zR = 0; zR < rowNum; zR++ ) {
      int zP = (zR * rowWidth);
      if ( ArrayVal[ zP ] < 0 ) {
        if ( ArrayVal[ zP + 1 ] == 1 ) {        // is goto?
          if ( ArrayVal[ zP + 2 ] >= zI ) {     // referring to line after insert?
            ArrayVal[ zP + 2 ] += zCnt;
            println("Goto incremented");
          } // if
        } // is if goto
      } // is special
    } // for zR

  } // checkGotoCmdIns
  //===================================================
  public void ClearArray() {
    cursor( WAIT );
    int zS = 0;
    int zW = rowWidth;
    for ( int zC = 0; zC < arrayMax; zC++ ) {
      zS++;
      if ( zS < zW ) {
        ArrayVal[ zC ] = 90;
      } // if
      else {
        ArrayVal[ zC ] = Steps;
        zS = 0;
      } // else
    } // for

    rowPnt = 0;
    rowNum = 1;
    drawFlag = 1;
    setAngValFromRow();   // update display
    // Turns transmit on just long enough for usbPortWrite to accept "MC.", then leaves transmit
    // off whatever it was before.
    usbEn = true;
    msgTx = "MC.";
    usbPortWrite( msgTx );
    usbEn = false;
    cursor( ARROW );

  } // ClearArray
  //===================================================
  public void ClearLinks() {
    for ( int zL = 0; zL < rowWidth; zL++ ) {
      Link[ zL ] = 0;
    } // for zL
  } // ClearLinks
  //===================================================
  public void ClearRow( int zR ){
    int zP = (zR * rowWidth);
    int zZP = zP + rowWidth -1;
    for ( ; zP < zZP; zP++ ) {
      ArrayVal[ zP ] = 90;
    } // for zP
    ArrayVal[ zZP ] = Steps;
  } // Clear Row
  //===================================================
  public void ClearRowBlockFT( int zF, int zT ) {
    for ( int zR = zF; zR <= zT; zR++ ) {
      ClearRow( zR );
    } // for zR
  } // ClearRowBlockFT
  //===================================================
  public void ClearSelect() {

    // Clears every flag in the array, not just the first rowNum, and forgets the anchor of the
    // last click.
    cursor( WAIT );
    for ( int zS = 0; zS < arrayMax; zS++ ) {
         Select[ zS ] = false;
    } // for zS
    SelCnt = 0;
    SelLast = -1;
    cursor( ARROW );

  } // ClearSelect
  //===================================================
  public void closeCOMPort() {
  
    if ( comFlag > 0 ) {
     usbPort.clear();
     usbPort.stop();
     comFlag = 0;
     msgCOM = "----";
     msgRx = "";
     msgTx = "";
     drawFlag = 1;
     println( "COM Port Closed" );
     servoOE = 1;
    } // if com flag
    usbEn = false;
    drawFlag = 1;

  } // closeCOMPort
  //===================================================
  public void copyCopyTo( int zR ) {
    int zP = 0;
    int zT = CopyCnt;
    if ( (zT + zR) >= rowDepth ) zT = rowDepth - zR; // trim

    zR = zR * rowWidth;
    for ( zP = 0; zP < ( zT * rowWidth ); zP++ ) {
      ArrayVal[ zR + zP ] = CopyMem[ zP ];
    } // for zP
  } // copyCopyTo
  //===================================================
  public void copyLftToRgt( int zF, int zT ) {   // one to one from left to right (Lft to Rgt Copy)
    ArrayVal[ (rowPnt * rowWidth) + zT ] = ArrayVal[ (rowPnt * rowWidth) + zF ];
    AngVal[ zT ] = AngVal[ zF ];
    setSliderX();
    msgTx = "ST" + str(Ch[ zT ]) + "." + "SA" + str(AngVal[ zT ]) + ".";
    usbPortWrite( msgTx );
    drawFlag = 1;
  } // copyLftToRgt
  //===================================================
  public void copyLinkedVal( int zS ) {   // copy one side of a linked pair to the other
    switch( zS ) {
      case 0:
        copyRgtToLft( SR0, SL0 );
        break;
      case 1:
        copyRgtToLft( SR1, SL1 );
        break;
      case 2:
        copyRgtToLft( SR2, SL2 );
        break;
      case 3:
        copyRgtToLft( SR3, SL3 );
        break;
      case 4:
        copyRgtToLft( SR4, SL4 );
        break;
      case 5:
        copyLftToRgt( SL0, SR0 );
        break;
      case 6:
        copyLftToRgt( SL1, SR1 );
        break;
      case 7:
        copyLftToRgt( SL2, SR2 );
        break;
      case 8:
        copyLftToRgt( SL3, SR3 );
        break;
      case 9:
        copyLftToRgt( SL4, SR4 );
        break;
      default:

        break;
    } // switch
  } // copyLinkedVal
  //===================================================
  public void copyMergedM0M1() {
    int zP = 0;

    drawFlag = 1;
    if ( M0 < 1 ) {
      msgTx = "Error. M0 is empty!";
      return;
    } // if M0 F
    if ( M1 < 1 ) {
      msgTx = "Error. M1 is empty!";
      return;
    } // if M1 F
    if ( M0 != M1 ) {
      msgTx = "Error. Depth mismatch!";
      return;
    } // if

    cursor( WAIT );
    CopyData = "  //     SR0,SR1,SR2,SR3,SR4,SL0,SL1,SL2,SL3,SL4,Stp " + CR;

    for ( int zRow = 0; zRow < M0; zRow++ ) {
      boolean zM = true;
      zP = zRow * rowWidth;
      for ( int zT = 0; zT < rowWidth; zT++ ) {
        if ( Mem0[ zP + zT ] != Mem1[ zP + zT ]  ) {
          zM = false;
          break;
        } // if
      } // for zT
      // A command row in M0 counts as matching, so only the M1 line is written for it.
      if ( Mem0[ zP ] < 0 ) zM = true;    // ignore non-moves
      if ( !zM ) {
        CopyData += "  MemSet(" + Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem0[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( 0 ) + ");" + CR;
      } // if not equal
      zP = zRow * rowWidth;      // new line
      CopyData += "  MemSet(" + Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem1[ zP ]) + ");" + CR;
    } // for zRow

    msgTx = "M0+M1 merge copied";
    drawTxMsg();

    //--- move data to clipboard
    StringSelection data = new StringSelection( CopyData );
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    clipboard.setContents(data, data );
    cursor( ARROW );

  } // copyMergedM0M1 
  //===================================================
  public void copyMergedM1M2() {
    int zP = 0;

    drawFlag = 1;
    if ( M1 < 1 ) {
      msgTx = "Error. M1 is empty!";
      return;
    } // if M1 F
    if ( M2 < 1 ) {
      msgTx = "Error. M2 is empty!";
      return;
    } // if M2 F
    if ( M1 != M2 ) {
      msgTx = "Error. Depth mismatch!";
      return;
    } // if

    cursor( WAIT );
    CopyData = "  //     SR0,SR1,SR2,SR3,SR4,SL0,SL1,SL2,SL3,SL4,Stp " + CR;

    for ( int zRow = 0; zRow < M1; zRow++ ) {
      boolean zM = true;
      zP = zRow * rowWidth;
      for ( int zT = 0; zT < rowWidth; zT++ ) {
        if ( Mem1[ zP + zT ] != Mem2[ zP + zT ]  ) {
          zM = false;
          break;
        } // if
      } // for zT
      if ( Mem1[ zP ] < 0 ) zM = true;    // ignore non-moves
      if ( !zM ) {
        CopyData += "  MemSet(" + Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( Mem1[ zP ]) + ",";
        zP++;
        CopyData += Num3Dig( 0 ) + ");" + CR;
      } // if not equal
      zP = zRow * rowWidth;      // new line
      CopyData += "  MemSet(" + Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ",";
      zP++;
      CopyData += Num3Dig( Mem2[ zP ]) + ");" + CR;
    } // for zRow

    msgTx = "M1+M2 merge copied";
    drawTxMsg();

    //--- move data to clipboard
    StringSelection data = new StringSelection( CopyData );
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    clipboard.setContents(data, data );
    cursor( ARROW );

  } // copyMergedM1M2 

  /**
   * Takes 1 off Speed, 10 with SHIFT, stopping at SpeedLL: 15 with SHIFT gives 5, clamped to 10.
   * The new speed is queued.
   */
  public void decSpeed() { 
    //---------------------
    // lowers the speed; SHIFT steps by 10
    if (Speed > SpeedLL) {
      Speed--;
      if (keySHIFT) Speed -= 9;
      if (Speed < SpeedLL) Speed = SpeedLL;
      sendSpeed();
      drawFlag=1;
    }
  }

  /**
   * Lowers column zS of the current row by one within its limit and sends it. A linked column
   * passes the same change to its partner; otherwise SHIFT takes a second step, and on the knee
   * columns SHIFT also raises column 1 and lowers column 3 of that side, adding their messages to
   * the same send.
   */
  public void decXSlider(int zS) {  
    //-----------------------------------------------------------
    // zS is passed, the channel to be moved down
    
    servoTgt=zS;
    if (AngVal[zS] > AngVLL[zS]) {
      AngLast=AngVal[zS];
      AngVal[zS] --;
      // Recorded before any SHIFT step, so a linked partner always moves by exactly one.
      AngDif=AngVal[zS]-AngLast;
      ArrayVal[rowPnt*rowWidth+zS] = AngVal[zS];   
      
      msgTx="ST" + str(Ch[zS]) + "." + "SA" + str(AngVal[zS]) + ".";
      if (Link[zS]>0 ) moveLinkedVal(zS);
      else if (keySHIFT && AngVal[zS] > AngVLL[zS]) {
        AngVal[zS] --;
        ArrayVal[rowPnt*rowWidth+zS] = AngVal[zS];
        msgTx="ST" + str(Ch[zS]) + "." + "SA" + str(AngVal[zS]) + ".";
        // SHIFT on SL2 or SR2 also moves channels 1 and 3 of the same side

        if (zS == SL2) {
          if (AngVal[SL1] < AngVUL[SL1]) {
            AngVal[SL1] ++; 
            ArrayVal[rowPnt*rowWidth+SL1]=AngVal[SL1];
            msgTx=msgTx + "ST" + str(Ch[SL1]) + "." + "SA" + str(AngVal[SL1]) + ".";
          } 
          if (AngVal[SL3] > AngVLL[SL3]) {
            AngVal[SL3] --; 
            ArrayVal[rowPnt*rowWidth+SL3]=AngVal[SL3];
            msgTx=msgTx + "ST" + str(Ch[SL3]) + "." + "SA" + str(AngVal[SL3]) + ".";
          } 
        }
        if (zS == SR2) {
          if (AngVal[SR1] < AngVUL[SR1]) {
            AngVal[SR1] ++; 
            ArrayVal[rowPnt*rowWidth+SR1]=AngVal[SR1];
            msgTx=msgTx + "ST" + str(Ch[SR1]) + "." + "SA" + str(AngVal[SR1]) + ".";
          } 
          if (AngVal[SR3] > AngVLL[SR3]) {
            AngVal[SR3] --; 
            ArrayVal[rowPnt*rowWidth+SR3]=AngVal[SR3];
            msgTx=msgTx + "ST" + str(Ch[SR3]) + "." + "SA" + str(AngVal[SR3]) + ".";
          } 
        }
      }
      //------------------------------------------------------------------
      setSliderX();
      //------------------------------------------------------------------
      usbPortWrite(msgTx);
      drawFlag=1;
      // Cut after sending so only the shown copy is shortened.
      if (msgTx.length()>28) 
        msgTx = msgTx.substring(0, 24) + "...";
    }
  }

  /**
   * Copies zN rows from zF to zT without losing unread rows when the ranges overlap: moving to
   * lower rows copies first to last, moving to higher rows copies last to first. zN is cut so the
   * source or target stops before the last array row; 10 rows from row 95 become 4.
   */
  public void copyRowBlockFT(int zF, int zT, int zN) {  // zF and zT these are rows, N is how many
    // from Up the array (lower rows) to  down the array (upper rows).
    if (zT < zF) {
      if (zF + zN >= rowDepth) zN=rowDepth-zF-1;
      for (int zP = 0; zP < zN; zP ++) { 
        copyRowFT(zF+zP, zT+zP);
      } 
    }
    // from Down the array (upper rows) to  Up the array (lower rows).
    else {
      if (zT+zN >= rowDepth) zN=rowDepth-zT-1;
      for (int zP = zN-1; zP >= 0; zP--) { 
        copyRowFT(zF+zP, zT+zP);
      } 
    }
  }

  /**
   * Moves the current row up one and sends it with its execute command, so the servos move to it
   * while transmitting.
   */
  public void decRowPnt() {
    if (rowPnt>0) {
      rowPnt--;

      sendRowData(rowPnt, 1); // send and execute command; 0 = txt only, 1=exec
      setAngValFromRow();

      drawFlag=1;
    }
  } 

  /**
   * Packs the selected rows, in row order and with gaps closed, into CopyMem: selected rows 2 and
   * 5 become copied rows 0 and 1.
   */
  public void copyRows() {

    msgTx="No rows selected";
    drawFlag=1;
    if (SelCnt<1) return;
    cursor(WAIT);

    int zR, zP;
    int zRP;

    zP=0;
    zRP=0;
    CopyCnt=0;
    for (zR=0; zR < rowNum; zR++) {
      if (Select[zR]==true) {            // copy each selected row into the copy memory
        zRP = zR * rowWidth;
        int zCP = CopyCnt*rowWidth ;
        for (zP = 0; zP < rowWidth; zP ++) CopyMem[zP+zCP] = ArrayVal[zP+zRP]; 
        CopyCnt++;
      }
    }
    msgTx="Selected data was copied";
  }

  /**
   * After copying, closes the gaps left by the selected rows: kept rows move up into the next free
   * slot zT, and each vacated row is reset. With rows 0..4 and 1 and 3 selected, rows 0, 2 and 4
   * end as 0, 1 and 2 and rowNum becomes 3.
   */
  public void cutRows() {                                          
    // copies the selected rows into the copy memory, then removes them from the array

    msgTx="No rows selected";
    drawFlag=1;
    if (SelCnt<1) return;
    cursor(WAIT);

    copyRows();    // copies the selected rows into the copy memory
    // Cutting every row leaves a single default row.
    if (CopyCnt == rowNum) {
      for (int zR = 0; zR < rowNum; zR ++) {
        ClearRow(zR);
      }
      rowPnt=0;
      rowNum=1;
    } else {
      int zN=0, zT=0;
      for (int zR = 0; zR < rowNum; zR ++) {  // starting from each of the delete targets
        if (Select[zR]) {
          ClearRow(zR);
        } else { 
          zN++;                                       
          if (zR > zT) {
            copyRowFT(zR, zT);  
            ClearRow(zR);
          }
          // zT is where the next kept row goes.
          zT++;
        }
      }
      rowNum=zN;
      // Keeps the current row inside the shortened table.
      if (rowPnt >=rowNum) rowPnt=rowNum-1;
    }
    ClearSelect();         // clears selections

    sendRowData(rowPnt, 1); // send and execute command; 0 = txt only, 1=exec
    setAngValFromRow();

    msgTx="Selected data copied and cut";
    drawFlag=1;
  }

  /**
   * With one row, resets it. With a partial selection, removes each selected row by moving the
   * rows below up one; with every row selected, clears the table. With no selection, removes the
   * current row. Goto targets are adjusted for each single-row removal.
   */
  public void deleteRows() {   
    // this mainlly changes rowPnt, rowNum and Select
    
    cursor(WAIT);
    
    if (rowNum==1) {
      ClearRow(rowPnt);
    }
    else {
      if (SelCnt > 0) { 
        if (SelCnt != rowNum) {
          int zNum = rowNum;
          int zS = 0;
          // After a removal the rows and their flags have moved up, so the same index is tested
          // again. With rows 0..4 and 1 and 2 selected, row 1 is removed twice and rowNum drops
          // from 5 to 3.
          while (zS < rowNum) {  // remove each selected row and move everything else up; zS stays after a removal
            if (Select[zS]) {
              // Moves the rows below zS up by one and resets the vacated last row; zNum tracks the
              // shrinking table so the count stays right.
              moveRowBlockFT (zS+1, zS, zNum-zS-1);
              moveSelArrayUp(); 
              checkGotoCmdDel(zS, 1);
              zNum--;
              continue;
            }
            zS++;
          }
          rowNum -= SelCnt;
          if (rowPnt >= rowNum) rowPnt = rowNum-1;
        } else {  
          ClearSelect();
          ClearArray();
        }   // a selection of all rows is the other way to say 'clear all rows'.
      } 
      else {                // nothing selected: delete the current row
        // The last row has nothing below it, so it is reset and the pointer steps back.
        if (rowPnt == rowNum-1) {         // special for last row
          ClearRow(rowPnt);
          rowPnt--;
          rowNum--;
        } else { 
          moveRowBlockFT (rowPnt+1, rowPnt, rowNum-rowPnt-1);
          checkGotoCmdDel(rowPnt, 1);
          rowNum--;
        }
      }
    }
    ClearSelect();

    drawFlag=1;
  }

  /**
   * A left click writes every row as a MemSet line, three characters per value, under a column
   * header; with a selection it adds integer averages of columns 1 to 3 and 6 to 8 over the
   * selected move rows. Example: values 100 and 101 average to 100. Any other button puts the
   * previous text back on the clipboard.
   */
  public void copyToClipboard() {

    cursor(WAIT);
    if (mB == LEFT) {
      CopyData="  //     SR0,SR1,SR2,SR3,SR4,SL0,SL1,SL2,SL3,SL4,Stp " + CR;    
      for (int zRow = 0; zRow < rowNum; zRow++) {
        int zP = zRow * rowWidth;
        CopyData=CopyData + "  MemSet(" + Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(ArrayVal[zP]) + ");"  + CR;
      }
      if (SelCnt > 0 ) {
        CopyData=CopyData + CR + "  // these averages are determined by the Move App for the selected range" + CR;
        SR1Av=0;
        SR2Av=0;
        SR3Av=0;
        SL1Av=0;
        SL2Av=0;
        SL3Av=0;
        
        int zCnt = 0;
        for (int zR = 0; zR < rowNum; zR++) {
          if (Select[zR]) {
            int zRP = zR * rowWidth;
            if (ArrayVal[zRP]>=0) {
              zCnt++;
              SR1Av+=ArrayVal[zRP+1];
              SR2Av+=ArrayVal[zRP+2];
              SR3Av+=ArrayVal[zRP+3];
              SL1Av+=ArrayVal[zRP+6];
              SL2Av+=ArrayVal[zRP+7];
              SL3Av+=ArrayVal[zRP+8];
            }
          }
        }
        if (zCnt > 0) {
          SR1Av/=zCnt;
          SR2Av/=zCnt;
          SR3Av/=zCnt;
          SL1Av/=zCnt;
          SL2Av/=zCnt;
          SL3Av/=zCnt;
        }
        
        CopyData=CopyData + "  SR1Av = " + str(SR1Av) + "; SR2Av = " + str(SR2Av) + "; SR3Av = " + str(SR3Av) + ";" + CR;
        CopyData=CopyData + "  SL1Av = " + str(SL1Av) + "; SL2Av = " + str(SL2Av) + "; SL3Av = " + str(SL3Av) + ";" + CR;
      }
      msgTx="Memory copied";
      drawTxMsg(); 
    } 
    else {
      msgTx="List Copied";
      drawTxMsg();
    }  

    StringSelection data = new StringSelection(CopyData);
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard(); 
    clipboard.setContents( data, data );
    drawFlag=1;
    cursor(ARROW);
  }

  /**
   * Same merge as for M0 and M1, applied to stores M2 and M3.
   */
  public void copyMergedM2M3() {
    drawFlag=1;
    if (M2<1) {
      msgTx="Error. M2 is empty!";
      return;
    }
    if (M3<1) {
      msgTx="Error. M3 is empty!";
      return;
    }
    if (M2!=M3) {
      msgTx="Error. Depth mismatch!";
      return;
    }

    cursor(WAIT);
    CopyData="  //     SR0,SR1,SR2,SR3,SR4,SL0,SL1,SL2,SL3,SL4,Stp " + CR;      // header
    for (int zRow = 0; zRow < M2; zRow++) {                             // look at the memory array
      int zP = zRow *rowWidth;                                          // get the current row data position
      boolean zM = true;
      for (int zT = 0; zT < rowWidth; zT++) if (Mem2[zP + zT] != Mem3[zP + zT]) {
        zM = false;
        break;
      }
      if (Mem2[zP] < 0) zM = true;

      if (!zM) {

        CopyData=CopyData + "  MemSet(" + Num3Dig(Mem2[zP]) + ",";    // rows that differ: the M2 row goes out first
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(Mem2[zP]) + ",";
        zP++;
        CopyData=CopyData +        Num3Dig(0) + ");"  + CR; // the last slot set to zero

        zP= zRow*rowWidth;
      }

      CopyData=CopyData + "  MemSet(" + Num3Dig(Mem3[zP]) + ",";        // the M3 row is always written
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ",";
      zP++;
      CopyData=CopyData +        Num3Dig(Mem3[zP]) + ");"  + CR;
    }
    msgTx="M2+M3 merge copied";
    drawTxMsg(); 
    StringSelection data = new StringSelection(CopyData);
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    clipboard.setContents( data, data );
    cursor(ARROW);
  }

  /**
   * Copies all 11 values of row zF over row zT.
   */
  public void copyRowFT(int zF, int zT) {
    // copies a single row
    zF *= rowWidth;
    zT *= rowWidth;
    for (int zP = 0; zP < rowWidth; zP ++) {  
      ArrayVal[zP + zT] = ArrayVal[zP + zF] ;
    } 
  }

  /**
   * Same as copyLftToRgt; the two differ only in the order their callers pass the columns.
   */
  public void copyRgtToLft(int zF, int zT) {
    // copies the value of channel zF of the current row to channel zT and sends it
    ArrayVal[rowPnt*rowWidth+zT] = ArrayVal[rowPnt*rowWidth+zF];
    AngVal[zT] = AngVal[zF];
    setSliderX();
    msgTx="ST"+str(Ch[zT])+".SA"+str(AngVal[zT])+".";
    usbPortWrite(msgTx);  

    drawFlag=1;
  }


  // **********  ESC Event   ************
  public void ESC() {
    if (sliderDwn < 1 && MultiPnt < 1)  return;
    // Replaces whatever was still waiting in the buffer with this marker, ahead of the restore
    // messages appended next.
    usbBuff = "***";
    RetRowFromTemp();
    // if trying to operate multi then send whole row for all channels
    if (MultiPnt > 0) {
      sendRowData(rowPnt, 1);
    }
    // if trying to operate link then send whole row for all channels
    else if (Link[servoTgt] > 0) {
      sendRowData(rowPnt, 1);
    }
    // else just send for a single channel
    else {
      msgTx = "ST" + str(Ch[servoTgt]) + "." + "SA" + str(ArrayVal[rowPnt * rowWidth + servoTgt]) + ".";
      usbPortWrite(msgTx);
    }
    setAngValFromRow();
    // reset flags
    mDwn      = 0;
    sliderDwn = 0;
    MultiPnt  = 0;
    Help_Message();
    drawFlag  = 1;
    cursor(ARROW);
  }

  // ********* Exit and clean up  **********
  @Override
  public void exit() {
    // send ampty terminating msg
    usbPortWrite("XX.");
    // draw() does not run again, so the closing message is sent here before the sketch shuts down.
    if (comFlag > 0) usbPortOp();
    // Pauses 20 ms after the last write before the sketch shuts down.
    delay(20);
    super.exit();
  }


  // ************  Get mX in dials into 0 to 9  ***********
  public int getAngleMXD() {
    int zA;
    zA = (mXD - 200) * 10 / 284;
    zA = min(zA, 9);
    zA = max(zA, 0);
    return zA;
  }



  // ******  get the serial port list in a Circular fashion ********
  public void getCOMPort() {
    if (comFlag > 0) {
      usbPort.clear();
      usbPort.stop();
      comFlag = 0;
      msgCOM = "----";
      delay(100);
    } 
    comListLength = Serial.list().length; // return array of avail COM Ports
    if (comListLength > 0) {
      comPnt++;
      if (comPnt >= comListLength)  comPnt = 0;
      comName = Serial.list()[comPnt];
      println(comName);
      try {
        usbPort = new Serial(this, comName, 115200);
        comFlag    = 1;
        msgCOM = comName;
      } 
      catch  (Exception e) {
        comFlag = 0;
        msgCOM  = "-Error-";
      }
    } 
    else {
      comFlag = 0;
      msgCOM = "-NA-";
      msgRx  = "";
      msgTx  = "";
    }
    usbEn = false;
    drawFlag       = 1;
  }


  // *********  paste clipboard to string  **********
  public Object getFromClipboard (DataFlavor flavor) {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    Transferable contents = clipboard.getContents(null);

    Object object = null;

    if (contents != null && contents.isDataFlavorSupported(flavor)) {
      try {
        // get the data from clipboard according to data flavor
        object = contents.getTransferData(flavor);
        println("Clipboard.getFromClipboard() >> Object transferred from clipboard.");
      } 
      catch (UnsupportedFlavorException e1) {
        println("Clipboard.getFromClipboard() >> Unsupported flavor: " + e1);
      } 
      catch (IOException e2) {
        println("Clipboard.getFromClipboard() >> Unavailable data: " + e2);
      }
    }
    return object;
  }



  // map the mouse-down Y position to a row offset from -2 to +2
  public int getRowMYD() {
    int zR;
    if      (mYD <= 580) zR = -2;
    else if (mYD <= 604) zR = -1;
    else if (mYD <= 626) zR = 0;
    else if (mYD <= 652) zR = 1;
    else zR = 2;
    return zR;
  }





  // *********** The front panel graphics methods  ****************

  // ****** Draw the Servo Angles ********** TOP panel

  public void  drawAngles()
  {
    // does the row exist?
    int  zAPnt = rowPnt * rowWidth;
    if (ArrayVal[zAPnt] < 0)  return;
    // Angle values
    TB = 255;
    drawTxtCtrField("       ", 96, 486);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 96, 486);
    if (AngField == 0) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(72, 482, 44, 22);
    }
    drawTxtCtrField("       ", 484, 409);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 484, 409);
    if (AngField == 1) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(462, 405, 44, 22);
    }
    drawTxtCtrField("       ", 421, 306);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 421, 306);
    if (AngField == 2) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(396, 303, 44, 22);
    }
    drawTxtCtrField("       ", 484, 163);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 484, 163);
    if (AngField == 3) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(460, 158, 44, 22);
    }
    drawTxtCtrField("       ", 96, 83);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 96, 83);
    if (AngField == 4) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(72, 80, 44, 22);
    }
    drawTxtCtrField("       ", 266, 486);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 266, 486);
    if (AngField == 5) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(242, 482, 44, 22);
    }  
    drawTxtCtrField("       ", 664, 409);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 664, 409);
    if (AngField == 6) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(640, 405, 44, 22);
    }
    drawTxtCtrField("       ", 730, 306);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 730, 306);
    if (AngField == 7) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(705, 303, 44, 22);
    }
    drawTxtCtrField("       ", 664, 163);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 664, 163);
    if (AngField == 8) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(640, 158, 44, 22);
    }
    drawTxtCtrField("       ", 266, 83);
    drawTxtCtrField(str(ArrayVal[zAPnt++]) + "°", 266, 83);
    if (AngField == 9) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(242, 80, 44, 22);
    }  
  }

  // ****** Draw the Page Rows *********** LOW panel of array
  public void  drawArrayRows()
  {
    int  zDX  = 340;
    int  zLY  = 560;
    int  zPnt;
    String zR = "";

    // -2 row
    if (rowPnt > 1) {
      if (Select[rowPnt - 2]) {
        BR = 255;
        BG = 255;
        // 255 minus 195 leaves 60 blue, giving the yellow background of a selected row.
        BB = BG - 195;
      } 
      else {
        BR = 220;
        BG = 220;
        BB = 220;
      }
      zPnt = (rowPnt  - 2) * rowWidth;
      TB = 255;
      drawTxtCtrField(str(rowPnt - 2), 130, zLY);
      zR = getRowString(zPnt);
      drawTxtCtrField(zR, zDX, zLY);
      drawTxtCtrField(getStrArrayVal(zPnt + 10), 554, zLY);
      drawTxtField(Slope$, 510, zLY);
    } 
    else {
      // blank row
      BR = 220;
      BG = 220;
      BB = 220;
      TB = 0;
      drawTxtCtrField("--", 130, zLY);
      if (rowPnt > 0) {
        drawTxtCtrField("SR0  SR1 SR2  SR3 SR4  SL0 SL1  SL2 SL3  SL4", zDX, zLY);
        drawTxtField("R", 510, zLY);
        drawTxtCtrField("Stp", 554, zLY);
      } 
      else {
        drawTxtCtrField("--------------------------------", zDX, zLY);
        drawTxtCtrField("---", 554, zLY);
      }
    }
    zLY += 24;
    // -1 row
    if (rowPnt > 0) {
      if (Select[rowPnt - 1]) {
        BR = 255;
        BG = 255;
        BB = BG - 195;
      } 
      else {
        BR = 220;
        BG = 220;
        BB = 220;
      }    
      zPnt = (rowPnt  - 1) * rowWidth;
      TB = 255;
      TR = 0;
      drawTxtCtrField(str(rowPnt - 1), 130, zLY);
      zR = getRowString(zPnt);
      drawTxtCtrField(zR, zDX, zLY);
      drawTxtCtrField(getStrArrayVal(zPnt + 10), 554, zLY);
      drawTxtField(Slope$, 510, zLY);
    } 
    else {
      // blank row
      BR = 220;
      BG = 220;
      BB = 220;
      TB = 0;
      TR = 0;
      zPnt = 0;
      drawTxtCtrField("--", 130, zLY);
      drawTxtCtrField("SR0  SR1 SR2  SR3 SR4  SL0 SL1  SL2 SL3  SL4", zDX, zLY);
      drawTxtField("R", 510, zLY);
      drawTxtCtrField("Stp", 554, zLY);
    }
    zLY += 24;
    // page row
    if (Select[rowPnt]) {
      BR = 255;
      BG = 255;
      BB = BG - 195;
    } 
    else {
      BR = 220;
      BG = 220;
      BB = 220;
    }    
    zPnt = rowPnt * rowWidth;
    TB = 255;
    TR = 0;
    drawTxtCtrField(str(rowPnt), 130, zLY);
    zR = getRowString(zPnt);
    drawTxtCtrField(zR, zDX, zLY);
    drawTxtCtrField(getStrArrayVal(zPnt + 10), 554, zLY);
    drawTxtField(Slope$, 510, zLY);
    zLY += 24;
    // +1  row
    if (rowPnt < rowNum - 1) {
      if (Select[rowPnt + 1]) {
        BR = 255;
        BG = 255;
        BB = BG - 195;
      } 
      else {
        BR = 220;
        BG = 220;
        BB = 220;
      }
      zPnt = (rowPnt + 1) * rowWidth;
      TB = 255;
      TR = 0;
      drawTxtCtrField(str(rowPnt + 1), 130, zLY);
      zR = getRowString(zPnt);
      drawTxtCtrField(zR, zDX, zLY);
      drawTxtCtrField(getStrArrayVal(zPnt + 10), 554, zLY);
      drawTxtField(Slope$, 510, zLY);
    } 
    else {
      // blank row
      BR = 220;
      BG = 220;
      BB = 220;
      TB = 0;
      TR = 0;
      zPnt = 0;
      drawTxtCtrField("--", 130, zLY);
      drawTxtCtrField("SR0  SR1 SR2  SR3 SR4  SL0 SL1  SL2 SL3  SL4", zDX, zLY);
      drawTxtField("R", 510, zLY);
      drawTxtCtrField("Stp", 554, zLY);
    }
    zLY += 24;
    // +2  row
    if (rowPnt < rowNum - 2) {
      if (Select[rowPnt + 2]) {
        BR = 255;
        BG = 255;
        BB = BG - 195;
      } 
      else {
        BR = 220;
        BG = 220;
        BB = 220;
      }    
      zPnt = (rowPnt + 2) * rowWidth;
      TB = 255;
      TR = 0;
      drawTxtCtrField(str(rowPnt + 2), 130, zLY);
      zR = getRowString(zPnt);
      drawTxtCtrField(zR, zDX, zLY);
      drawTxtCtrField(getStrArrayVal(zPnt + 10), 554, zLY);
      drawTxtField(Slope$, 510, zLY);
    } 
    else {
      // blank row
      BR = 220;
      BG = 220;
      BB = 220;
      TB = 0;
      TR = 0;
      zPnt = 0;
      drawTxtCtrField("--", 130, zLY);
      if (rowPnt < rowNum - 1) {
        drawTxtCtrField("SR0  SR1 SR2  SR3 SR4  SL0 SL1  SL2 SL3  SL4", zDX, zLY);
        drawTxtField("R", 510, zLY);
        drawTxtCtrField("Stp", 554, zLY);
      } 
      else {
        drawTxtCtrField("--------------------------------", zDX, zLY);
        drawTxtCtrField("---", 554, zLY);
      }
    }
    // reset to defaults
    BR = 255;
    BG = 255;
    BB = 255;
  }


  // ****** Draw the COM port Message text  *********
  public void drawCOMMsg()
  {
    // Red text when no port is open.
    if (comFlag < 1)  TR = 255;
    drawTxtField(msgCOM, 120, 697);
    TR = 0;
  }



  // ****** Draw the ECHO   *********
  public void drawEchoLamp()
  {
    strokeWeight(1);
    if (Echo) {
      stroke(80, 120, 255);
      fill(80, 120, 255);
    } 
    else {
      stroke(255, 255, 255);
      fill(255, 255, 255);
    }
    rect(791, 695, 8, 17);
  }


  // ****** Draw the Head levels   *********
  public void drawHeadLevels()
  {
    int zP = rowPnt * rowWidth;
    if (ArrayVal[zP] < 0)  return;
    drawTxtCtrField("     ", 487, 65);
    drawTxtCtrField(str(ArrayVal[zP + 1] + ArrayVal[zP + 2] - ArrayVal[zP + 3] - 90) + "°", 487, 65);
    drawTxtCtrField("     ", 667, 65);
    drawTxtCtrField(str(ArrayVal[zP + 6] + ArrayVal[zP + 7] - ArrayVal[zP + 8] - 90) + "°", 667, 65);
  }



  // *****************  Draw the Help and Key hints  **************   
  public void drawHelp() {
    TB = 255;
    drawTxtCtrField(Help$, 408, 729);
  }



  // ******   Draw to hide and show instructions   **********
  public void drawHidden() {
    if (SelCnt < 1) {
      stroke(191, 191, 191);
      fill(191, 191, 191);
      strokeWeight(1);
      rect(12, 548, 59, 138);
      rect(71, 548, 31, 31); 
      rect(71, 616, 31, 69);
    }
    if (CopyCnt < 1) {
      stroke(191, 191, 191);
      fill(191, 191, 191);
      strokeWeight(1);
      // The paste cover is drawn slightly smaller when the selection tools around it are showing.
      if (SelCnt < 1) {
        rect(71, 576, 31, 39);
      }
      else {
        rect(73, 576, 30, 38);
      }
    }
    if (!usbEn) {
      stroke(191, 191, 191);
      fill(191, 191, 191);
      strokeWeight(1);
      rect(690, 597, 117, 36); 
    }
  }

  // *************  Joystick knob draw   *************

  public void drawJoyX() {
    if (ArrayVal[rowPnt * rowWidth] < 0)  return;
    int zXw = 8;
    stroke(0, 0, 0);
    fill(255, 255, 255);
    strokeWeight(2);
    rect(JoyXval[0] - zXw, 448, zXw + zXw, 24);
    rect(JoyXval[1] - zXw, 371, zXw + zXw, 24);
    rect(JoyXval[2] - zXw, 269, zXw + zXw, 24);
    rect(JoyXval[3] - zXw, 191, zXw + zXw, 24);
    rect(JoyXval[4] - zXw, 111, zXw + zXw, 24);
    rect(JoyXval[5] - zXw, 448, zXw + zXw, 24);
    rect(JoyXval[6] - zXw, 371, zXw + zXw, 24);
    rect(JoyXval[7] - zXw, 269, zXw + zXw, 24);
    rect(JoyXval[8] - zXw, 191, zXw + zXw, 24);
    rect(JoyXval[9] - zXw, 111, zXw + zXw, 24);
  }


  // *************  Display Links ON *********************

  public void  drawLinks()
  {
    // does the row exist?
    int  zAPnt = rowPnt * rowWidth;
    if (ArrayVal[zAPnt] < 0)  return;
    stroke(80, 80, 255);
    noFill();
    strokeWeight(3);
    if (Link[SR0] > 0)  rect(169, 419, 22, 29);
    if (Link[SR1] > 0)  rect(562, 342, 22, 29);
    if (Link[SR2] > 0)  rect(562, 267, 22, 29);
    if (Link[SR3] > 0)  rect(562, 215, 22, 30);
    if (Link[SR4] > 0)  rect(169, 135, 22, 30);
  }



  // ***********  Draw Flash memory Set Bars ***************
  public void drawMemBars() {
    stroke(80, 200, 220);
    fill(80, 200, 220);
    strokeWeight(1);
    if (M0 > 0)  rect(697, 565, 16, 4);
    if (M1 > 0)  rect(726, 565, 16, 4);
    if (M2 > 0)  rect(755, 565, 16, 4);
    if (M3 > 0)  rect(784, 565, 16, 4);
  }


  // *************  Draw the Mouse  Info  ************

  public void  drawMouseXY() {
    if (mouseX != mXL || mouseY != mYL) {
      fill(200, 200, 200);
      rect(2, 2, 50, 30);
      fill(0, 0, 0);
      text("X=" + mouseX, 10, 15);
      text("Y=" + mouseY, 10, 29);
      mXL = mouseX;
      mYL = mouseY;
    }
  }



  // ******* Serial Port RX message   **********
  public void drawRxMsg()
  {
    TB = 255;
    drawTxtField("                                                    ", 223, 697);
    drawTxtField(msgRx, 223, 697);
  }


  // ****** Draw the Speed value *********
  public void drawSpeed() {
    TB = 255;
    drawTxtCtrField("    ", 764, 520);
    drawTxtCtrField(str(Speed), 764, 520);
  }


  // ******   Draw Control Field Centered Text with Surround   **********
  public void drawTxtCtrField(String zM, int zX, int zY) {
    // Centres the text on zX by moving left half its width, then paints a background box as wide
    // as the text.
    zX -= (int) (textWidth(zM) / 2);
    stroke(BR, BG, BB);
    fill(BR, BG, BB);
    rect(zX, zY, textWidth(zM), 15);
    fill(TR, TG, TB);
    text(zM, zX, zY + 12);
  }


  // ******  Draw Field Left Justified Text with Surround   **********
  public void drawTxtField(String zM, int zX, int zY) {
    stroke(242, 242, 242);
    fill(BR, BG, BB);
    rect(zX, zY, textWidth(zM), 14);
    fill(TR, TG, TB);
    text(zM, zX + 4, zY + 12);
  }



  // ******  Draw Tx message   **********
  public void drawTxMsg()
  {
    // Red text and frame while transmitting is on, grey text and a green frame while it is off;
    // the text colour is reset to black for the next caller.
    if (usbEn) {
      TR = 255;
      TG = 00;
      TB = 00;
    }
    else {
      TR = 30;
      TG = 30;
      TB = 30;
    }
    drawTxtField("                                              ", 486, 697);
    drawTxtField(msgTx, 486, 697);
    if (usbEn) {
      stroke(255, 80, 80);
    }
    else {
      stroke(80, 255, 80);
    }
    noFill();
    strokeWeight(3);
    rect(477, 689, 206, 30);
    TR = 0;
    TG = 0;
    TB = 0;
  }


  // ******  Draw Tx RX elapsed time message   **********
  public void drawTxRxTime() {
    // Capped at 999 so the value fits its field.
    if (Tx_t1 > 999)  Tx_t1 = 999;
    TB = 0;
    drawTxtField(str(Tx_t1), 718, 696);
  }


  // **********  Draw USB Lamp **********
  public void drawUsbLamp() {
    // Red while data waits to be sent, green for a few ticks after a receive, white when idle.
    strokeWeight(1);
    if (usbLen > 0) {
      stroke(255, 80, 80);
      fill(255, 80, 80);
    } 
    else if (RxB > 0) {
      stroke(80, 255, 80);
      fill(80, 255, 80);
    } 
    else {
      stroke(255, 255, 255);
      fill(255, 255, 255);
    }
    rect(698, 695, 10, 18);
  }

	/**
	 * Joins columns 0..9 with Sep$. Resetting Blank, Sep$ and Slope$ first stops one row's state
	 * from carrying into the next. A type-0 command row turns blank after its first column, so the
	 * rest prints as spaces.
	 */
	public String getRowString(int zPnt) {
		Blank = false;
		Sep$ = ",";
		Slope$ = "C";
		String zR = getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt) + Sep$;
		zPnt++;
		zR = zR + getStrArrayVal(zPnt);
		zPnt++;
		return zR;
	}

	/**
	 * Formats one value right-aligned by padding: 5 gives "    5", 45 gives "  45". Negative
	 * values print "Cmd" in red. A value above 200, 400 or 600 drops its band and records A, D or
	 * S in Slope$, so a step value of 245 shows as 45 with "A".
	 */
	public String getStrArrayVal(int zPnt) {
		String zS = "";
		if (Blank) {
			zS = "      ";
			return zS;
		}
		int zV = ArrayVal[zPnt];
		if (zV < 0) {
			zS = "Cmd";
			TR = 255;
			TB = 0;
			if (ArrayVal[zPnt + 1] == 0) {
				Blank = true;
				zS = "   ";
				Sep$ = "  ";
				Slope$ = "   ";
			}
			return zS;
		} else if (zV > 600) {
			// values above 200, 400 and 600 carry a slope code on top of the angle
			zV = zV - 600;
			Slope$ = "S";
		} else if (zV > 400) {
			zV = zV - 400;
			Slope$ = "D";
		} else if (zV > 200) {
			zV = zV - 200;
			Slope$ = "A";
		}
		zS = str(zV);
		if (zV < 100) {
			zS = "  " + zS;
		}
		if (zV < 10) {
			zS = "  " + zS;
		}
		return zS;
	}

	/**
	 * Loads rows from clipboard text of the form "MemSet(v0,v1,...);". The whole table is reset
	 * first, then each MemSet chunk fills the next row, value by value, from its comma list and
	 * the value before ")". rowNum becomes the number of chunks read.
	 */
	public void getTextFromClipboard() {
		// Reads rows written as "MemSet(v0,v1,...);" from the clipboard text.
		String text = (String) getFromClipboard(DataFlavor.stringFlavor);
		if (text == null) {
			msgTx = "Clipboard is empty!";
			drawTxMsg();
		} else {
			msgTx = "Reading Clipboard data";
			drawTxMsg();
			text = trim(text);
			if (text.indexOf("MemSet") >= 0) {
				cursor(WAIT);
				int zS = 0, zC = 0;
				int zW = rowWidth;
				for (zC = 0; zC < arrayMax; zC++) {
					zS++;
					if (zS < zW) {
						ArrayVal[zC] = 90;
					} else {
						ArrayVal[zC] = Steps;
						zS = 0;
					}
				}

				String zLft = "";
				int zEOL = 0;
				int zRow = 0;
				int zNum = 0;
				while (true) {
					if (text.indexOf("MemSet(") < 0) {
						break;
					}
					// Drops anything before the next MemSet, such as the header comment line.
					text = text.substring(text.indexOf("MemSet("), text.length());
					zEOL = text.indexOf(";");
					if (zEOL < 0) {
						break;
					}
					// Seven characters skips "MemSet(" itself.
					zLft = text.substring(7, zEOL);
					println(zLft);
					zS = zRow * rowWidth;
					zNum++;
					while (true) {
						zEOL = zLft.indexOf(",");
						if (zEOL < 0) {
							break;
						}
						ArrayVal[zS] = parseInt(trim(zLft.substring(0, zEOL)));
						zS++;
						zLft = zLft.substring(zEOL + 1, zLft.length());
					}
					zEOL = zLft.indexOf(")");
					if (zEOL >= 0) {
						ArrayVal[zS] = parseInt(trim(zLft.substring(0, zEOL)));
						zS++;
					}
					zEOL = text.indexOf(";");
					zRow++;
					// Stops when the semicolon ends the text; otherwise parsing continues after
					// it.
					if (zEOL + 1 >= text.length()) {
						break;
					} else {
						text = text.substring(zEOL + 1, text.length());
					}
				}
				rowPnt = 0;
				rowNum = zNum;
				usbEn = false;
				drawFlag = 1;
				setAngValFromRow();
				cursor(ARROW);
			} else {
				msgTx = "Clipboard data is invalid";
				drawTxMsg();
			}
		}
	}

	/**
	 * Stores the gap between knob and pointer so a drag moves the knob by the pointer's movement.
	 */
	public void getXSliderOffset(int zS) {
		mXOff = JoyXval[zS] - mX;
	}

	/**
	 * Jumping more than one row turns transmit off first, so the queued send is dropped and the
	 * servos do not jump across the table.
	 */
	public void gotoFirst() {
		if (rowPnt > 1) {
			usbEn = false;
		}
		rowPnt = 0;
		drawFlag = 1;
		sendRowData(rowPnt, 1);
		setAngValFromRow();
	}

	/**
	 * Same guard as gotoFirst: a jump of more than one row to the end turns transmit off before
	 * the send.
	 */
	public void gotoLast() {
		if (rowNum - rowPnt > 2) {
			usbEn = false;
		}
		rowPnt = rowNum - 1;
		drawFlag = 1;
		sendRowData(rowPnt, 1);
		setAngValFromRow();
	}

	/**
	 * Copies only the ten angles; the step value is not part of the snapshot.
	 */
	public void grabRowInTemp() {
		int zP = 0, zS = 0;
		int zRP = rowPnt * rowWidth;
		for (zS = 0; zS < rowWidth - 1; zS++) {
			Temp[zP] = ArrayVal[zS + zRP];
			zP++;
		}
	}

	/**
	 * Moves the current row down one and sends it with its execute command.
	 */
	public void incRowPnt() {
		if (rowPnt < rowNum - 1) {
			rowPnt++;
			sendRowData(rowPnt, 1);
			setAngValFromRow();
			drawFlag = 1;
		}
	}

	/**
	 * Adds 1 to Speed, 10 with SHIFT, stopping at SpeedUL, and queues the new speed.
	 */
	public void incSpeed() {
		if (Speed < SpeedUL) {
			Speed = Speed + 1;
			if (keySHIFT) {
				Speed = Speed + 9;
			}
			if (Speed > SpeedUL) {
				Speed = SpeedUL;
			}
			sendSpeed();
			drawFlag = 1;
		}
	}

	/**
	 * Mirror of decXSlider: raises column zS by one within its limit, passes the change to a
	 * linked partner, and otherwise lets SHIFT take a second step. On the knee columns SHIFT also
	 * lowers column 1 and raises column 3 of that side.
	 */
	public void incXSlider(int zS) {
		servoTgt = zS;
		if (AngVal[zS] < AngVUL[zS]) {
			AngLast = AngVal[zS];
			AngVal[zS]++;
			AngDif = AngVal[zS] - AngLast;
			ArrayVal[rowPnt * rowWidth + zS] = AngVal[zS];
			msgTx = "ST" + str(Ch[zS]) + "." + "SA" + str(AngVal[zS]) + ".";
			if (Link[zS] > 0) {
				moveLinkedVal(zS);
			} else {

				if (keySHIFT && AngVal[zS] < AngVUL[zS]) {
					AngVal[zS]++;
					ArrayVal[rowPnt * rowWidth + zS] = AngVal[zS];
					msgTx = "ST" + str(Ch[zS]) + "." + "SA" + str(AngVal[zS]) + ".";
					if (zS == SL2) {
						if (AngVal[SL1] > AngVLL[SL1]) {
							AngVal[SL1]--;
							ArrayVal[rowPnt * rowWidth + SL1] = AngVal[SL1];
							msgTx = msgTx + "ST" + str(Ch[SL1]) + "." + "SA" + str(AngVal[SL1]) + ".";
						}
						if (AngVal[SL3] < AngVUL[SL3]) {
							AngVal[SL3]++;
							ArrayVal[rowPnt * rowWidth + SL3] = AngVal[SL3];
							msgTx = msgTx + "ST" + str(Ch[SL3]) + "." + "SA" + str(AngVal[SL3]) + ".";
						}
					}
					if (zS == SR2) {
						if (AngVal[SR1] > AngVLL[SR1]) {
							AngVal[SR1]--;
							ArrayVal[rowPnt * rowWidth + SR1] = AngVal[SR1];
							msgTx = msgTx + "ST" + str(Ch[SR1]) + "." + "SA" + str(AngVal[SR1]) + ".";
						}
						if (AngVal[SR3] < AngVUL[SR3]) {
							AngVal[SR3]++;
							ArrayVal[rowPnt * rowWidth + SR3] = AngVal[SR3];
							msgTx = msgTx + "ST" + str(Ch[SR3]) + "." + "SA" + str(AngVal[SR3]) + ".";
						}
					}
				}
			}
			setSliderX();
			usbPortWrite(msgTx);
			drawFlag = 1;
			if (msgTx.length() > 28) {
				msgTx = msgTx.substring(0, 24) + "...";
			}
		}
	}

	/**
	 * Inserts a row through newRow (after the current row on a left click, before it otherwise)
	 * and turns it into a type-0 command row, which the page shows blank.
	 */
	public void insertBlank() {
		int zRP = rowPnt * rowWidth;
		newRow();
		zRP = rowPnt * rowWidth;
		ArrayVal[zRP] = -1;
		ArrayVal[zRP + 1] = 0;
		ArrayVal[zRP + 2] = 0;
		ArrayVal[zRP + 3] = 0;
		ArrayVal[zRP + 4] = 0;
		ArrayVal[zRP + 5] = 0;
		ArrayVal[zRP + 6] = 0;
		ArrayVal[zRP + 7] = 0;
		ArrayVal[zRP + 8] = 0;
		ArrayVal[zRP + 9] = 0;
		ArrayVal[zRP + 10] = 0;
		drawFlag = 1;
	}

	/**
	 * Needs a selection; the goto targets the lowest selected row. If the current row is already a
	 * goto it is overwritten, otherwise a new row is inserted first.
	 */
	public void insertGoto() {
		if (SelCnt < 1) {
			return;
		}
		int zRP = rowPnt * rowWidth;

		if (ArrayVal[zRP] < 0 && ArrayVal[zRP + 1] == 1) { // Can insert if current row is goto.
		} else {
			newRow();
			zRP = rowPnt * rowWidth;
		}

		for (int zS = 0; zS < rowNum; zS++) {
			if (Select[zS]) {
				ArrayVal[zRP] = -1;
				ArrayVal[zRP + 1] = 1;
				ArrayVal[zRP + 2] = zS;
				ArrayVal[zRP + 3] = 0;
				ArrayVal[zRP + 4] = 0;
				ArrayVal[zRP + 5] = 0;
				ArrayVal[zRP + 6] = 0;
				ArrayVal[zRP + 7] = 0;
				ArrayVal[zRP + 8] = 0;
				ArrayVal[zRP + 9] = 0;
				ArrayVal[zRP + 10] = 0;
				break;
			}
		}
		ClearSelect();
		drawFlag = 1;
	}

	/**
	 * SHIFT sends the fixed ready pose straight to the port without storing it. Otherwise a row is
	 * inserted and its ten angles set to that pose, keeping the step value copied in by newRow.
	 */
	public void insertReady() {
		if (keySHIFT) {
			msgTx = "ML0.90,70,130,110,90,90,70,130,110,90,30,MX0.";
			usbPortWrite(msgTx);
			// Shortens only the shown text, after queueing the full message.
			msgTx = msgTx.substring(0, 20) + "...";
		} else {
			int zRP = rowPnt * rowWidth;
			newRow();
			zRP = rowPnt * rowWidth;
			ArrayVal[zRP] = 90;
			ArrayVal[zRP + 1] = 70;
			ArrayVal[zRP + 2] = 130;
			ArrayVal[zRP + 3] = 110;
			ArrayVal[zRP + 4] = 90;
			ArrayVal[zRP + 5] = 90;
			ArrayVal[zRP + 6] = 70;
			ArrayVal[zRP + 7] = 130;
			ArrayVal[zRP + 8] = 110;
			ArrayVal[zRP + 9] = 90;
			sendRowData(rowPnt, 1);
			setAngValFromRow();
		}
		drawFlag = 1;
	}

	/**
	 * Rest pose of ten 90s: inserted as a row without SHIFT, sent without storing with SHIFT.
	 */
	public void insertRest() {
		if (!keySHIFT) {
			int zP = 0;
			int zRP = rowPnt * rowWidth;
			newRow();
			zRP = rowPnt * rowWidth;
			for (zP = 0; zP < 10; zP++) {
				ArrayVal[zRP + zP] = 90;
			}
			sendRowData(rowPnt, 1);
			setAngValFromRow();
		} else {
			msgTx = "ML0.90,90,90,90,90,90,90,90,90,90,30,MX0.";
			usbPortWrite(msgTx);
			msgTx = msgTx.substring(0, 20) + "...";
		}
		drawFlag = 1;
	}

	/**
	 * Inserts a type-2 command row holding the current Speed in column 2, or overwrites the
	 * current row when it is already a speed command.
	 */
	public void insertSpeed() {
		int zRP = rowPnt * rowWidth;

		if (ArrayVal[zRP] < 0 && ArrayVal[zRP + 1] == 2) { // Can insert if current row is set speed.
		} else {
			newRow();
			zRP = rowPnt * rowWidth;
		}

		ArrayVal[zRP] = -1;
		ArrayVal[zRP + 1] = 2;
		ArrayVal[zRP + 2] = Speed;
		ArrayVal[zRP + 3] = 0;
		ArrayVal[zRP + 4] = 0;
		ArrayVal[zRP + 5] = 0;
		ArrayVal[zRP + 6] = 0;
		ArrayVal[zRP + 7] = 0;
		ArrayVal[zRP + 8] = 0;
		ArrayVal[zRP + 9] = 0;
		ArrayVal[zRP + 10] = 0;
		drawFlag = 1;

	}

	/**
	 * Sets each angle of row zR halfway between the rows above and below using integer steps: 80
	 * and 91 give 80 + 11/2 = 85. The first and last rows and command rows are left as they are.
	 */
	public void makeIntermediate(int zR) {
		if (zR == 0) {
			return;
		} else if (zR == rowNum - 1) {
			return;
		}
		if (ArrayVal[zR * rowWidth] < 0) {
			return;
		}

		zR = zR * rowWidth;
		for (int zP = 0; zP < rowWidth - 1; zP++) {
			ArrayVal[zR + zP] = ArrayVal[zR + zP - rowWidth]
					+ (ArrayVal[zR + zP + rowWidth] - ArrayVal[zR + zP - rowWidth]) / 2;
		}
		msgTx = "Intermediate row created";
	}

	/**
	 * The partner column is five places away on the other side (0 with 5, 1 with 6, and so on). It
	 * moves by the same AngDif, clamped to its own limits, and is written to the row and sent.
	 */
	public void moveLinkedVal(int zS) {
		int zT = 0;
		switch (zS) {
		case 0:
			zT = 5;
			break;
		case 1:
			zT = 6;
			break;
		case 2:
			zT = 7;
			break;
		case 3:
			zT = 8;
			break;
		case 4:
			zT = 9;
			break;
		case 5:
			zT = 0;
			break;
		case 6:
			zT = 1;
			break;
		case 7:
			zT = 2;
			break;
		case 8:
			zT = 3;
			break;
		case 9:
			zT = 4;
			break;
		}
		AngVal[zT] = AngVal[zT] + AngDif;
		if (AngVal[zT] < AngVLL[zT]) {
			AngVal[zT] = AngVLL[zT];
		}
		if (AngVal[zT] > AngVUL[zT]) {
			AngVal[zT] = AngVUL[zT];
		}
		ArrayVal[rowPnt * rowWidth + zT] = AngVal[zT];
		setSliderX();
		usbPortWrite("ST" + str(Ch[zT]) + "." + "SA" + str(AngVal[zT]) + ".");
		drawFlag = 1;
	}

	/**
	 * Copies a block of rows, then resets the rows the block left behind. Moving rows 5..7 to 7..9
	 * copies them last to first and resets rows 5 and 6.
	 */
	public void moveRowBlockFT(int zF, int zT, int zN) {
		copyRowBlockFT(zF, zT, zN);
		if (zT < zF) {
			ClearRowBlockFT(zT + zN, zF + zN - 1);
		} else {
			ClearRowBlockFT(zF, zT - 1);
		}
	}

	/**
	 * Shifts every selection flag down one index and clears the last, matching a one-row removal
	 * done by the caller.
	 */
	public void moveSelArrayUp() {
		int zS = 0, zT = 0;
		for (zS = 1; zS < arrayMax; zS++) {
			Select[zT] = Select[zS];
			zT++;
		}
		Select[arrayMax - 1] = false;
	}

	/**
	 * Moves each selected block down one place, and the unselected row below it moves above the
	 * block. Scanning from the bottom lets adjacent selected rows move together: with 2 and 3
	 * selected, row 3 swaps with 4 first, then row 2 with the now-unselected 3. A block at the
	 * last row cannot move.
	 */
	public void moveSelDwn() {
		if (SelCnt < 1 || rowNum < 2) {
			return;
		}
		cursor(WAIT);
		int zT = 0, zP = 0;
		int zF = 0, zV = 0;
		boolean zChg = false;
		for (int zR = rowNum - 2; zR >= 0; zR--) {
			if (Select[zR] && !Select[zR + 1]) {
				zF = zR * rowWidth;
				zT = (zR + 1) * rowWidth;
				for (zP = 0; zP < rowWidth; zP++) {
					zV = ArrayVal[zT + zP];
					ArrayVal[zT + zP] = ArrayVal[zF + zP];
					ArrayVal[zF + zP] = zV;
				}
				Select[zR + 1] = true;
				Select[zR] = false;
				zChg = true;
			}
		}
		// The current row index moves along whenever anything moved, keeping the view near the
		// moved block.
		if (zChg && rowPnt < rowNum - 1) {
			rowPnt++;
		}
		drawFlag = 1;
		cursor(ARROW);
	}

	/**
	 * Mirror of moveSelDwn: selected blocks move up one place, scanning from the top so adjacent
	 * selected rows move together; a block at row 0 stays.
	 */
	public void moveSelUp() {
		if (SelCnt < 1 || rowNum < 2) {
			return;
		}
		cursor(WAIT);
		int zT = 0, zP = 0;
		int zF = 0, zV = 0;
		boolean zChg = false;
		for (int zR = 1; zR < rowNum; zR++) {
			if (Select[zR] && !Select[zR - 1]) {
				zF = zR * rowWidth;
				zT = (zR - 1) * rowWidth;
				for (zP = 0; zP < rowWidth; zP++) {
					zV = ArrayVal[zT + zP];
					ArrayVal[zT + zP] = ArrayVal[zF + zP];
					ArrayVal[zF + zP] = zV;
				}
				Select[zR - 1] = true;
				Select[zR] = false;
				zChg = true;
			}
		}
		if (zChg && rowPnt > 0) {
			rowPnt--;
		}
		drawFlag = 1;
		cursor(ARROW);
	}

	/**
	 * Steps left columns 6 and 8 by one and column 7 by two toward 90. zS true, from a direct
	 * button, sends even when nothing moved; combined callers pass false and send once themselves.
	 */
	public void MultiIncDwnLft(boolean zS) {
		int zRP = rowPnt * rowWidth;
		Send = false;
		if (ArrayVal[zRP + 6] < 90) {
			ArrayVal[zRP + 6]++;
			Send = true;
		} else if (ArrayVal[zRP + 6] > 90) {
			ArrayVal[zRP + 6]--;
			Send = true;
		}
		if (ArrayVal[zRP + 7] < 90) {
			ArrayVal[zRP + 7] = ArrayVal[zRP + 7] + 2;
			Send = true;
		} else if (ArrayVal[zRP + 7] > 90) {
			ArrayVal[zRP + 7] = ArrayVal[zRP + 7] - 2;
			Send = true;
		}
		if (ArrayVal[zRP + 8] < 90) {
			ArrayVal[zRP + 8]++;
			Send = true;
		} else if (ArrayVal[zRP + 8] > 90) {
			ArrayVal[zRP + 8]--;
			Send = true;
		}
		if (!Send && !zS) {
			return;
		} else {
			setAngValFromRow();
			MultiSendSI();
		}
	}

	/**
	 * Applies the step to both legs; Send from the left call is saved because the right call
	 * resets it.
	 */
	public void MultiIncDwnLR() {
		boolean zS = false;
		MultiIncDwnLft(false);
		zS = Send;
		MultiIncDwnRht(false);
		if (!Send && !zS) {
			return;
		} else {
			setAngValFromRow();
			MultiSendSI();
		}
	}

	public void MultiIncDwnRht(boolean zS) {
		int zRP = rowPnt * rowWidth;
		Send = false;
		if (ArrayVal[zRP + 1] < 90) {
			ArrayVal[zRP + 1]++;
			Send = true;
		} else if (ArrayVal[zRP + 1] > 90) {
			ArrayVal[zRP + 1]--;
			Send = true;
		}
		if (ArrayVal[zRP + 2] < 90) {
			ArrayVal[zRP + 2] = ArrayVal[zRP + 2] + 2;
			Send = true;
		} else if (ArrayVal[zRP + 2] > 90) {
			ArrayVal[zRP + 2] = ArrayVal[zRP + 2] - 2;
			Send = true;
		}
		if (ArrayVal[zRP + 3] < 90) {
			ArrayVal[zRP + 3]++;
			Send = true;
		} else if (ArrayVal[zRP + 3] > 90) {
			ArrayVal[zRP + 3]--;
			Send = true;
		}
		if (!Send && !zS) {
			return;
		} else {
			setAngValFromRow();
			MultiSendSI();
		}
	}

	/**
	 * Takes one off columns 0, 4, 5 and 9. Columns 0 and 4 are checked against column 4's lower
	 * limit, 5 and 9 against column 9's. The row is always sent.
	 */
	public void MultiIncLeft() {
		int zRP = rowPnt * rowWidth;
		if (ArrayVal[zRP] > AngVLL[4]) {
			ArrayVal[zRP]--;
		}
		if (ArrayVal[zRP + 4] > AngVLL[4]) {
			ArrayVal[zRP + 4]--;
		}
		if (ArrayVal[zRP + 5] > AngVLL[9]) {
			ArrayVal[zRP + 5]--;
		}
		if (ArrayVal[zRP + 9] > AngVLL[9]) {
			ArrayVal[zRP + 9]--;
		}
		setAngValFromRow();
		MultiSendSI();
	}

	/**
	 * Lowers left columns 6 and 8 together by one within their limits.
	 */
	public void MultiIncLftBck(boolean zS) {
		int zRP = rowPnt * rowWidth;
		Send = false;
		if (ArrayVal[zRP + 6] > AngVLL[6]) {
			ArrayVal[zRP + 6]--;
			Send = true;
		}
		if (ArrayVal[zRP + 8] > AngVLL[8]) {
			ArrayVal[zRP + 8]--;
			Send = true;
		}

		if (!Send && !zS) {
			return;
		} else {
			setAngValFromRow();
			MultiSendSI();
		}
	}

	/**
	 * Raises left columns 6 and 8 together by one within their limits.
	 */
	public void MultiIncLftFwd(boolean zS) {
		int zRP = rowPnt * rowWidth;
		Send = false;
		if (ArrayVal[zRP + 6] < AngVUL[6]) {
			ArrayVal[zRP + 6]++;
			Send = true;
		}
		if (ArrayVal[zRP + 8] < AngVUL[8]) {
			ArrayVal[zRP + 8]++;
			Send = true;
		}

		if (!Send && !zS) {
			return;
		} else {
			setAngValFromRow();
			MultiSendSI();
		}
	}

	/**
	 * Raises columns 6 and 8 on the left and 1 and 3 on the right by calling the forward helper of
	 * each side, then sends once.
	 */
	public void MultiIncLRBck() {
		boolean zS = false;
		MultiIncLftFwd(false);
		zS = Send;
		MultiIncRhtFwd(false);
		if (!Send && !zS) {
			return;
		} else {
			setAngValFromRow();
			MultiSendSI();
		}
	}

	/**
	 * Lowers the same four columns by calling the back helper of each side, then sends once.
	 */
	public void MultiIncLRFwd() {
		boolean zS = false;
		MultiIncLftBck(false);
		zS = Send;
		MultiIncRhtBck(false);
		if (!Send && !zS) {
			return;
		} else {
			setAngValFromRow();
			MultiSendSI();
		}
	}

//Proc_New_Row
public void newRow() {
	if (rowNum == rowDepth) return;
	if (mB == LEFT) {
		if ( rowPnt != rowNum-1 ) { // not end of list
			for ( int zR=rowNum; zR>rowPnt; zR-- ) {
				int zT = zR * rowWidth;
				int zF = ( zR-1 ) * rowWidth;
				for ( int zP=0; zP<rowWidth; zP++ ) {
					ArrayVal[zT+zP] = ArrayVal[zF+zP]; // push down list
				}
			}
		}
		if ( ArrayVal[rowPnt*(rowWidth)] >= 0 ) { // copy non-GO to new row
			int zT = (rowPnt+1) * rowWidth;
			int zF = rowPnt * rowWidth;
			for ( int zP=0; zP<rowWidth; zP++ ) {
				ArrayVal[zT+zP] = ArrayVal[zF+zP];
			}
		} else {
			ClearRow( rowPnt+1 );
		}
		
		rowNum++;
		// With rows 0..2 and the current row 1, rows 1 and 2 become 1, 2 and 3 and the pointer
		// moves to the new row 2.
		rowPnt++;
		
		checkGotoCmdIns(rowPnt, 1);
		
	} else {
			for ( int zR=rowNum; zR>rowPnt; zR-- ) {
				int zT = zR * rowWidth;
				int zF = ( zR-1 ) * rowWidth;
				for ( int zP=0; zP<rowWidth; zP++ ) {
					ArrayVal[zT+zP] = ArrayVal[zF+zP];
				}
			}
		if ( ArrayVal[rowPnt*(rowWidth)] < 0 ) { // keep non-GO
			ClearRow( rowPnt );
		}
		rowNum++;
		
		checkGotoCmdIns(rowPnt, 1);
	}

	if (keySHIFT)
		makeIntermediate(rowPnt);
		
	drawFlag = 1;
}


//Proc_Send_Motion
public void MultiIncRhtBck(boolean stepButton) {
  int lp = rowPnt * rowWidth;
  Send = false;

        if (ArrayVal[lp+1]>AngVLL[1]) {
    ArrayVal[lp+1]--;
    Send=true;
  }
        if (ArrayVal[lp+3]>AngVLL[3]) {
    ArrayVal[lp+3]--;
    Send=true;
  }

  if (Send || stepButton) {
    setAngValFromRow();   
    MultiSendSI();  
  }
}

/**
 * Raises right columns 1 and 3 together by one within their limits.
 */
public void MultiIncRhtFwd(boolean stepButton) {
  int lp = rowPnt * rowWidth;
  Send = false;

        if (ArrayVal[lp+1]<AngVUL[1]) {
    ArrayVal[lp+1]++;
    Send=true;
  }
        if (ArrayVal[lp+3]<AngVUL[3]) {
    ArrayVal[lp+3]++;
    Send=true;
  }

  if (Send || stepButton) {
    setAngValFromRow();   
    MultiSendSI(); 
  }
}

/**
 * Adds one to columns 0, 4, 5 and 9, each capped by the upper limit of column 4 (for 0 and 4) or
 * column 9 (for 5 and 9).
 */
public void MultiIncRight() {
  int lp=rowPnt * rowWidth;

        if (ArrayVal[lp]<AngVUL[4]) {
    ArrayVal[lp]++;
  }
        if (ArrayVal[lp+4]<AngVUL[4]) {
    ArrayVal[lp+4]++;
  } 
        if (ArrayVal[lp+5]<AngVUL[9]) {
    ArrayVal[lp+5]++;
  } 
        if (ArrayVal[lp+9]<AngVUL[9]) {
    ArrayVal[lp+9]++;
  }
  
  setAngValFromRow();  
  MultiSendSI();
  
}

/**
 * Moves left columns 6 and 8 by one and column 7 by two away from 90, each in the direction it
 * already leans: 100 goes to 101, 80 to 79. Column 6 at exactly 90 goes down, while columns 7 and
 * 8 at 90 go up.
 */
public void MultiIncUpLft(boolean stepButton) {
  int lp = rowPnt * rowWidth;
  Send = false;

  if (ArrayVal[lp+6] > 90) {
    if (ArrayVal[lp+6] < AngVUL[6]) {
      ArrayVal[lp+6]++;
      Send = true;
    }
  } else {
    if (ArrayVal[lp+6] > AngVLL[6]) {
      ArrayVal[lp+6]--;
      Send = true;
    }
  }
  if (ArrayVal[lp+7] >= 90) {
    if (ArrayVal[lp+7] < AngVUL[7]) {
      ArrayVal[lp+7]= ArrayVal[lp+7] + 2; 
      Send = true;
    }
  } else {
    if (ArrayVal[lp+7] > AngVLL[7]) {
      ArrayVal[lp+7]=ArrayVal[lp+7] - 2;
      Send = true;
    }
  }
  if (ArrayVal[lp+8] >= 90) {
    if (ArrayVal[lp+8] < AngVUL[8]) {
      ArrayVal[lp+8]++;
      Send = true;
    }
  } else {
    if (ArrayVal[lp+8] > AngVLL[8]) {
      ArrayVal[lp+8]--;
      Send = true;
    }
  }

  if (Send || stepButton) {
    setAngValFromRow();   
    MultiSendSI();  
  }
}

/**
 * Both legs in one send; Send from the left call is kept in Savesend because the right call resets
 * it.
 */
public void MultiIncUpLR() {
  boolean Savesend;
  MultiIncUpLft(false);
  Savesend = Send;
  MultiIncUpRht(false);
  if (Send || Savesend) {
    setAngValFromRow();   
    MultiSendSI();  
  }
}

/**
 * Right-side version of MultiIncUpLft on columns 1, 2 and 3.
 */
public void MultiIncUpRht(boolean stepButton) {
  int lp = rowPnt * rowWidth;
  Send = false;

  if (ArrayVal[lp+1] > 90) {
    if (ArrayVal[lp+1] < AngVUL[1]) {
      ArrayVal[lp+1]++;
      Send = true;
    }
  } else {
    if (ArrayVal[lp+1] > AngVLL[1]) {
      ArrayVal[lp+1]--;
      Send = true;
    }
  }
  if (ArrayVal[lp+2] >= 90) {
    if (ArrayVal[lp+2] < AngVUL[2]) {
      ArrayVal[lp+2] = ArrayVal[lp+2] + 2;
      Send = true;
    }
  } else {
    if (ArrayVal[lp+2] > AngVLL[2]) {
      ArrayVal[lp+2] = ArrayVal[lp+2] - 2;
      Send = true;
    }
  }
  if (ArrayVal[lp+3] >= 90) {
    if (ArrayVal[lp+3] < AngVUL[3]) {
      ArrayVal[lp+3]++;
      Send = true;
    }
  } else {
    if (ArrayVal[lp+3] > AngVLL[3]) {
      ArrayVal[lp+3]--;
      Send = true;
    }
  }

  if (Send || stepButton) {
    setAngValFromRow();   
    MultiSendSI();  
  }
}

/**
 * Adds MXD to left columns 6 and 8 as they stand in the row, clamped to their limits.
 */
public void MultiLeanL(int MXD, int lp) {
  int kx;

  // MXD - mouse X difference
  kx = ArrayVal[lp+6] + MXD;
  if (kx > AngVUL[6]) kx = AngVUL[6];
  if (kx < AngVLL[6]) kx = AngVLL[6];
  ArrayVal[lp+6] = kx;

  kx = ArrayVal[lp+8] + MXD;
  if (kx > AngVUL[8]) kx = AngVUL[8];
  if (kx < AngVLL[8]) kx = AngVLL[8];
  ArrayVal[lp+8] = kx; 
}

/**
 * The left side gets -MXD added and the right side has MXD subtracted, so all four columns move
 * the same way: MXD 2 takes 2 off columns 1, 3, 6 and 8.
 */
public void MultiLeanLR(int MXD, int lp) {
  MultiLeanL(-MXD, lp);
  MultiLeanR(MXD, lp);
}

/**
 * Subtracts MXD from right columns 1 and 3 as they stand in the row, clamped to their limits.
 */
public void MultiLeanR(int MXD, int lp) {
  int ky;

  // MXD - mouse X difference
  ky = ArrayVal[lp+1] - MXD;
  if (ky > AngVUL[1]) ky = AngVUL[1];
  if (ky < AngVLL[1]) ky = AngVLL[1];
  ArrayVal[lp+1] = ky;

  ky = ArrayVal[lp+3] - MXD;
  if (ky > AngVUL[3]) ky = AngVUL[3];
  if (ky < AngVLL[3]) ky = AngVLL[3];
  ArrayVal[lp+3] = ky;
}

/**
 * Sends the ten angles of the current row after "SI.", each followed by a comma, for example
 * "SI.90,70,...,90,"; the step value is not included.
 */
public void MultiSendSI() {
  msgTx = "SI.";
  int Adr = rowPnt * rowWidth;

  for (int i=0; i < (rowWidth-1); i++) {
    msgTx = msgTx + str(ArrayVal[i+Adr])+",";
  }
  usbPortWrite(msgTx);
  
  msgTx = msgTx.substring(0, 20) + "..."; // avoid overflow display
  drawFlag = 1;
}

/**
 * Left-leg stance drag: vertical movement from the press point divided by 6 stretches the leg, and
 * horizontal movement divided by 4 leans it. Sending only when a scaled delta changes avoids a
 * message on every pixel. MultiPnt 4 keeps mouseDragged routing here.
 */
public void MultiStanceLftXY() {
  int lp;
  int MXD, MYD;

  MultiPnt = 4;
  lp = rowPnt * rowWidth;
  Send = false;

  MYD = (mY - mYD)/6;
  MultiStretchL(MYD, lp);

  MXD = (mX - mXD)/4;
  MultiLeanL(MXD, lp);

  if ( (MXD != MXDL) || (MYD != MYDL) ) { // Stretching & Edge Slide
    setAngValFromRow();   
    MultiSendSI();
  }
  MXDL = MXD;
  MYDL = MYD;
}


/**
 * Right-leg version of the stance drag on columns 1 to 3, registered as MultiPnt 2.
 */
public void MultiStanceRhtXY() {
  int lp;
  int MXD, MYD;

  MultiPnt = 2;
  lp = rowPnt * rowWidth;
  Send = false;

  MYD = (mY - mYD)/6;
  MultiStretchR(MYD, lp);

  MXD = (mX - mXD)/4;
  MultiLeanR(MXD, lp);

  if ( (MXD != MXDL) || (MYD != MYDL) ) {
    setAngValFromRow();   
    MultiSendSI();
  }
  MXDL = MXD;
  MYDL = MYD;
}

/**
 * Both-leg stance drag, registered as MultiPnt 3. The row is restored from the snapshot first, so
 * the lean is measured from the press-time angles and not added again on each event.
 */
public void MultiStanceXY() {
  int lp;
  int MXD, MYD;

  MultiPnt = 3;
  lp = rowPnt * rowWidth;
  Send = false;
  RetRowFromTemp();

  MYD = (mY - mYD)/6;
  MultiStretchLR(MYD, lp);
  
  MXD = (mX - mXD)/4;
  MultiLeanLR(MXD, lp);

   if ( (MXD != MXDL) || (MYD != MYDL) ) {
    setAngValFromRow();   
    MultiSendSI();
  }
  MXDL = MXD;
  MYDL = MYD;
}

/**
 * Sets left columns 6 to 8 from the snapshot so each joint stays on the side of 90 where it began.
 * A positive MYD (dragging down) moves each toward 90, a negative one away, clamped at 90 and at
 * the limit; column 7 moves twice as far. Example: snapshot 130 on column 7 with MYD 5 gives 120,
 * and with -5 gives 140.
 */
public void MultiStretchL(int MYD, int lp) { //Y Axis - Stretching, Angle Temp[i]
  int kx;
  Send = false;

  if (Temp[6] <= 90) { // Outer
    kx = Temp[6] + MYD;
    if (kx > 90) kx = 90; // predisposition to Outer ( 90 = straight )
    if (kx < AngVLL[6]) kx = AngVLL[6];
  } else { // Inner
    kx = Temp[6] - MYD;
    if (kx < 90) kx = 90;
    if (kx > AngVUL[6]) kx = AngVUL[6]; 
  }
  if (ArrayVal[lp+6] != kx) {
    ArrayVal[lp+6] = kx;
    Send=true;
  }
  if (Temp[7] >= 90) { // Outer
    kx = Temp[7] - (MYD*2);
    if (kx < 90) kx = 90;
    if (kx > AngVUL[7]) kx = AngVUL[7];
  } else { // Inner
    kx = Temp[7] + (MYD*2);
    if (kx > 90) kx = 90;
    if (kx < AngVLL[7]) kx = AngVLL[7];
  }
  if (ArrayVal[lp+7] != kx) {
    ArrayVal[lp+7] = kx;
    Send=true;
  }
  if (Temp[8] >= 90) { // Outer
    kx = Temp[8] - MYD;
    if (kx < 90) kx = 90;
    if (kx > AngVUL[8]) kx = AngVUL[8];
  } else { // Inner
    kx = Temp[8] + MYD;
    if (kx > 90) kx = 90;
    if (kx < AngVLL[8]) kx = AngVLL[8];
  }
  if (ArrayVal[lp+8] != kx) {
    ArrayVal[lp+8] = kx;
    Send=true;
  }
}

/**
 * Stretches both legs; Send is true when either side changed.
 */
public void MultiStretchLR(int MYD, int lp) {
  boolean Savesend = false;

  MultiStretchL(MYD, lp);
  Savesend = Send;
  MultiStretchR(MYD, lp);
  Send = Send || Savesend;
}

/**
 * Right-leg version of MultiStretchL on columns 1 to 3, with column 2 moving twice as far.
 */
public void MultiStretchR(int MYD, int lp) { //Y Axis - Stretching, Angle Temp[i]
  int ky;
  Send = false;

  if (Temp[1] <= 90) { // Outer
    ky = Temp[1] + MYD;
    if (ky > 90) ky = 90; // predisposition to Outer ( 90 = straight )
    if (ky < AngVLL[1]) ky = AngVLL[1];
  } else { // Inner
    ky = Temp[1] - MYD;
    if (ky < 90) ky = 90;
    if (ky > AngVUL[1]) ky = AngVUL[1];
  }
  if (ArrayVal[lp+1] != ky) {
    ArrayVal[lp+1] = ky;
    Send=true;
  }
  if (Temp[2] >= 90) { // Outer
    ky = Temp[2] - (MYD*2);
    if (ky < 90) ky = 90 ;
    if (ky > AngVUL[2]) ky = AngVUL[2];
  } else { // Inner
    ky = Temp[2] + (MYD*2);
    if (ky > 90) ky = 90 ;
    if (ky < AngVLL[2]) ky = AngVLL[2];
  }
  if (ArrayVal[lp+2] != ky) {
    ArrayVal[lp+2] = ky;
    Send=true;
  }
  if (Temp[3] >= 90) { // Outer
    ky = Temp[3] - MYD;
    if (ky < 90) ky = 90; // predisposition to Outer ( 90 = straight )
    if (ky > AngVUL[3]) ky = AngVUL[3];
  } else { // Inner
    ky = Temp[3] + MYD;
    if (ky > 90) ky = 90;
    if (ky < AngVLL[3]) ky = AngVLL[3];
  }
  if (ArrayVal[lp+3] != ky) {
    ArrayVal[lp+3] = ky;
    Send=true;
  }
}

/**
 * Sway drag, registered as MultiPnt 1. Horizontal movement divided by 8 is subtracted from the
 * snapshot values of columns 0, 4, 5 and 9, clamped per side: dragging 16 pixels right takes 2 off
 * each. Vertical movement divided by 6 stretches both legs. The row is sent when either part
 * changed.
 */
public void MultiSwayXY() {
  int lp;
  int kx, ds;
  MultiPnt = 1;
  boolean swaySend = false;

  lp = rowPnt * rowWidth;
  ds = (mX - mXD)/8;  // sway at 1/8 speed, min could be 0

  kx = Temp[0] - ds;
  if (kx > AngVUL[4]) kx = AngVUL[4];
  if (kx < AngVLL[4]) kx = AngVLL[4];
  if (ArrayVal[lp] != kx) {
    ArrayVal[lp]=kx;
    swaySend=true;
  }

  kx = Temp[4] - ds;
  if (kx > AngVUL[4]) kx = AngVUL[4];
  if (kx < AngVLL[4]) kx = AngVLL[4];
  if (ArrayVal[lp+4] != kx) {
    ArrayVal[lp+4]=kx;
    swaySend=true;
  }

  kx = Temp[5] - ds;
  if (kx > AngVUL[9]) kx = AngVUL[9];
  if (kx < AngVLL[9]) kx = AngVLL[9];
  if (ArrayVal[lp+5] != kx) {
    ArrayVal[lp+5]=kx; 
    swaySend=true;
  }

  kx = Temp[9] - ds;
  if (kx > AngVUL[9]) kx = AngVUL[9];
  if (kx < AngVLL[9]) kx = AngVLL[9];
  if (ArrayVal[lp+9] != kx) {
    ArrayVal[lp+9]=kx;
    swaySend=true;
  }

  ds=(mY - mYD)/6;
  MultiStretchLR(ds, lp);
  if ( (Send) || (swaySend) ) {
    setAngValFromRow();   
    MultiSendSI();
  }
}

/**
 * Pads a value to three characters for MemSet lines: 5 gives "  5", 45 gives " 45", -1 gives "
 * -1"; three digits pass unchanged.
 */
public String Num3Dig(int zV) { // pad value to 3 characters
  String zNum = "";
  if (zV < 0) {
    zNum = " ";
  } else if (zV < 10) {
    zNum = "  ";
  } else if (zV < 100) {
    zNum = " ";
  }
  zNum = zNum + str(zV);
  return zNum;
}

//Proc_Send_Command
public void playConst() { // constantly play motion

  msgTx = "MC.";
  usbPortWrite(msgTx);

  sendSpeed();
  for (int i=0; i<rowNum; i++) {
    sendRowData(i, 0);
  }

  msgTx = "MR.";
  usbPortWrite(msgTx);
  drawFlag = 1;
 
}

/**
 * Same upload as playConst, ending with "MO." instead of "MR.".
 */
public void playOnce() { // play once and stop
  msgTx = "MC.";
  usbPortWrite(msgTx);

  sendSpeed();
  for (int i=0; i<rowNum; i++) {
    sendRowData(i, 0);
  }

  msgTx = "MO.";
  usbPortWrite(msgTx);
  drawFlag = 1;

}

/**
 * Queues a stop together with the fixed ready pose as a single message, and sets the current row
 * index back to 0.
 */
public void playStop() {
  msgTx = "MS.ML0.90,70,130,110,90,90,70,130,110,90,30,";
  msgTx = msgTx + "MX0.";
  usbPortWrite(msgTx);
  drawFlag = 1;

  msgTx = msgTx.substring(0, 20) + "..."; // avoid overflow display
  rowPnt = 0;
}

public void readRowSlider() {
} 

//Proc_Reorder_Select
public void pasteRows() {
  //
  // Clipboard is an array of rows. 
  //   CopyCnt = 0  is empty
  // Selection is a set of rows in the rows array.
  //   SelCnt = 0 is empty
  //   Select[i] = true when selected
  //
  // "Paste" -- Copy onto Selected rows, or insert after the cursor row when nothing is selected.
  //
  int zF, zR, zS, zT;
  msgTx = "No copied data";
  drawFlag = 1;
  if (CopyCnt < 1) return; // Empty Clipboard
  
  cursor(WAIT); // busy wait

  zT = -1; // End of Select block
  zF = -1; // Begin Select Block (first selected)
  zS = 0;  // Count of selected rows in block
  zR = 0;  // Row of interest, start with row zero

  if (SelCnt > 0) {
    if ( SelCnt != rowNum ) {  
      // Finds the first contiguous selected block: zF is its first row, zT the first unselected
      // row after it, zS its length.
      for (zR=0; zR < rowNum; zR++) {
        if (Select[zR] ) {
          zS++;
          if (zF < 0) zF = zR; // first selected row
        } else {
          if ( (zF >= 0) && ( zT < 0) ) { // end of block
             zT = zR;
             break;
          }
        }
      } // end of find zF, zT
      // zT stays -1 when the block runs to the last row; nothing follows it, so nothing is moved.
      if (zT >= 0) { // found block
        if (zS > CopyCnt) { // cut not covered by paste
          moveRowBlockFT(zT,zF + CopyCnt, rowNum - zT);
        } else if (zS < CopyCnt) { // need to make room
           moveRowBlockFT(zT, zT + CopyCnt - zS, rowNum - zT);
        } // ( zS == CopyCnt ) paste over in place
      }
      zT = CopyCnt;
      if (zT + zF >= rowDepth) zT = rowDepth - zF - 1;
      copyCopyTo(zF); // overlap, top down copy

      if (zS > CopyCnt) checkGotoCmdDel(zT, zS-CopyCnt);
      if (zS < CopyCnt) checkGotoCmdIns(zT, CopyCnt-zS);
 
      rowNum = rowNum - zS + CopyCnt;

    } else {  // Covering all rows
      ClearRowBlockFT(0, rowNum-1);
      copyCopyTo(0);
      rowPnt = 0;
      rowNum = CopyCnt;
    }
    ClearSelect();
  } else { // No Selection, enter at cursor
    // At the last row the copy is simply appended, and rowNum is capped at the table size.
    if ( rowPnt == rowNum - 1) { // bottom rows
      copyCopyTo(rowPnt+1);
      rowNum = rowNum + CopyCnt;
      if (rowNum > rowDepth) rowNum = rowDepth;
      println("Add to end");
    } else if ( rowDepth - rowNum <= CopyCnt) { // won't fit in
      copyCopyTo(rowPnt+1);
      rowNum = rowDepth;
      println("Too big!");
    } else { // it fits
      // Moves the rows after the cursor down by the copy size to open the gap, then fills it.
      moveRowBlockFT(rowPnt+1, rowPnt + CopyCnt+1, rowNum - rowPnt);
      copyCopyTo(rowPnt+1);
      rowNum = rowNum + CopyCnt;
      if (rowNum > rowDepth) rowNum = rowDepth;
      checkGotoCmdIns(rowPnt, CopyCnt);

      println("It fits!");
    }
  } // end if else copy action
  
  msgTx = "Copied data was pasted";
  if (rowNum == rowDepth) msgTx = "Memory is consumed!";
}

    /**
     * Turns the pointer x into an angle: the knob is clamped to the track and scaled linearly into
     * the column's angle range, with some columns increasing to the right and others to the left.
     * For column 1 (track 438..529, angles 10..170) a knob at 483 gives 10 + 45*160/91 = 89.
     */
    public void readXSlider(int zS){
    servoTgt=zS;
    AngLast=AngVal[zS];
    
    // The offset is taken only on the first call of a drag, so the knob keeps its position
    // relative to the pointer.
    if(sliderDwn<1){
       getXSliderOffset(zS);
    }  
    
    JoyXval[zS] =  mX + mXOff;
    JoyXval[zS] = max(JoyXval[zS], JoyXLL[zS]); // Lower limit
    JoyXval[zS] = min(JoyXval[zS], JoyXUL[zS]); // Upper limit

    //Calculate new angle from slider position, reversed for some servos
    switch(zS){
    case 0: // SR0
      AngVal[zS]=AngVUL[zS]-(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 1:  //SR1
      AngVal[zS]=AngVLL[zS]+(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 2: // SR2
      AngVal[zS]=AngVLL[zS]+(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 3: // SR3
      AngVal[zS]=AngVUL[zS]-(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 4: // SR4
      AngVal[zS]=AngVLL[zS]+(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 5: // SL0
      AngVal[zS]=AngVUL[zS]-(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 6: // SL1
      AngVal[zS]=AngVUL[zS]-(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 7: // SL2
      AngVal[zS]=AngVUL[zS]-(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 8: // SL3
      AngVal[zS]=AngVLL[zS]+(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    case 9: // SL4
      AngVal[zS]=AngVLL[zS]+(JoyXval[zS]-JoyXLL[zS])*(AngVUL[zS]-AngVLL[zS])/(JoyXUL[zS]-JoyXLL[zS]);
    break;
    }

    // Sends and redraws only when the integer angle changed; a linked partner moves by the same
    // difference.
    if(AngLast != AngVal[zS]){ // Send value if changed only. 
      AngDif = AngVal[zS] - AngLast; // No of steps to next value
      AngLast=AngVal[zS]; // Save last value
      ArrayVal[zS+(rowPnt*rowWidth)]=AngVal[zS];//Update ArrayVal
      msgTx="ST"+str(Ch[zS])+"."+"SA"+str(AngVal[zS])+".";
      usbPortWrite(msgTx); 
      drawFlag=1; 
 
      if(Link[zS]>0)
        moveLinkedVal(zS);
    }
    // Marks a slider drag as active, so mouseDragged keeps calling this and ESC can restore the
    // row.
    sliderDwn=1;
  }
    
  //Recall/Load and clear buttons memories
  
  public void recallM0(){ // user recalled stored data M0
    msgTx="Data store M0 is empty";
    drawFlag=1;
    if(M0<1)
      return;
    rowNum=M0;
    // Number of table entries to copy: 5 stored rows copy 55 values.
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      ArrayVal[zP]=Mem0[zP];
    }
  rowPnt=0;    
  usbEn=false;
  setAngValFromRow();
  ClearSelect();
  msgTx="Data loaded from M0";    
  }

  public void recallM1(){ // user recalled stored data M1
    msgTx="Data store M1 is empty";
    drawFlag=1;
    if(M1<1)
      return;
    rowNum=M1;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      ArrayVal[zP]=Mem1[zP];   
    }
  rowPnt=0;    
  usbEn=false;
  setAngValFromRow();
  ClearSelect();
  drawFlag=1;
  msgTx="Data loaded from M1";    
  } 

  public void recallM2(){ // user recalled stored data M2
    msgTx="Data store M2 is empty";
    drawFlag=1;
    if(M2<1)
      return;
    rowNum=M2;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      ArrayVal[zP]=Mem2[zP];   
    }
  rowPnt=0;    
  usbEn=false;
  setAngValFromRow();
  ClearSelect();
  drawFlag=1;
  msgTx="Data loaded from M2";    
  } 

  public void recallM3(){ // user recalled stored data M3
    msgTx="Data store M3 is empty";
    drawFlag=1;
    if(M3<1)
      return;
    rowNum=M3;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      ArrayVal[zP]=Mem3[zP];   
    }
  rowPnt=0;    
  usbEn=false;
  setAngValFromRow();
  ClearSelect();
  drawFlag=1;
  msgTx="Data loaded from M3";    
  } 
  
  /**
   * Resets one column of the current row to 90 and sends it; a linked partner is then set to
   * match.
   */
  public void resetField(int zS){ // Revert to mid point 90 dec on clear field
    ArrayVal[zS+(rowPnt*rowWidth)]=90;
    AngVal[zS]=90;
    setSliderX();
    msgTx="ST"+str(Ch[zS])+"."+"SA"+str(AngVal[zS])+".";
    usbPortWrite(msgTx);      
    drawFlag=1;  
    if(Link[zS]>0){
      copyLinkedVal( zS );
    }
  }
  
/**
 * Restores the default speed and queues it.
 */
public void resetSpeed(){
  Speed=SpeedDef;
  drawFlag=1;
  sendSpeed(); // Send speed data
}

  public void resetStepRates(){ // Reset all step rates to normal x1, i.e. 0 to 199
      for(int zR=0;zR<rowNum;zR++){
        int zP=(zR*rowWidth)+10;
        // Strips the band from each row's step value: 245 becomes 45 and 645 becomes 45.
        int zS=ArrayVal[zP];
        if (zS > 600) // x4
            zS-=600;    
        else if (zS > 400) // x3
            zS-=400;
        else if (zS > 200) // x2
            zS-=200;     
      ArrayVal[zP]=zS;
    }
    drawFlag=1;  
  }
  
  /**
   * Restores angles 0..9 of the current row from the snapshot; the step value was not saved and is
   * left as it is.
   */
  public void RetRowFromTemp(){ //Copy Temp back to the selected row of ArrayVal
  int zRP = rowPnt * rowWidth;
  
    for(int zP=0; zP<rowWidth-1; zP++){ // Copy Temp Values back
      ArrayVal[zP+zRP]=Temp[zP];
    }
    }
  
  
  // CHECKBOX ROUTINES 
public void reverseSelRows(){
  int zF=-1;
  int zL=-1;
  for(int zS=0;zS<rowNum;zS++){
  if(Select[zS]){
     if(zF<0) // Row not been set yet
       zF=zS;
     else
       zL=zS;  
  }  // if Selected
  else{
    if(zF >= 0) 
    break;
    }
  }// for
  
  // Swap rows pairwise from both ends of the selected block
  drawFlag=1;
  // zL is still -1 when the block is one row, so there is nothing to reverse.
  if(zL<0){ // First==last element
    msgTx="Error. Only 1 row selected.";
    return;
  }
  int zN=zL-zF+1;
  msgTx=str(zN) +" rows reversed.";
  // The loop bound is the first row plus half the block length, so each pair swaps once.
  zN=zF+(zN/2);
  for(int zS=zF;zS<zN;zS++)
    {
        int zRF = zS * rowWidth; // Row start address
        int zRL = zL * rowWidth; // Row start address
        for(int zP=0; zP<rowWidth; zP++){
          Temp[zP]=ArrayVal[zRF+zP];  
          ArrayVal[zRF+zP]=ArrayVal[zRL+zP];
          ArrayVal[zRL+zP]=Temp[zP];
        }
       zL--;
      }
}

  /**
   * Sends "SE1." or "SE0.". With transmit on it goes through the buffer; with transmit off but a
   * port open it is written straight to the port, so echo can change without enabling transmit.
   */
  public void sendEcho(){ //sends Echo state 
    if(Echo)
      msgTx="SE1."; 
    else
      msgTx="SE0."; 
      
      if(usbEn) // if Comms is running...
        usbPortWrite(msgTx);       
      else     
        if(comFlag>0)  // if Comms port open
          usbPort.write(msgTx);
    } //sendEcho
    
    
    public void sendButton(String zS){
      msgTx = zS;
      usbPortWrite(msgTx);
      drawFlag=1;  
    }
    
public void sendREST(){ // Send Rest 
  int zAPnt = rowPnt * rowWidth;
  for(int zP=0;zP<rowWidth-1;zP++){
     ArrayVal[zP+zAPnt]=90;   // Row pointed
     AngVal[zP]=90;
  }//for
  setSliderX();
  msgTx="RS.";
    usbPortWrite(msgTx);      
    drawFlag=1;
}

/**
 * Builds "ML<row>." followed by all 11 values, each with a comma. When zEx is 1 the speed is
 * queued first and "MX<row>." is appended, so row 2 becomes "ML2.90,...,30,MX2.". The shown text
 * is then shortened to 20 characters.
 */
public void sendRowData(int zR,int zEx){
  if(zEx==1)
    sendSpeed();

  msgTx="ML"+str(zR)+".";
  int zP=zR*rowWidth;
  for(int zC=0;zC<rowWidth;zC++)
    msgTx+=str(ArrayVal[zP+zC])+",";
    
    if(zEx==1) // execute flag set
      msgTx+="MX"+str(zR)+".";  // Put line to memory and execute

    usbPortWrite(msgTx);
    msgTx=msgTx.substring(0,20)+"...";
    drawFlag=1;
}

  
  /**
   * Queues "SP" with the speed, for example "SP50.".
   */
  public void sendSpeed(){
    msgTx="SP"+str(Speed)+".";
    usbPortWrite(msgTx);      
  } //sendSpeed

  
  /**
   * Loads the current row's ten angles into the slider mirror and moves the knobs. The load is
   * skipped only when the first column is exactly 0, which leaves the sliders as they were.
   */
  public void setAngValFromRow(){ // Set horizontal bar-graph angle values from row data 
    
    int zP;
    zP=rowPnt*rowWidth;
   if(ArrayVal[zP]==0) // empty row
    return;
  AngVal[SR0]=ArrayVal[zP]; // Top servo
  zP++;
  AngVal[SR1]=ArrayVal[zP];
  zP++;
  AngVal[SR2]=ArrayVal[zP];
  zP++;
  AngVal[SR3]=ArrayVal[zP]; 
  zP++;
  AngVal[SR4]=ArrayVal[zP];
  zP++;
  AngVal[SL0]=ArrayVal[zP];
  zP++;
  AngVal[SL1]=ArrayVal[zP];
  zP++;
  AngVal[SL2]=ArrayVal[zP];
  zP++;
  AngVal[SL3]=ArrayVal[zP];
  zP++;
  AngVal[SL4]=ArrayVal[zP];
  setSliderX();   
  }//setAngValFromRow
  
    /**
     * Inverse of readXSlider's mapping: each angle is scaled into its track, reversed for columns
     * 0, 3, 5, 6 and 7. For column 1, angle 90 gives 438 + 80*91/160 = 483.
     */
    public void setSliderX(){ // Position sliders using angles values
    JoyXval[0] =  JoyXUL[0] - (AngVal[0] - AngVLL[0])* (JoyXUL[0]-JoyXLL[0]) / (AngVUL[0] -AngVLL[0]);  // SR0 reversed
    JoyXval[1] =  JoyXLL[1] + (AngVal[1] - AngVLL[1])* (JoyXUL[1]-JoyXLL[1]) / (AngVUL[1] -AngVLL[1]);
    JoyXval[2] =  JoyXLL[2] + (AngVal[2] - AngVLL[2])* (JoyXUL[2]-JoyXLL[2]) / (AngVUL[2] -AngVLL[2]);
    JoyXval[3] =  JoyXUL[3] - (AngVal[3] - AngVLL[3])* (JoyXUL[3]-JoyXLL[3]) / (AngVUL[3] -AngVLL[3]);
    JoyXval[4] =  JoyXLL[4] + (AngVal[4] - AngVLL[4])* (JoyXUL[4]-JoyXLL[4]) / (AngVUL[4] -AngVLL[4]);
    JoyXval[5] =  JoyXUL[5] - (AngVal[5] - AngVLL[5])* (JoyXUL[5]-JoyXLL[5]) / (AngVUL[5] -AngVLL[5]);
    JoyXval[6] =  JoyXUL[6] - (AngVal[6] - AngVLL[6])* (JoyXUL[6]-JoyXLL[6]) / (AngVUL[6] -AngVLL[6]);
    JoyXval[7] =  JoyXUL[7] - (AngVal[7] - AngVLL[7])* (JoyXUL[7]-JoyXLL[7]) / (AngVUL[7] -AngVLL[7]);
    JoyXval[8] =  JoyXLL[8] + (AngVal[8] - AngVLL[8])* (JoyXUL[8]-JoyXLL[8]) / (AngVUL[8] -AngVLL[8]);
    JoyXval[9] =  JoyXLL[9] + (AngVal[9] - AngVLL[9])* (JoyXUL[9]-JoyXLL[9]) / (AngVUL[9] -AngVLL[9]);
  drawFlag=1;    
  }// Set sliders


  // User Stored data and buttons

  public void storeM0(){ // user stored data to M0
    cursor(WAIT);
    M0=rowNum;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      Mem0[zP]=ArrayVal[zP];
    }
  drawFlag=1;    
  msgTx="Data stored in M0";    
  }

  public void storeM1(){ // user stored data to M1
    cursor(WAIT);
    M1=rowNum;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      Mem1[zP]=ArrayVal[zP];
    }
  drawFlag=1;    
  msgTx="Data stored in M1";    
  } 

  public void storeM2(){ // user stored data to M2
    cursor(WAIT);
    M2=rowNum;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      Mem2[zP]=ArrayVal[zP];
    }
  drawFlag=1;    
  msgTx="Data stored in M2";   
  } 

  public void storeM3(){ // user stored data to M3
    cursor(WAIT);
    M3=rowNum;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      Mem3[zP]=ArrayVal[zP];
    }
  drawFlag=1;    
  msgTx="Data stored in M3";    
  } 


/**
 * Flips the echo flag and sends the new state; the receive field notes when responses are switched
 * off.
 */
public void toggleEcho(){
    Echo=!Echo; // toggle Echo State
    sendEcho();
    if(!Echo)  
       msgRx="Arduino is muted";
    drawFlag=1;  
    return;
}// toggleEcho


  
// Link Bits
  public void toggleLink(int zA,int zB){
    if(Link[zA]==0){    // Set Linkage Flag 
      Link[zA]=1;
      Link[zB]=1;
    }
    else
    {   
      Link[zA]=0;
      Link[zB]=0;
    }  
  drawFlag=1;
  return;    
  } //toggleLink
  
  /**
   * Queues "MP." to pause or resume playback.
   */
  public void togglePlayPause(){
    msgTx="MP.";       
    usbPortWrite(msgTx); 
    drawFlag=1; 
  }

 
/**
 * Selects the page row under the press, turning transmit off. A plain click toggles that row. A
 * SHIFT click after an earlier click sets every row between the two to the opposite of the clicked
 * row's state. Example: last click at row 2, SHIFT-click unselected row 5 selects 2..5. SelCnt
 * changes by one for each flag that actually flips.
 */
public void toggleRowSelect(){
  usbEn=false;
    
    int zR = getRowMYD(); 
    zR=rowPnt+zR;
    if((zR < 0) || (zR >= rowNum))
     return; 
    
    // The first click after a cleared selection has no range anchor, so it only selects its row.
    if(SelLast<0){
      Select[zR]=true;  
      SelCnt++;
    }
    else
    {
    int zF;
    int zT;  
    if(zR>SelLast){
         zF=SelLast;
         zT=zR;
       }
     else{
       zF=zR;
       zT=SelLast;
     }
     
    if(Select[zR]){//Toggle check or uncheck
      if(keySHIFT){
        for(int zL=zF;zL<zT+1;zL++){
          if(Select[zL]){
            Select[zL]=false; 
             SelCnt--;
            } 
          }   
      }
      else{
        Select[zR]=false;     
        SelCnt--;
      }
    }
   else  // row not checked yet
       if(keySHIFT){
        for(int zL=zF;zL<zT+1;zL++){
          if(!Select[zL]){
            Select[zL]=true; 
             SelCnt++;
            } 
          }   
     }
     else{
       Select[zR]=true; 
       SelCnt++;
     }  
   } 
   SelLast=zR;
   drawFlag=1;
}  

/**
 * Cycles the step band of the clicked move row. Left click goes 45, 245, 445, 645, then back to
 * 45; other buttons go the other way. SHIFT leaves the value as it is, and the press has already
 * armed the hold that resets all rows.
 */
public void toggleStepRate(){ // Cycle step rate multiplier of clicked row
  int zR;
  zR = getRowMYD(); 
  zR=rowPnt+zR;
  if((zR < 0) || (zR >= rowNum))
     return;
     
  if(ArrayVal[zR * rowWidth] < 0)
    return;
    
  if((zR >= 0) && (zR < rowNum)){ // display rows limit
    zR = (zR * rowWidth)+10; // Address of step rate value
    int zS=ArrayVal[zR];
    int zM; // Multiplier
    if (zS > 600) { // x4
        zS-=600;    
        zM=3;
    }
    else if (zS > 400) // x3
    {
        zS-=400;
        zM=2;
    }
    else if (zS > 200) // x2
    {
        zS-=200;
        zM=1;
    }
    else{
        zM=0;
    }
     
  if(!keySHIFT){ // SHIFT KEY NOT PRESSED so toggle
        // A left click steps the multiplier up x1→x2→x3→x4→x1, and any other button steps it
        // down.
        if(mB==LEFT){// left click
          zM++;
          if(zM>3)zM=0; 
         }
       else{// other button, reverse direction
          zM--;
          if(zM<0)zM=3; 
         }

        if(zM>2) // x4
          zS+=600;
        else
            if(zM>1) // x3
              zS+=400;
            else
              if(zM>0) // x2
                zS+=200;
      }   
     ArrayVal[zR]=zS;      
    }
   drawFlag=1;
   return;
  }

  /**
   * Switching transmit on clears any selection and at once sends and executes the current row, so
   * the servos match the display.
   */
  public void toggleUsbEn(){ // Transmit on mover changes selected
    if(SelCnt>0)
        ClearSelect();
    usbEn=!usbEn; // Toggle
    drawFlag=1;
    if(usbEn)
      sendRowData(rowPnt,1); //Sends row and performs move
  } //ToggleUSBen

/**
 * Mirrors each selected move row left to right: columns 1 to 3 and 6 to 8 swap directly, while 0,
 * 4, 5 and 9 swap with each value reflected as 180 minus it. Example: column 0 at 100 and column 5
 * at 90 become 90 and 80. Rows whose first value is not above 0 are skipped.
 */
public void transSel(){ // Transpose selected rows
  int zP=0;
  int zRP=0; // Row start point in array set
  msgTx="No rows selected";
  drawFlag=1;
  if(SelCnt<1)
    return;

  cursor(WAIT);
  boolean zSR0=false;
  for(int zR=0;zR<rowNum;zR++){ // Number of Rows
    if( Select[zR] == true ){
      zRP = zR*rowWidth; // Row start address
      if( ArrayVal[zRP] > 0 ){
  // The sliders are reloaded only when the current row was among those mirrored.
  if (zR==rowPnt) zSR0=true;   
        //Copy Row
        for(zP=0;zP<rowWidth-1;zP++)// step rate column excluded
        {
          Temp[zP]=ArrayVal[zP+zRP]; //Copy Row to Temp
        }
     ArrayVal[zRP]=90+(90-Temp[5]);  
     ArrayVal[zRP+1]=Temp[6];
     ArrayVal[zRP+2]=Temp[7];
     ArrayVal[zRP+3]=Temp[8]; 
     ArrayVal[zRP+4]=90-(Temp[9]-90); 
     ArrayVal[zRP+5]=90+(90-Temp[0]); 
     ArrayVal[zRP+6]=Temp[1];  
     ArrayVal[zRP+7]=Temp[2];  
     ArrayVal[zRP+8]=Temp[3]; 
     ArrayVal[zRP+9]=90-(Temp[4]-90); 
      }
    } // if== true   
 } //FOR 
usbEn=false;
if(zSR0)
   setAngValFromRow();
  msgTx="Selected data transposed";
}//transSel





  //////////
  // ROW FUNCTIONS 1 arm at a time
  
  public void transSR0SL0(){ //  Transpose Rows SR0 & SL0 only
  // Swaps the foot pair of the current row, reflecting each value about 90: SR0 70 with SL0 100
  // becomes SR0 80 and SL0 110.
  int zP=rowPnt*rowWidth; // start of row
  Temp[0]=ArrayVal[zP+0];
  ArrayVal[zP+0]=180-ArrayVal[zP+5];
  ArrayVal[zP+5]=180-Temp[0];
  usbEn=false;
  setAngValFromRow();
  msgTx="SR0 and SL0 transposed";
}//transSR0SL0

  /**
   * The middle pairs (columns 1 with 6, 2 with 7, 3 with 8) swap values directly without
   * reflection.
   */
  public void transSR1SL1(){ //  Transpose Rows SR1 & SL1 only
  int zP=rowPnt*rowWidth; // start of row
  Temp[0]=ArrayVal[zP+1];
  ArrayVal[zP+1]=ArrayVal[zP+6];
  ArrayVal[zP+6]=Temp[0];
  usbEn=false;
  setAngValFromRow();
  msgTx="SR1 and SL1 transposed";
}

  public void transSR2SL2(){ //  Transpose Rows SR2 & SL2 only
  int zP=rowPnt*rowWidth; // start of row
  Temp[0]=ArrayVal[zP+2];
  ArrayVal[zP+2]=ArrayVal[zP+7];
  ArrayVal[zP+7]=Temp[0];
  usbEn=false;
  setAngValFromRow();
  msgTx="SR2 and SL2 transposed";
}

  public void transSR3SL3(){ //  Transpose Rows SR3 & SL3 only
  int zP=rowPnt*rowWidth; // start of row
  Temp[0]=ArrayVal[zP+3];
  ArrayVal[zP+3]=ArrayVal[zP+8];
  ArrayVal[zP+8]=Temp[0];
  usbEn=false;
  setAngValFromRow();
  msgTx="SR3 and SL3 transposed";
}

  /**
   * Swaps the hip pair, reflecting each value about 90 as with the foot pair.
   */
  public void transSR4SL4(){ //  Transpose Rows SR4 & SL4 only
  int zP=rowPnt*rowWidth; // start of row
  Temp[0]=ArrayVal[zP+4];
  ArrayVal[zP+4]=180-ArrayVal[zP+9];
  ArrayVal[zP+9]=180-Temp[0];
  usbEn=false;
  setAngValFromRow();
  msgTx="SR4 and SL4 transposed";
}
  
  /**
   * Sends at most usbPW characters per call. With a 50-character buffer and usbPW=20, the calls
   * send 20, then 20, then 10.
   */
  public void usbPortOp(){ // send usbMsg if in buffer.
  // Also refreshes the lamp, which turns red while data waits.
  usbLen=usbBuff.length(); // length of buffered message
    drawUsbLamp(); 
  if(usbLen < 1) return; // No message to send

  if(usbLen<=usbPW){    // message fits in one write
      usbPort.write(usbBuff);       
      Tx_t0=millis();
      usbBuff="";  // clear buffer
      usbLen=0;
  }
  else{   // send one block and keep the remainder in the buffer
    usbPort.write(usbBuff.substring(0,usbPW));       
    Tx_t0=millis();
    usbBuff=usbBuff.substring(usbPW,usbBuff.length()); // Reduce buffer quantity
    usbLen=usbBuff.length(); // length of buffered message
  }
  // Any write restarts the ping countdown, so the "#" ping only goes out when the link has been
  // idle.
  Ping=PingMax;
    
}//usbPortOp 

/**
 * Appends a message to the buffer that usbPortOp drains. The "#" ping is appended whenever a port
 * is open, whatever transmit is set to. Any other message is appended only when a port is open and
 * transmit is on; otherwise the whole buffer is emptied, including text queued earlier.
 */
public void usbPortWrite(String zmsg){
  if(zmsg.equals("#")){ 
    if(comFlag>0){
      usbBuff+=zmsg;
    }
    return;
  }
  
  usbMsg=zmsg; // record last message passed

  if(comFlag>0 && usbEn)
    usbBuff+=zmsg; // Transmit ON
   else
    usbBuff=""; // clear whole buffer
}
	

            
	/*----------- Help Text Function --------------------*/

	/*
	 * Works out the help text shown for the mouse position and sets a redraw flag
	 * when that text changes.
	 */
	public void Help_Message() { 
		Help$ = "-";                               // Reset help text message.
		AngField = -1;                             // Reset angle field under mouse pointer flag.
	 	boolean zCmd = false;                      // Command row flag.
     	int zCmdType = 0;                          // Command row type.
        // Current-row state used by the goto and speed button hints further down.
        if(ArrayVal[(rowPnt*rowWidth)]<0) zCmd = true; // '0' is row number, -ve number is command row.
        else zCmd = false;                         // Non-command row
        zCmdType = ArrayVal[rowPnt*rowWidth + 1];  // '1' is command type
        if     (mY>=13 && mY<=47)                  // Row 0.                   
        {  if((mX>=504)&&(mX<574))   { Help$ = "Click to insert 'Rest' data.   L-click after. R-click before.  SHIFT-click send only.";}
           if((mX>=574)&&(mX<=642))  { Help$ = "Click to insert 'Ready' data.   L-click after. R-click before.  SHIFT-click send only.";}
        }
        // Slider and multi-move help applies only to move rows, matching mousePressed, which
        // ignores those controls on command rows.
        if(ArrayVal[(rowPnt*rowWidth)]>=0)                  // If the current row is a script row.
        {
        	if     (mY>=64&&mY<=78)                         // Row 0 'Body level' sliders.
            {  if((mX>=472)&&(mX<=505))  { Help$ = "Body level. 0 = level, +ve tilt back, -ve tilt forward";}
               if((mX>=650)&&(mX<=683))  { Help$ = "Body level. 0 = level, +ve tilt back, -ve tilt forward";}
            }
            if(mY>=77&&mY<=102)                             // Row 1  Right-hip, Left-hip.                   
            {  if((mX>=70)&&(mX<=119))    {Help$ = "Right hip angle. Click to reset.";}
               if((mX>=241)&&(mX<=290))   {Help$ = "Left hip angle. Click to reset.";}
            }
            else if(mY>=110&&mY<=135)                       // Row 2 Sliders A4 & B4.
            {  if((mX>= 23)&&(mX<41))    {Help$ = "Decrement right hip slider SR4/Ch11";}
               if((mX>=40)&&(mX<=151))   {Help$ = "Right hip slider SR4/Ch11";}
               if((mX>151)&&(mX<=166))   {Help$ = "Increment right hip slider SR4/Ch11";}
               if((mX>=169)&&(mX<191))   {Help$ = "Transpose SR4/Ch11 with SL4/Ch4 angles";}
               if((mX>=194)&&(mX<213))   {Help$ = "Decrement left hip slider SL4/Ch4";}
               if((mX>=213)&&(mX<=323))   {Help$ = "Left hip slider SL4/Ch4";}
               if((mX>323)&&(mX<=337))   {Help$ = "Increment left hip slider SL4/Ch4";}
            }
            else if(mY>=138&&mY<=163)                       // Row 3 **b4, ll4, *b4.
            {  if((mX>=145)&&(mX<=166))   {Help$ = "Set SR4 equal to SL4";}
               if((mX>=171)&&(mX<=187))   {Help$ = "Link SR4 and SL4 sliders";}
               if((mX>=194)&&(mX<=215))   {Help$ = "Set SL4 equal to SR4";}
            }
            else if(mY>=157&&mY<=183)                       // Row 4 Right-swing, Left-swing.                   
            {  if((mX>=459)&&(mX<=508))    {Help$ = "Right swing angle. Click to reset.";}
               if((mX>=638)&&(mX<=688))   {Help$ = "Left swing angle. Click to reset.";}
            }
            else if(mY>=190&&mY<=215)                       // Row 5 Sliders A3 & B3.
            {  if((mX>=412)&&(mX<430))    {Help$ = "Increment right leg swing slider SR3/Ch12";}
               if((mX>=431)&&(mX<=541))   {Help$ = "Right leg swing slider SR3/Ch12";}
               if((mX>541)&&(mX<=555))   {Help$ = "Decrement right leg swing slider SR3/Ch12";}
               if((mX>=562)&&(mX<584))   {Help$ = "Transpose SR3/Ch12 with SL3/Ch3 angles";}
               if((mX>=591)&&(mX<609))   {Help$ = "Decrement left leg swing slider SL3/Ch3";}
               if((mX>=609)&&(mX<=720))   {Help$ = "Left leg swing slider SL3/Ch3";}
               if((mX>720)&&(mX<=734))   {Help$ = "Increment left leg swing slider SL3/Ch3";}
            }
            else if(mY>=217&&mY<=243)                       // Row 6  **b3, ll3, *b3.
            {  if((mX>=538)&&(mX<=560))   {Help$ = "Set SR3 equal to SL3";}
               if((mX>=564)&&(mX<=583))   {Help$ = "Link SR3 and SL3 sliders";}
               if((mX>=588)&&(mX<=609))   {Help$ = "Set SL3 equal to SR3";}
            }
            else if(mY>=269&&mY<=294)                       // Row 8  Sliders A2 & B2.
            {  if((mX>=538)&&(mX<=560))   {Help$ = "Set SR2 equal to SL2";}
            	if((mX>=564)&&(mX<=583))   {Help$ = "Link SR2 and SL2 sliders";}
            	if((mX>=588)&&(mX<=609))   {Help$ = "Set SL2 equal to SR2";}
               if((mX>=348)&&(mX<366))    {Help$ = "Decrement right knee slider SR2/Ch13";}
               if((mX>=366)&&(mX<=477))   {Help$ = "Right knee slider SR2/Ch13";}
               if((mX>477)&&(mX<=491))   {Help$ = "Increment right knee slider SR2/Ch13";}
               if((mX>=656)&&(mX<674))    {Help$ = "Increment left knee slider SL2/Ch2";}
               if((mX>=674)&&(mX<=785))   {Help$ = "Left knee slider SL2/Ch2";}
               if((mX>785)&&(mX<=799))   {Help$ = "Decrement left knee slider SL2/Ch2";}
            }
            else if((mX>=562)&&(mX<584)&&(mY>=298&&mY<=316))   {Help$ = "Transpose SR2/Ch13 with SL2/Ch2 angles";}
            else if(mY>=301&&mY<=326)                       // Row 9 Right-knee, Left-knee.                   
            {  if((mX>=394)&&(mX<=443))      {Help$ = "Right knee angle. Click to reset.";}
               if((mX>=703)&&(mX<=752))      {Help$ = "Left knee angle. Click to reset.";}
            }
            else if(mY>=343 &&mY<=369)                      // Row 10  **b1, ll1, *b1.
            {  if((mX>=538)&&(mX<=560))   {Help$ = "Set SR1 equal to SL1";}
               if((mX>=564)&&(mX<=583))   {Help$ = "Link SR1 and SL1 sliders";}
               if((mX>=588)&&(mX<=609))   {Help$ = "Set SL1 equal to SR1";}
            }
            else if(mY>=370&&mY<=396)                       // Row 11 Sliders A1 & B1.
            {  if((mX>=412)&&(mX<430))    {Help$ = "Decrement right ankle slider SR1/Ch14";}
               if((mX>=431)&&(mX<=541))   {Help$ = "Right ankle slider SR1/Ch14";}
               if((mX>541)&&(mX<=555))   {Help$ = "Increment right ankle slider SR1/Ch14";}
               if((mX>=562)&&(mX<584))   {Help$ = "Transpose SR1/Ch14 with SL1/Ch1 angles";}
               if((mX>=591)&&(mX<609))   {Help$ = "Increment left ankle slider SL1/Ch1";}
               if((mX>=609)&&(mX<=720))   {Help$ = "Left ankle slider SL1/Ch1";}
               if((mX>720)&&(mX<=734))   {Help$ = "Decrement left ankle slider SL1/Ch1";}
            }
            else if(mY>=403 &&mY<=429)                      // Row 12 Right-ankle,Left-ankle.                   
            {  if((mX>=459)&&(mX<=508))   {Help$ = "Right ankle angle. Click to reset.";}
               if((mX>=638)&&(mX<=688))   {Help$ = "Left ankle angle. Click to reset.";}
            }
            if(mY>=420 &&mY<=446)                      // Row 13 **b0, ll0, *b0.
            { if((mX>=145)&&(mX<=166))   {Help$ = "Set SR0 equal to SL0";}
               if((mX>=171)&&(mX<=187))   {Help$ = "Link SR0 and SL0 sliders";}
               if((mX>=194)&&(mX<=215))   {Help$ = "Set SL0 equal to SR0";}
            }
            else if(mY>=447&&mY<=473)                       // Row 14 Sliders A0 & B0.
            { if((mX>=23)&&(mX<41))    {Help$ = "Increment right foot slider SR0/Ch15";}
              if((mX>=40)&&(mX<=151))   {Help$ = "Right foot slider SR0/Ch15";}
              if((mX>151)&&(mX<=166))   {Help$ = "Decrement right foot slider SR0/Ch15";}
              if((mX>=169)&&(mX<191))   {Help$ = "Transpose SR0/Ch15 with SL0/Ch0 angles";}
              if((mX>=194)&&(mX<213))   {Help$ = "Increment left foot slider SL0/Ch0";}
              if((mX>=213)&&(mX<=323))   {Help$ = "Left foot slider SL0/Ch0";}
              if((mX>323)&&(mX<=337))   {Help$ = "Decrement left foot slider SL0/Ch0";}
            }
            else if(mY>=480&&mY<=506)                       // Row 15 Right-foot,Left-foot.                   
            {  if((mX>=70)&&(mX<=119))    {Help$ = "Right foot angle. Click to reset.";}
               if((mX>=241)&&(mX<=290))   {Help$ = "Left foot angle. Click to reset.";}
            }
            // Legs and body multi-move 2D sliders.
            if     (mY>=264&&mY<=331)   {                    // Legs and body 2D sliders.
            	if(mY>=282&&mY<=312)     {
                   if((mX>=146)&&(mX<=167)){ Help$ = "Multi-move right. Click to sway droid to the right.";}
                   if((mX>=192)&&(mX<=213)){ Help$ = "Multi-move left. Click to sway droid to the left.";}
                } 
                if(mX>167&&mX<192)
                {  if( mY<282)       { Help$ = "Multi-move Stance. Click to raise droid stance.";}
                   if(mY>=282&&mY<=312){ Help$ = "Multi-move stance. Click and drag to adjust droid stance.";} 
                   if( mY>312)       { Help$ = "Multi-move stance. Click to lower droid stance.";}              
                }
            }
            if     (mY>=408 &&mY<=475)   {               // Right leg and body multi-move 2D sliders.
            	if((mX>=378)&&(mX<=446))      {
            		if(mY>=429&&mY<454)   {
                      if(mX<=400)   { Help$ = "Multi-move right leg. Click to swing leg forward.";}
                      if(mX>=425)   { Help$ = "Multi-move right leg. Click to swing leg backwards.";}
                    }
                    if(mX>400&&mX<425)
                    {  if( mY<429)       { Help$ = "Multi-move right leg stance. Click to raise droid right leg.";}
                       if(mY>=429&&mY<454){ Help$ = "Multi-move right leg. Click and drag to adjust right leg stance.";} 
                       if( mY>=454)       { Help$ = "Multi-move right leg stance. Click to lower droid right leg.";}              
                    }
                }
            	if((mX>=541)&&(mX<=607)) {
            	    if(mY>=429&&mY<454)   {
            		  if(mX<=562) { Help$ = "Multi-move lean. Click to lean droid forward.";}
            	      if(mX>=586) { Help$ = "Multi-move lean. Click to lean droid backwards.";}
            	    }
            	    if(mX>562&&mX<586)
                    {  if( mY<429)       { Help$ = "Multi-move stance. Click to raise droid stance.";}
                       if(mY>=429&&mY<454){ Help$ = "Multi-move stance. Click and drag to adjust droid stance.";} 
                       if( mY>=454)       { Help$ = "Multi-move stance. Click to lower droid stance.";}              
                    }
            	}
            	if((mX>=701)&&(mX<=767))      {
            	    if(mY>=429&&mY<454)   {
                      if(mX<=722)   { Help$ = "Multi-move left leg. Click to swing leg backwards.";}
                      if(mX>=747)   { Help$ = "Multi-move left leg. Click to swing leg forward.";}
                    }
            	    if(mX>722&&mX<747)
                    {  if( mY<429)       { Help$ = "Multi-move left leg stance. Click to raise droid left leg.";}
                       if(mY>=429&&mY<454){ Help$ = "Multi-move left leg. Click and drag to adjust left leg stance.";} 
                       if( mY>=454)       { Help$ = "Multi-move left leg stance. Click to lower droid left leg.";}              
                    }
            	}
            }
        } 
        // Row 16 Speed value buttons.                   
        if(mY>=515&&mY<=539)
        {  if((mX>=720)&&(mX<738)){Help$ = "Decrement Speed value.";}
           if((mX>=738)&&(mX<789)){Help$ = "Speed value. Click to reset to default.";}
           if((mX>=789)&&(mX<=807)){Help$ = "Increment Speed value.";}
        }
        // Microcontroller memory utility section.                 
        else if(mY>=547&&mY<=686)
        {  if((SelCnt>0)&&(mX<=105))
           {  if(mY<=580)
              {
        	     if((mX>=72)&&(mX<=102)) {Help$ = "Click arrow to move "+str(SelCnt)+" selected rows up.";}  
              }
              else if(mY<=615)
              {
            	 if(mX<44)             {Help$ = "Click to copy and cut "+str(SelCnt)+" selected rows.";}
            	 if(mX>=44&&mX <72)    {Help$ = "Click to copy "+str(SelCnt)+" selected rows.";}
              }
              else if(mY<=650)
              {
            	 if((mX>=12)&&(mX<44)) {
            		if(zCmd && (zCmdType==1)) { Help$ = "Click to overwrite a GOTO branch, to a selected row.";}
            		else                      { Help$ = "Click to insert a GOTO branch, to a selected row.";}
                 }
            	 if((mX>=44)&&(mX<72)) {Help$ = "Click to calculate steps for "+str(SelCnt)+" selected rows.  SHIFT-click to reset selected.";}
            	 if((mX>=72)&&(mX<=102)){Help$ = "Click to transpose "+str(SelCnt)+" selected row angles.";}
              }
              else
              {
            	 if((mX>=44)&&(mX <72))     
            	 { if(SelCnt<2)   {Help$ = "Reverse selected row order. INACTIVE - too few selected.";}
            	   else           {Help$ = "Click to reverse the order of "+str(SelCnt)+" selected rows.";}
            	 }
            	if((mX>=72)&&(mX<=102)) 
                {Help$ = "Click arrow to move "+str(SelCnt)+" selected rows down.";} 
              }
           }// End // If row is selection list, and mouse X < 106.
           // Tested after the selection block; the paste band starts below the move-up arrow.
           if(CopyCnt>0 && mY>580&&mY<614 && mX>=72&&mX<=102) {Help$ = "Click to paste "+str(CopyCnt)+" copied rows.";}
           // Over the page, the hint describes the row under the pointer rather than the current
           // row, so its command flags are worked out again here.
           if(mX>=105&&mX<582)
           {  int zR = (getRowMYD()+rowPnt);
	          if((zR>=0)&&(zR<rowNum))
	          {
	             zCmd = false;                           // Command row flag.
	             zCmdType = 0;                           // Command row type.
	             if(ArrayVal[(zR*rowWidth)]<0) zCmd = true; 
	             else zCmd = false;                     // Non-command row
	             zCmdType = ArrayVal[zR*rowWidth + 1];  // '1' is command type
	             // When row contents populated.
	             if((mX>=105)&&(mX<156)) {Help$ = "Click to select this row.  SHIFT+click to select a range.";}
	             if(!zCmd)
	             {	
	             if((mX>=508)&&(mX<524)) {Help$ = "Click to change step rate profile.   Click+hold to reset ALL.";}
	             if((mX>=528)&&(mX<582)) {Help$ = "Steps value. L-click increase. R-click decrease. Shift-click calculate.";}
	             // Only the middle page line is the current row; pointing at its angle cells
	             // outlines the matching angle field on the panel.
	             if((mX>=200)&&(mX<484)&&(mY>=604&&mY<=626)) {
	                 AngField = getAngleMXD();
	                 HelpLast$ = "";
	                 Help$ = "Current memory row.";
	                 if (usbEn) Help$ += " SHIFT L-click to send data.";
	                 else       Help$ += " SHIFT R-click to clear data.";
	             }
	             } 
	             else
	             {      
	            	Help$ = "Command line."; 
	                if (zCmdType == 1) Help$ += "  Goto row "+str(ArrayVal[(zR*rowWidth+2)]);
	                if (zCmdType == 2) Help$ += "  Set speed to "+str(ArrayVal[(zR*rowWidth+2)])+".  Click Spd button to change it.";
	             }
	          }
          } // End // If mouse X>105 and X<582.
          // Current row selection pointer up and down buttons.
          else if((mX>=585)&&(mX<=611))
          { if(mY<566)            {Help$ = "Click to decrement current row pointer.";}
            if((mY>=566)&&(mY<589)) {Help$ = "Click to go to first row.";}
            if((mY>=642)&&(mY<665)) {Help$ = "Click to go to last row.";}
            if(mY>=665)            {Help$ = "Click to increment current row pointer.";}
          } 
          if((mY>=547)&&(mY<=559)) 
          {                                     // Merged copy buttons above M0, M1, M2, M3.   
            if((mX>=706)&&(mX<734)){Help$ = "Click to copy merged M0 and M1 stored data.";}
            if((mX>=734)&&(mX<763)){Help$ = "Click to copy merged M1 and M2 stored data.";}
            if((mX>=763)&&(mX<=793)){Help$ = "Click to copy merged M2 and M3 stored data.";}
          }  // End // If mouse YX inside merged copy buttons.
          if((mY>=559)&&(mY<=595)) 
          {                                     // Mouse over M0, M1, M2, or M3 button.   
            if((mX>=691)&&(mX<719)){Help$ = "M0 store. Click to recall. Click-hold to store data.";}
            if((mX>=719)&&(mX<749)){Help$ = "M1 store. Click to recall. Click-hold to store data.";}
            if((mX>=749)&&(mX<778)){Help$ = "M2 store. Click to recall. Click-hold to store data.";}
            if((mX>=778)&&(mX<=807)){Help$ = "M3 store. Click to recall. Click-hold to store data.";}
          }  // Click on database top section buttons.
          if((mY>=598)&&(mY<=633)) 
          {  if((mX>=615)&&(mX<644)){ if(SelCnt<1) Help$ = "Click to delete current row.";
                                      else         Help$ = "Click to delete all selected rows.";
                                    }
          	if((mX>=644)&&(mX<=673)){Help$ = "Add duplicate row. L-click after. R-click before. SHIFT-click intermediate.";}
            // Play hints show only while transmit is on, matching the buttons drawHidden leaves
            // uncovered.
            if(usbEn)
            {
              if((mX>=691)&&(mX<719)){Help$ = "Click to PLAY memory contents once.";}
              if((mX>=719)&&(mX<749)){Help$ = "Click to PLAY memory contents repeatedly.";}
              if((mX>=749)&&(mX<778)){Help$ = "Click to PAUSE playing.";}
              if((mX>=778)&&(mX<=807)) {Help$ = "Click to STOP playing.";}
            }          
          }  // Click on row command buttons.
          if((mY>=636)&&(mY<=671)) 
          {  if((mX>=615)&&(mX<644))  { if((zCmd && zCmdType==2)) Help$ = "Click to change 'Speed' command.";
                                        else Help$ = "Click to insert a 'Speed' command.";
                                      }
          	if((mX>=644)&&(mX<=673)) {Help$ =  "Click to insert a 'Blank' row command.";}
            if((mX>=691)&&(mX<749))  {Help$ =  "Click-hold to clear memory contents.";}
            if((mX>=749)&&(mX<778)) {Help$ =  "Click to copy memory contents to clipboard.";}
            if((mX>=778)&&(mX<807)) {Help$ =  "Click-hold to paste clipboard contents into memory.";}
          }  // End // Click row command buttons and M0,M1,M2,M3 clear, copy, and paste buttons.
        } // End //  Microcontroller memory utility section.
		// 'Processing' info area. 
		if((mY>=703)&&(mY<741))      
        { if((mX>=12)&&(mX<=49))     {Help$ = "App written in 'Processing'.   Visit: https://processing.org/";}
        }// End // 'Processing' info area.
        // USB Comms Port Info Area Help.
        if((mY>=690)&&(mY<716))   
        { if ((mX>=105)&&(mX<=180)) { if(comFlag<1) {Help$ = "USB port is disconnected. Click-left to connect.";}
                                      else          {Help$ = "USB port is connected. Click-right to disconnect.";}
          }
          if((mX>=217)&&(mX<=440)) {Help$ = "Messages received from USB port.";}
          if((mX>=478)&&(mX<=682)) {Help$ = "Messages sent to the USB port - ";
                                    if (usbEn) {Help$+= "ENABLED";}
                                    else       {Help$+= "DISABLED";}
                                   }
          if ((mX>=694)&&(mX<=712)){Help$ = "USB activity data lamp";}
        } 
        if((mY>=686)&&(mY<=721))   
        { if((mX>=749)&&(mX<=807))   {Help$ = "Echo function. Click to toggle Arduino responses ON/OFF.";}
        } 
        if((mY>=724)&&(mY<=748))     
        { if((mX>=106)&&(mX<=682))   {Help$ = "Hello";}
          if((mX>=712)&&(mX<=807))   {Help$ = "Author: SampleMaker     Released: "+ Released$;}
        } 
        // Comparing with the previous text keeps plain pointer motion from forcing a full repaint.
        if(!Help$.equals(HelpLast$))
        {
        	 HelpLast$=Help$;
             drawFlag = 1;     // Trigger screen redraw.
        }
	}// End MoveTrainer_Helptext.

	/**
	 * Processing calls settings before setup, and the window size has to be set here; the pixel
	 * regions used throughout assume this 824 by 760 window.
	 */
	public void settings() {
		size(824, 760);
	}

	/**
	 * Starts the sketch by class name, passing any command-line arguments on to Processing.
	 */
	public static void main(String[] passedArgs) {
		String[] appletArgs = {"Proc_Move_Trainer_08"};
		if (passedArgs != null) {
			PApplet.main(concat(appletArgs, passedArgs));
		} else {
			PApplet.main(appletArgs);
		}
	}

}// End Proc_Move_Trainer_08
