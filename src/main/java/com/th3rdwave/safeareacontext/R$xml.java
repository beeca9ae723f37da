/*
 * Holds the single integer identifier for the rn_dev_preferences XML resource.
 */
package com.th3rdwave.safeareacontext;

public final class R$xml {
  public static final int rn_dev_preferences = 0x7f150002;

  private R$xml() {}
}
