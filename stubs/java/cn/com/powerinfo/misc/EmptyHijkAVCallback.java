/*
 * Stand-in for the PowerInfo player SDK (a vendor media SDK that no registry serves; a plain stand-in): a
 * callback for a stream's decoded audio and video that ignores them.
 */
package cn.com.powerinfo.misc;

public class EmptyHijkAVCallback {
}
