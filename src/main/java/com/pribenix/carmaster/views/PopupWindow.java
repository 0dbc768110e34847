/*
 * Declares an empty class; UIHelper names the Android PopupWindow in full because of this name.
 */
package com.pribenix.carmaster.views;

public class PopupWindow {

}
