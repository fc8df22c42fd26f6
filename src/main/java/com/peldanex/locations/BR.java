/*
 * Data-binding id holder with only the catch-all _all id, 0.
 */
package com.peldanex.locations;

public class BR {
  public static final int _all = 0;
}
