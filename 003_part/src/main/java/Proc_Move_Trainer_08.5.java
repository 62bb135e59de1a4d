import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import processing.core.PApplet;
import processing.serial.Serial;

public class Proc_Move_Trainer_08 extends PApplet {

  // input and serial variables
  int  comFlag, comPnt, comListLength;
  /**
   * Background (B*) and text (T*) colour components read by drawTxtCtrField and drawTxtField.
   */
  int  BR, BG, BB, TR, TG, TB;
  /**
   * Last drawn mouse position (mXL, mYL) and the mouse-down position (mXD, mYD) used for hit
   * tests.
   */
  int  mXL, mYL, mXD, mYD, mDwn;
  int  servoTgt;
  String  comName, msgCOM, msgRx, msgTx, usbBuff, Slope$, Help$;

  Serial usbPort;
  boolean  Echo, usbEn;
  int      Tx_t1, usbLen, RxB;  // for timing Tx RX

  // for speed slider
  int      sliderDwn;
  // for multi sm servo visualisation
  int      MultiPnt;
  // for top and right panel
  int      drawFlag;
  /**
   * Index 0 to 9 of the angle field framed in red. -1 frames none.
   */
  int      AngField = -1;
  // for page / row viewer
  int      rowPnt;
  int      rowNum = 1;
  // full width of each row
  int      rowWidth = 11;
  // for Multi drag select
  int      SelCnt, CopyCnt;
  // ****** State Array Data and Values  *******
  // for link arm state
  int[]    Ch, Link;
  // Joystick values
  int[]    JoyXval;
  // drag select flags
  boolean[] Select;
  int      SR0, SR1, SR2, SR3, SR4;
  // main Data array, angles and speed
  int[]    ArrayVal;
  int      Speed;
  // for flast state memory indicator bars
  int      M0, M1, M2, M3;


  // **********  ESC Event   ************
  public void ESC() {
    // This only acts while the speed slider or a multi operation is active. Otherwise ESC does
    // nothing.
    if (sliderDwn < 1 && MultiPnt < 1)  return;
    usbBuff = "***";
    // The row is restored from temp before anything is sent, so the servos get the restored
    // values, not the ones being dragged.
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
      // For example, Ch[servoTgt]=3 with angle 90 gives "ST3.SA90.". The angle is slot servoTgt of
      // the current row.
      msgTx = new StringBuilder("ST").append(str(Ch[servoTgt])).append(".").append("SA").
        append(str(ArrayVal[rowPnt * rowWidth + servoTgt])).append(".").toString();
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
    // The short pause gives the closing message time to leave before the sketch shuts down.
    delay(20);
    super.exit();
  }


  // ************  Get mX in dials into 0 to 9  ***********
  public int getAngleMXD() {
    int zA;
    // Maps the mouse-down X onto a dial index 0 to 9, each step 28.4 px wide from x=200. For
    // example, mXD=342 gives 142*10/284 = 5, and mXD=484 gives 10, which is clamped to 9.
    zA = (mXD - 200) * 10 / 284;
    zA = min(zA, 9);
    zA = max(zA, 0);
    return zA;
  }



  // ******  get the serial port list in a Circular fashion ********
  public void getCOMPort() {
    if (comFlag > 0) {
      // The open port is cleared and stopped before another is opened, so only one Serial is ever
      // held.
      usbPort.clear();
      usbPort.stop();
      comFlag = 0;
      msgCOM = "----";
      delay(100);
    } 
    comListLength = Serial.list().length; // return array of avail COM Ports
    if (comListLength > 0) {
      // comPnt is advanced before use, so each call moves to the next port and wraps to 0 past the
      // end of the list.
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
    // Any port change turns USB sending off until it is enabled again.
    usbEn = false;
    drawFlag       = 1;
  }


  // *********  paste clipboard to string  **********
  public Object getFromClipboard (DataFlavor flavor) {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    Transferable contents = clipboard.getContents(null);

    // The result is null when the clipboard is empty, the flavor is not offered, or the transfer
    // fails. Errors are printed, not thrown.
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
    // These bands match the five row strips drawn from y=560 in 24 px steps, giving offsets from
    // -2 to +2 around rowPnt.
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
    // A negative first value marks a row that does not exist, so nothing is drawn for it.
    // drawHeadLevels, drawJoyX and drawLinks use the same test.
    if (ArrayVal[zAPnt] < 0)  return;
    // Angle values
    TB = 255;
    // The blank text first paints over the previous value, because the background box is only as
    // wide as the new text.
    drawTxtCtrField("       ", 96, 486);
    // zAPnt is post-incremented, so the ten blocks below must stay in channel order 0 to 9. Moving
    // a block would show an angle in another channel's field.
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 96, 486);
    if (AngField == 0) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(72, 482, 44, 22);
    }
    drawTxtCtrField("       ", 484, 409);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 484, 409);
    if (AngField == 1) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(462, 405, 44, 22);
    }
    drawTxtCtrField("       ", 421, 306);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 421, 306);
    if (AngField == 2) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(396, 303, 44, 22);
    }
    drawTxtCtrField("       ", 484, 163);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 484, 163);
    if (AngField == 3) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(460, 158, 44, 22);
    }
    drawTxtCtrField("       ", 96, 83);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 96, 83);
    if (AngField == 4) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(72, 80, 44, 22);
    }
    drawTxtCtrField("       ", 266, 486);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 266, 486);
    if (AngField == 5) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(242, 482, 44, 22);
    }  
    drawTxtCtrField("       ", 664, 409);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 664, 409);
    if (AngField == 6) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(640, 405, 44, 22);
    }
    drawTxtCtrField("       ", 730, 306);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 730, 306);
    if (AngField == 7) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(705, 303, 44, 22);
    }
    drawTxtCtrField("       ", 664, 163);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 664, 163);
    if (AngField == 8) {
      stroke(255, 80, 80);
      noFill();
      strokeWeight(4);
      rect(640, 158, 44, 22);
    }
    drawTxtCtrField("       ", 266, 83);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zAPnt++])).append("°").toString(), 266, 83);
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
      // rowPnt > 1 guarantees index rowPnt - 2 is at least 0. The +1 and +2 rows are bounded by
      // rowNum in the same way.
      if (Select[rowPnt - 2]) {
        BR = 255;
        BG = 255;
        // A selected row is drawn with a yellow background, with blue at 60.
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
      // Slot 10 of each row is its step value, after the ten angles.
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
      // The row just before the first, or just after the last, shows the column headings. Rows
      // further out show dashes.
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
    // Red text shows that no port is open.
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
    // For example, angles 90, 90 and 90 in slots 1 to 3 give 90+90-90-90 = 0°. Slots 6 to 8 feed
    // the second level the same way.
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zP + 1] + ArrayVal[zP + 2] - ArrayVal[zP + 3] - 90)).append("°").toString(), 487, 65);
    drawTxtCtrField("     ", 667, 65);
    drawTxtCtrField(new StringBuilder(str(ArrayVal[zP + 6] + ArrayVal[zP + 7] - ArrayVal[zP + 8] - 90)).append("°").toString(), 667, 65);
  }



  // *****************  Draw the Help and Key hints  **************   
  public void drawHelp() {
    TB = 255;
    drawTxtCtrField(Help$, 408, 729);
  }



  // ******   Draw to hide and show instructions   **********
  public void drawHidden() {
    // Grey boxes in the panel colour hide the instructions for selection, copy and USB while they
    // do not apply.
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
    // Each knob is 16 px wide and centred on its JoyXval x.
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
    // The SR0 to SR4 values index Link, and a frame is drawn where a link is on.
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
    // The readout is redrawn only when the mouse has moved.
    if (mouseX != mXL || mouseY != mYL) {
      fill(200, 200, 200);
      rect(2, 2, 50, 30);
      fill(0, 0, 0);
      text(new StringBuilder("X=").append(mouseX).toString(), 10, 15);
      text(new StringBuilder("Y=").append(mouseY).toString(), 10, 29);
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
    // Text is centred on zX by moving left half its width. The box is 15 px high, with the
    // baseline 12 px down.
    zX -= (int) (textWidth(zM) / 2);
    // Colours come from the shared BR/BG/BB and TR/TG/TB fields, so callers set them before each
    // call.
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
    // Text colour goes back to black for later draws.
    TR = 0;
    TG = 0;
    TB = 0;
  }


  // ******  Draw Tx RX elapsed time message   **********
  public void drawTxRxTime() {
    // This clamps the stored time itself, not just the shown value, so the field never shows more
    // than three digits.
    if (Tx_t1 > 999)  Tx_t1 = 999;
    TB = 0;
    drawTxtField(str(Tx_t1), 718, 696);
  }


  // **********  Draw USB Lamp **********
  public void drawUsbLamp() {
    strokeWeight(1);
    // A pending send (red) takes priority over received data (green).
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

}
