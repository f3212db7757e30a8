/*
 * Holds two public static int constants for other code to reference by name.
 */
package com.zallebex.framework;

public final class ViewIds {
public static final int codeTextView = 2131361815;
public static final int contentTextView = 2131361811;
}
