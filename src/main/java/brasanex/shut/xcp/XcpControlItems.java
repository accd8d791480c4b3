/*
 * Turns XcpApi control codes into sequences of i_Set calls on an XcpShutDevice for the UPS and its
 * outlets. i_Control picks a handler by code and folds the handler's result into XCP_OK or
 * XCP_ERR_FAILED. The four load handlers first refresh the outlet count from the device nameplate
 * through validOutlets. They then write timers at index 0 for the whole unit when loadSeg is 0 or
 * 255, and at indices 1 to the outlet count for matching outlets, stopping at the first non-zero
 * result. In debug mode the timer state is read back and printed after a successful change.
 */
package brasanex.shut.xcp;

import brasanex.log.Debug;
import brasanex.serial.xcp.XCPConst_Error;
import brasanex.serial.xcp.XCPConst_I;
import brasanex.serial.xcp.XCPData;
import brasanex.serial.xcp.XCPException;
import brasanex.tool.Tool;

public class XcpControlItems implements XCPConst_I, XCPConst_Error {
  /**
   * 5 seconds, added to the on/off delays of the load power commands
   */
  public static final int HID_OUTLET_STAGGER_TIME = 5;

  /**
   * maximum number of outlets assumed by this implementation
   */
  public static final int HID_MAX_OUTLETS = 4;
  /**
   * loadSeg values understood by controlBatteryTest2; PDC_NO_TEST sends nothing to the device.
   */
  public static final int PDC_NO_TEST = 0;
  public static final int PDC_QUICK_TEST = 1;
  public static final int PDC_DEEP_TEST = 2;
  public static final int PDC_ABORT_TEST = 3;
  /**
   * Every set and get goes to this device, and its nameplate supplies the outlet count.
   */
  private XcpShutDevice commDevice;
  /**
   * Written by validOutlets at the start of each load handler. The outlet loops and
   * setAutoPowerOnDelay read it, so validOutlets must run before them.
   */
  private int numberOutlets;
  
  public XcpControlItems(XcpShutDevice commDevice) {
    this.commDevice = commDevice;
  }
  
  /**
   * An unknown controlCode returns XCP_ERR_NOT_SUPPORTED directly, bypassing the mapping below.
   */
  public int i_Control(int controlCode, int loadSeg, long powerOffDelay,
      long powerOnDelay) throws XCPException {
    int rcode = 0;
    // Code mapping: 7 sheds load, 4 turns load off, 5 turns load on, 12 runs the battery test and
    // 6 puts the unit to sleep.
    if (controlCode == 7) {
      rcode = controlShedLoadPower(loadSeg, powerOffDelay, powerOnDelay);
    }else if (controlCode == 4) {
      rcode = controlLoadPowerOff(loadSeg, powerOffDelay, powerOnDelay);
    }else if (controlCode == 5) {
      rcode = controlLoadPowerOn(loadSeg, powerOffDelay, powerOnDelay);
    }else if (controlCode==12) {
      rcode = controlBatteryTest2(loadSeg, powerOffDelay, powerOnDelay);
    }else if (controlCode == 6) {
      rcode = controlPowerSleep(loadSeg, powerOffDelay, powerOnDelay);
    }else {
      return XCP_ERR_NOT_SUPPORTED;
    }
    // a zero result from the handlers is success, anything else a failure
    if (rcode == XCP_OK) {
      return XCP_OK;
    }
    // Any non-zero handler result, including the 25 returned for an invalid outlet count, becomes
    // XCP_ERR_FAILED, so the device's own code is not passed to the caller.
    return XCP_ERR_FAILED;
  }
  
  /**
   * loadSeg 0 sends nothing and returns 0. Values 1 to 3 are passed to XCPSET_BATTERYTEST. Any
   * other value gives XCP_ERR_FAILED without a call. Both delay arguments are ignored.
   */
  private int controlBatteryTest2(int loadSeg, long powerOffDelay, long powerOnDelay) throws XCPException {
	  int rcode = 0;
	  if (loadSeg != PDC_NO_TEST) {
		  if (PDC_QUICK_TEST == loadSeg || PDC_DEEP_TEST == loadSeg || PDC_ABORT_TEST == loadSeg) {
			  rcode = commDevice.i_Set(XCPSET_BATTERYTEST, loadSeg, 0);
		  }else {
			  rcode = XCP_ERR_FAILED;
		  }
	  }
	  return rcode;
  }
  
  /**
   * Accepts counts from 1 to HID_MAX_OUTLETS. For example, a nameplate count of 0 or 5 fails, and
   * the calling handler then returns its initial 25 without sending anything.
   */
  private boolean validOutlets() {
    numberOutlets = commDevice.getNamePlate().getNumOutlets();
    if (numberOutlets <=0 || numberOutlets > HID_MAX_OUTLETS) {
      return false;
    }
    return true;
  }
  
  private int controlLoadPowerOn(int loadSeg, long powerOffDelay,
      long powerOnDelay) throws XCPException {
    // 25 is returned unchanged when validation fails, and also when loadSeg names no outlet. For
    // example, with 4 outlets and loadSeg 6, no unit call runs and the loop skips every outlet, so
    // rcode is never overwritten.
    int rcode = 25;
    if (!this.validOutlets()) {
      return rcode;
    }
    Debug.out.println("start controlLoadPowerOn, loadSeg="+loadSeg+",powerOffDelay="+powerOffDelay+",powerOnDelay="+powerOnDelay+", numoutlets="+numberOutlets);
    // Example: a powerOnDelay of 10 writes 15 to every on-timer this call sets.
    long delayTime = powerOnDelay + HID_OUTLET_STAGGER_TIME;
    // loadSeg 255 is handled like 0, i.e. all outlets
    if (loadSeg == 255) {
      loadSeg = 0;
    }

    // Index 0 addresses the whole unit and is written only in the all-outlets case; a single
    // outlet goes straight to the loop.
    if (0 == loadSeg) {
      // The pending power-off timer is cleared with -1 before the power-on timer is set, for the
      // unit and then for each outlet.
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWEROFF,0,-1);
      if (rcode != 0) {
        return rcode;
      }
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWERON, 0, delayTime);
      if (rcode != 0) {
        Debug.out.println("On XCPSET_TIMEUNTILPOWERON, 0, delayTime error="+rcode);
        return rcode;
      }
    }
    // loadSeg 0 visits every outlet from 1 to numberOutlets; any other value visits only the
    // outlet with that number.
    for (int nOutlet = 1; nOutlet <= numberOutlets; nOutlet++) {
      if (0 != loadSeg && (nOutlet != loadSeg)) {
        continue;
      }
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWEROFF,nOutlet, -1);
      if (rcode != 0) {
        return rcode;
      }
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWERON, nOutlet, delayTime);
      if (rcode != 0) {
        Debug.out.println("On XCPSET_TIMEUNTILPOWERON, nOutlet, delayTime error="+rcode);
        return rcode;
      }
    }
    // Reached only when every set returned 0, because each failure returns early without the
    // status log.
    testlogOutputStatus();
    return rcode;
  }

  /**
   * This mirrors controlLoadPowerOn: the power-on timer is cleared with -1 before the power-off
   * timer is set to powerOffDelay + 5.
   */
  private int controlLoadPowerOff(int loadSeg, long powerOffDelay,
      long powerOnDelay) throws XCPException {
    // Follows the same rules for the returned 25 as controlLoadPowerOn, including when loadSeg
    // matches no outlet.
    int rcode = 25;
    if (!this.validOutlets()) {
      return rcode;
    }
    Debug.out.println("start controlLoadPowerOff, loadSeg="+loadSeg+",powerOffDelay="+powerOffDelay+",powerOnDelay="+powerOnDelay+", numoutlets="+numberOutlets);
    long delayTime = powerOffDelay + HID_OUTLET_STAGGER_TIME;
    // loadSeg 255 is handled like 0, i.e. all outlets
    if (loadSeg == 255) {
      loadSeg = 0;
    }

    if (0 == loadSeg) {
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWERON, 0, -1);
      if (rcode != 0) {
        Debug.out.println("Off XCPSET_TIMEUNTILPOWERON, 0, -1 error="+rcode);
        return rcode;
      }
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWEROFF, 0, delayTime);
      if (rcode != 0) {
        Debug.out.println("Off XCPSET_TIMEUNTILPOWEROFF, 0, delayTime error="+rcode);
        return rcode;
      }
    }
    for (int nOutlet = 1; nOutlet <= numberOutlets; nOutlet++) {
      if (0 != loadSeg && (nOutlet != loadSeg))
        continue;
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWERON, nOutlet, -1);
      if (rcode != 0) {
        Debug.out.println("Off XCPSET_TIMEUNTILPOWERON, nOutlet, -1 error="+rcode);
        return rcode;
      }
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWEROFF, nOutlet, delayTime);
      if (rcode != 0) {
        Debug.out.println("Off XCPSET_TIMEUNTILPOWEROFF, nOutlet, delayTime error="+rcode);
        return rcode;
      }
    }
    testlogOutputStatus();
    return rcode;
  }
  
  /**
   * Unlike load off, the off delay gets no stagger and the power-on timers are not cleared.
   * Instead, each targeted outlet's auto power-on delay is set first, and the unit index 0 gets
   * none.
   */
  private int controlShedLoadPower(int loadSeg, long powerOffDelay,
      long powerOnDelay) throws XCPException {
    int rcode = 25;
    if (!this.validOutlets()) {
      return rcode;
    }
    Debug.out.println("controlShedLoadPower: loadSeg="+loadSeg+",powerOffDelay="+powerOffDelay+",powerOnDelay="+powerOnDelay+", numoutlets="+numberOutlets);
    long delayTime = powerOffDelay;
    // loadSeg 255 is handled like 0, i.e. all outlets
    if (loadSeg == 255) {
      loadSeg = 0;
    }
    
    // A loadSeg that matches no outlet makes setAutoPowerOnDelay return 25, so the command stops
    // here before any off timer is written.
    rcode = setAutoPowerOnDelay(loadSeg, powerOnDelay);
    if (rcode != 0) {
      Debug.out.println("controlShedLoadPower,setAutoPowerOnDelay error="+rcode);
      return rcode;
    }
    if (0 == loadSeg) {
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWEROFF, 0, delayTime);
      if (rcode != 0) {
        Debug.out.println("controlShedLoadPower XCPSET_TIMEUNTILPOWEROFF, 0, powerOffDelay error="+rcode);
        return rcode;
      }
    }
    for (int nOutlet = 1; nOutlet <= numberOutlets; nOutlet++) {
      if (0 != loadSeg && (nOutlet != loadSeg))
        continue;
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWEROFF, nOutlet, delayTime);
      if (rcode != 0) {
        Debug.out.println("controlShedLoadPower XCPSET_TIMEUNTILPOWEROFF, nOutlet, powerOffDelay error="+rcode);
        return rcode;
      }
    }
    testlogOutputStatus();
    return rcode;
  }
  
  /**
   * Writes only outlet indices, never 0. It returns 0 after the last successful set, or 25 when no
   * outlet matched, and relies on numberOutlets already being set by validOutlets.
   */
  private int setAutoPowerOnDelay(int loadSeg, long powerOnDelay) throws XCPException {
    int rcode = 25;
    for (int nOutlet = 1; nOutlet <= numberOutlets; nOutlet++) {
      if (0 != loadSeg && (nOutlet != loadSeg))
        continue;
      rcode = commDevice.i_Set(XCPSET_AUTOPOWERONDELAY, nOutlet, powerOnDelay);
      if (rcode != 0) {
        return rcode;
      }
    }
    return rcode;
  }
  
  /**
   * Delays arrive in minutes. Example: 2 becomes 120, with no stagger added. For the whole unit,
   * XCPSET_SCHEDULE is set first, then the off timer, then the on timer.
   */
  private int controlPowerSleep(int loadSeg, long powerOffDelay,
      long powerOnDelay) throws XCPException {
    int rcode = 25;
    if (!this.validOutlets()) {
      return rcode;
    }
    Debug.out.println("controlPowerSleep: loadSeg="+loadSeg+",powerOffDelay="+powerOffDelay+",powerOnDelay="+powerOnDelay+", numoutlets="+numberOutlets);
    // Both values are long, so the multiplication by 60 is done in long arithmetic.
    powerOffDelay = powerOffDelay * 60; //minute to second
    powerOnDelay = powerOnDelay * 60; //minute to second
    // loadSeg 255 is handled like 0, i.e. all outlets
    if (loadSeg == 255) {
      loadSeg = 0;
    }
    // Status is logged before the change as well as after it, so a debug run shows both states.
    this.testlogOutputStatus();
    if (loadSeg == 0) {
       // The schedule is written first; if it fails, no timer is touched.
       rcode = commDevice.i_Set(XCPSET_SCHEDULE, 1, 0);
       if (rcode != 0) {
         Debug.out.println("controlPowerSleep, XCPSET_SCHEDULE, 1, 0 error="+rcode);
         return rcode;
       }
       // Unlike load on and load off, neither timer is cleared with -1. Off is set before on,
       // first for the unit and then again for each outlet.
       rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWEROFF, 0, powerOffDelay);
       if (rcode != 0) {
         Debug.out.println("controlPowerSleep,XCPSET_TIMEUNTILPOWEROFF, 0, powerOffDelay error="+rcode);
         return rcode;
       }
       rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWERON, 0, powerOnDelay);
       if (rcode != 0) {
         Debug.out.println("controlPowerSleep,XCPSET_TIMEUNTILPOWERON, 0, powerOnDelay error="+rcode);
         return rcode;
       }
       // This pause happens only in the whole-unit case, between the unit timers and the outlet
       // timers.
       Tool.sleep(50);
    }
    
    for (int nOutlet = 1; nOutlet <= numberOutlets; nOutlet++) {
      if (0 != loadSeg && (nOutlet != loadSeg))
        continue;
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWEROFF, nOutlet, powerOffDelay);
      if (rcode != 0) {
        Debug.out.println("controlPowerSleep,XCPSET_TIMEUNTILPOWEROFF, nOutlet, powerOffDelay error="+rcode);
        return rcode;
      }
      rcode = commDevice.i_Set(XCPSET_TIMEUNTILPOWERON, nOutlet, powerOnDelay);
      if (rcode != 0) {
        Debug.out.println("controlPowerSleep,XCPSET_TIMEUNTILPOWERON, nOutlet, powerOnDelay error="+rcode);
        return rcode;
      }
    }
    testlogOutputStatus();
    return rcode;
  }
  
  /**
   * Sends no gets unless Debug.isDebug is true, and prints to System.out rather than Debug.out.
   */
  private void testlogOutputStatus() {
    if (!Debug.isDebug()) {
      return;
    }
    System.out.println("*****");
    log_One("MID_SCHEDULE",XCPGET_SCHEDULE);
    log_One("XCPGET_AUTOPOWERONDELAY",XCPGET_AUTOPOWERONDELAY);
    log_One("XCPGET_AUTOPOWEROFFDELAY",XCPGET_AUTOPOWEROFFDELAY);
    log_One("XCPGET_TIMEUNTILPOWERON",XCPGET_TIMEUNTILPOWERON);
    log_One("XCPGET_TIMEUNTILPOWEROFF",XCPGET_TIMEUNTILPOWEROFF);
  }
  
  /**
   * Indices 0 to 2 are queried, so outlets 3 and 4 are never logged. XCPGET_SCHEDULE is queried once
   * with option 500. Exceptions are printed and swallowed, so logging never aborts a control command.
   */
  private void log_One(String name, int getCode) {
    try {
      // One XCPData serves all indices. A failed get adds its error code instead of the value, so
      // a value left from the previous index is not printed.
      XCPData data = new XCPData();
      String message = name;
      if (getCode != XCPGET_SCHEDULE)  {
        for (int i=0;i<=2;i++) {
          int rt = commDevice.i_Get(getCode,i,0,0,data);
          if (rt == 0) {
            message += ", "+i+"="+data.getLongValue();
          }else {
            message += ", "+i+": error="+rt;
          }
        }
      }else {
        int rt = commDevice.i_Get(getCode,500,0,0,data);
        if (rt == 0) {
          message += ": value = "+data.getLongValue();
        }else {
          message += ": error="+rt;
        }
      }
      System.out.println(message);
    }catch(Exception e) {
      e.printStackTrace();
    }
  }
}
