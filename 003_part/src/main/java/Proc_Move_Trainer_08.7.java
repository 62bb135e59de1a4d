import processing.core.PApplet;

/**
 * Rows live in ArrayVal as one flat list. Row r starts at r*rowWidth, so with width 11 row 3
 * starts at 33. A negative first value marks a GO row.
 */
public class Proc_Move_Trainer_08 extends PApplet {

	int rowDepth = 100;
	int rowNum = 1;
	int rowPnt;
	int rowWidth = 11;
	/**
	 * newRow writes up to row rowDepth-1, so this needs at least rowDepth*rowWidth entries.
	 */
	int[ ] ArrayVal;
	/**
	 * Lower limits per column, with the upper limits in AngVUL. Columns 0 and 4 both use index 4,
	 * and columns 5 and 9 use index 9.
	 */
	int[] AngVLL;
	int[] AngVUL;
		
	boolean Send;
	int MultiPnt;
	int mX,mY,MXDL,MYDL;
	int mXD,mYD,mB,drawFlag;
	boolean keySHIFT;
	String msgTx;

//Proc_Copy_Paste

	int CopyCnt;
	boolean[] Select;
	int[] Temp;
	int SelCnt;

//Proc_New_Row
public void newRow() {
	if (rowNum == rowDepth) return;
	// This branch inserts after the cursor and moves the cursor onto the new row. The other branch
	// inserts at the cursor and leaves it in place.
	if (mB == 37) {
		if ( rowPnt != rowNum-1 ) { // not end of list
			// Copies bottom up so each row is read before it is overwritten. With rowNum 3 and
			// rowPnt 0, rows 2, 1, 0 move to 3, 2, 1.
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
		// A GO row is not duplicated: the cursor row is cleared and the original stays one row
		// below.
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

public void MultiIncRhtFwd(boolean stepButton) {
  int lp = rowPnt * rowWidth;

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
 * Always sends, even when all four columns are already at their limits.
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

public void MultiIncUpLft(boolean stepButton) {
  int lp = rowPnt * rowWidth;
  Send = false;

  // Each joint steps away from 90. Column 6 tests > 90, so at exactly 90 it steps down, while
  // columns 7 and 8 step up. Column 7 moves 2 per call.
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

public void MultiIncUpLR() {
  boolean Savesend;
  MultiIncDwnLft(false);
  // The second call overwrites Send, so the first call's result is kept here.
  Savesend = Send;
  MultiIncDwnRht(false);
  if (Send || Savesend) {
    setAngValFromRow();   
    MultiSendSI();  
  }
}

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

public void MultiLeanLR(int MXD, int lp) {
  // The left side gets -MXD added and the right side has MXD subtracted, so all four columns shift
  // the same way, by -MXD.
  MultiLeanL(-MXD, lp);
  MultiLeanR(MXD, lp);
}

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

public void MultiSendSI() {
  msgTx = "SI.";
  int Adr = rowPnt * rowWidth;

  // Sends the first rowWidth-1 values, each followed by a comma. The last column is never sent.
  for (int i=0; i < (rowWidth-1); i++) {
    msgTx = msgTx + str(ArrayVal[i+Adr])+",";
  }
  usbPortWrite(msgTx);
  
  // With width 11 the message is at least 23 characters ("SI." plus ten "n," pairs), so
  // substring(0, 20) stays in range.
  msgTx = msgTx.substring(0, 20) + "..."; // avoid overflow display
  drawFlag = 1;
}

public void MultiStanceLftXY() {
  int lp;
  int MXD, MYD;

  MultiPnt = 4;
  lp = rowPnt * rowWidth;
  Send = false;

  // Integer division truncates toward zero, so vertical drags under 6 pixels and horizontal drags
  // under 4 give 0.
  MYD = (mY - mYD)/6;
  MultiStretchL(MYD, lp);

  MXD = (mX - mXD)/4;
  MultiLeanL(MXD, lp);

  if ( (MXD != MXDL) || (MYD != MYDL) ) { // Stretching & Edge Slide
    setAngValFromRow();   
    MultiSendSI();
  }
  // The last deltas are remembered so a send happens only when a scaled delta changes.
  MXDL = MXD;
  MYDL = MYD;
}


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
 * Works from the Temp baseline, not the current row, so the same MYD always gives the same result.
 * Each joint is clamped at 90 so it cannot cross straight. For example, Temp[6] 80 with MYD 15
 * gives 95, which is clamped to 90. Column 7 moves twice as fast.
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

public void MultiStretchLR(int MYD, int lp) {
  boolean Savesend = false;

  MultiStretchL(MYD, lp);
  Savesend = Send;
  MultiStretchR(MYD, lp);
  // Each StretchL/R call resets Send, so the first result is saved and combined with the second.
  Send = Send || Savesend;
}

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

public void MultiSwayXY() {
  int lp;
  int kx, ds;
  MultiPnt = 1;
  boolean swaySend = false;

  lp = rowPnt * rowWidth;
  ds = (mX - mXD)/8;  // sway at 1/8 speed, min could be 0

  // Columns 0, 4, 5 and 9 all move by -ds from their Temp values.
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
 * Pads 0..999 to 3 characters: 5 gives "  5" and 42 gives " 42". A negative gets one space, so -5
 * gives " -5", and 1000 or more is not padded.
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

public void playStop() {
  msgTx = "MS.ML0.90,70,130,110,90,90,70,130,110,90,30,";
  msgTx = msgTx + "MX0.";
  usbPortWrite(msgTx);
  drawFlag = 1;

  msgTx = msgTx.substring(0, 20) + "..."; // avoid overflow display
  // Stopping also returns the cursor to row 0.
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
  // Preset so that an empty clipboard returns with this message shown.
  msgTx = "No copied data";
  drawFlag = 1;
  if (CopyCnt < 1) return; // Empty Clipboard
  
  cursor(3); // busy wait

  zT = -1; // End of Select block
  zF = -1; // Begin Select Block (first selected)
  zS = 0;  // Count of selected rows in block
  zR = 0;  // Row of interest, start with row zero

  if (SelCnt > 0) {
    if ( SelCnt != rowNum ) {  
      // Only the first contiguous selected block is used. zT is the first unselected row after it,
      // and it stays -1 when the block runs to the last row.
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
      if (zT >= 0) { // found block
        // Example: for block rows 2-4 (zF 2, zT 5, zS 3), CopyCnt 1 gives the tail starting at row
        // 5 the destination 3, and CopyCnt 5 gives it 7.
        if (zS > CopyCnt) { // cut not covered by paste
          moveRowBlockFT(zT,zF + CopyCnt, rowNum - zT);
        } else if (zS < CopyCnt) { // need to make room
           moveRowBlockFT(zT, zT + CopyCnt - zS, rowNum - zT);
        } // ( zS == CopyCnt ) paste over in place
      }
      zT = CopyCnt;
      // Caps the count so the paste stays inside rowDepth. With depth 100, zF 97 gives 2.
      if (zT + zF >= rowDepth) zT = rowDepth - zF - 1;
      copyCopyTo(zF); // overlap, top down copy

      if (zS > CopyCnt) checkGotoCmdDel(zT, zS-CopyCnt);
      if (zS < CopyCnt) checkGotoCmdIns(zT, CopyCnt-zS);
 
      rowNum = rowNum - SelCnt + CopyCnt;

    } else {  // Covering all rows
      // The selection covers every row, so the whole list is replaced by the clipboard.
      ClearRowBlockFT(0, rowNum-1);
      copyCopyTo(0);
      rowPnt = 0;
      rowNum = CopyCnt;
    }
    ClearSelect();
  } else { // No Selection, enter at cursor
    if ( rowPnt == rowNum - 1) { // bottom rows
      copyCopyTo(rowPnt+1);
      rowNum = rowNum + CopyCnt;
      if (rowNum > rowDepth) rowNum = rowDepth;
      println("Add to end");
    } else if ( rowDepth - rowNum <= CopyCnt) { // won't fit in
      int space = rowDepth - rowNum;
      copyCopyTo(rowPnt+1);
      rowNum = rowDepth;
      println("Too big!");
    } else { // it fits
      // Opens a gap of CopyCnt rows after the cursor before the copy.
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

} // end Proc
