// Stand-in for the host game's SDK proxy (the program that loads this module): a banner position
// that Ads takes and does not read.
package com.myapp.sdkproxy;

public class AdPosition {
}
