import processing.core.PApplet;
import processing.serial.Serial;

public class Proc_Move_Trainer_08 extends PApplet {
    int mX;                 // mouse x
    int mB;                 // mouse button

    int M0;        
	int M1;        
    int M2;        
    int M3;        
    int comFlag;   // Flag for SERIAL COMs
    int drawFlag;  // Flag for Screen refresh required
    int mXOff;     // Joy Stick offset

	/**
	 * Flat row-major table: column c of row r lives at r*rowWidth+c, so row 2 starts at index 22
	 * and its step rate sits at index 32.
	 */
	int[]ArrayVal; // Row data: 10 servo angles plus step rate column per row
    
    String usbMsg;  // saved USB Com Message
    String usbBuff; // USB buffer for larger messages
    int     usbLen; // USB buffer mesage length
    int      WiFiPW; // max bytes sent to the port per write
  
  
    String msgTx;   // Message to transmit
    String msgRx;   // Message received 
    int SelCnt; // Number of rows selected for play and edit
                        
//ANGLES
// Angle value Limits
int[] AngVUL;
int[] AngVLL;

// Joy stick Limits
int[] JoyXUL;
int[] JoyXLL;

int[] JoyXval;         // Joy stick x value
int[] AngVal;          // Angle values

    int servoTgt;    // Selected servo
    int Speed;
    int SpeedDef;   // Default speed
    
    int rowNum=1;        // Number of rows for every servo
    int rowWidth = 11;   // Servo columns plus step rate column
    int rowPnt;      // Selected row
    int SelLast;    // Row selected just before last one clicked

    boolean Echo;   // true = transmit echo ON
    int sliderDwn;     // Flag = 1 mouse down on slider
    boolean keySHIFT;
    boolean usbEn;       // Set true for live Tx on moving slider

    boolean[] Select;
    int[] Temp;  // temporary row storage
    
  //rows of data stored
    int[] Mem0; 
    int[] Mem1; 
    int[] Mem2; 
    int[] Mem3; 
    int[] Link; // 0: Free, otherwise linked

    int SR0;
    int SR1;
    int SR2;
    int SR3;
    int SR4;
    int SL0;
    int SL1;
    int SL2;
    int SL3;
    int SL4;
    Serial usbPort;
    
    int[] Ch;
    int AngLast;
    
    int Tx_t0;
    int Ping = 50;
    int PingMax = Ping;  // Ping interval.
    int AngDif; // Angle Difference = distance to next position

    /**
     * Maps the mouse x onto servo zS's angle and sends it only when the angle actually changes.
     * JoyXUL[zS] must differ from JoyXLL[zS], or the division fails.
     */
    public void readXSlider(int zS){
    servoTgt=zS;
    AngLast=AngVal[zS];
    
    // The grab offset is taken only on the first call of a drag; sliderDwn is set to 1 at the end,
    // so later calls keep that offset.
    if(sliderDwn<1){
       getXSliderOffset(zS);
    }  
    
    JoyXval[zS] =  mX + mXOff;
    // Clamping before the mapping keeps the angle within AngVLL..AngVUL.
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

    // Unchanged angles send nothing, so holding the mouse still does not flood the port.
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
    sliderDwn=1;
  }
    
  //Recall/Load and clear buttons memories
  
  public void recallM0(){ // user recalled stored data M0
    msgTx="Data store M0 is empty";
    drawFlag=1;
    if(M0<1)
      return;
    rowNum=M0;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      ArrayVal[zP]=Mem0[zP];
    }
  // rowPnt must be 0 before setAngValFromRow, which reads the row at rowPnt. usbEn is cleared so a
  // load does not start live transmission.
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
  
public void resetSpeed(){
  Speed=SpeedDef;
  drawFlag=1;
  sendSpeed(); // Send speed data
}

  /**
   * Step rate codes put the base rate 0..199 into bands 201..399 for x2, 401..599 for x3 and above
   * 600 for x4. For example, 450 becomes 50. A value of exactly 200, 400 or 600 falls into the
   * band below.
   */
  public void resetStepRates(){ // Reset all step rates to normal x1, i.e. 0 to 199
      for(int zR=0;zR<rowNum;zR++){
        int zP=(zR*rowWidth)+10;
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
  
  public void RetRowFromTemp(){ //Copy Temp back to the selected row of ArrayVal
  int zRP = rowPnt * rowWidth;
  
    // Only the 10 servo columns are restored; the step rate column keeps its current value.
    for(int zP=0; zP<rowWidth-1; zP++){ // Copy Temp Values back
      ArrayVal[zP+zRP]=Temp[zP];
    }
    }
  
  
  // CHECKBOX ROUTINES 
public void reverseSelRows(){
  // Only the first block of adjacent selected rows is reversed; the scan stops at the first
  // unselected row after it.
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
  if(zL<0){ // First==last element
    msgTx="Error. Only 1 row selected.";
    return;
  }
  int zN=zL-zF+1;
  msgTx=str(zN) +" rows reversed.";
  // With rows 2..6 selected, zN becomes 4, so 2 swaps with 6 and 3 with 5, and the middle row 4
  // stays put. Temp must hold a full row, rowWidth entries.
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

  public void sendEcho(){ //sends Echo state 
    if(Echo)
      msgTx="SE1."; 
    else
      msgTx="SE0."; 
      
      // With live transmission off but the port open, the echo state is written straight to the
      // port, bypassing usbBuff.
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
  // The step rate column is left as it was.
  for(int zP=0;zP<rowWidth-1;zP++){
     ArrayVal[zP+zAPnt]=90;   // Row pointed
     AngVal[zP]=90;
  }//for
  setSliderX();
  msgTx="RS.";
    usbPortWrite(msgTx);      
    drawFlag=1;
}

public void sendRowData(int zR,int zEx){
  // Speed is queued before the row so that it precedes the execute command.
  if(zEx==1)
    sendSpeed();

  msgTx="ML"+str(zR)+".";
  int zP=zR*rowWidth;
  for(int zC=0;zC<rowWidth;zC++)
    msgTx+=str(ArrayVal[zP+zC])+",";
    
    if(zEx==1) // execute flag set
      msgTx+="MX"+str(zR)+".";  // Put line to memory and execute

    usbPortWrite(msgTx);
    // The message always exceeds 20 characters ("ML0." plus 11 values with commas is at least 26),
    // so this shortened copy is display only.
    msgTx=msgTx.substring(0,20)+"...";
    drawFlag=1;
}

  
  public void sendSpeed(){
    msgTx="SP"+str(Speed)+".";
    usbPortWrite(msgTx);      
  } //sendSpeed

  
  public void setAngValFromRow(){ // Set horizontal bar-graph angle values from row data 
    
    int zP;
    zP=rowPnt*rowWidth;
   // A row whose first column is 0 counts as empty and leaves the current angles untouched.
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
     * This is the inverse of the mapping in readXSlider. Integer truncation can move a slider by a
     * pixel from where it was dragged.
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
    cursor(3);
    // M0 holds the row count; 0 means empty. Mem0 must hold rowNum*rowWidth entries.
    M0=rowNum;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      Mem0[zP]=ArrayVal[zP];
    }
  drawFlag=1;    
  msgTx="Data stored in M0";    
  }

  public void storeM1(){ // user stored data to M1
    cursor(3);
    M1=rowNum;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      Mem1[zP]=ArrayVal[zP];
    }
  drawFlag=1;    
  msgTx="Data stored in M1";    
  } 

  public void storeM2(){ // user stored data to M2
    cursor(3);
    M2=rowNum;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      Mem2[zP]=ArrayVal[zP];
    }
  drawFlag=1;    
  msgTx="Data stored in M2";   
  } 

  public void storeM3(){ // user stored data to M3
    cursor(3);
    M3=rowNum;
    int zM=rowNum*rowWidth;
    for(int zP=0;zP<zM;zP++){
      Mem3[zP]=ArrayVal[zP];
    }
  drawFlag=1;    
  msgTx="Data stored in M3";    
  } 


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
    // Both servos take the new state, decided by zA's flag alone.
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
  
  public void togglePlayPause(){
    msgTx="MP.";       
    usbPortWrite(msgTx); 
    drawFlag=1; 
  }

 
/**
 * The clicked row is relative to rowPnt. With SHIFT, every row from SelLast to the clicked row,
 * inclusive, takes the clicked row's opposite state. SelCnt always tracks the number of true
 * entries.
 */
public void toggleRowSelect(){
  usbEn=false;
    
    int zR = getRowMYD(); 
    zR=rowPnt+zR;
    if((zR < 0) || (zR >= rowNum))
     return; 
    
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
        for(zR=zF;zR<zT+1;zR++){
          if(Select[zR]){
            Select[zR]=false; 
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
        for(zR=zF;zR<zT+1;zR++){
          if(!Select[zR]){
            Select[zR]=true; 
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
        // 37 is Processing's LEFT constant. A left click steps the multiplier up x1→x2→x3→x4→x1,
        // and any other button steps it down.
        if(mB==37){// left click
          zM++;
          if(zM>3)zM=0; 
         }
       else{// other button, reverse direction
          zM--;
          if(zM<0)zM=3; 
         }

        // For example, a value of 250 (x2, base 50) becomes 450 after a left click. With SHIFT
        // held, the value is written back unchanged.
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

  public void toggleUsbEn(){ // Transmit on mover changes selected
    // Selection is cleared first. Turning transmission on immediately sends the current row and
    // executes it.
    if(SelCnt>0)
        ClearSelect();
    usbEn=!usbEn; // Toggle
    drawFlag=1;
    if(usbEn)
      sendRowData(rowPnt,1); //Sends row and performs move
  } //ToggleUSBen

/**
 * Mirrors the left and right arms. Columns 0↔5 and 4↔9 are reflected about 90, so 60 becomes 120,
 * and columns 1-3 swap with 6-8. Rows whose first column is 0 or less, and the step rate column,
 * are skipped.
 */
public void transSel(){ // Transpose selected rows
  int zP=0;
  int zRP=0; // Row start point in array set
  msgTx="No rows selected";
  drawFlag=1;
  if(SelCnt<1)
    return;

  cursor(3);
  boolean zSR0=false;
  for(int zR=0;zR<rowNum;zR++){ // Number of Rows
    if( Select[zR] == true ){
      zRP = zR*rowWidth; // Row start address
      if( ArrayVal[zRP] > 0 ){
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
// The sliders are refreshed only when the row on display was among those changed.
if(zSR0)
   setAngValFromRow();
  msgTx="Selected data transposed";
}//transSel





  //////////
  // ROW FUNCTIONS 1 arm at a time
  
  public void transSR0SL0(){ //  Transpose Rows SR0 & SL0 only
  int zP=rowPnt*rowWidth; // start of row
  Temp[0]=ArrayVal[zP+0];
  // 180-x is the same reflection about 90 used in transSel.
  ArrayVal[zP+0]=180-ArrayVal[zP+5];
  ArrayVal[zP+5]=180-Temp[0];
  usbEn=false;
  setAngValFromRow();
  msgTx="SR0 and SL0 transposed";
}//transSR0SL0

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
   * Sends at most WiFiPW characters per call. With a 50-character buffer and WiFiPW=20, the calls
   * send 20, then 20, then 10.
   */
  public void usbPortOp(){ // send usbMsg if in buffer.
  usbLen=usbBuff.length(); // length of buffered message
    drawUsbLamp(); 
  if(usbLen < 1) return; // No message to send

  if(usbLen<=WiFiPW){    // message fits in one write
      usbPort.write(usbBuff);       
      Tx_t0=millis();
      usbBuff="";  // clear buffer
      usbLen=0;
  }
  else{   // send one block and keep the remainder in the buffer
    usbPort.write(usbBuff.substring(0,WiFiPW));       
    Tx_t0=millis();
    usbBuff=usbBuff.substring(WiFiPW,usbBuff.length()); // Reduce buffer quantity
    usbLen=usbBuff.length(); // length of buffered message
  }
  // Each write restarts the Ping interval.
  Ping=PingMax;
    
}//usbPortOp 

public void usbPortWrite(String zmsg){
  // "#" skips the usbEn check and is only queued while the port is open.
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

}
