/*
 * Exposes one constant, a permission name string, through nested class permission.
 */
package com.branebex.masalabazaar;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.branebex.masalabazaar.permission.C2D_MESSAGE";
  }
}
