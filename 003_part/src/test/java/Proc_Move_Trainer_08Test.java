/*
 * Exercises the move trainer sketch, whose table of moves is one flat ArrayVal array with 11
 * values per row: ten servo angles and a step count. Rows are loaded by putting MemSet lines on
 * the clipboard and holding the paste button, and clicks at fixed coordinates drive row editing,
 * selection, memories, playback and the multi-move pads. Commands reach the fake device only while
 * the Tx field has enabled usbEn, so tests that check output call txOn first. Each test starts
 * from a fresh sketch with the port opened at (140, 700) and an exitActual that does nothing.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import processing.awt.PSurfaceAWT;
import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

class Proc_Move_Trainer_08Test extends SketchTest {
	// rows of the table, relative to the current row, and the columns of its buttons
	static final int ROW_M1 = 592, ROW = 615, ROW_P1 = 640, ROW_P2 = 667, SELECT = 130, STEPS = 550, PROFILE = 515;
	static final int POINTER = 598, DELETE = 630, NEW = 658, BUTTONS = 650;
	static final String REST = "90,90,90,90,90,90,90,90,90,90,30,";
	Proc_Move_Trainer_08 m;

	@BeforeEach
	void open() throws Exception {
		// ESC must not end the test run
		m = start(new Proc_Move_Trainer_08() {
			@Override
			public void exitActual() {
			}
		});
		connect(140, 700);
	}

	/**
	 * The x of an angle column in the table: 210 + column × 28.4, so column 3 is 210 + 852/10 =
	 * 295.
	 */
	static int angle(int column) {
		return 210 + column * 284 / 10;
	}

	/**
	 * Row r occupies ArrayVal[r×11] up to and including r×11+10.
	 */
	int[] row(int r) {
		return Arrays.copyOfRange(m.ArrayVal, r * 11, r * 11 + 11);
	}

	/**
	 * Values are trimmed, so the space-padded numbers of copied MemSet text parse as well.
	 */
	static int[] values(String csv) {
		return Arrays.stream(csv.split(",")).mapToInt(v -> Integer.parseInt(v.trim())).toArray();
	}

	/** Copies MemSet lines to the clipboard and holds the paste button. */
	void table(String... rows) {
		StringBuilder text = new StringBuilder("  //     SR0,SR1,SR2,SR3,SR4,SL0,SL1,SL2,SL3,SL4,Stp \r\n");
		for (String r : rows) text.append("  MemSet(").append(r).append(");\r\n");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
		hold(792, BUTTONS, LEFT, 1200);
		assertEquals(rows.length, m.rowNum);
	}

	/**
	 * The field at (550, 700) toggles usbEn, so calling this twice turns transmission off again.
	 */
	void txOn() {
		click(550, 700, LEFT);
		assertTrue(m.usbEn);
	}

	@Test
	void startsWithOneRowAndOpensThePort() {
		assertEquals("Droid Move Trainer", ((PSurfaceAWT.SmoothCanvas) m.getSurface().getNative()).getFrame().getTitle());
		assertEquals(824, m.width);
		assertEquals(760, m.height);
		assertEquals(1, m.rowNum);
		assertArrayEquals(values(REST), row(0));
		assertEquals(50, m.Speed);
		click(140, 700, RIGHT);
		assertEquals(0, m.comFlag);
		assertEquals("----", m.msgCOM);
	}

	@Test
	void txFieldSendsTheRowAndNothingIsSentWhileOff() {
		click(160, 120, LEFT);
		assertEquals(91, m.ArrayVal[4]);
		assertEquals("", sentSoon());
		txOn();
		// Turning Tx on sends the speed, then the current row between ML0. and MX0.
		expectSent("SP50.ML0.90,90,90,90,91,90,90,90,90,90,30,MX0.");
		click(550, 700, LEFT);
		assertFalse(m.usbEn);
	}

	@Test
	void echoPingRoundTripAndMemTgt() throws Exception {
		table(REST, REST, REST);
		// The echo button sends SE0, then SE1 on the next click.
		click(780, 700, LEFT);
		expectSent("SE0.");
		assertEquals("Arduino is muted", m.msgRx);
		click(780, 700, LEFT);
		expectSent("SE1.");
		sent.setLength(0);
		// A "#" ping is sent; the 50 ms pause before the reply makes the round trip at least 50
		// ms.
		expectSent("#");
		pause(50);
		deviceSays("MemTgt 2\n");
		assertTrue(m.Tx_t1 >= 50, "round trip " + m.Tx_t1);
		assertEquals(2, m.rowPnt);
		assertEquals("MemTgt 2", m.msgRx);
		// With 3 rows, target 3 is out of range and rowPnt stays 2.
		deviceSays("MemTgt 3\n");
		assertEquals(2, m.rowPnt);
	}

	@Test
	void sliderButtonsStepAndShiftMovesTheKneePartners() {
		table("90,90,90,90,90,90,170,90,90,90,30");
		txOn();
		click(160, 120, LEFT);
		// The + button beside the SR4 slider steps channel 11 by 1.
		expectSent("ST11.SA91.");
		click(30, 120, LEFT);
		expectSent("ST11.SA90.");
		// A shift click on the knee slider moves three servos together: channel 13 by +2, channel
		// 14 by −1 and channel 12 by +1.
		shiftClick(485, 280, LEFT);
		expectSent("ST13.SA92.ST14.SA89.ST12.SA91.");
		assertArrayEquals(values("90,89,92,91,90,90,170,90,90,90,30"), row(0));
		shiftClick(357, 280, LEFT);
		expectSent("ST13.SA90.ST14.SA90.ST12.SA90.");
		assertArrayEquals(values("90,90,90,90,90,90,170,90,90,90,30"), row(0));
		// On the left side only SL2 and SL3 move, while SL1 stays at 170.
		shiftClick(792, 280, LEFT);
		assertEquals("ST2.SA88.ST3.SA89.", sentSoon());
		assertArrayEquals(values("90,90,90,90,90,90,170,88,89,90,30"), row(0));
	}

	@Test
	void sliderDragIsClampedToTheServoLimitsAndTheFieldResets() {
		txOn();
		// Dragging far right stops at 110 and far left at 50, the servo limits expected here.
		drag(m.JoyXval[4], 120, 300, 120);
		assertEquals(110, m.ArrayVal[4]);
		expectSent("ST11.SA110.");
		click(160, 120, LEFT);
		assertEquals(110, m.AngVal[4]);
		drag(m.JoyXval[4], 120, 0, 120);
		assertEquals(50, m.ArrayVal[4]);
		expectSent("ST11.SA50.");
		// The field at (95, 90) sets the slider back to 90 and sends it.
		click(95, 90, LEFT);
		assertEquals(90, m.ArrayVal[4]);
		expectSent("ST11.SA90.");
	}

	@Test
	void pairToolsCopyTransposeAndLink() {
		txOn();
		click(160, 120, LEFT);
		// The tool at (205, 150) copies SR4 to its partner SL4 on channel 4; the tool at (155,
		// 150) copies the other way.
		click(205, 150, LEFT);
		expectSent("ST4.SA91.");
		assertEquals(91, m.ArrayVal[9]);
		click(30, 120, LEFT);
		click(155, 150, LEFT);
		expectSent("ST11.SA91.");
		click(180, 120, LEFT);
		assertEquals(89, m.ArrayVal[4]);
		assertEquals(89, m.ArrayVal[9]);
		// The click at (180, 120) leaves both values at 89 and switches Tx off.
		assertFalse(m.usbEn);
		txOn();
		// With the link on, one step is sent to both channels of the pair.
		click(179, 150, LEFT);
		click(160, 120, LEFT);
		expectSent("ST4.SA90.ST11.SA90.");
		click(205, 120, LEFT);
		expectSent("ST11.SA89.ST4.SA89.");
		assertArrayEquals(values("90,90,90,90,89,90,90,90,90,89,30"), row(0));
	}

	@Test
	void multiMovePadsSendTheWholeRow() {
		txOn();
		click(155, 297, LEFT);
		// Each pad sends SI. and the ten angles without the step count; this pad raises SR0, SR4,
		// SL0 and SL4 by 1.
		expectSent("SI.91,90,90,90,91,91,90,90,90,91,");
		click(200, 297, LEFT);
		expectSent("SI.90,90,90,90,90,90,90,90,90,90,");
		click(180, 270, LEFT);
		// This pad moves SR1, SR2 and SR3 by −1, +2 and +1 on both sides.
		expectSent("SI.90,89,92,91,90,90,89,92,91,90,");
		click(180, 320, LEFT);
		expectSent("SI.90,90,90,90,90,90,90,90,90,90,");
		click(550, 440, LEFT);
		// The pad at (550, 440) lowers SR1 and SR3 on both sides; the one at (385, 440) restores
		// only the right side.
		expectSent("SI.90,89,90,89,90,90,89,90,89,90,");
		click(385, 440, LEFT);
		expectSent("SI.90,90,90,90,90,90,89,90,89,90,");
		// A 40 px drag on the pad shifts each of the four angles by −10.
		drag(573, 440, 613, 440);
		expectSent("SI.90,80,90,80,90,90,79,90,79,90,");
	}

	@Test
	void escDuringAPadDragRestoresTheRow() {
		txOn();
		mouse(MouseEvent.PRESS, 180, 297, LEFT);
		frames(2);
		mouse(MouseEvent.DRAG, 220, 297, LEFT);
		expectSent("SI.85,90,90,90,85,85,90,90,90,85,");
		// ESC pressed before the release undoes the drag and resends the whole row.
		key(KeyEvent.PRESS, PApplet.ESC, PApplet.ESC);
		mouse(MouseEvent.RELEASE, 220, 297, LEFT);
		frames(3);
		assertArrayEquals(values(REST), row(0));
		expectSent("ML0." + REST + "MX0.");
	}

	@Test
	void newRowGoesAfterBeforeOrBetween() {
		table("100,90,90,90,90,90,90,90,90,90,30", "80,90,90,90,90,90,90,90,90,90,30");
		// A shift click adds a rest row after row 0, and the pointer moves to it.
		shiftClick(NEW, ROW, LEFT);
		assertEquals(1, m.rowPnt);
		assertArrayEquals(values("90,90,90,90,90,90,90,90,90,90,30"), row(1));
		click(NEW, ROW, LEFT);
		assertEquals(2, m.rowPnt);
		assertEquals(90, m.ArrayVal[22]);
		click(POINTER, 650, LEFT);
		// With the pointer on the last row, a right click adds row 3 with the values of the 80
		// row, making 5 rows.
		click(NEW, ROW, RIGHT);
		assertEquals(3, m.rowPnt);
		assertEquals(5, m.rowNum);
		assertEquals(80, m.ArrayVal[33]);
		assertEquals(80, m.ArrayVal[44]);
	}

	@Test
	void rowPointerButtonsWheelAndArrowKeys() {
		table(REST, REST, REST, REST);
		// The buttons at y 650, 555, 577 and 675 go to the last row, up one, to the top and down
		// one.
		click(POINTER, 650, LEFT);
		assertEquals(3, m.rowPnt);
		click(POINTER, 555, LEFT);
		assertEquals(2, m.rowPnt);
		click(POINTER, 577, LEFT);
		assertEquals(0, m.rowPnt);
		click(POINTER, 675, LEFT);
		assertEquals(1, m.rowPnt);
		key(KeyEvent.PRESS, PApplet.CODED, PApplet.DOWN);
		assertEquals(2, m.rowPnt);
		key(KeyEvent.PRESS, PApplet.CODED, PApplet.UP);
		assertEquals(1, m.rowPnt);
		move(300, ROW);
		sketch.postEvent(new MouseEvent(null, 0, MouseEvent.WHEEL, 0, 300, ROW, 0, 2));
		frames(3);
		assertEquals(3, m.rowPnt);
		// The wheel moves by its count and stops at the last row, index 3.
		sketch.postEvent(new MouseEvent(null, 0, MouseEvent.WHEEL, 0, 300, ROW, 0, 1));
		frames(3);
		assertEquals(3, m.rowPnt);
	}

	@Test
	void deleteRemovesTheCurrentOrSelectedRows() {
		table("10,90,90,90,90,90,90,90,90,90,30", "20,90,90,90,90,90,90,90,90,90,30", "30,90,90,90,90,90,90,90,90,90,30",
				"40,90,90,90,90,90,90,90,90,90,30");
		// Deleting with no selection removes the current row 0, so the 20 row moves to the front.
		click(DELETE, ROW, LEFT);
		assertEquals(3, m.rowNum);
		assertEquals(20, m.ArrayVal[0]);
		click(SELECT, ROW, LEFT);
		click(SELECT, ROW_P2, LEFT);
		// With rows 0 and 2 selected, both go, leaving only the 30 row.
		click(DELETE, ROW, LEFT);
		assertEquals(1, m.rowNum);
		assertEquals(30, m.ArrayVal[0]);
		// Deleting the only row leaves one row back at 90.
		click(DELETE, ROW, LEFT);
		assertEquals(1, m.rowNum);
		assertEquals(90, m.ArrayVal[0]);
	}

	@Test
	void insertRestReadySpeedBlankAndGoto() {
		txOn();
		// The button at (600, 30) inserts the pose 90,70,130,110 on both sides; a shift click puts
		// it into the current row instead.
		click(600, 30, LEFT);
		assertArrayEquals(values("90,70,130,110,90,90,70,130,110,90,30"), row(1));
		expectSent("ML1.90,70,130,110,90,90,70,130,110,90,30,MX1.");
		click(540, 30, LEFT);
		assertArrayEquals(values(REST), row(2));
		shiftClick(600, 30, LEFT);
		expectSent("ML0.90,70,130,110,90,90,70,130,110,90,30,MX0.");
		assertEquals(3, m.rowNum);
		// The button at x 630 appends −1,2,50 and the button at x 658 appends −1 followed by
		// zeros.
		click(630, BUTTONS, LEFT);
		assertArrayEquals(values("-1,2,50,0,0,0,0,0,0,0,0"), row(3));
		click(658, BUTTONS, LEFT);
		assertArrayEquals(values("-1,0,0,0,0,0,0,0,0,0,0"), row(4));
		click(POINTER, 577, LEFT);
		click(SELECT, ROW_P1, LEFT);
		// The button at (28, 630) turns the selected row into −1,1,1 and clears the selection.
		click(28, 630, LEFT);
		assertArrayEquals(values("-1,1,1,0,0,0,0,0,0,0,0"), row(1));
		assertEquals(0, m.SelCnt);
		assertEquals(6, m.rowNum);
	}

	@Test
	void gotoTargetsFollowInsertsAndDeletes() {
		table(REST, REST, REST, "-1,1,2,0,0,0,0,0,0,0,0");
		// A row inserted before row 3 moves that row's target from 2 to 3.
		click(NEW, ROW, LEFT);
		assertEquals(3, m.ArrayVal[4 * 11 + 2]);
		click(POINTER, 577, LEFT);
		// Two deletes at the top remove rows before it, so the target becomes 1 at row 2.
		click(DELETE, ROW, LEFT);
		click(DELETE, ROW, LEFT);
		assertEquals(1, m.ArrayVal[2 * 11 + 2]);
	}

	@Test
	void tableStopsAt100Rows() {
		String[] rows = new String[99];
		Arrays.fill(rows, REST);
		table(rows);
		// 99 pasted rows plus two inserts stop at 100; copy and paste then report memory full.
		click(NEW, ROW, LEFT);
		click(NEW, ROW, LEFT);
		assertEquals(100, m.rowNum);
		click(SELECT, ROW, LEFT);
		click(58, 598, LEFT);
		click(87, 600, LEFT);
		assertEquals(100, m.rowNum);
		assertEquals("Memory is consumed!", m.msgTx);
	}

	@Test
	void editAnglesOfShownRows() {
		table(REST, REST, REST);
		click(POINTER, 675, LEFT);
		// A left click on a shown angle adds 1, and a right click subtracts 1.
		click(angle(3), ROW_P1, LEFT);
		assertEquals(91, m.ArrayVal[2 * 11 + 3]);
		click(angle(9), ROW_M1, RIGHT);
		assertEquals(89, m.ArrayVal[9]);
		assertEquals("", sentSoon());
		txOn();
		click(angle(0), ROW, LEFT);
		expectSent("ML1.91,90,90,90,90,90,90,90,90,90,30,MX1.");
		// The shift clicks return the first angle to 90, and each send starts with row 1's values.
		shiftClick(angle(0), ROW, LEFT);
		expectSent("ML1.91,90,");
		shiftClick(angle(0), ROW, RIGHT);
		expectSent("ML1.90,90,");
		assertArrayEquals(values(REST), row(1));
	}

	@Test
	void stepsAndStepRateBands() {
		table("150,90,90,90,90,90,90,90,90,90,30", "90,90,90,90,90,90,90,90,90,90,380");
		// Left and right clicks step the count by ±1; a shift click gives 60 here.
		click(STEPS, ROW, LEFT);
		assertEquals(31, m.ArrayVal[10]);
		click(STEPS, ROW, RIGHT);
		click(STEPS, ROW, RIGHT);
		assertEquals(29, m.ArrayVal[10]);
		shiftClick(STEPS, ROW, LEFT);
		assertEquals(60, m.ArrayVal[10]);
		// At 380 a left click leaves the count unchanged.
		click(STEPS, ROW_P1, LEFT);
		assertEquals(380, m.ArrayVal[21]);
		// Profile clicks add 200, so 60 becomes 260, then 460 and 660; a right click subtracts
		// 200.
		click(PROFILE, ROW, LEFT);
		assertEquals(260, m.ArrayVal[10]);
		click(PROFILE, ROW, LEFT);
		click(PROFILE, ROW, LEFT);
		assertEquals(660, m.ArrayVal[10]);
		click(PROFILE, ROW, RIGHT);
		assertEquals(460, m.ArrayVal[10]);
		click(PROFILE, ROW_P1, RIGHT);
		assertEquals(180, m.ArrayVal[21]);
		click(PROFILE, ROW_P1, LEFT);
		// The 1300 ms hold sets row 0 back to 60 and leaves row 1 at 180.
		hold(PROFILE, ROW, LEFT, 1300);
		assertEquals(60, m.ArrayVal[10]);
		assertEquals(180, m.ArrayVal[21]);
		table("-1,0,0,0,0,0,0,0,0,0,0", "150,90,90,90,90,90,90,90,90,90,30");
		shiftClick(STEPS, ROW_P1, LEFT);
		assertEquals(60, m.ArrayVal[21]);
	}

	@Test
	void selectionMovesReversesTransposesAndCalculatesSteps() {
		table("10,90,90,90,90,90,90,90,90,90,30", "20,80,90,90,90,90,90,90,90,90,250", "30,90,90,90,90,60,90,90,90,90,30");
		// Shift clicks add rows 2 and 0 to the selection; a plain click on row 0 then removes it.
		click(SELECT, ROW_P1, LEFT);
		shiftClick(SELECT, ROW_P2, LEFT);
		shiftClick(SELECT, ROW, LEFT);
		assertEquals(3, m.SelCnt);
		click(SELECT, ROW, LEFT);
		assertEquals(2, m.SelCnt);
		// Moving up puts the selected rows at 0 and 1, and the selection moves with them.
		click(87, 565, LEFT);
		assertEquals(20, m.ArrayVal[0]);
		assertTrue(m.Select[0] && m.Select[1] && !m.Select[2]);
		click(87, 670, LEFT);
		assertEquals(10, m.ArrayVal[0]);
		assertEquals(30, m.ArrayVal[22]);
		// Reversing swaps the two selected rows.
		click(58, 670, LEFT);
		assertEquals(30, m.ArrayVal[11]);
		assertEquals(20, m.ArrayVal[22]);
		assertEquals("2 rows reversed.", m.msgTx);
		// The expected row matches 180 minus the other side for SR0 and SL0: 180 − 60 = 120 and
		// 180 − 30 = 150.
		click(87, 630, LEFT);
		assertArrayEquals(values("120,90,90,90,90,150,90,90,90,90,30"), row(1));
		// Calculating steps changes the counts of rows 1 and 2 to 110 and 230.
		click(58, 630, LEFT);
		assertEquals(110, m.ArrayVal[21]);
		assertEquals(230, m.ArrayVal[32]);
	}

	@Test
	void cutCopyAndPasteOverASelectionOrAfterTheRow() {
		table("10,90,90,90,90,90,90,90,90,90,30", "20,90,90,90,90,90,90,90,90,90,30", "30,90,90,90,90,90,90,90,90,90,30",
				"40,90,90,90,90,90,90,90,90,90,30");
		click(SELECT, ROW, LEFT);
		// The copy button at (58, 598) copies one selected row.
		click(58, 598, LEFT);
		assertEquals(1, m.CopyCnt);
		assertEquals("Selected data was copied", m.msgTx);
		click(SELECT, ROW, LEFT);
		click(SELECT, ROW_P2, LEFT);
		click(POINTER, 675, LEFT);
		click(SELECT, ROW_P2, LEFT);
		// The one copied row replaces the two selected rows, so 4 rows become 3.
		click(87, 600, LEFT);
		assertEquals(3, m.rowNum);
		assertEquals(10, m.ArrayVal[22]);
		click(POINTER, 577, LEFT);
		// With nothing selected, the paste is inserted after the current row 0.
		click(87, 600, LEFT);
		assertEquals(4, m.rowNum);
		assertEquals(10, m.ArrayVal[11]);
		assertEquals(20, m.ArrayVal[22]);
		click(SELECT, ROW_P1, LEFT);
		// Cut removes the selected row 1 and keeps it for pasting.
		click(30, 598, LEFT);
		assertEquals(3, m.rowNum);
		assertEquals(20, m.ArrayVal[11]);
		assertEquals("Selected data copied and cut", m.msgTx);
		click(SELECT, ROW, LEFT);
		click(SELECT, ROW_P2, LEFT);
		click(87, 600, LEFT);
		assertEquals(3, m.rowNum);
	}

	@Test
	void memoriesStoreRecallAndCopyMerged() throws Exception {
		table(REST, REST);
		// Clicking a memory recalls it and holding it stores the table; M0 has nothing stored yet.
		click(720, 553, LEFT);
		assertEquals("Error. M0 is empty!", m.msgTx);
		hold(733, 577, LEFT, 1300);
		assertEquals("Data stored in M1", m.msgTx);
		click(STEPS, ROW_P1, LEFT);
		hold(763, 577, LEFT, 1300);
		// The merged copy here is M1's first row, a row with step 0, then M2's changed row with
		// step 31.
		click(748, 553, LEFT);
		assertEquals("M1+M2 merge copied", m.msgTx);
		String merged = "  //     SR0,SR1,SR2,SR3,SR4,SL0,SL1,SL2,SL3,SL4,Stp \r\n"
				+ "  MemSet( 90, 90, 90, 90, 90, 90, 90, 90, 90, 90, 30);\r\n"
				+ "  MemSet( 90, 90, 90, 90, 90, 90, 90, 90, 90, 90,  0);\r\n"
				+ "  MemSet( 90, 90, 90, 90, 90, 90, 90, 90, 90, 90, 31);\r\n";
		assertEquals(merged, clipboard());
		// M3 is still empty; after a 3-row table is stored, the same click reports a depth
		// mismatch.
		click(778, 553, LEFT);
		assertEquals("Error. M3 is empty!", m.msgTx);
		click(NEW, ROW, LEFT);
		hold(792, 577, LEFT, 1300);
		click(778, 553, LEFT);
		assertEquals("Error. Depth mismatch!", m.msgTx);
		// Loading M1 gives back its 2 rows with the original 30 steps.
		click(733, 577, LEFT);
		assertEquals("Data loaded from M1", m.msgTx);
		assertEquals(2, m.rowNum);
		assertEquals(30, m.ArrayVal[21]);
		click(792, 577, LEFT);
		assertEquals(3, m.rowNum);
	}

	@Test
	void playPauseStopAndSpeed() {
		txOn();
		// Play sends the clear, speed and rows before MO; the next button ends with MR, then MP
		// and MS.
		click(705, 615, LEFT);
		expectSent("MC.SP50.ML0." + REST + "MO.");
		click(733, 615, LEFT);
		expectSent("MC.SP50.ML0." + REST + "MR.");
		click(763, 615, LEFT);
		expectSent("MP.");
		click(792, 615, LEFT);
		expectSent("MS.ML0.90,70,130,110,90,90,70,130,110,90,30,MX0.");
		// The minus button takes 1 off the speed and a shift click on plus adds 10; the middle
		// button resets it to 50.
		click(728, 527, LEFT);
		expectSent("SP49.");
		shiftClick(798, 527, LEFT);
		expectSent("SP59.");
		click(760, 527, LEFT);
		expectSent("SP50.");
		// Four shift steps of −10 reach 10, and further decrements stay at 10.
		for (int i = 0; i < 5; i++) shiftClick(728, 527, LEFT);
		assertEquals(10, m.Speed);
		click(728, 527, LEFT);
		assertEquals(10, m.Speed);
	}

	@Test
	void clipboardCopiesRowsWithAveragesAndPasteParsesThem() throws Exception {
		table("90,80,100,70,90,90,60,90,120,90,30", "-1,2,50,0,0,0,0,0,0,0,0", "90,90,90,90,90,90,90,90,90,90,230");
		click(SELECT, ROW, LEFT);
		shiftClick(SELECT, ROW_P2, LEFT);
		// The copy lists the selected rows as MemSet lines, padded to three characters.
		click(763, BUTTONS, LEFT);
		assertEquals("Memory copied", m.msgTx);
		String copied = clipboard();
		assertTrue(copied.startsWith("  //     SR0,SR1,SR2,SR3,SR4,SL0,SL1,SL2,SL3,SL4,Stp \r\n"
				+ "  MemSet( 90, 80,100, 70, 90, 90, 60, 90,120, 90, 30);\r\n  MemSet( -1,  2, 50,"), copied);
		// The averages skip the −1 row: (80 + 90) / 2 = 85 and (120 + 90) / 2 = 105.
		assertTrue(copied.endsWith("  SR1Av = 85; SR2Av = 95; SR3Av = 80;\r\n  SL1Av = 75; SL2Av = 90; SL3Av = 105;\r\n"), copied);
		// A click on the clear button keeps all 3 rows; only a hold clears the table to one row.
		click(720, BUTTONS, LEFT);
		assertEquals(3, m.rowNum);
		hold(720, BUTTONS, LEFT, 1300);
		assertEquals(1, m.rowNum);
		hold(792, BUTTONS, LEFT, 1300);
		assertEquals(3, m.rowNum);
		assertArrayEquals(values("90,80,100,70,90,90,60,90,120,90,30"), row(0));
		assertArrayEquals(values("-1,2,50,0,0,0,0,0,0,0,0"), row(1));
		// A MemSet line cut short is filled from the rest row, and a line with no closing
		// parenthesis is dropped.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("MemSet(1,2);MemSet(70"), null);
		hold(792, BUTTONS, LEFT, 1300);
		assertArrayEquals(values("1,2,90,90,90,90,90,90,90,90,30"), row(0));
		assertEquals(1, m.rowNum);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("MemSet(5,6;"), null);
		hold(792, BUTTONS, LEFT, 1300);
		assertEquals(5, m.ArrayVal[0]);
		// Text without MemSet leaves the table as it was and reports an error.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("no rows"), null);
		hold(792, BUTTONS, LEFT, 1300);
		assertEquals("Clipboard data is invalid", m.msgTx);
	}

	@Test
	void helpLineReadoutAndLogoReset() {
		move(160, 120);
		assertEquals("Increment right hip slider SR4/Ch11", m.Help$);
		move(748, 553);
		assertEquals("Click to copy merged M1 and M2 stored data.", m.Help$);
		click(10, 10, LEFT);
		assertEquals(1, m.mON);
		click(NEW, ROW, LEFT);
		// Holding the logo resets the table to one row while the port stays open.
		hold(30, 720, LEFT, 1300);
		assertEquals(1, m.rowNum);
		assertNotEquals("----", m.msgCOM);
	}

	@Test
	void closeBoxSendsTheClosingMessageWithTxOn() {
		txOn();
		Frame frame = ((PSurfaceAWT.SmoothCanvas) m.getSurface().getNative()).getFrame();
		// A window close with Tx on sends XX. to the device.
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		expectSent("XX.");
	}
}
