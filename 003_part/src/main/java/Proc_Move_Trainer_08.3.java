import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import processing.core.PApplet;
import processing.serial.Serial;

/**
 * Processing sketch that edits a table of servo moves in ArrayVal. Each row holds ten angle
 * columns and then a step count at index 10. A row whose first value is negative is a special
 * (non-move) row.
 */
public class Proc_Move_Trainer_08 extends PApplet {

  String CR = "\r\n"; 
  int CopyCnt;
  String CopyData = "";
  int drawFlag;
  int M0;
  int M1;

  //--- Mem Cell sets
  int[] Mem0;
  int[] Mem1;

  //--- 2-D Array cursor selections
  int rowPnt;
  /**
   * Code reads the step count at offset 10 as a fixed number, so rowWidth must stay 11.
   */
  int rowWidth = 11;
  int rowDepth = 100;
  int rowNum = 1;
  /**
   * Computed once when the field is initialised: 100 * 11 = 1100 cells. Later changes to rowDepth
   * or rowWidth do not change it.
   */
  int arrayMax = (rowDepth * rowWidth);
  int[] ArrayVal;
  int[] CopyMem;
  int Steps;

  int[] AngVLL;     // Angle control value low limit array
  int[] AngVUL;     // Angle control value upper limit array
  int[] AngVal;
  int[] Ch;
  int[] Link;
  boolean keySHIFT;
  int mDwn;
  int mB;                // modified mouseButton

  int SelCnt;
  int SelLast;
  boolean[] Select;

  //--- Linked sliders
  int M2;
  int[] Mem2;
  int servoOE;
  int SR0;
  int SL0;
  int SR1;
  int SL1;
  int SR2;
  int SL2;
  int SR3;
  int SL3;
  int SR4;
  int SL4;

  //--- Com Port Related
  Serial usbPort;
  String msgCOM;
  String msgRx;
  String msgTx;
  int comFlag;
  boolean usbEn;


  //===================================================
  public void calcSelSteps() {
    // With nothing selected the method returns before setting drawFlag.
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
          // A step value carries a band: above 400 adds 400, above 200 adds 200. zM keeps the band
          // so it can be added back after the recount. For example, 245 gives zM = 1; a new count
          // of 60 is stored as 260.
          zSteps = ArrayVal[ (zR * rowWidth) + 10 ];
          if ( zSteps > 400 ) zM = 2;
          else if ( zSteps > 200 ) zM = 1;
          else zM = 0;
          zSteps = 1;

          // Row 0 has no previous row, so travel is measured from the 90 centre.
          if ( zR == 0 ) {
            //------------------------------------------------- calc Ang Prev
            zSteps = 30;
            for ( zP = 0; zP < rowWidth - 1; zP++ ) {
              zD = abs( ArrayVal[ zP ] - 90 );
              // Columns 2 and 7 count only half their travel.
              if ( zP == 2 ) zD /= 2;     // half step
              if ( zP == 7 ) zD /= 2;     // half step
              if ( zD > zSteps ) zSteps = zD;
            } // for zP
            // Shift throws away the computed count and uses the base 30, but keeps the band.
            if ( keySHIFT ) zSteps = 30;
            if ( zM > 1 ) zSteps += 400;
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
              if ( zM > 1 ) zSteps += 400;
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
              if ( zM > 1 ) zSteps += 400;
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
    // Angles are not changed while Shift is held.
    if ( keySHIFT ) return;
    boolean zC = false;
    int zR = getRowMYD();
    int zRP = 0;
    int zA = 0;
    int zAV = 0;

    // getRowMYD is relative to the top visible row; rowPnt adds the scroll offset.
    zRP = rowPnt + zR;   // add static offset
    if ( zRP < 0 || zRP >= rowNum ) return;
    // Special rows hold commands, not angles, so they are not edited.
    if ( ArrayVal[ zRP * rowWidth ] < 0 ) return;
    zA = getAngleMXD();
    zAV = zA + (zRP * rowWidth);

    // Left button raises the value by one up to AngVUL for that column. Any other button lowers it
    // down to AngVLL.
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
      // Only the top visible row (rowPnt) is sent to the servos straight away.
      if ( zR == 0 ) {
        setAngValFromRow( );
        sendRowData( rowPnt, 1 );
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
    // Strip the band before editing, for example 615 becomes 15 with zM = 3. The band is added
    // back before the value is stored.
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
    // Shift recounts from the largest angle change. The running maximum starts at the current
    // count, so it can only grow. Unlike calcSelSteps there is no 30 floor and no halving of
    // columns.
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
           zD = abs( ArrayVal[ zP + zR ] - ArrayVal[ (zP + zR) - rowWidth ] );
           if ( zD > zSteps ) zSteps = zD;
         } // for
        if ( zM > 2 )       zSteps += 600;
        else if ( zM > 1 )  zSteps += 400;
        else if ( zM > 0 )  zSteps += 200;
        ArrayVal[ zR + rowWidth -1 ] = zSteps;
      } // else others
    } // if keySHIFT
    else{
      // Without Shift the count moves by one, kept within 1..180 inside its band.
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

    // After deleting zCnt rows at zD, goto targets above zD move down by zCnt. For example,
    // deleting 2 rows at 5 turns a target of 9 into 7. A target equal to zD is left as it is.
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

    // Uses >= because the row at zI itself moves down on insert. For example, inserting 3 rows at
    // 4 turns a target of 4 into 7.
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
    // zS counts 1..11, so cells 0-9 of each row get 90 and the eleventh cell gets Steps.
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
    // usbEn is forced on only to send the clear command. It is left false afterwards, whatever it
    // was before.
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
    // No bounds check: zR must be below rowDepth.
    int zP = (zR * rowWidth);
    int zZP = zP + rowWidth -1;
    for ( zP = zP; zP < zZP; zP++ ) {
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

    cursor( WAIT );
    // Clears arrayMax entries, so Select must be at least that long even though one entry is used
    // per row.
    for ( int zS = 0; zS < arrayMax; zS++ ) {
         Select[ zS ] = false;
    } // for zS
    SelCnt = 0;
    SelLast = -1;
    cursor( ARROW );

  } // ClearSelect
  //===================================================
  public void closeCOMPort() {
  
    // comFlag > 0 marks an open port. usbEn and drawFlag are reset even when no port was open.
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
    // Trims the paste so it stops at rowDepth. For example, CopyCnt 10 pasted at row 95 copies 5
    // rows.
    if ( (zT + zR) >= rowDepth ) zT = rowDepth - zR; // trim

    zR = zR * rowWidth;
    for ( zP = 0; zP < ( zT * rowWidth ); zP++ ) {
      ArrayVal[ zR + zP ] = CopyMem[ zP ];
    } // for zP
  } // copyCopyTo
  //===================================================
  public void copyLftToRgt( int zF, int zT ) {   // one to one from left to right (Lft to Rgt Copy)
    // Works on the current row (rowPnt) and sends only the target channel's new angle.
    ArrayVal[ (rowPnt * rowWidth) + zT ] = ArrayVal[ (rowPnt * rowWidth) + zF ];
    AngVal[ zT ] = AngVal[ zF ];
    setSliderX();
    msgTx = "ST" + str(Ch[ zT ]) + "." + "SA" + str(AngVal[ zT ]) + ".";
    usbPortWrite( msgTx );
    drawFlag = 1;
  } // copyLftToRgt
  //===================================================
  public void copyLinkedVal( int zS ) {   // copy one side of a linked pair to the other
    // Cases 0-4 copy right to left and cases 5-9 copy left to right. Any other value does nothing.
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
    // M0 and M1 hold row counts. Both must be non-empty and equal, otherwise only an error message
    // is set.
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
      // Special rows never produce an Mem0 line, even when they differ.
      if ( Mem0[ zP ] < 0 ) zM = true;    // ignore non-moves
      // When a row differs, the Mem0 line is written first with its step field as 000. The Mem1
      // line follows it and is written for every row.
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
      // zP was advanced through the row above, so it is reset to the row start.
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
    // Same as copyMergedM0M1, with Mem1 as the earlier set and Mem2 as the later one.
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

} // main PApplet
