/*
 * Checks the LTOF plotter sketch against range lines fed through the fake serial port and against
 * mouse input. Each "RA" line carries a range and an angle; the tests expect it in Range at index
 * angle − 30, with skipped angles filled, values over 600 or angles outside 30–150 ignored, and a
 * sweep reversal resetting angles to 600. Freeze, the plot click and the corner toggle are driven
 * by clicks, and the port is opened at (240, 500) before each test.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import processing.awt.PSurfaceAWT;

class Proc_LTOF_Plotter_00Test extends SketchTest {
	Proc_LTOF_Plotter_00 p;

	@BeforeEach
	void open() throws Exception {
		p = start(new Proc_LTOF_Plotter_00());
		connect(240, 500);
	}

	@Test
	void startsWithItsTitleAndOpensAndClosesThePort() {
		assertEquals("Droid LTOF Plotter", ((PSurfaceAWT.SmoothCanvas) p.getSurface().getNative()).getFrame().getTitle());
		assertEquals(760, p.width);
		assertEquals(528, p.height);
		click(240, 500, RIGHT);
		assertEquals(0, p.comFlag);
		assertEquals("----", p.msgCOM);
		connect(240, 500);
	}

	@Test
	void rangeLineIsStoredDrawnAndShown() throws Exception {
		deviceSays("RA120 90\n");
		// Angle 90 lands at index 90 − 30 = 60.
		assertEquals(120, p.Range[60]);
		assertEquals(90, p.AngleDraw);
		assertEquals(120, p.RangeDraw);
		assertEquals("RA120 90", p.msgRx);
		// A leading character before RA is still parsed, so angle 95 fills index 65.
		deviceSays("xRA300 95\n");
		assertEquals(300, p.Range[65]);
		// A line too short to hold an angle changes nothing visible; the next line is stored
		// normally.
		deviceSays("RA12\n");
		deviceSays("RA200 91\n");
		assertEquals(200, p.Range[61]);
	}

	@Test
	void linesOutOfBoundsAreIgnored() throws Exception {
		deviceSays("RA120 90\n");
		// Range 601 and angles 151 and 29 are out of bounds, yet msgRx still shows the last line.
		deviceSays("RA601 91\n");
		deviceSays("RA100151\n");
		deviceSays("RA100 29\n");
		assertEquals(90, p.AngleDraw);
		assertEquals(120, p.RangeDraw);
		assertEquals(0, p.Range[61]);
		assertEquals("RA100 29", p.msgRx);
	}

	@Test
	void skippedAnglesAreFilledRisingAndFalling() throws Exception {
		deviceSays("RA100 90\n");
		// Going from 90 to 94 fills angles 91–93 with the new range of 200.
		deviceSays("RA200 94\n");
		assertArrayEquals(new int[] {100, 200, 200, 200, 200}, Arrays.copyOfRange(p.Range, 60, 65));
		deviceSays("RA300 97\n");
		deviceSays("RA400 93\n");
		deviceSays("RA500 89\n");
		// Indices 59–63 are angles 89–93: falling from 97 to 93 to 89 fills 90–92 with 500, and 93
		// keeps 400.
		assertArrayEquals(new int[] {500, 500, 500, 500, 400}, Arrays.copyOfRange(p.Range, 59, 64));
	}

	@Test
	void sweepReversalResetsTheFarSide() throws Exception {
		deviceSays("RA100 90\n");
		// After rising to 100, the drop to 95 is a reversal, so 96 and everything up to 150 (index
		// 120) go back to 600.
		deviceSays("RA100100\n");
		deviceSays("RA200 95\n");
		assertArrayEquals(new int[] {100, 200, 600}, new int[] {p.Range[60], p.Range[65], p.Range[66]});
		assertEquals(600, p.Range[120]);
		deviceSays("RA300 94\n");
		deviceSays("RA300 96\n");
		assertArrayEquals(new int[] {600, 600, 300, 300}, new int[] {p.Range[60], p.Range[64], p.Range[65], p.Range[66]});
	}

	@Test
	void lineSplitOverTwoReadsIsJoined() throws Exception {
		// A line without its newline is held until the rest arrives.
		deviceSays("RA1");
		assertEquals(0, p.Range[30]);
		deviceSays("50 60\n");
		assertEquals(150, p.Range[30]);
		assertEquals("RA150 60", p.msgRx);
	}

	@Test
	void frozenPlotKeepsItsDataAndTheMouseReadsIt() throws Exception {
		deviceSays("RA250 90\n");
		click(590, 500, LEFT);
		assertTrue(p.Freeze);
		deviceSays("RA300 60\n");
		assertEquals(0, p.Range[30]);
		assertEquals("RA300 60", p.msgRx);
		// While frozen, x 380 reads angle 90 with its stored 250, and x 65 reads angle 30, where
		// nothing was stored.
		move(380, 200);
		assertEquals(90, p.AngleDraw);
		assertEquals(250, p.RangeDraw);
		move(65, 200);
		assertEquals(30, p.AngleDraw);
		assertEquals(0, p.RangeDraw);
		// After unfreezing, moving the mouse no longer changes AngleDraw.
		click(590, 500, LEFT);
		move(380, 200);
		assertEquals(30, p.AngleDraw);
	}

	@Test
	void clickOnThePlotClearsIt() throws Exception {
		deviceSays("RA250 90\n");
		click(300, 300, LEFT);
		assertEquals(0, Arrays.stream(p.Range).sum());
	}

	@Test
	void cornerTogglesTheMouseReadout() {
		click(10, 10, LEFT);
		assertEquals(1, p.mON);
		frames(3);
		assertEquals(10, p.mXL);
		click(10, 10, LEFT);
		assertEquals(0, p.mON);
	}
}
