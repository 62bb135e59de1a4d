/*
 * Drives the 16-channel servo controller sketch through SketchTest by posting clicks at fixed
 * window coordinates, feeding device lines with deviceSays, and checking sketch fields and the
 * text the fake device receives. Each test starts from a fresh sketch whose exitActual does
 * nothing, with the port opened by clicking the COM field at (146, 678). Channel controls are
 * found by crossing an x constant with row(ch), and the top-bar buttons sit at y 25. Outgoing
 * commands are matched in order by expectSent, which drops everything up to each match, so the
 * calls must follow the order the sketch sends in.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import processing.awt.PSurfaceAWT;

class Proc_16Ch_Controller_02Test extends SketchTest {
	// x of the controls in each channel row
	static final int ENABLE = 30, LL_DEC = 147, LL = 180, LL_INC = 215, DEC = 234, INC = 680;
	static final int UL_DEC = 700, UL = 735, UL_INC = 769, LAMP = 797;
	Proc_16Ch_Controller_02 c;

	@BeforeEach
	void open() throws Exception {
		// closing the window must not end the test run
		c = start(new Proc_16Ch_Controller_02() {
			@Override
			public void exitActual() {
			}
		});
		connect(146, 678);
	}

	/**
	 * Gives the y of a channel row: the 16 rows share 612 px below y 46, and 19 is added on top of
	 * each row's start, so channel 3 gives 46 + 1836/16 + 19 = 46 + 114 + 19 = 179.
	 */
	static int row(int ch) {
		return 46 + ch * 612 / 16 + 19;
	}

	/**
	 * Element i is first + i, so csv(110) is "110,111,…,125"; the asserts on index 15 and index 10
	 * rely on that sequence.
	 */
	static String csv(int first) {
		return String.join(",", IntStream.range(0, 16).mapToObj(i -> String.valueOf(first + i)).toArray(String[]::new));
	}

	/**
	 * Sends the frequency, lower limit, value and upper limit lines one at a time; deviceSays
	 * waits 150 ms and three frames after each, so each line is read before the next arrives.
	 */
	void loadDevice() throws Exception {
		deviceSays("#F:55\n");
		deviceSays("#L:" + csv(110) + "\n");
		deviceSays("#R:" + csv(300) + "\n");
		deviceSays("#U:" + csv(580) + "\n");
	}

	@Test
	void startsWithDefaultRowsAndOpensThePort() {
		assertEquals(824, c.width);
		assertEquals(732, c.height);
		assertArrayEquals(IntStream.generate(() -> 350).limit(16).toArray(), c.servoVal);
		assertArrayEquals(IntStream.generate(() -> 100).limit(16).toArray(), c.servoVLL);
		assertArrayEquals(IntStream.generate(() -> 600).limit(16).toArray(), c.servoVUL);
		// A right click on the COM field closes the port, and connect then opens it again.
		click(146, 678, RIGHT);
		assertEquals(0, c.comFlag);
		assertEquals("----", c.msgCOM);
		connect(146, 678);
	}

	@Test
	void deviceLinesLoadTheState() throws Exception {
		// Channel 0 is enabled before loading so that the later assert shows a load leaves it
		// disabled.
		click(ENABLE, row(0), LEFT);
		loadDevice();
		assertEquals(55, c.Freq);
		assertEquals(110, c.servoVLL[0]);
		assertEquals(125, c.memVLL[15]);
		assertEquals(315, c.servoVal[15]);
		assertEquals(300, c.memVal[0]);
		assertEquals(595, c.servoVUL[15]);
		assertEquals(580, c.memVUL[0]);
		assertTrue(c.data_loaded);
		assertFalse(c.Ch_En[0]);
		assertEquals(1, c.memLamp[3]);
		assertEquals("Ready", c.msgRx);
		// The slider x maps the value between the limits onto 396 px from x 259: 259 + (300 − 110)
		// × 396 / 470 = 259 + 160 = 419.
		assertEquals(259 + (300 - 110) * 396 / 470, c.JoyXval[0]);
		// A frequency line on its own clears the loaded flag again.
		deviceSays("#F:60\n");
		assertFalse(c.data_loaded);
	}

	@Test
	void rxFieldShowsOtherLinesAndBadStateLines() throws Exception {
		deviceSays("#X:1\n");
		assertEquals("ERROR - loading data", c.msgRx);
		deviceSays("Servo board ok\n");
		assertEquals("Servo board ok", c.msgRx.trim());
		// The line is 30 characters long and only its last ten are expected in the field.
		deviceSays("0123456789abcdefghijKLMNOPQRST\n");
		assertEquals("KLMNOPQRST", c.msgRx.trim());
	}

	@Test
	void frequencyButtonsStepAndReset() {
		// Buttons at x 460, 490 and 518 decrement, set and increment the frequency; a right click
		// on 490 sends 60, a left click 50.
		click(460, 25, LEFT);
		expectSent("SF49.");
		click(490, 25, RIGHT);
		expectSent("SF60.");
		click(518, 25, LEFT);
		expectSent("SF61.");
		click(490, 25, LEFT);
		expectSent("SF50.");
		assertEquals(50, c.Freq);
	}

	@Test
	void frequencyStaysWithin40To100() throws Exception {
		// At 100 the increment and at 40 the decrement send nothing; sentSoon drops the '#' pings
		// before comparing.
		deviceSays("#F:100\n");
		click(518, 25, LEFT);
		deviceSays("#F:40\n");
		click(460, 25, LEFT);
		assertEquals(40, c.Freq);
		assertEquals("", sentSoon());
	}

	@Test
	void enableClickTogglesAndHoldCopiesToAll() {
		click(ENABLE, row(3), LEFT);
		assertTrue(c.Ch_En[3]);
		expectSent("ST3.SV350.");
		click(ENABLE, row(3), LEFT);
		expectSent("ST3.SV0.");
		// A hold of 1300 ms (65 ticks of 20 ms) enables every channel; channel 5 is sent first,
		// then channels 0 to 15 in order.
		hold(ENABLE, row(5), LEFT, 1300);
		for (boolean on : c.Ch_En) assertTrue(on);
		expectSent("ST5.SV350.ST0.SV350.ST1.SV350.");
		expectSent("ST15.SV350.");
		assertEquals(5, c.servoTgt);
	}

	@Test
	void valueButtonsStepBy1Or5AndRepeatWhileHeld() {
		click(ENABLE, row(2), LEFT);
		click(INC, row(2), LEFT);
		expectSent("ST2.SV351.");
		shiftClick(INC, row(2), LEFT);
		expectSent("ST2.SV356.");
		click(DEC, row(2), LEFT);
		expectSent("ST2.SV355.");
		// The held + button repeats, so after 1000 ms the value is at least three steps above 355.
		hold(INC, row(2), LEFT, 1000);
		assertTrue(c.servoVal[2] >= 358, "held + repeats: " + c.servoVal[2]);
	}

	@Test
	void disabledChannelIsSentZero() {
		// The value still changes locally while the disabled channel is sent 0.
		click(INC, row(4), LEFT);
		assertEquals(351, c.servoVal[4]);
		expectSent("ST4.SV0.");
	}

	@Test
	void sliderDragSetsTheValueWithinTheLimits() throws Exception {
		loadDevice();
		click(ENABLE, row(0), LEFT);
		int x0 = c.JoyXval[0];
		drag(x0, row(0), x0 + 100, row(0));
		// The value is the inverse of the slider mapping: 110 + (x − 259) × 470 / 397 for the
		// dropped x.
		assertEquals(110 + (x0 + 100 - 259) * 470 / 397, c.servoVal[0]);
		expectSent("ST0.SV" + c.servoVal[0] + ".");
		// Dragging past the slider end stops at the loaded upper limit of 580.
		drag(c.JoyXval[0], row(0), 770, row(0));
		assertEquals(580, c.servoVal[0]);
		expectSent("ST0.SV580.");
	}

	@Test
	void limitButtonsAndFieldsQueueTheLimits() {
		click(LL_INC, row(1), LEFT);
		expectSent("SL101.");
		click(LL_DEC, row(1), LEFT);
		expectSent("SL100.");
		// A further decrement leaves the lower limit at 100, which the assert below checks.
		click(LL_DEC, row(1), LEFT);
		assertEquals(100, c.servoVLL[1]);
		click(UL_DEC, row(1), LEFT);
		expectSent("SU599.");
		click(UL_INC, row(1), LEFT);
		expectSent("SU600.");
		// Left clicks on the limit fields copy the current value 350; right clicks restore 100 and
		// 600.
		click(LL, row(1), LEFT);
		expectSent("SL350.");
		click(LL, row(1), RIGHT);
		expectSent("SL100.");
		click(UL, row(1), LEFT);
		expectSent("SU350.");
		click(UL, row(1), RIGHT);
		expectSent("SU600.");
	}

	@Test
	void valueIsClampedAndLowerLimitStaysBelowUpper() {
		click(ENABLE, row(6), LEFT);
		// Setting the upper limit to the value 350 means the + click below cannot raise it.
		click(UL, row(6), LEFT);
		click(INC, row(6), LEFT);
		assertEquals(350, c.servoVal[6]);
		click(DEC, row(6), LEFT);
		click(DEC, row(6), LEFT);
		shiftClick(INC, row(6), LEFT);
		assertEquals(350, c.servoVal[6]);
		expectSent("ST6.SV349.ST6.SV348.ST6.SV350.");
		// The lower limit cannot equal the upper limit of 350, so it becomes 349.
		click(LL, row(6), LEFT);
		assertEquals(349, c.servoVLL[6]);
		expectSent("SL349.");
		// Lowering the upper limit to 349 pushes the lower limit to 348; the value stays at 349.
		click(UL_DEC, row(6), LEFT);
		assertEquals(349, c.servoVUL[6]);
		assertEquals(348, c.servoVLL[6]);
		assertEquals(349, c.servoVal[6]);
		// A shift step of 5 takes the lower limit to 353, above the upper limit of 349, so the
		// upper limit is sent first as 354; the shift decrement below sends the lower limit 348
		// before the upper limit 349.
		shiftClick(LL_INC, row(6), LEFT);
		expectSent("SU354.SL353.");
		shiftClick(UL_DEC, row(6), LEFT);
		expectSent("SL348.SU349.");
		assertEquals(348, c.servoVLL[6]);
	}

	@Test
	void ditherCyclesTheSelectedChannel() {
		// With no channel selected, the dither button leaves Dither off; the three clicks that
		// follow leave DitherVal at 2.
		click(588, 25, LEFT);
		assertFalse(c.Dither);
		click(616, 25, LEFT);
		click(616, 25, LEFT);
		click(560, 25, LEFT);
		assertEquals(2, c.DitherVal);
		click(ENABLE, row(8), LEFT);
		click(ENABLE, row(7), LEFT);
		click(588, 25, LEFT);
		assertTrue(c.Dither);
		// Dither on channel 7 swings by DitherVal around 350: 352, 350, 348, 350.
		expectSent("ST7.SV352.ST7.SV350.ST7.SV348.ST7.SV350.");
		click(ENABLE, row(7), LEFT);
		expectSent("ST7.SV0.");
		pause(1000);
		assertFalse(sentSoon().contains("ST7.SV3"));
		click(ENABLE, row(8), LEFT);
		assertFalse(c.Dither);
	}

	@Test
	void outputEnableResetAndExpanderStatus() {
		// The first output-enable click sends SO0; the next sends SO1 and disables channel 0.
		click(650, 25, LEFT);
		assertEquals(0, c.servoOE);
		expectSent("SO0.");
		click(ENABLE, row(0), LEFT);
		click(650, 25, LEFT);
		expectSent("SO1.");
		assertFalse(c.Ch_En[0]);
		click(ENABLE, row(0), LEFT);
		click(INC, row(0), LEFT);
		// The reset button sends "!", disables the channel and sets lamp state 1.
		click(735, 25, LEFT);
		expectSent("!");
		assertFalse(c.Ch_En[0]);
		assertEquals(1, c.memLamp[0]);
		// Both buttons on the bottom row send the expander status request SE.
		click(750, 710, LEFT);
		expectSent("SE.");
		click(797, 710, LEFT);
		expectSent("SE.");
		assertEquals("", sentSoon());
	}

	@Test
	void memoryLampStoresOnHoldAndRecallsOnClick() {
		// Changing a value sets the lamp to 2; holding the lamp stores the row and sets 3; a later
		// change sets 4.
		click(INC, row(8), LEFT);
		assertEquals(2, c.memLamp[8]);
		hold(LAMP, row(8), LEFT, 1300);
		assertEquals(3, c.memLamp[8]);
		assertEquals(351, c.memVal[8]);
		click(INC, row(8), LEFT);
		click(LL_INC, row(8), LEFT);
		assertEquals(4, c.memLamp[8]);
		// The buffer is emptied so that the recall output is matched from its start.
		sent.setLength(0);
		click(LAMP, row(8), LEFT);
		assertEquals(351, c.servoVal[8]);
		assertEquals(100, c.servoVLL[8]);
		assertEquals(3, c.memLamp[8]);
		expectSent("ST8.SV0.ST8.SL100.ST8.SU600.");
	}

	@Test
	void clipboardGetsArraysOrDefines() throws Exception {
		loadDevice();
		// A left click copies the arrays; a right click copies one #define per value, with the
		// channel written as a hex digit, so channel 10 (110 + 10 = 120) is SLLA.
		click(735, 675, LEFT);
		assertTrue(clipboard().startsWith("// Define PWM freq and servo calibration arrays\r\n#define Freq 55 "));
		assertTrue(clipboard().contains("int SRV[] = {" + csv(300) + "};"));
		click(735, 675, RIGHT);
		assertTrue(clipboard().contains("#define SLLA 120\t// servo 10 lower limit value\r\n"));
		assertTrue(clipboard().contains("#define SULF 595\t// servo 15 upper limit value\r\n"));
		assertEquals("List Copied", c.msgTx);
	}

	@Test
	void helpLineReadoutAndCloseBox() {
		move(460, 25);
		assertEquals("Click to decrement PWM frequency.", c.Help$);
		move(ENABLE, row(3));
		assertEquals("Click to toggle channel 3 enable.", c.Help$);
		// The corner click turns the mouse readout on.
		click(10, 10, LEFT);
		assertEquals(1, c.mON);
		Frame frame = ((PSurfaceAWT.SmoothCanvas) c.getSurface().getNative()).getFrame();
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		expectSent("XX.");
	}

	@Test
	void outputIsPacedAt64CharactersAndNeedsAnOpenPort() {
		List<Integer> seen = new ArrayList<>();
		// The press is not released, so the hold keeps running while usbBuff is sampled; only
		// changes in its length are recorded.
		mouse(processing.event.MouseEvent.PRESS, ENABLE, row(9), LEFT);
		waitFor(() -> {
			int n = c.usbBuff.length();
			if (seen.isEmpty() || seen.get(seen.size() - 1) != n) seen.add(n);
			pause(2);
			return seen.contains(166) && n == 0;
		});
		mouse(processing.event.MouseEvent.RELEASE, ENABLE, row(9), LEFT);
		// The queued 166 characters leave 64 at a time: 166, 102, 38, 0.
		assertEquals(List.of(166, 102, 38, 0), seen.subList(seen.indexOf(166), seen.size()));
		expectSent("ST15.SV350.");
		// With the port closed, the frequency and expander clicks send nothing and Freq stays 50.
		click(146, 678, RIGHT);
		click(518, 25, LEFT);
		click(750, 710, LEFT);
		connect(146, 678);
		assertEquals(50, c.Freq);
		assertEquals("", sentSoon());
	}
}
