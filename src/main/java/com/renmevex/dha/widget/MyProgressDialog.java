/*
 * Static holder for one shared progress dialog; hideProgressDialog dismisses it when the reference
 * is set and swallows any exception that dismiss throws.
 */
package com.renmevex.dha.widget;

import android.app.Dialog;
import android.content.Context;

public class MyProgressDialog {

  private static Dialog myProgressDialog;

  public static void showProgress(Context activity) {
  }

  public static void showProgress(Context activity, String str) {
	  
  }

  public static void showProgress(Context activity, int id) {
	
  }

  public static void hideProgressDialog() {
    try {
      if (null != myProgressDialog) {
        myProgressDialog.dismiss();
      }
    } catch (Exception e) {

    }
  }
}
