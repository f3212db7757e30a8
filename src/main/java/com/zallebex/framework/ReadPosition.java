/*
 * Declares an empty final class with no fields or methods.
 */
package com.zallebex.framework;

public final class ReadPosition {
}
