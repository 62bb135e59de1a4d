import java.awt.datatransfer.DataFlavor;

import processing.core.PApplet;

public class Proc_Move_Trainer_08 extends PApplet {

	String msgTx;
	int mX;
	int Steps;
	int rowPnt, rowNum = 1, rowWidth = 11;
	int servoTgt;
	int mXOff;
	int SpeedUL, Speed;
	int TR, TB;
	int SL1, SL2, SL3, SR1, SR2, SR3;
	int SelCnt, AngDif, AngLast;
	int drawFlag;

	int arrayMax = rowDepth * rowWidth;
	int[] ArrayVal, Temp;
	int[] Ch, AngVal, AngVUL, AngVLL;
	int[] Link, JoyXval;
	boolean[] Select;

	boolean Blank, Send, keySHIFT;
	boolean usbEn;
	String Sep$, Slope$;

	/**
	 * Builds the display text for one row from slots 0-9; slot 10 is not shown. Blank, Sep$ and
	 * Slope$ are reset for each row, and Slope$ keeps the last slope code found among the fields.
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
			// A command row whose next slot is 0 is a blank row. Blank makes every later field of
			// this row print as spaces.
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
		// Pads short values: 45 becomes "  45" and 5 becomes "    5".
		if (zV < 100) {
			zS = "  " + zS;
		}
		if (zV < 10) {
			zS = "  " + zS;
		}
		return zS;
	}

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
				// Resets every row before parsing. zS counts 1 to 11, so slots 0-9 become 90 and
				// slot 10 gets Steps, then zS restarts. Entries with fewer values keep these
				// defaults.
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
					text = text.substring(text.indexOf("MemSet("), text.length());
					zEOL = text.indexOf(";");
					if (zEOL < 0) {
						break;
					}
					// 7 is the length of "MemSet(", so zLft holds the value list up to the
					// semicolon.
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
					zRow++;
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

	public void getXSliderOffset(int zS) {
		mXOff = JoyXval[zS] - mX;
	}

	public void gotoFirst() {
		// USB output is switched off only when the jump skips more than one row.
		if (rowPnt > 1) {
			usbEn = false;
		}
		rowPnt = 0;
		drawFlag = 1;
		sendRowData(rowPnt, 1);
		setAngValFromRow();
	}

	public void gotoLast() {
		// Same rule: USB output is switched off when rowPnt is more than one row from the last.
		if (rowNum - rowPnt > 2) {
			usbEn = false;
		}
		rowPnt = rowNum - 1;
		drawFlag = 1;
		sendRowData(rowPnt, 1);
		setAngValFromRow();
	}

	public void grabRowInTemp() {
		int zP = 0, zS = 0;
		int zRP = rowPnt * rowWidth;
		// Copies only the 10 angle slots; slot 10 is not copied.
		for (zS = 0; zS < rowWidth - 1; zS++) {
			Temp[zP] = ArrayVal[zS + zRP];
			zP++;
		}
	}

	public void incRowPnt() {
		if (rowPnt < rowNum - 1) {
			rowPnt++;
			sendRowData(rowPnt, 1);
			setAngValFromRow();
			drawFlag = 1;
		}
	}

	public void incSpeed() {
		if (Speed < SpeedUL) {
			Speed = Speed + 1;
			// SHIFT raises the speed by 10 in total, clamped. With an upper limit of 100, 95 goes
			// to 100.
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

	public void incXSlider(int zS) {
		servoTgt = zS;
		if (AngVal[zS] < AngVUL[zS]) {
			AngLast = AngVal[zS];
			AngVal[zS]++;
			// AngDif is taken before the SHIFT step below, so a linked servo always moves by 1.
			AngDif = AngVal[zS] - AngLast;
			ArrayVal[rowPnt * rowWidth + zS] = AngVal[zS];
			msgTx = "ST" + str(Ch[zS]) + "." + "SA" + str(AngVal[zS]) + ".";
			if (Link[zS] > 0) {
				moveLinkedVal(zS);
			} else {

				// SHIFT doubles the step. On the middle servo of either side it also moves servo 1
				// down and servo 3 up by one, each within its limits.
				if (keySHIFT && AngVal[zS] < AngVUL[zS]) {
					AngVal[zS]++;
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
			// All servo commands go out in one write; only the copy kept for display is shortened
			// afterwards.
			usbPortWrite(msgTx);
			drawFlag = 1;
			if (msgTx.length() > 28) {
				msgTx = msgTx.substring(0, 24) + "...";
			}
		}
	}

	public void insertBlank() {
		int zRP = rowPnt * rowWidth;
		newRow();
		// The offset is taken again after newRow() so it points at the row now under rowPnt.
		zRP = rowPnt * rowWidth;
		// A command row with kind 0 is shown as a blank row.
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

	public void insertGoto() {
		if (SelCnt < 1) {
			return;
		}
		int zRP = rowPnt * rowWidth;

		// An existing goto row is overwritten instead of adding a new one.
		if (ArrayVal[zRP] < 0 && ArrayVal[zRP + 1] == 1) { // Can insert if current row is goto.
		} else {
			newRow();
			zRP = rowPnt * rowWidth;
		}

		// The goto target is the index of the first selected row; the selection is then cleared.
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

	public void insertReady() {
		// With SHIFT the pose is sent straight to the device and not stored. Otherwise it is added
		// as a new row and sent.
		if (keySHIFT) {
			msgTx = "ML0.90,70,130,110,90,90,70,130,110,90,30,MX0.";
			usbPortWrite(msgTx);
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

	public void insertSpeed() {
		int zRP = rowPnt * rowWidth;

		// An existing speed row is updated in place.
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

	public void makeIntermediate(int zR) {
		// First and last rows lack a neighbour on one side, and command rows hold no angles.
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
			// Midpoint of the rows above and below, using integer division that truncates toward
			// zero: 90 and 95 give 92, while 95 and 90 give 93. Slot 10 is left unchanged.
			ArrayVal[zR + zP] = ArrayVal[zR + zP - rowWidth]
					+ (ArrayVal[zR + zP + rowWidth] - ArrayVal[zR + zP - rowWidth]) / 2;
		}
		msgTx = "Intermediate row created";
	}

	public void moveLinkedVal(int zS) {
		int zT = 0;
		// Pairs slot i with slot i+5 and back, so each servo on one side drives its counterpart.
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
		// The partner gets the same change, clamped to its own limits.
		AngVal[zT] = AngVal[zT] + AngDif;
		if (AngVal[zT] < AngVLL[zT]) {
			AngVal[zT] = AngVLL[zT];
		}
		if (AngVal[zT] > AngVUL[zT]) {
			AngVal[zT] = AngVUL[zT];
		}
		ArrayVal[rowPnt * rowWidth + zT] = AngVal[zT];
		setSliderX();
		msgTx = "ST" + str(Ch[zT]) + "." + "SA" + str(AngVal[zT]) + ".";
		usbPortWrite(msgTx);
		drawFlag = 1;
	}

	public void moveRowBlockFT(int zF, int zT, int zN) {
		copyRowBlockFT(zF, zT, zN);
		// Clears only the source rows the copy did not overwrite. Moving 3 rows from 5 to 2 clears
		// rows 5-7; moving them from 2 to 5 clears rows 2-4.
		if (zT < zF) {
			ClearRowBlockFT(zT + zN, zF + zN - 1);
		} else {
			ClearRowBlockFT(zF, zT - 1);
		}
	}

	public void moveSelArrayUp() {
		int zS = 0, zT = 0;
		for (zS = 1; zS < arrayMax; zS++) {
			// Shifts the selection flags up one place, and the last flag is cleared.
			Select[zT] = Select[zS];
			zT++;
		}
		Select[arrayMax - 1] = false;
	}

	public void moveSelDwn() {
		if (SelCnt < 1 || rowNum < 2) {
			return;
		}
		cursor(WAIT);
		int zT = 0, zP = 0;
		int zF = 0, zV = 0;
		boolean zChg = false;
		// Walks from the bottom so a contiguous selected block moves as a whole. The lowest
		// selected row swaps with the free row below it first, which makes room for the row above.
		// A block already touching the last row does not move.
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
		// rowPnt follows by one row whenever any row moved, whether or not it was selected.
		if (zChg && rowPnt < rowNum - 1) {
			rowPnt++;
		}
		drawFlag = 1;
		cursor(ARROW);
	}

	public void moveSelUp() {
		if (SelCnt < 1 || rowNum < 2) {
			return;
		}
		cursor(WAIT);
		int zT = 0, zP = 0;
		int zF = 0, zV = 0;
		boolean zChg = false;
		// Walks from the top for the same reason, so the highest selected row moves first.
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

	public void MultiIncDwnLft(boolean zS) {
		int zRP = rowPnt * rowWidth;
		Send = false;
		// Steps slots 6-8 toward 90, with slot 7 moving by 2. Send records whether anything moved,
		// and zS forces a send even when nothing did.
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

	public void MultiIncDwnLR() {
		boolean zS = false;
		MultiIncUpLft(false);
		// Send is saved here because the next call sets it again.
		zS = Send;
		MultiIncUpRht(false);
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

	public void MultiIncLftBck(boolean zS) {
		int zRP = rowPnt * rowWidth;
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

	public void MultiIncLftFwd(boolean zS) {
		int zRP = rowPnt * rowWidth;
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
}
