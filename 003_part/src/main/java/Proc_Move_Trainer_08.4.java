import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import processing.core.PApplet;

public class Proc_Move_Trainer_08 extends PApplet {
  int rowWidth = 11;    // values per row; 0 to rowWidth-1
  int rowDepth = 100;   // number of rows in the array
  int rowNum = 1;       // usually one row is at least present; ranges from 1 to rowDepth
  int rowPnt;           // row number pointed at currently; ranges from 0 to rowNum-1

  String msgTx;         // one line trace; also displayed on bottom

  int M2;               // rows held in memory 2
  int M3;               // rows held in memory 3
  int mB;

  int CopyCnt;
  String CopyData = "";
  String CR = "\r\n";

  int SL1, SL2, SL3, SR1, SR2, SR3;  // servo channel indices
  int SL1Av, SL3Av, SR1Av, SR3Av, SL2Av, SR2Av; // averages of these channels over the selected rows

  int servoTgt, AngVal[], AngVLL[], AngVUL[], AngLast, AngDif;

  boolean Select[];       // select an array row for deletion or copy/paste
  int Speed, SpeedLL;
  int SelCnt;             // how many rows are selected

  boolean keySHIFT;       // value for key status
  int drawFlag;           
  int CopyMem[], Link[], Mem2[], Mem3[], ArrayVal[], Ch[];

  public void decSpeed() { 
    //---------------------
    // lowers the speed; SHIFT steps by 10
    if (Speed > SpeedLL) {
      Speed--;
      // Together with the single step above, SHIFT lowers the speed by 10 in total, and the result
      // is clamped at SpeedLL.
      if (keySHIFT) Speed -= 9;
      if (Speed < SpeedLL) Speed = SpeedLL;
      sendSpeed();
      drawFlag=1;
    }
  }

  public void decXSlider(int zS) {  
    //-----------------------------------------------------------
    // zS is passed, the channel to be moved down
    
    servoTgt=zS;
    if (AngVal[zS] > AngVLL[zS]) {
      AngLast=AngVal[zS];
      AngVal[zS] --;
      // A normal step always gives AngDif = -1.
      AngDif=AngVal[zS]-AngLast;
      // The flat array index is rowPnt*rowWidth+channel, so row 2, channel 3 gives index 25.
      ArrayVal[rowPnt*rowWidth+zS] = AngVal[zS];   
      
      msgTx="ST" + str(Ch[zS]) + "." + "SA" + str(AngVal[zS]) + ".";
      // A linked channel is handled by moveLinkedVal, and the SHIFT branch is then skipped.
      if (Link[zS]>0 ) moveLinkedVal(zS);
      else if (keySHIFT && AngVal[zS] > AngVLL[zS]) {
        AngVal[zS] --;
        // SHIFT on SL2 or SR2 also moves channels 1 and 3 of the same side

        if (zS == SL2) {
          if (AngVal[SL1] > AngVLL[SL1]) {
            AngVal[SL1] ++; 
            ArrayVal[rowPnt*rowWidth+SL1]=AngVal[SL1];
            msgTx=msgTx + "ST" + str(Ch[SL1]) + "." + "SA" + str(AngVal[SL1]) + ".";
          } 
          if (AngVal[SL3] < AngVUL[SL3]) {
            AngVal[SL3] --; 
            ArrayVal[rowPnt*rowWidth+SL3]=AngVal[SL3];
            msgTx=msgTx + "ST" + str(Ch[SL3]) + "." + "SA" + str(AngVal[SL3]) + ".";
          } 
        }
        if (zS == SR2) {
          if (AngVal[SR1] > AngVLL[SR1]) {
            AngVal[SR1] ++; 
            ArrayVal[rowPnt*rowWidth+SR1]=AngVal[SR1];
            msgTx=msgTx + "ST" + str(Ch[SR1]) + "." + "SA" + str(AngVal[SR1]) + ".";
          } 
          if (AngVal[SR3] < AngVUL[SR3]) {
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
      // The full text has already been sent. Only the displayed trace is cut to 24 characters plus
      // "...".
      if (msgTx.length()>28) 
        msgTx = msgTx.substring(0, 24) + "...";
    }
  }

  /**
   * Overlapping blocks are safe because the copy order depends on direction. Moving toward lower
   * rows goes first to last, and moving toward higher rows goes last to first, so no source row is
   * overwritten before it is read.
   */
  public void copyRowBlockFT(int zF, int zT, int zN) {  // zF and zT these are rows, N is how many
    // from Up the array (lower rows) to  down the array (upper rows).
    if (zT < zF) {
      // Clamps the count so the block stays below rowDepth-1. With rowDepth 100, zF 95 and zN 10,
      // zN becomes 4.
      if (zF + zN >= rowDepth) zN=rowDepth-zF-1;
      for (int zP = 0; zP < zN; zP ++) { 
        copyRowFT(zF+zP, zT+zP);
      } 
    }
    // from Down the array (upper rows) to  Up the array (lower rows).
    else {
      if (zT+zN >= rowDepth) zN=rowDepth-zT-1;
      // Walks backwards so rows at the higher target positions are written before their sources
      // are reached.
      for (int zP = zN-1; zP >= 0; zP--) { 
        copyRowFT(zF+zP, zT+zP);
      } 
    }
  }

  public void decRowPnt() {
    if ((rowPnt>0)) {
      rowPnt--;

      // The new row is sent and executed before the angle values are read back from it.
      sendRowData(rowPnt, 1); // send and execute command; 0 = txt only, 1=exec
      setAngValFromRow();

      drawFlag=1;
    }
  } 

  public void copyRows() {

    // The message is set before the check so that an early return still reports why nothing
    // happened.
    msgTx="No rows selected";
    drawFlag=1;
    if (SelCnt<1) return;
    cursor(3);

    int zR, zP;
    int zRP;

    zP=0;
    zRP=0;
    CopyCnt=0;
    for (zR=0; zR < rowNum; zR++) {
      if (Select[zR]==true) {            // copy each selected row into the copy memory
        zRP = zR * rowWidth;
        int zCP = CopyCnt*rowWidth ;
        // Selected rows are packed one after another in CopyMem, with CopyCnt counting the rows
        // stored.
        for (zP = 0; zP < rowWidth; zP ++) CopyMem[zP+zCP] = ArrayVal[zP+zRP]; 
        CopyCnt++;
      }
    }
    msgTx="Selected data was copied";
  }

  public void cutRows() {                                          
    // copies the selected rows into the copy memory, then removes them from the array

    msgTx="No rows selected";
    drawFlag=1;
    if (SelCnt<1) return;
    cursor(3);

    copyRows();    // copies the selected rows into the copy memory
    // When every row is selected, all rows are cleared and one empty row is left, so rowNum never
    // drops to 0.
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
          if (!Select[zT]) zT = zR;
        } else { 
          // zN counts the rows that are kept and becomes the new rowNum.
          zN++;                                       
          if (zR > zT) {
            copyRowFT(zR, zT);  
            ClearRow(zR);
          }
        }
      }
      rowNum=zN;
      // Keeps rowPnt inside the shortened list.
      if (rowPnt >=rowNum) rowPnt=rowNum-1;
    }
    ClearSelect();         // clears selections

    sendRowData(rowPnt, 1); // send and execute command; 0 = txt only, 1=exec
    setAngValFromRow();

    msgTx="Selected data copied and cut";
    drawFlag=1;
  }

  public void deleteRows() {   
    // this mainlly changes rowPnt, rowNum and Select
    
    cursor(3);
    
    // A single row is cleared rather than removed, so at least one row always remains.
    if (rowNum==1) {
      ClearRow(rowPnt);
    }
    else {
      if (SelCnt > 0) { 
        if (SelCnt != rowNum) {
          int zNum = rowNum;
          int zS = 0;
          while (zS < rowNum) {  // remove each selected row and move everything else up; zS stays after a removal
            if (Select[zS]) {
              moveRowBlockFT (zS+1, zS, zNum-zS-1);
              moveSelArrayUp(); 
              // Called after each removal, with the removed row index and a count of one.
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
        // Removing the last row needs no shift. rowNum is above 1 here, so rowPnt stays at 0 or
        // higher.
        if (rowPnt == rowNum-1) {         // special for last row
          ClearRow(rowPnt);
          rowPnt--;
          rowNum--;
        } else { 
          // Shifts every row below rowPnt up by one position, overwriting the current row.
          moveRowBlockFT (rowPnt+1, rowPnt, rowNum-rowPnt-1);
          checkGotoCmdDel(rowPnt, 1);
          rowNum--;
        }
      }
    }
    ClearSelect();

    drawFlag=1;
  }

  public void copyToClipboard() {

    cursor(3);
    if (mB == 37) {
      // The header names the 11 columns, matching rowWidth.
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
            // Only rows whose first value is 0 or more count toward the averages.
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
          // Integer division truncates, so 90 and 91 average to 90. If no row qualified, all
          // averages stay 0.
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
      // CopyData is not rebuilt here, so whatever it already holds goes to the clipboard.
      msgTx="List Copied";
      drawTxMsg();
    }  

    StringSelection data = new StringSelection(CopyData);
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard(); 
    clipboard.setContents( data, data );
    drawFlag=1;
    cursor(0);
  }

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
    // Both memories are walked with the same row count, so their depths must be equal.
    if (M2!=M3) {
      msgTx="Error. Depth mismatch!";
      return;
    }

    cursor(3);
    CopyData="  //     SR0,SR1,SR2,SR3,SR4,SL0,SL1,SL2,SL3,SL4,Stp " + CR;      // header
    for (int zRow = 0; zRow < M2; zRow++) {                             // look at the memory array
      int zP = zRow *rowWidth;                                          // get the current row data position
      boolean zM = true;
      for (int zT = 0; zT < rowWidth; zT++) if (Mem2[zP + zT] != Mem3[zP + zT]) {
        zM = false;
        break;
      }
      // A row whose first value is negative is treated as matching, so only its M3 version is
      // written.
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
        // For differing rows, the M2 row is written with its last slot forced to 0, followed by
        // the M3 row.
        CopyData=CopyData +        Num3Dig(0) + ");"  + CR; // the last slot set to zero

        // zP was advanced by 10 while writing the M2 row and must return to the row start before
        // the M3 row is read.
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
    cursor(0);
  }

  public void copyRowFT(int zF, int zT) {
    // copies a single row
    zF *= rowWidth;
    zT *= rowWidth;
    for (int zP = 0; zP < rowWidth; zP ++) {  
      ArrayVal[zP + zT] = ArrayVal[zP + zF] ;
    } 
  }

  public void copyRgtToLft(int zF, int zT) {
    // copies the value of channel zF of the current row to channel zT and sends it
    ArrayVal[rowPnt*rowWidth+zT] = ArrayVal[rowPnt*rowWidth+zF];
    AngVal[zT] = AngVal[zF];
    setSliderX();
    msgTx="ST"+str(Ch[zT])+".SA"+str(AngVal[zT])+".";
    usbPortWrite(msgTx);  

    drawFlag=1;
  }
}
