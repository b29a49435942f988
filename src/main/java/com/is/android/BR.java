/*
 * Fixed integer ids that generated bindings use to name a layout variable; _all is zero.
 */
package com.is.android;

/** The data binding variables of the app's layouts. */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int line = 2;

  public static final int viewModel = 3;
}
