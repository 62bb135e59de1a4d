import processing.core.PApplet;

/*
 * This file holds part of the Proc_Move_Trainer_08 sketch class. It works out the help text
 * shown for the mouse position and sets a redraw flag when that text changes.
 * Members used here but declared in other parts:
 *   public int getAngleMXD()
 *   public int getRowMYD()
 */
public class Proc_Move_Trainer_08 extends PApplet {

	/*--------- Move Trainer Application Settings --------*/
	
	String             Released$ = "14/06/2020";    // Date of software issue.    
	
	int                drawFlag;                // Redraw flag. If set triggers Draw() to regenerate Display.
	String             Help$, HelpLast$;        // Help Text displayed at the bottom of the display window.
	int                rowNum  = 1;             // Variable memory number of rows and row size.
	int                rowWidth = 11;           // Size of each array entry.
	int                rowPnt;                  // Variable memory pointer. Identifies array row to process.
	int                SelCnt;                  // Selection Count.
	int                CopyCnt;                 // Copy Count. Number of copied rows in memory.
	
	/*----- GUI Pushbutton variables & settings ----------*/
	
	int                AngField = -1;           // Mouse over angle field object - manual angle change.
			
	
	/*----- Operational variables & settings -------------*/
	
	int                mX, mY;                  // Copies of Mouse pointer coordinates (mouseX & mouseY).
	int                comFlag;                 // Comms Port flag 0=Disabled, 1=Enabled.
	boolean            usbEn;                   // USB Enable flag. Enables/disables USB messages.
	
	
	/*----- Array for Servo Movement Rows ----------------*/
	
	int[] ArrayVal;                             // Row data, rowWidth entries per row.
	

            
	/*----------- Help Text Function --------------------*/

	public void Help_Message() { 
		// Every call starts from "-", so text from an earlier pointer position never lingers.
		// Tests below are not exclusive: a later matching test overwrites an earlier one, so the
		// last hit box containing the pointer supplies the text.
		Help$ = "-";                               // Reset help text message.
		// AngField is set again only over the angle field of a populated script row, so everywhere
		// else it stays -1 after this call.
		AngField = -1;                             // Reset angle field under mouse pointer flag.
	 	boolean zCmd = false;                      // Command row flag.
     	int zCmdType = 0;                          // Command row type.
        // Needs rowPnt in 0..rowNum-1 and ArrayVal at least rowNum*rowWidth long. For example,
        // rowPnt 2 reads entries 22 and 23.
        if(ArrayVal[(rowPnt*rowWidth)]<0) zCmd = true; // '0' is row number, -ve number is command row.
        else zCmd = false;                         // Non-command row
        // Entry 1 is read for script rows too; zCmdType only matters when zCmd is true.
        zCmdType = ArrayVal[rowPnt*rowWidth + 1];  // '1' is command type
        if     (mY>=13 && mY<=47)                  // Row 0.                   
        {  if((mX>=504)&&(mX<574))   { Help$ = "Click to insert 'Rest' data.   L-click after. R-click before.  SHIFT-click send only.";}
           if((mX>=574)&&(mX<=642))  { Help$ = "Click to insert 'Ready' data.   L-click after. R-click before.  SHIFT-click send only.";}
        }
        // Slider, angle and multi-move help is given only for script rows; a command row gets none
        // of it.
        if(ArrayVal[(rowPnt*rowWidth)]>=0)                  // If the current row is a script row.
        {
        	if     (mY>=64&&mY<=78)                         // Row 0 'Body level' sliders.
            {  if((mX>=472)&&(mX<=505))  { Help$ = "Body level. 0 = level, +ve tilt back, -ve tilt forward";}
               if((mX>=650)&&(mX<=683))  { Help$ = "Body level. 0 = level, +ve tilt back, -ve tilt forward";}
            }
            // Starts an else-if chain, so at most one of these row bands supplies text for a given
            // mY.
            if(mY>=77&&mY<=102)                             // Row 1  Right-hip, Left-hip.                   
            {  if((mX>=70)&&(mX<=119))    {Help$ = "Right hip angle. Click to reset.";}
               if((mX>=241)&&(mX<=290))   {Help$ = "Left hip angle. Click to reset.";}
            }
            else if(mY>=110&&mY<=135)                       // Row 2 Sliders A4 & B4.
            {  if((mX>= 23)&&(mX<41))    {Help$ = "Decrement right hip slider SR4/Ch11";}
               if((mX>=40)&&(mX<=151))   {Help$ = "Right hip slider SR4/Ch11";}
               if((mX>151)&&(mX<=166))   {Help$ = "Increment right hip slider SR4/Ch11";}
               if((mX>=169)&&(mX<191))   {Help$ = "Transpose SR4/Ch11 with SL4/Ch4 angles";}
               if((mX>=194)&&(mX<213))   {Help$ = "Decrement left hip slider SL4/Ch4";}
               if((mX>=213)&&(mX<=323))   {Help$ = "Left hip slider SL4/Ch4";}
               if((mX>323)&&(mX<=337))   {Help$ = "Increment left hip slider SL4/Ch4";}
            }
            else if(mY>=138&&mY<=163)                       // Row 3 **b4, ll4, *b4.
            {  if((mX>=145)&&(mX<=166))   {Help$ = "Set SR4 equal to SL4";}
               if((mX>=171)&&(mX<=187))   {Help$ = "Link SR4 and SL4 sliders";}
               if((mX>=194)&&(mX<=215))   {Help$ = "Set SL4 equal to SR4";}
            }
            else if(mY>=157&&mY<=183)                       // Row 4 Right-swing, Left-swing.                   
            {  if((mX>=459)&&(mX<=508))    {Help$ = "Right swing angle. Click to reset.";}
               if((mX>=638)&&(mX<=688))   {Help$ = "Left swing angle. Click to reset.";}
            }
            else if(mY>=190&&mY<=215)                       // Row 5 Sliders A3 & B3.
            {  if((mX>=412)&&(mX<430))    {Help$ = "Increment right leg swing slider SR3/Ch12";}
               if((mX>=431)&&(mX<=541))   {Help$ = "Right leg swing slider SR3/Ch12";}
               if((mX>541)&&(mX<=555))   {Help$ = "Decrement right leg swing slider SR3/Ch12";}
               if((mX>=562)&&(mX<584))   {Help$ = "Transpose SR3/Ch12 with SL3/Ch3 angles";}
               if((mX>=591)&&(mX<609))   {Help$ = "Decrement left leg swing slider SL3/Ch3";}
               if((mX>=609)&&(mX<=720))   {Help$ = "Left leg swing slider SL3/Ch3";}
               if((mX>720)&&(mX<=734))   {Help$ = "Increment left leg swing slider SL3/Ch3";}
            }
            else if(mY>=217&&mY<=243)                       // Row 6  **b3, ll3, *b3.
            {  if((mX>=538)&&(mX<=560))   {Help$ = "Set SR3 equal to SL3";}
               if((mX>=564)&&(mX<=583))   {Help$ = "Link SR3 and SL3 sliders";}
               if((mX>=588)&&(mX<=609))   {Help$ = "Set SL3 equal to SR3";}
            }
            else if(mY>=269&&mY<=294)                       // Row 8  Sliders A2 & B2.
            {  if((mX>=538)&&(mX<=560))   {Help$ = "Set SR2 equal to SL2";}
            	if((mX>=564)&&(mX<=583))   {Help$ = "Link SR2 and SL2 sliders";}
            	if((mX>=588)&&(mX<=609))   {Help$ = "Set SL2 equal to SR2";}
               if((mX>=348)&&(mX<366))    {Help$ = "Decrement right knee slider SR2/Ch13";}
               if((mX>=366)&&(mX<=477))   {Help$ = "Right knee slider SR2/Ch13";}
               if((mX>477)&&(mX<=491))   {Help$ = "Increment right knee slider SR2/Ch13";}
               if((mX>=656)&&(mX<674))    {Help$ = "Increment left knee slider SL2/Ch2";}
               if((mX>=674)&&(mX<=785))   {Help$ = "Left knee slider SL2/Ch2";}
               if((mX>785)&&(mX<=799))   {Help$ = "Decrement left knee slider SL2/Ch2";}
            }
            else if((mX>=562)&&(mX<584)&&(mY>=298&&mY<=316))   {Help$ = "Transpose SR2/Ch13 with SL2/Ch2 angles";}
            else if(mY>=301&&mY<=326)                       // Row 9 Right-knee, Left-knee.                   
            {  if((mX>=394)&&(mX<=443))      {Help$ = "Right knee angle. Click to reset.";}
               if((mX>=703)&&(mX<=752))      {Help$ = "Left knee angle. Click to reset.";}
            }
            else if(mY>=343 &&mY<=369)                      // Row 10  **b1, ll1, *b1.
            {  if((mX>=538)&&(mX<=560))   {Help$ = "Set SR1 equal to SL1";}
               if((mX>=564)&&(mX<=583))   {Help$ = "Link SR1 and SL1 sliders";}
               if((mX>=588)&&(mX<=609))   {Help$ = "Set SL1 equal to SR1";}
            }
            else if(mY>=370&&mY<=396)                       // Row 11 Sliders A1 & B1.
            {  if((mX>=412)&&(mX<430))    {Help$ = "Decrement right ankle slider SR1/Ch14";}
               if((mX>=431)&&(mX<=541))   {Help$ = "Right ankle slider SR1/Ch14";}
               if((mX>541)&&(mX<=555))   {Help$ = "Increment right ankle slider SR1/Ch14";}
               if((mX>=562)&&(mX<584))   {Help$ = "Transpose SR1/Ch14 with SL1/Ch1 angles";}
               if((mX>=591)&&(mX<609))   {Help$ = "Increment left ankle slider SL1/Ch1";}
               if((mX>=609)&&(mX<=720))   {Help$ = "Left ankle slider SL1/Ch1";}
               if((mX>720)&&(mX<=734))   {Help$ = "Decrement left ankle slider SL1/Ch1";}
            }
            else if(mY>=403 &&mY<=429)                      // Row 12 Right-ankle,Left-ankle.                   
            {  if((mX>=459)&&(mX<=508))   {Help$ = "Right ankle angle. Click to reset.";}
               if((mX>=638)&&(mX<=688))   {Help$ = "Left ankle angle. Click to reset.";}
            }
            // A new if, not else-if, so this chain runs even when an earlier band matched. Row 12
            // (403..429) and row 13 (420..446) share mY 420..429.
            if(mY>=420 &&mY<=446)                      // Row 13 **b0, ll0, *b0.
            { if((mX>=145)&&(mX<=166))   {Help$ = "Set SR0 equal to SL0";}
               if((mX>=171)&&(mX<=187))   {Help$ = "Link SR0 and SL0 sliders";}
               if((mX>=194)&&(mX<=215))   {Help$ = "Set SL0 equal to SR0";}
            }
            else if(mY>=447&&mY<=473)                       // Row 14 Sliders A0 & B0.
            { if((mX>=23)&&(mX<41))    {Help$ = "Increment right foot slider SR0/Ch15";}
              if((mX>=40)&&(mX<=151))   {Help$ = "Right foot slider SR0/Ch15";}
              if((mX>151)&&(mX<=166))   {Help$ = "Decrement right foot slider SR0/Ch15";}
              if((mX>=169)&&(mX<191))   {Help$ = "Transpose SR0/Ch15 with SL0/Ch0 angles";}
              if((mX>=194)&&(mX<213))   {Help$ = "Increment left foot slider SL0/Ch0";}
              if((mX>=213)&&(mX<=323))   {Help$ = "Left foot slider SL0/Ch0";}
              if((mX>323)&&(mX<=337))   {Help$ = "Decrement left foot slider SL0/Ch0";}
            }
            else if(mY>=480&&mY<=506)                       // Row 15 Right-foot,Left-foot.                   
            {  if((mX>=70)&&(mX<=119))    {Help$ = "Right foot angle. Click to reset.";}
               if((mX>=241)&&(mX<=290))   {Help$ = "Left foot angle. Click to reset.";}
            }
            // Legs and body multi-move 2D sliders.
            if     (mY>=264&&mY<=331)   {                    // Legs and body 2D sliders.
            	if(mY>=282&&mY<=312)     {
                   if((mX>=146)&&(mX<=167)){ Help$ = "Multi-move right. Click to sway droid to the right.";}
                   if((mX>=192)&&(mX<=213)){ Help$ = "Multi-move left. Click to sway droid to the left.";}
                } 
                // Centre column between the two buttons. Above 282 is raise, 282..312 is drag,
                // below 312 is lower.
                if(mX>167&&mX<192)
                {  if( mY<282)       { Help$ = "Multi-move Stance. Click to raise droid stance.";}
                   if(mY>=282&&mY<=312){ Help$ = "Multi-move stance. Click and drag to adjust droid stance.";} 
                   if( mY>312)       { Help$ = "Multi-move stance. Click to lower droid stance.";}              
                }
            }
            // Three square sliders at the same height. Each is split into a left, centre and right
            // column, and the centre column is split again by mY into raise, drag and lower.
            if     (mY>=408 &&mY<=475)   {               // Right leg and body multi-move 2D sliders.
            	if((mX>=378)&&(mX<=446))      {
            		if(mY>=429&&mY<454)   {
                      if(mX<=400)   { Help$ = "Multi-move right leg. Click to swing leg forward.";}
                      if(mX>=425)   { Help$ = "Multi-move right leg. Click to swing leg backwards.";}
                    }
                    if(mX>400&&mX<425)
                    {  if( mY<429)       { Help$ = "Multi-move right leg stance. Click to raise droid right leg.";}
                       if(mY>=429&&mY<454){ Help$ = "Multi-move right leg. Click and drag to adjust right leg stance.";} 
                       if( mY>=454)       { Help$ = "Multi-move right leg stance. Click to lower droid right leg.";}              
                    }
                }
            	if((mX>=541)&&(mX<=607)) {
            	    if(mY>=429&&mY<454)   {
            		  if(mX<=562) { Help$ = "Multi-move lean. Click to lean droid forward.";}
            	      if(mX>=586) { Help$ = "Multi-move lean. Click to lean droid backwards.";}
            	    }
            	    if(mX>562&&mX<586)
                    {  if( mY<429)       { Help$ = "Multi-move stance. Click to raise droid stance.";}
                       if(mY>=429&&mY<454){ Help$ = "Multi-move stance. Click and drag to adjust droid stance.";} 
                       if( mY>=454)       { Help$ = "Multi-move stance. Click to lower droid stance.";}              
                    }
            	}
            	if((mX>=701)&&(mX<=767))      {
            	    if(mY>=429&&mY<454)   {
                      // The left leg mirrors the right leg, so the left column here means
                      // backwards.
                      if(mX<=722)   { Help$ = "Multi-move left leg. Click to swing leg backwards.";}
                      if(mX>=747)   { Help$ = "Multi-move left leg. Click to swing leg forward.";}
                    }
            	    if(mX>722&&mX<747)
                    {  if( mY<429)       { Help$ = "Multi-move left leg stance. Click to raise droid left leg.";}
                       if(mY>=429&&mY<454){ Help$ = "Multi-move left leg. Click and drag to adjust left leg stance.";} 
                       if( mY>=454)       { Help$ = "Multi-move left leg stance. Click to lower droid left leg.";}              
                    }
            	}
            }
        } 
        // Row 16 Speed value buttons.                   
        if(mY>=515&&mY<=539)
        {  if((mX>=720)&&(mX<738)){Help$ = "Decrement Speed value.";}
           if((mX>=738)&&(mX<789)){Help$ = "Speed value. Click to reset to default.";}
           if((mX>=789)&&(mX<=807)){Help$ = "Increment Speed value.";}
        }
        // Microcontroller memory utility section.                 
        else if(mY>=547&&mY<=686)
        {  if((SelCnt>0)&&(mX<=105))
           {  if(mY<=580)
              {
        	     // The selection tools are stacked in bands ending at mY 580, 615 and 650, with
        	     // the last band below that.
        	     if((mX>=72)&&(mX<=102)) {Help$ = "Click arrow to move "+str(SelCnt)+" selected rows up.";}  
              }
              else if(mY<=615)
              {
            	 if(mX<44)             {Help$ = "Click to copy and cut "+str(SelCnt)+" selected rows.";}
            	 if(mX>=44&&mX <72)    {Help$ = "Click to copy "+str(SelCnt)+" selected rows.";}
              }
              else if(mY<=650)
              {
            	 if((mX>=12)&&(mX<44)) {
            		// zCmd still describes row rowPnt here, because mX < 105 never enters the
            		// hovered-row block that overwrites it.
            		if(zCmd && (zCmdType==1)) { Help$ = "Click to overwrite a GOTO branch, to a selected row.";}
            		else                      { Help$ = "Click to insert a GOTO branch, to a selected row.";}
                 }
            	 if((mX>=44)&&(mX<72)) {Help$ = "Click to calculate steps for "+str(SelCnt)+" selected rows.  SHIFT-click to reset selected.";}
            	 if((mX>=72)&&(mX<=102)){Help$ = "Click to transpose "+str(SelCnt)+" selected row angles.";}
              }
              else
              {
            	 if((mX>=44)&&(mX <72))     
            	 { if(SelCnt<2)   {Help$ = "Reverse selected row order. INACTIVE - too few selected.";}
            	   else           {Help$ = "Click to reverse the order of "+str(SelCnt)+" selected rows.";}
            	 }
            	if((mX>=72)&&(mX<=102)) 
                {Help$ = "Click arrow to move "+str(SelCnt)+" selected rows down.";} 
              }
           }// End // If row is selection list, and mouse X < 106.
           // Tested after the selection block, so in mY 576..580 the paste text replaces the
           // move-up arrow text. For example, with mX 80, mY 578 and CopyCnt 3, the text reads
           // "paste 3".
           if(CopyCnt>0 && mY>575&&mY<614 && mX>=72&&mX<=102) {Help$ = "Click to paste "+str(CopyCnt)+" copied rows.";}
           if(mX>=105&&mX<582)
           {  int zR = (getRowMYD()+rowPnt);
	          // getRowMYD() is added to rowPnt as a row offset. For example, rowPnt 5 plus 2 gives
	          // zR 7, which is valid only when rowNum > 7. Negative or too-large results give no
	          // row help and prevent reads outside ArrayVal.
	          if((zR>=0)&&(zR<rowNum))
	          {
	             // From here on, zCmd and zCmdType describe the hovered row zR, not rowPnt. The
	             // later tests that use them need mX >= 615, which cannot hold inside this mX <
	             // 582 block.
	             zCmd = false;                           // Command row flag.
	             zCmdType = 0;                           // Command row type.
	             if(ArrayVal[(zR*rowWidth)]<0) zCmd = true; 
	             else zCmd = false;                     // Non-command row
	             zCmdType = ArrayVal[zR*rowWidth + 1];  // '1' is command type
	             // When row contents populated.
	             if((mX>=105)&&(mX<156)) {Help$ = "Click to select this row.  SHIFT+click to select a range.";}
	             // Profile, steps and angle help apply only to script rows.
	             if(!zCmd)
	             {	
	             if((mX>=508)&&(mX<524)) {Help$ = "Click to change step rate profile.   Click+hold to reset ALL.";}
	             if((mX>=528)&&(mX<582)) {Help$ = "Steps value. L-click increase. R-click decrease. Shift-click calculate.";}
	             // This is the only place AngField gets a value other than -1.
	             if((mX>=200)&&(mX<484)&&(mY>=604&&mY<=626)) {
	                 AngField = getAngleMXD();
	                 // Clearing HelpLast$ makes the change test at the end true on every call over
	                 // the angle field. A redraw therefore follows each move there even when the
	                 // text is unchanged, and the angle under the pointer may differ.
	                 HelpLast$ = "";
	                 Help$ = "Current memory row.";
	                 if (usbEn) Help$ += " SHIFT L-click to send data.";
	                 else       Help$ += " SHIFT R-click to clear data.";
	             }
	             } 
	             else
	             {      
	            	Help$ = "Command line."; 
	                // Entry 2 holds the command argument: the target row for GOTO and the speed
	                // for a Speed command.
	                if (zCmdType == 1) Help$ += "  Goto row "+str(ArrayVal[(zR*rowWidth+2)]);
	                if (zCmdType == 2) Help$ += "  Set speed to "+str(ArrayVal[(zR*rowWidth+2)])+".  Click Spd button to change it.";
	             }
	          }
          } // End // If mouse X>105 and X<582.
          // Current row selection pointer up and down buttons.
          else if((mX>=585)&&(mX<=611))
          { if(mY<566)            {Help$ = "Click to decrement current row pointer.";}
            // Pointer positions with mY 589..641 in this column set no text.
            if((mY>=566)&&(mY<589)) {Help$ = "Click to go to first row.";}
            if((mY>=642)&&(mY<665)) {Help$ = "Click to go to last row.";}
            if(mY>=665)            {Help$ = "Click to increment current row pointer.";}
          } 
          // These button groups are separate ifs and are not chained to the row pointer buttons
          // above.
          if((mY>=547)&&(mY<=559)) 
          {                                     // Merged copy buttons above M0, M1, M2, M3.   
            if((mX>=706)&&(mX<734)){Help$ = "Click to copy merged M0 and M1 stored data.";}
            if((mX>=734)&&(mX<763)){Help$ = "Click to copy merged M1 and M2 stored data.";}
            if((mX>=763)&&(mX<=793)){Help$ = "Click to copy merged M2 and M3 stored data.";}
          }  // End // If mouse YX inside merged copy buttons.
          if((mY>=559)&&(mY<=595)) 
          {                                     // Mouse over M0, M1, M2, or M3 button.   
            // The columns 691..807 are reused below for the play buttons and for clear, copy and
            // paste.
            if((mX>=691)&&(mX<719)){Help$ = "M0 store. Click to recall. Click-hold to store data.";}
            if((mX>=719)&&(mX<749)){Help$ = "M1 store. Click to recall. Click-hold to store data.";}
            if((mX>=749)&&(mX<778)){Help$ = "M2 store. Click to recall. Click-hold to store data.";}
            if((mX>=778)&&(mX<=807)){Help$ = "M3 store. Click to recall. Click-hold to store data.";}
          }  // Click on database top section buttons.
          if((mY>=598)&&(mY<=633)) 
          {  if((mX>=615)&&(mX<644)){ if(SelCnt<1) Help$ = "Click to delete current row.";
                                      else         Help$ = "Click to delete all selected rows.";
                                    }
          	if((mX>=644)&&(mX<=673)){Help$ = "Add duplicate row. L-click after. R-click before. SHIFT-click intermediate.";}
            // The play buttons are only described while usbEn is set; otherwise these cells keep
            // "-".
            if(usbEn)
            {
              if((mX>=691)&&(mX<719)){Help$ = "Click to PLAY memory contents once.";}
              if((mX>=719)&&(mX<749)){Help$ = "Click to PLAY memory contents repeatedly.";}
              if((mX>=749)&&(mX<778)){Help$ = "Click to PAUSE playing.";}
              if((mX>=778)&&(mX<=807)) {Help$ = "Click to STOP playing.";}
            }          
          }  // Click on row command buttons.
          // zCmd here describes row rowPnt, since mX >= 615 never runs the hovered-row block.
          if((mY>=636)&&(mY<=671)) 
          {  if((mX>=615)&&(mX<644))  { if((zCmd && zCmdType==2)) Help$ = "Click to change 'Speed' command.";
                                        else Help$ = "Click to insert a 'Speed' command.";
                                      }
          	if((mX>=644)&&(mX<=673)) {Help$ =  "Click to insert a 'Blank' row command.";}
            // A single hit box spans both the M0 and M1 columns.
            if((mX>=691)&&(mX<749))  {Help$ =  "Click-hold to clear memory contents.";}
            if((mX>=749)&&(mX<778)) {Help$ =  "Click to copy memory contents to clipboard.";}
            if((mX>=778)&&(mX<807)) {Help$ =  "Click-hold to paste clipboard contents into memory.";}
          }  // End // Click row command buttons and M0,M1,M2,M3 clear, copy, and paste buttons.
        } // End //  Microcontroller memory utility section.
		// 'Processing' info area. 
		if((mY>=703)&&(mY<741))      
        { if((mX>=12)&&(mX<=49))     {Help$ = "App written in 'Processing'.   Visit: https://processing.org/";}
        }// End // 'Processing' info area.
        // USB Comms Port Info Area Help.
        if((mY>=690)&&(mY<716))   
        { if ((mX>=105)&&(mX<=180)) { if(comFlag<1) {Help$ = "USB port is disconnected. Click-left to connect.";}
                                      else          {Help$ = "USB port is connected. Click-right to disconnect.";}
          }
          // The USB rows 690..716 are tested outside the memory section chain, so they still apply
          // where that section ends at 686.
          if((mX>=217)&&(mX<=440)) {Help$ = "Messages received from USB port.";}
          if((mX>=478)&&(mX<=682)) {Help$ = "Messages sent to the USB port - ";
                                    if (usbEn) {Help$+= "ENABLED";}
                                    else       {Help$+= "DISABLED";}
                                   }
          if ((mX>=694)&&(mX<=712)){Help$ = "USB activity data lamp";}
        } 
        // Shares mY 690..716 with the USB area, but its mX range 749..807 does not overlap it.
        if((mY>=686)&&(mY<=721))   
        { if((mX>=749)&&(mX<=807))   {Help$ = "Echo function. Click to toggle Arduino responses ON/OFF.";}
        } 
        if((mY>=724)&&(mY<=748))     
        { if((mX>=106)&&(mX<=682))   {Help$ = "Hello";}
          if((mX>=712)&&(mX<=807))   {Help$ = "Author: SampleMaker     Released: "+ Released$;}
        } 
        // HelpLast$ starts null, so the first call always triggers a redraw. After that a redraw
        // is requested only when the text changes, not on every call.
        if(!Help$.equals(HelpLast$))
        {
        	 // Must be stored before the next call so the comparison above detects the next
        	 // change.
        	 HelpLast$=Help$;
             drawFlag = 1;     // Trigger screen redraw.
        }
	}// End MoveTrainer_Helptext.

	public void settings() {
		// Every hit box in Help_Message lies inside this 824 x 760 window. Outside the Processing
		// editor, size() has to be called from settings().
		size(824, 760);
	}

	public static void main(String[] passedArgs) {
		// PApplet.main starts the sketch by class name, so this string must match the class name.
		String[] appletArgs = {"Proc_Move_Trainer_08"};
		// Command-line arguments are appended after the class name.
		if (passedArgs != null) {
			PApplet.main(concat(appletArgs, passedArgs));
		} else {
			PApplet.main(appletArgs);
		}
	}
}// End Proc_Move_Trainer_08
