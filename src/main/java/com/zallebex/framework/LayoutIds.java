/*
 * Holds one public static int constant for other code to reference by name.
 */
package com.zallebex.framework;

public final class LayoutIds {
public static final int abadisToPtaListItem = 2130903044;
}
