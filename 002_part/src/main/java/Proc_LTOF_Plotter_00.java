import processing.core.PApplet;
import processing.core.PImage;
import processing.serial.Serial;

//// Program Proc_LTOF_Plotter_00 ////////////////////////////////////////////////
//
// msg  =  RARRRAAA
// Char =  01234567
// R = Range String
// A = Angle String
//
//GETTING STARTED:
//Connect COM Port 115200 Baud Rate USB
//Freeze, then move the Mouse to see Angle & Range
//Click the plot to clear it
//Left click for next COM port
//Right click to close COM port
///////////////////////////////////////////////////////////////////////////////////

public class Proc_LTOF_Plotter_00 extends PApplet
{
	Serial usbPort;
	
	//Serial Varables
	int AngDir =   0;
	int Angle  =  90;
	int AngleDraw   =  90;
	int AngleLast   =  90;
	int BB  = 255;
	int BG  = 255;
	int BR  = 255;
	int comFlag    =   0;
	int comListLength   =   0;
	String comName   = "";
	int comPnt    =   0;	
	String CR  = "\r\n";
	String data = "";
	int drawFlag  =   1;
	boolean Freeze   =  false;
	int gX   =   0;
	int gXD  =   0;
	int gXL  =   0;
	int gXLL     =  65;
	int gXUL     = 695;
	int gY   =   0;
	int gYD  =   0;
	int gYL  =   0;
	int gYLL     =  43;
	int gYUL     = 472;
	PImage img;
	// ASCII line feed character
	int LF  =   10;
	int mB;
	int mON;
	int mX;
	int mXD;
	int mY;
	int mYD;
	String msgCOM = "None";
	String msgRx  = "";
	int mXL;
	int mYL;
	int RangeDraw    = 600;
	String Released$ = "04/06/2020";
	String Rx$  = "";
	//text  
	int TB  =   0;
	int TG  =   0;
	int TR  =   0;    
	// Tx Buffer      
	String usbBuff = "";
	boolean usbEn  = false;
	int usbLen     = 0;
	String usbMsg  = "";
	//Arrays
	int Depth  = 121;  //  For 120deg 
	/**
	 * One slot per degree from 30 to 150 inclusive.
	 */
	int Range[]    = new int [Depth];       // Range mm

	/////////////////////////////////////////////////////////////////////////////////
	//// settings ///////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////
	public void settings() 
	{
		size(760, 528);    // Window size  
	}

	/////////////////////// Setup ///////////////////////////////////////////////////
	//  - Initial Variables
	/////////////////////////////////////////////////////////////////////////////////
	public  void setup ()  
	{
		mON   = 0;    // Default is Mouse Off
		ClearArray();
		surface.setTitle("Droid LTOF Plotter");
		img = loadImage("LTOF Plotter.png");
		getCOMPort();
		textSize(13);  
		println("Ready!");  
	}// End of Setup


	/////////////////////// Draw ////////////////////////////////////////////////////
	//  - Redraw the screen when flagged
	/////////////////////////////////////////////////////////////////////////////////
	public  void draw()  
	{
		// The full screen is repainted only when an event sets drawFlag.
		if (drawFlag > 0)
		{
			background (img);
			drawAngle();
			drawRange();
			drawRanges();
			drawCOMMsg();
			drawRxMsg();
			drawFlag = 0;
		}  

		if (mON > 0)  drawMouseXY();
	}// End of draw


	/////////////////////// mouseMoved //////////////////////////////////////////////
	//  - When mouse moves
	/////////////////////////////////////////////////////////////////////////////////
	public void mouseMoved ()
	{ 
		//Get the Mouse position
		mX = mouseX;   
		mY = mouseY;  
		mB = mouseButton;  
		// While not frozen, live serial data drives AngleDraw and RangeDraw; the mouse only reads
		// stored ranges when frozen.
		if (Freeze == false) return;
		// Calc where the mouse is.
		if ((mX < 64) || (mX > 696)) return;
		if ((mY < 43) || (mY > 473)) return;

		// Maps mouse x across the 630 px plot width to a 0..120 array index, e.g. mX=380 gives
		// 120*315/630 = 60, which is 90 degrees; the 64..696 bounds check keeps the result within
		// 0..120.
		AngleDraw = ((120 * (mX - gXLL)) / (gXUL - gXLL));  
		RangeDraw = Range[AngleDraw];  
		// Converts the array index back to degrees.
		AngleDraw = AngleDraw + 30;
		drawFlag   = 1; 
	}// End of mouseMoved

	/////////////////////// mousePressed ///////////////////////////////////////////
	//  - Toggle mon Off/On
	/////////////////////////////////////////////////////////////////////////////////
	public void mousePressed ()
	{ 
		//Toggle the ON / OFF button if mouse is pressed in the upper left hand corner.
		mX = mouseX;  
		mY = mouseY;
		mB = mouseButton;  
		if ((mX < 60) && (mY < 40))
		{  
			if (mON < 1) 
			{     
				mON = 1;
			} else {
				// A repaint is forced to erase the XY box when the readout is turned off.
				mON= 0; drawFlag = 1;
			}
		}//end if

		// Clear Array 
		if ((mY >= 43) && (mY < 473) &&(mX >= 64) && (mX <= 696)) ClearArray(); 
		// Freeze
		if ((mY >= 484) && (mY < 516) &&(mX >= 577) && (mX <= 612)) Freeze = !Freeze;
		// COM Port
		if ((mY >= 488) && (mY < 512) &&(mX >= 211) && (mX <= 281)) 
		{  //Left Click
			if (mouseButton == LEFT) getCOMPort();
			//Right Click
			else  if (mouseButton == RIGHT) closeCOMPort();
		}
	}// End of mousePressed


	/////////////////////// mouseReleased /////////////////////////////////////////////
	//  - Save the mouse position
	/////////////////////////////////////////////////////////////////////////////////
	public void mouseReleased ()
	{ 
		mX = mouseX;
		mY = mouseY;
	}// End of mouseReleased


	/////////////////////// serialEvent /////////////////////////////////////////////
	//  - Get the message from Droid
	/////////////////////////////////////////////////////////////////////////////////
	public void serialEvent(Serial usbPort)
	{
		//Save off the port message
		Rx$  = usbPort.readString();  
		// Concat to Data string
		data = data + Rx$;  
		// Format data: found the LF flag
		int RxLF  = data.indexOf(LF);
		if (RxLF >= 0) 
			{
				msgRx =  data.substring(0, RxLF);  
				drawFlag = 1;
				int M = msgRx.indexOf("RA");    // Find R A
				if ((M >= 0) && (msgRx.length() >= M + 8)) 
				{
					// === Assign Letters to Variables === //
 					int zR  = parseInt (trim(msgRx.substring(M + 2, M + 5)));       // Range Value
					int zA  = parseInt (trim(msgRx.substring(M + 5, M + 8)));       // Angle Value
					// Skip when frozen or out of range
					if ((Freeze == false) && (zA >= 30) && (zA <= 150) && (zR >= 0) && (zR <= 600))
					{
					AngleLast = Angle;
					Angle     = zA;
					AngleDraw = Angle;
					RangeDraw = zR;  
					// Store the range and fill any skipped angles
					Range[zA-30] = zR;
					// When the sensor steps more than one degree, the skipped angles (exclusive of
					// both ends) get the new range so the plot has no gaps.
					if (abs (Angle - AngleLast) > 1) 
					{
						if (Angle > AngleLast) 
						{
							for (int L = (AngleLast + 1); L < Angle; L++)
							Range[L-30] = zR;
						} else 
						{ 
							for (int L = (AngleLast - 1); L > Angle; L--)
							Range[L-30] = zR;
						}
					}//endif Fill array

					// Direction 
					if (Angle ==  30) 
					{
						AngDir = 1;
					} else if (Angle == 150) 
					{ 
						AngDir = -1;
					} else if (AngDir  ==  0) 
					{
						if (Angle >= AngleLast) AngDir = 1; 
						else AngDir = -1;
					} else if (AngDir  > 0) 
					{
						if (Angle <= AngleLast) 
						{
							AngDir = -1;
							// Sweep reversed while rising: indices past the current angle are
							// reset to 600 mm, e.g. Angle 100 resets 71..120.
							for (int i=(Angle-29); i<Depth; i++)
							Range[i]   = 600;
						}//endif
					} else 
					{
					if (Angle >= AngleLast) 
					{
						AngDir = 1;
						// Sweep reversed while falling: low indices below the current angle are
						// reset to 600 mm, e.g. Angle 60 resets 0..28.
						for (int i=0; i<(Angle-31); i++)
						Range[i]   = 600;
					}//endif
				}//endif
					}//endif
			}//endif
        
       //=========================================================//                  
		if (msgRx.length() > 10) msgRx = msgRx.substring(0, 10)+"...";    
		// Keeps everything from the LF onward and trims the LF away, so a partial next message
		// stays buffered; only one line is handled per event.
		data = trim(data.substring(RxLF));                                          
		}//endif  
	}// End of serialEvent


	/////////////////////// ClearArray /////////////////////////////////////////////
	//  - Clear Range Array
	/////////////////////////////////////////////////////////////////////////////////
	public void ClearArray()
	{
		for (int zC=0; zC < Depth; zC++) Range[zC]  = 0;
	}// End of ClearArray

	/////////////////////// closeCOMport ////////////////////////////////////////////
	//  - Close the COM port
	/////////////////////////////////////////////////////////////////////////////////
	public void closeCOMPort()
	{
		// usbPort is only touched when a port is open, since it is unset until the first
		// successful open.
		if (comFlag > 0) 
		{
			usbPort.clear();
			usbPort.stop();
			comFlag = 0;
			msgCOM  = "----";  
			msgRx   = "";
			drawFlag  = 1;
			println("COM Port Closed");
		}  
		usbEn   = false; 
		drawFlag  = 1;
	}// End of closeCOMport

	/////////////////////// drawAngle ///////////////////////////////////////////////
	//  - Show the angle
	/////////////////////////////////////////////////////////////////////////////////
	public void drawAngle()
	{
		TB  = 255;
		drawTxtField(str(AngleDraw)+"°  ",602,24);
		TB  = 0;
	}// End of drawAngle


	/////////////////////// drawCOMMsg //////////////////////////////////////////////
	//  - Show the COM port state
	/////////////////////////////////////////////////////////////////////////////////
	public void drawCOMMsg() 
	{
		// COM text is drawn in red while no port is open.
		if (comFlag < 1) TR  = 255;    
		drawTxtField(msgCOM,216,493);  
		TR  = 0;
	}// End of drawCOMMsg


	/////////////////////// drawRange //////////////////////////////////////////////
	//  - Show the range
	/////////////////////////////////////////////////////////////////////////////////
	public void drawRange()
	{
		TB  = 255;
		drawTxtField(str(RangeDraw)+" mm  ",482,24);  
		TB  = 0;
	}// End of drawRange


	/////////////////////// drawRanges //////////////////////////////////////////////
	//  - Plot the range 
	/////////////////////////////////////////////////////////////////////////////////
	public void drawRanges()
	{
		strokeWeight(1);
		fill  (255, 255, 255);
		int zRL  = 600;
		int zRUL = 600;
		gXD  = gXUL - gXLL;   // For 120 Degrees
		gYD  = gYUL - gYLL;
		gXL  = gXLL;
		gYL  = gYUL - (Range[0]  * gYD / 1000);			

		// Vertical cursor at the shown angle, e.g. 90 degrees gives 65 + 60*630/120 = 380.
		int zXA = (gXLL+(((AngleDraw-30) * gXD)/120));
		stroke (0, 0, 0);  
		line  (zXA, gYLL, zXA, gYUL);

		stroke (255, 0, 0);
		for (int zA = 0; zA < Depth; zA++)
		{
			int i = zA+30;
			gX = gXLL + (zA * gXD)/120; 

			// A cleared (zero) slot is drawn at the last nonzero range seen, starting at 600 mm,
			// so a cleared plot is a flat line at the top.
			if  (Range[zA] == 0) gY = gYUL - (zRL * gYD / zRUL);  
			else  
			{	gY = gYUL - (Range[zA] * gYD / zRUL);
				zRL = Range[zA];
			}
			// The first point starts a zero-length segment so the line does not begin from a stale
			// gYL.
			if  (zA == 0) 
			{ 
				gXL = gXLL ;
				gYL = gY ;
			}
			line  (gXL, gYL, gX, gY);
			gXL = gX;
			gYL = gY; 
		}
	}// End of drawRanges


	/////////////////////// drawMouseXY /////////////////////////////////////////////
	//  - Show the mouse position
	/////////////////////////////////////////////////////////////////////////////////
	public void drawMouseXY()
	{  
		fill  (200, 200, 200);
		rect  (2,2,50,30);     
		fill  (0, 0, 0);
		text  ("X="+mouseX, 10, 15);  
		text  ("Y="+mouseY, 10, 29);  
		mXL   = mouseX;
		mYL   = mouseY;
	}// End of drawMouseXY


	/////////////////////// drawRxMsg ///////////////////////////////////////////////
	//  - Messages from the Droid 
	/////////////////////////////////////////////////////////////////////////////////
	public void drawRxMsg()
	{  
		TB  = 255;
		// Blanks the field first because each box is only as wide as its current text, so a
		// shorter message would leave old characters.
		drawTxtField("                      ",454,493);  
		drawTxtField(msgRx,454,493);  
	}// End of drawRxMsg


	/////////////////////// drawTxtField ////////////////////////////////////////////
	//  @param String <zM> Draw message
	//  @param int    <zX> X Position
	//  @param int    <zY> Y Position
	/////////////////////////////////////////////////////////////////////////////////
	public void drawTxtField(String zM, int zX, int zY)
	{
		stroke (242, 242, 242);
		fill   (BR, BG, BB);
		rect   (zX, zY, textWidth(zM), 14);
		fill   (TR, TG, TB);
		text   (zM, zX+4, zY+12);
	} // End of drawTxtField

	/////////////////////// getCOMPort /////////////////////////////////////////////
	//  - Get the COM port and open port.
	/////////////////////////////////////////////////////////////////////////////////
	public void getCOMPort()
	{
		// Close the open port
		if (comFlag > 0) 
		{  
			usbPort.clear();
			usbPort.stop();
			comFlag = 0;
			msgCOM  = "------";
			// Short pause after stopping the port before another is opened.
			delay(100);
		}

		// List all the available serial ports:
		comListLength = Serial.list().length;

		if (comListLength > 0) 
		{ 
			// Step to the next port in the list
			comPnt++;
			if (comPnt >= comListLength) comPnt = 0;
			comName = Serial.list()[comPnt];
			println(comName);
			//open serial port by name
			try 
			{
				// Baud rate must match the device's 115200.
				usbPort = new Serial(this, comName, 115200);

				comFlag = 1;
				msgCOM  = comName;  
			} catch (Exception e) 
			{
				comFlag = 0;
				msgCOM  = "-Error-"; 
			}  
		} else 
		{
			comFlag = 0;
			msgCOM  = "-NA-";  
			msgRx   = "";
		}  
		usbEn  = false; 
		drawFlag   = 1;
	}// End of getCOMPort


	/////////////////////// usbPortWrite ////////////////////////////////////////////
	//  @param String <zmsg> Message to be written
	//  Add character String to the Tx buffer 
	/////////////////////////////////////////////////////////////////////////////////
	public void usbPortWrite(String zmsg)
	{
		// "#" is appended whenever a port is open; other text is appended only when usbEn is also
		// set, otherwise the buffer is emptied.
		if (zmsg.equals("#") == false) 
		{
			usbMsg = zmsg;
			if ((comFlag > 0) && (usbEn == true)) 
			{
				usbBuff = usbBuff + zmsg;      
			} else 
			{ 
				usbBuff = "";
			}
		} else 
		{
		if (comFlag > 0) 
		{
			usbBuff = usbBuff + zmsg;
		}
		}  
	}// End of usbPortWrite

	static public void main(String[] passedArgs) 
	{
		String[] appletArgs = new String[] { "Proc_LTOF_Plotter_00" };
		if (passedArgs != null) 
		{
			PApplet.main(concat(appletArgs, passedArgs));
		} 
		else 
		{
			PApplet.main(appletArgs);
		}
	}
 
} // End of Proc_LTOF_Plotter_00
