/*
 * A single boolean check that UiHelper.waitUntil polls until it turns true.
 */
package com.zallebex.framework.util;

public interface Condition {

    public boolean isSatisfied();

}
