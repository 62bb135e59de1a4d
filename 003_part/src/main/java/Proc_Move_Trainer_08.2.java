import processing.core.PApplet;
import processing.event.MouseEvent;
import processing.serial.Serial;

public class Proc_Move_Trainer_08 extends PApplet {

int rowNum=1;
/**
 * The number of values stored per row in ArrayVal.
 */
int rowWidth=11;

//L=left, R=right
int M0,M1,M2,M3,SR0,SR1,SR1Av,SR2,SR2Av,SR3,SR3Av,SR4,SL0,SL1,SL1Av,SL2,SL2Av,SL3,SL3Av,SL4,TR,TG,TB,Speed;

int CopyCnt;

int nextMillis;

int index, interval, keyDwn, mB, mDwn, mXD, mYD, mON, SpeedDef, SpeedLL, SpeedUL, servoOE, servoTgt;

boolean Blank, Echo, keyESC, keySHIFT, usbEn;

int mX,mY,MultiPnt,MXDL,MYDL,sliderDwn;

//SELECTION
int mXOff,SelCnt,SelLast,comFlag,comListLength,comPnt,drawFlag;
//CLIPBOARD
String CopyData=""; 
//USB
String msgCOM,msgRx,msgTx,comName;

String Sep$, Slope$, CR="\r\n"; 

String data="", Rx$;             

String Help$, HelpLast$;

int LF;

int WiFiInt, WiFiPW; 
// Tx timing (millisecs)
int Tx_t0,Tx_t1,RxB;
int nextWiFims;

int rowPnt;
int[] ArrayVal;

int Steps;
boolean Send;

int AngLast, AngDif, JoyX0, JoyX1;

/**
 * PingMax keeps the starting Ping value. serialEvent restores Ping to it whenever data arrives.
 */
int Ping=50, PingMax=Ping;

int BR, BG, BB;

String usbMsg, usbBuff;
int usbLen;

public void mousePressed() 
{
  mX=mouseX;  mY=mouseY;  mB=mouseButton;  mDwn=25;

  // The top-left corner toggles mON. Turning it off forces a redraw.
  if (mX<60 && mY<40) {
    if (mON < 1) { mON=1; } else { mON=0; drawFlag=1; }
  }

  mXD=mX;  mYD=mY;
  
  grabRowInTemp();
  
  // The first value of the current row decides which controls respond. rowWidth is 11, so row 2
  // starts at ArrayVal[22]. When that value is negative, only Insert Rest and Insert Ready work.
  // grabRowInTemp must run before this test.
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
               if (mX>=41 && mX<=151) { readXSlider(SR4); } //Slide Right Gate   
               if (mX>151 && mX<=166) { incXSlider(SR4); } //Inc Right Gate   
               if (mX>=169 && mX<191) { transSR4SL4(); }  //Transfer   
               if (mX>=194 && mX<213) { decXSlider(SL4); }  //Dec Left Gate
               if (mX>=213 && mX<=323) { readXSlider(SL4); }  //Slide Left Gate
               if (mX>323 && mX<=337) { incXSlider(SL4); }  //Inc Left Gate   
      }
      else if (mY>=138 && mY<=163)
      {
         if (mX>=145 && mX<=166) { copyLftToRgt(SL4,SR4); }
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
      // This starts a new chain rather than continuing the one above. A click at y 420-429 is
      // tested against both chains.
      if (mY>=420 && mY<=446)
      {
         if (mX>=145 && mX<=166) { copyLftToRgt(SL0,SR0); }
         if (mX>=171 && mX<=187) { toggleLink(SR0,SL0); }
         if (mX>=194 && mX<=215) { copyRgtToLft(SR0,SL0); }   
      }
      else if (mY>=447 && mY<=473)
      {
               if (mX>=23 && mX<41) { incXSlider(SR0); } //Inc Right   
               if (mX>=40 && mX<=151) { readXSlider(SR0); } //Slide Right   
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
      // This is independent of the bands above. The centre column (x 168-191) is split by height
      // into up, sway and down.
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
               if (mY>=282 && mY<=312) { MultiSwayXY(); }
               if (mY>312) { MultiIncDwnLR(); }
         }
      }
      // There are three separate pads: right leg, both legs and left leg. In each pad the middle
      // row picks forward or back by x, and the middle column picks up, stance or down by y.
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
            // Paste only responds when rows have been copied.
            if (CopyCnt>0 && mY>575 && mY<=614 && mX>=72 && mX<=102)  
            {
               pasteRows();
            }
   
                  //-----ROW COLUMNS, INC OR DEC EDIT, ROWSTEPS-----
                  if (mX>=105 && mX<582)
                  { 
                     if (mX>=105 && mX<156)  { toggleRowSelect(); }
                     // A shift-click on the angle columns with the left button sends the current
                     // row. Any other button clears the row first, then sends it and reloads the
                     // angles. changeAngleVal below still runs afterwards.
                     if (mY>=604 && mY<=626 && mX>=200 && mX<484 && keySHIFT)
                     { 
                        if (mB == LEFT) { sendRowData(rowPnt,1); }
                        else { ClearRow(rowPnt); drawFlag=1; sendRowData(rowPnt,1); setAngValFromRow(); }
                     } 
               
                     if (mX>=200 && mX<484)
                     { 
                        changeAngleVal(); 
                     } 
               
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
   
                  //M0-M3 are recalled on mouse release
                  if (mY>=559 && mY<=595) {
                     // These buttons only mark the press. The recall happens in mouseReleased.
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
            // A left click opens a COM port and a right click closes it.
            if (mouseButton == LEFT) { getCOMPort(); } else
            if (mouseButton == RIGHT) { closeCOMPort(); }
         }
         if (mX>=478 && mX<=681) { toggleUsbEn(); }
      } 
            
               //Tgl Echo
      if (mY>=686 && mY<=721 && mX>=749 && mX<=807) { toggleEcho(); }
   
   // While no help text is active ("-"), any click drops the current selection.
   if (SelCnt>0 && Help$.equals("-")) { ClearSelect(); drawFlag=1; } 
}

public void mouseReleased() 
{
   mX=mouseX;  mY=mouseY;
   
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
   // Clears all press and drag state, so the next press starts fresh.
   mDwn=0;  sliderDwn=0;  MultiPnt=0; 
   
   Help_Message();
    
   cursor(ARROW);
}

public void mouseWheel(MouseEvent event) 
{
   // This uses the position stored at the last press or release, not the current pointer.
   if (mX>=105 && mX<=582)   
   { 
      if (mY>=548 && mY<=684)
      {
         int zNew=rowPnt+parseInt(event.getCount());
         // Scrolling past the first or last row is ignored rather than clamped.
         if (zNew>=0 && zNew<rowNum) 
         {
            rowPnt=zNew; sendRowData(rowPnt,1); setAngValFromRow(); drawFlag=1;
         }
      }
   } 
}   


public void serialEvent(Serial usbPort)
{
     Echo=true;  //Indicates that something was received
   // A nonzero Tx_t0 is a pending send timestamp. The first reply records the round-trip time and
   // clears it, so later replies do not overwrite the measurement.
   if (Tx_t0>0) { Tx_t1=millis()-Tx_t0; drawTxRxTime(); Tx_t0=0; drawFlag=1; }
     RxB=3;
     nextWiFims=millis()+20;
   Ping=PingMax;
   Rx$=usbPort.readString();  print(Rx$);  data+=Rx$;
   // LF holds the character code 10, so this finds the end of the first complete line received so
   // far.
   int RxLF=data.indexOf(LF);  
   if (RxLF>=0) 
   { 
      msgRx=data.substring(0,RxLF); 
      drawFlag=1;
      if (msgRx.indexOf("MemTgt")>=0) 
      {
         // The text after the six-character "MemTgt" tag is read as a row number. Values outside
         // 0..rowNum-1 are ignored, so rowPnt always stays a valid row.
         int zRP=parseInt(trim(msgRx.substring(6,msgRx.length())));
         if (zRP>=0 && zRP<rowNum) { rowPnt=zRP; setAngValFromRow(); }
      }
   //Shorten long messages for display
   if (msgRx.length()>24) { msgRx=msgRx.substring(0,20)+"..."; }
     // substring keeps the line feed at RxLF, and trim then strips it along with other surrounding
     // whitespace. Any partial next message stays buffered in data.
     data=trim(data.substring(RxLF)); 
}  }

public void setDefaults()
{
   AngLast=(0);
   AngDif=(0);
   BB=255;
   BG=255;
   Blank=false;
   BR=255;
   comFlag=(0);
   comListLength=(0);
   comName=("");
   comPnt=(0);
   CopyCnt=(0);
   CopyData=("");
   CR=("\r\n");
   data=("");
   drawFlag=(1);
   Echo=true;
   Help$=("");
   HelpLast$=("");
   index=0;
   interval=(20);
   JoyX0=(40);
   JoyX1=(151);
   keyDwn=(0);
   keyESC=false;
   keySHIFT=false;
   // The line-feed code that ends each received message.
   LF=(10);
   M0=0;
   M1=0;
   M2=0;
   M3=0;
   mDwn=(0);
   msgCOM=("None");
   msgRx=("");
   msgTx=("");
   MultiPnt=(0);
   MXDL=(0);
   MYDL=(0);
   mXOff=(0);
   nextWiFims=0;
   nextMillis=0;
   Ping=(50);
   PingMax=Ping;
   rowPnt=(0);
   Rx$=("");
   RxB=(0);
   SelCnt=(0);
   SelLast=(-1);
   Send=false;
   Sep$=(",");
   servoOE=(1);
   servoTgt=(0);
   // Left fields use 5-9 and right fields use 0-4, so every field value is distinct.
   SL0=(5);
   SL1=(6);
   SL1Av=(0);
   SL2=(7);
   SL2Av=(0);
   SL3=(8);
   SL3Av=(0);
   SL4=(9);
   sliderDwn=(0);
   Slope$=("");
   // Starts at SpeedDef, inside the SpeedLL..SpeedUL range of 10-250.
   Speed=(50);
   SpeedDef=50;
   SpeedLL=(10);
   SpeedUL=(250);
   SR0=(0);
   SR1=(1);
   SR1Av=(0);
   SR2=(2);
   SR2Av=(0);
   SR3=(3);
   SR3Av=(0);
   SR4=(4);
   Steps=(30);
   TB=(0);
   TG=(0);
   TR=(0);
   Tx_t0=(0);
   Tx_t1=(0);
   usbBuff=("");
   usbEn=false;
   usbLen=(0);
   usbMsg=("");
   WiFiInt=(90);
   WiFiPW=64;
}
}
